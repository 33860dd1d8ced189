/*
 * Tests the /kit command as players and the console run it: the list of claimable kits, cooldown
 * refusal and its day-hour-minute-second format, the bypass permission, giving kits to others,
 * refusals and usage, tab completion of all three commands, the first-join kit and the cooldown
 * placeholder. Each test counts stacks in a player's inventory or matches the printed replies.
 */
package com.nordelor.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class KitCommandsTest extends ServerTest {

    @Test
    void kitListsOnlyTheKitsThePlayerMayClaim() throws Exception {
        // The secret kit exists but this player holds no permission for it, so the list ends after
        // tools.
        write("kits/secret.yml", "secret:", "  Cooldown: 0");
        String out = run("join Lister coolkits.kit.tools", "Lister /kit", "join Nobody", "Nobody /kit");
        assertTrue(out.contains("[Lister] §6CoolKits §8| §fKits: §atools\n"), out);
        assertTrue(out.contains("[Nobody] §6CoolKits §8| §cNo kits for you."), out);
    }

    @Test
    void secondClaimWithinTheCooldownIsRefusedWithDaysHoursMinutesAndSeconds() throws Exception {
        // 90061 seconds is 86400 + 3600 + 60 + 1, so the refusal reads 1d 1h 1m 1s, or 0s if a
        // second passes between the claims.
        write("kits/daily.yml", "daily:", "  Cooldown: 90061", "  Message: 'Wait %format%'", "  Items:",
                "    gem:", "      Material: EMERALD");
        // DAILY claims the daily kit, so kit names are matched regardless of case.
        String out = run("join Claimer coolkits.kit.daily", "Claimer /kit DAILY", "Claimer /kit daily");
        assertTrue(out.contains("[Claimer] §6CoolKits §8| §aYou received the kit daily."), out);
        assertTrue(out.matches("(?s).*\\[Claimer] Wait 1d 1h 1m [01]s\n.*"), out);
        // One emerald shows the refused second claim gave nothing.
        assertEquals(1, items("Claimer").stream().filter(item -> item.getType() == Material.EMERALD).count());
    }

    @Test
    void bypassSkipsTheCooldownCheck() throws Exception {
        String out = run("join Hasty coolkits.kit.tools coolkits.bypass", "Hasty /kit tools", "Hasty /kit tools");
        assertEquals(2, out.split("You received the kit tools", -1).length - 1, out);
        // Nine stacks are the three first-join items plus the tools kit's three items twice.
        assertEquals(9, items("Hasty").size());
    }

    @Test
    void kitGivesAKitToAnotherPlayer() throws Exception {
        String out = run("join Taker", "join Giver coolkits.other", "Giver /kit Tools Taker");
        assertTrue(out.contains("[Giver] §6CoolKits §8| §aKit given to Taker."), out);
        // Six stacks: three first-join items and three from the tools kit.
        assertEquals(6, items("Taker").size());
    }

    @Test
    void kitAnswersPermissionAndUsage() throws Exception {
        String out = run("console /kit", "join Plain coolkits.kit.ghost", "Plain /kit tools", "Plain /kit ghost",
                "Plain /kit tools Plain", "join Helper coolkits.other", "Helper /kit tools Absent");
        assertTrue(out.contains("[console] Only players can use this command"), out);
        assertTrue(out.contains("[Plain] §6CoolKits §8| §cYou may not claim that kit."), out);
        assertTrue(out.contains("[Plain] §6CoolKits §8| §cThat kit does not exist."), out);
        assertTrue(out.contains("[Plain] §6CoolKits §8| §cYou may not give kits to others."), out);
        assertTrue(out.contains("[Helper] §6CoolKits §8| §cThat player is not online."), out);
    }

    @Test
    void tabCompletesTheThreeCommands() throws Exception {
        String out = run("join Typer", "tab Typer /coolkits ", "tab Typer /coolkits edit ", "tab Typer /coolkits cooldown tools ",
                "tab Typer /kit ", "tab Typer /kitpreview ", "tab Typer /kit tools T");
        // Each tab request prints one line of suggestions; the last one offers only online names
        // starting with T.
        assertEquals("create, remove, cooldown, reload, edit, editor\ntools\n100, 500, 1000, 10000, 100000, 1000000\n"
                + "tools\ntools\nTyper\n", out);
    }

    @Test
    void newPlayersGetTheFirstJoinKitOnce() throws Exception {
        run("join Newcomer", "join Newcomer");
        // A second join gives nothing more, so the three stacks are the first-join kit's, led by
        // its sword.
        assertEquals(3, items("Newcomer").size());
        assertEquals("IRON_SWORD x1 {name=§bStarter Sword, lore=[§7From the tools kit], enchants={DAMAGE_ALL=1, DURABILITY=2}}",
                items("Newcomer").get(0).toString());
    }

    @Test
    void placeholderGivesTheCooldownLeft() throws Exception {
        String out = run("join Waiter coolkits.kit.tools", "papi Waiter left: %coolkits_cooldown:tools%", "Waiter /kit tools",
                "papi Waiter left: %coolkits_cooldown:tools%");
        assertTrue(out.startsWith("left: 0\n"), out);
        // The tools kit's 3600 seconds may lose one second before the placeholder is read again.
        assertTrue(out.matches("(?s).*left: (3600|3599)\n"), out);
    }
}
