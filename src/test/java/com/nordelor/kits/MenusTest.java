/*
 * Tests the chest menus through console lines that join players, run commands, click slots and
 * close the open chest. It covers the kit editor opened by /coolkits edit, which moves stacks
 * between the player's inventory and the chest and saves the chest on close; the /coolkits editor
 * list, where a left click edits and a right click removes a kit; the /kitpreview chest and its
 * claim item; and the slot layout that gui.yml sets.
 */
package com.nordelor.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.nordelor.kits.kits.Kit;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenusTest extends ServerTest {

    private Inventory open(String player) {
        // The chest a player has open; once the plug-in closes it, the checks below expect null.
        return Bukkit.getPlayer(player).getOpenInventory().getTopInventory();
    }

    @Test
    void editMovesOwnStacksInAndSavesTheChestOnClose() throws Exception {
        run("join Editor *", "Editor /coolkits edit tools");
        Inventory chest = open("Editor");
        assertEquals("§8Editing §ctools", chest.getTitle());
        // Slot 4 holds a paper, and the kit's items start at slot 10.
        assertEquals(Material.PAPER, chest.getItem(4).getType());
        assertEquals(Material.IRON_SWORD, chest.getItem(10).getType());
        assertEquals(Material.BREAD, chest.getItem(12).getType());

        // Own slot 2 holds the first-join bread, which moves to the chest's first free slot 13
        // after 10, 11 and 12; clicking 10 then sends the sword back into the freed slot 2.
        run("click Editor own 2", "click Editor 10");
        assertEquals(Material.BREAD, chest.getItem(13).getType());
        assertNull(chest.getItem(10));
        assertEquals(Material.IRON_SWORD, Bukkit.getPlayer("Editor").getInventory().getItem(2).getType());

        String out = run("close Editor");
        assertTrue(out.contains("[Editor] §6CoolKits §8| §aItems of tools saved."), out);
        // Saved in chest order, slots 11 to 13: the pickaxe and the two bread stacks.
        assertEquals("[IRON_PICKAXE x1, BREAD x16, BREAD x16]", Kit.getKit(kit("tools"), "tools").getItems().toString());
    }

    @Test
    void aFullEditorLeavesOwnStacksAndSavesEveryItemOfOneMaterial() throws Exception {
        List<String> lines = new ArrayList<>(Arrays.asList("full:", "  Items:"));
        // With thirty-two apples in the chest, the clicked bread must stay in the player's slot 2.
        for (int i = 0; i < 32; i++) lines.add("    apple" + i + ": {Material: APPLE}");
        write("kits/full.yml", lines.toArray(new String[0]));
        run("join Filler *");
        for (int round = 0; round < 5; round++) {
            run("Filler /coolkits edit full", "click Filler own 2");
            assertEquals(Material.BREAD, Bukkit.getPlayer("Filler").getInventory().getItem(2).getType());
            run("close Filler");
            // Over five rounds the kit keeps exactly 32 items, so saving neither loses nor
            // duplicates entries of one material.
            assertEquals(32, Kit.getKit(kit("full"), "full").getItems().size());
        }
    }

    @Test
    void editorKeepsSkullEntriesAndSavesTheOtherItemsAnew() throws Exception {
        write("kits/heads.yml", "heads:", "  Items:", "    head:", "      Material: SKULL_ITEM", "      Skull: true",
                "      Skull Owner: Steve", "    apple:", "      Material: APPLE");
        run("join Keeper *", "Keeper /coolkits edit heads", "close Keeper");
        List<String> keys = new ArrayList<>(kit("heads").getConfigurationSection("heads.Items").getKeys(false));
        assertEquals(2, keys.size(), keys.toString());
        assertEquals("Steve", kit("heads").getString("heads.Items.head.Skull Owner"));
        // The skull entry keeps its key and owner, while the apple is written under a new key made
        // of "apple_" and digits.
        assertTrue(keys.get(1).matches("apple_\\d+"), keys.toString());
    }

    @Test
    void editorMenuEditsOnLeftClickAndDeletesOnRightClick() throws Exception {
        run("join Boss *", "Boss /coolkits editor");
        Inventory menu = open("Boss");
        assertEquals("§8Kits", menu.getTitle());
        assertEquals("§c§lKIT tools", menu.getItem(10).getItemMeta().getDisplayName());

        // A left click on slot 10 opens the editor for the tools kit.
        run("click Boss 10");
        assertEquals("§8Editing §ctools", open("Boss").getTitle());

        String out = run("close Boss", "Boss /coolkits editor", "click Boss 10 right");
        assertTrue(out.contains("[Boss] §6CoolKits §8| §aKit tools removed."), out);
        assertFalse(data("kits/tools.yml").exists());
        // The right click deleted the kit file and closed the menu.
        assertNull(open("Boss"));
    }

    @Test
    void previewShowsTheKitAndItsClaimItemClaimsIt() throws Exception {
        run("join Viewer coolkits.preview.tools coolkits.kit.tools", "Viewer /kitpreview tools");
        Inventory chest = open("Viewer");
        assertEquals("§8Kit §atools", chest.getTitle());
        // Slot 0 holds a glass pane frame, kit items start at slot 10, and slot 40 is the claim
        // item.
        assertEquals(Material.STAINED_GLASS_PANE, chest.getItem(0).getType());
        assertEquals(Material.IRON_SWORD, chest.getItem(10).getType());
        assertEquals("§aClaim tools", chest.getItem(40).getItemMeta().getDisplayName());

        run("click Viewer 10");
        assertEquals(Material.IRON_SWORD, chest.getItem(10).getType());
        String out = run("click Viewer 40");
        assertTrue(out.contains("[Viewer] §6CoolKits §8| §aYou received the kit tools."), out);
        // Claiming adds the three tools items to the three first-join stacks, then closes the
        // chest.
        assertEquals(6, items("Viewer").size());
        assertNull(open("Viewer"));
    }

    @Test
    void kitpreviewAnswersPermissionAndUsage() throws Exception {
        String out = run("join Peeker coolkits.preview", "Peeker /kitpreview", "Peeker /kitpreview tools", "join Stranger",
                "Stranger /kitpreview", "join Seer coolkits.preview.ghost", "Seer /kitpreview ghost");
        // With only coolkits.preview a bare command gets the usage, but each kit needs its own
        // permission; a player with no preview permission is refused even without a kit name.
        assertTrue(out.contains("[Peeker] §6CoolKits §8| §cUsage: /kitpreview <kit>"), out);
        assertTrue(out.contains("[Peeker] §6CoolKits §8| §cYou may not preview that kit."), out);
        assertTrue(out.contains("[Stranger] §6CoolKits §8| §cYou may not preview that kit."), out);
        assertTrue(out.contains("[Seer] §6CoolKits §8| §cThat kit does not exist."), out);
    }

    @Test
    void previewPlacesKitItemsInTheSlotRangesOfGuiYml() throws Exception {
        // Three rows give slots 0 to 26; the ranges name 22, 23, 13, 12 and 11, and the frame
        // takes 0, 1 and 23.
        write("gui.yml", "Gui:", "  Title: '%kit%'", "  Rows: 3", "  Kit Items Slots: 22-23,13-12,11", "  Items:",
                "    frame:", "      Material: STAINED_GLASS_PANE", "      Slots: [0-1, 23]");
        write("kits/four.yml", "four:", "  Items:", "    a: {Material: APPLE}", "    b: {Material: BREAD}",
                "    c: {Material: BOOK}", "    d: {Material: PAPER}");
        // Restarting makes the plug-in read the rewritten gui.yml.
        restart();
        run("join Ranger coolkits.preview.four", "Ranger /kitpreview four");
        Inventory chest = open("Ranger");
        assertEquals(Material.STAINED_GLASS_PANE, chest.getItem(1).getType());
        assertEquals(Material.APPLE, chest.getItem(22).getType());
        assertEquals(Material.STAINED_GLASS_PANE, chest.getItem(23).getType());
        assertEquals(Material.BREAD, chest.getItem(11).getType());
        // The descending range 13-12 places nothing and the frame at 23 is skipped, so apple goes
        // to 22, bread to 11, and book and paper find no slot.
        assertNull(chest.getItem(12));
        assertNull(chest.getItem(13));
        int filled = 0;
        for (ItemStack item : chest) filled += item == null ? 0 : 1;
        // Three frame panes and two kit items fill five slots.
        assertEquals(5, filled);
}
}
