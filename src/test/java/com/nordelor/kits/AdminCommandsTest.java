/*
 * Drives the /coolkits admin command through console lines on a new server folder per test, then
 * checks the printed replies and the YAML files left in the plug-in's data folder. It covers the
 * files written at enable, the permission and subcommand checks, kit creation, removal and
 * cooldown changes, reloading of config.yml, and the usage and players-only replies.
 */
package com.nordelor.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class AdminCommandsTest extends ServerTest {

    @Test
    void enableWritesTheFilesAndAnswersTheHelpPageThenDisables() throws Exception {
        // The four bundled files must already exist right after start, before any command has run.
        for (String file : new String[] {"config.yml", "gui.yml", "editor.yml", "kits/tools.yml"}) {
            assertTrue(data(file).isFile(), file);
        }
        // Each reply is printed with its receiver's name in brackets in front, which the checks
        // below match.
        String help = run("join Admin *", "Admin /coolkits");
        assertTrue(help.contains("[Admin] §6CoolKits §7v1.0"), help);
        assertTrue(help.contains("[Admin] §e/coolkits editor"), help);
        // "stop" disables the plug-in, and the disable output must say so.
        assertTrue(run("stop").contains("Disabling"));
    }

    @Test
    void bundledFilesAreWrittenOnlyWhenMissing() throws Exception {
        // The gui.yml written here and the deleted kit file both outlast a restart, so an existing
        // file is not overwritten and a deleted kit file is not written back.
        write("gui.yml", "Gui:", "  Title: mine");
        assertTrue(data("kits/tools.yml").delete());
        restart();
        assertEquals("mine", Main.gui.getString("Gui.Title"));
        assertFalse(data("kits/tools.yml").exists());
    }

    @Test
    void coolkitsChecksBothPermissionsAndTheSubcommand() throws Exception {
        // The two Mod lines together must give one refusal and one unknown-subcommand reply, and
        // neither may create kits/x.yml.
        String out = run("join Guest", "Guest /coolkits", "join Mod coolkits.admin", "Mod /coolkits create x",
                "Mod /coolkits Create x");
        assertTrue(out.contains("[Guest] §6CoolKits §8| §cYou do not have permission."), out);
        assertTrue(out.contains("[Mod] §6CoolKits §8| §cYou do not have permission."), out);
        assertTrue(out.contains("[Mod] §6CoolKits §8| §cUnknown subcommand"), out);
        assertFalse(data("kits/x.yml").exists());
    }

    @Test
    void createWritesANewKitInsideTheKitsFolder() throws Exception {
        // The ".." name must get the usage reply instead of a file outside the kits folder, which
        // the outside.yml check below confirms.
        String out = run("console /coolkits create starter", "console /coolkits create starter",
                "console /coolkits create ../outside");
        assertTrue(out.contains("Kit starter created."), out);
        assertTrue(out.contains("That kit already exists."), out);
        assertTrue(out.contains("Usage: /coolkits create"), out);
        assertFalse(data("outside.yml").exists());
        // A new kit starts with no cooldown and a message holding the %format% placeholder.
        assertEquals(0, kit("starter").getInt("starter.Cooldown"));
        assertTrue(kit("starter").getString("starter.Message").contains("%format%"));
    }

    @Test
    void removeDeletesTheKitFile() throws Exception {
        String out = run("console /coolkits create old", "console /coolkits remove old", "console /coolkits remove old");
        assertTrue(out.contains("Kit old removed."), out);
        assertTrue(out.contains("That kit does not exist."), out);
        assertFalse(data("kits/old.yml").exists());
    }

    @Test
    void cooldownSetsOrClearsTheKitsCooldown() throws Exception {
        String out = run("console /coolkits cooldown tools 120");
        assertTrue(out.contains("Cooldown of tools set to 120 seconds."), out);
        assertEquals(120, kit("tools").getInt("tools.Cooldown"));
        // Only the cooldown changes; the three items of the bundled tools kit are still there.
        assertEquals(3, kit("tools").getConfigurationSection("tools.Items").getKeys(false).size());

        // No seconds clears the cooldown, a word is refused as not a whole number, and an unknown
        // kit is reported.
        out = run("console /coolkits cooldown tools", "console /coolkits cooldown tools soon", "console /coolkits cooldown nope 5");
        assertTrue(out.contains("Cooldown of tools cleared."), out);
        assertTrue(out.contains("whole number"), out);
        assertTrue(out.contains("That kit does not exist."), out);
        assertEquals(0, kit("tools").getInt("tools.Cooldown"));
    }

    @Test
    void reloadReadsConfigYmlAgain() throws Exception {
        String config = new String(Files.readAllBytes(data("config.yml").toPath()), StandardCharsets.UTF_8);
        // Editing a message in config.yml changes the reply after reload, with no restart.
        write("config.yml", config.replace("Configuration reloaded.", "Read again."));
        assertTrue(run("console /coolkits reload").contains("[console] §6CoolKits §8| §aRead again."));
    }

    @Test
    void subcommandsAnswerUsageAndPlayersOnly() throws Exception {
        String out = run("console /coolkits remove", "console /coolkits cooldown", "console /coolkits edit",
                "console /coolkits edit tools", "console /coolkits editor");
        assertTrue(out.contains("Usage: /coolkits remove <kit>"), out);
        assertTrue(out.contains("Usage: /coolkits cooldown <kit> [seconds]"), out);
        assertTrue(out.contains("Usage: /coolkits edit <kit>"), out);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences: of the five lines, the three usage replies leave two players-only replies.
        assertEquals(2, out.split("Only players can use this command", -1).length - 1, out);
    }
}
