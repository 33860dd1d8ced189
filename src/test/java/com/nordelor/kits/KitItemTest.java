/*
 * Checks how kit files become items: one kit file uses each kind of item key (a sword with data,
 * lore, enchants and flags, a firework, a potion, shield patterns and three kinds of skull), and
 * the given stacks are compared by their text form. It also checks that items written with
 * KitItem.setItem read back equal, and that an item with an unreadable key is left out while the
 * rest of its kit is given.
 */
package com.nordelor.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.nordelor.kits.kits.Kit;
import com.nordelor.kits.kits.KitItem;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class KitItemTest extends ServerTest {

    private static final String URL = "http://textures.minecraft.net/texture/abc";

    private void writeGear() throws Exception {
        write("kits/gear.yml", "gear:", "  Items:",
                "    sword: {Material: diamond_sword, Amount: 2, Data: 5, Title: '&cBlade', Lore: ['&7one', '&7one'],"
                        + " Enchants: ['damage_all:5'], Flags: [hide_enchants]}",
                "    rocket: {Material: FIREWORK, Firework: true, Firework Power: 2, Firework Type: star,"
                        + " Firework Colors: ['255, 0, 0'], Firework Flicker: true, Firework Trail: false}",
                "    potion: {Material: POTION, Potion Color: '0, 0, 255', Potion Effects: ['SPEED:2:30']}",
                "    shield: {Material: SHIELD, Shield Pattern: ['RED:CROSS', 'BLUE:BORDER']}",
                "    owner: {Material: SKULL_ITEM, Skull: true, Skull Owner: Steve}",
                "    url: {Material: SKULL_ITEM, Skull: true, Skull Url: '" + URL + "'}",
                "    value: {Material: SKULL_ITEM, Skull: true, Skull Value: dGV4dHVyZQ==}");
    }

    @Test
    void kitFilesGiveItemsWithEveryKindOfKey() throws Exception {
        writeGear();
        run("join Collector coolkits.kit.gear", "Collector /kit gear");
        // The first three stacks come from the first-join kit; the seven gear items follow in file
        // order.
        List<ItemStack> items = items("Collector").subList(3, 10);
        // Lower-case material and enchant names are matched, and the repeated lore line is kept.
        assertEquals("DIAMOND_SWORD x2 data 5 {name=§cBlade, lore=[§7one, §7one], enchants={DAMAGE_ALL=5}, flags=[HIDE_ENCHANTS]}",
                items.get(0).toString());
        // Trail false leaves no trail mark on the effect.
        assertEquals("FIREWORK x1 {power=2, effects=[STAR[rgb(255, 0, 0)] flicker]}", items.get(1).toString());
        // Thirty seconds appear as 600 ticks, at twenty ticks a second.
        assertEquals("POTION x1 {color=rgb(0, 0, 255), potion=[SPEED x2 600t]}", items.get(2).toString());
        assertEquals("SHIELD x1 {patterns=[RED:CROSS, BLUE:BORDER]}", items.get(3).toString());
        // Data 3 is the player skull, the ordinal of SkullType.PLAYER.
        assertEquals("SKULL_ITEM x1 data 3 {profile=Steve}", items.get(4).toString());
        String texture = Base64.getEncoder().encodeToString(("{\"textures\":{\"SKIN\":{\"url\":\"" + URL + "\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        // Only the end is compared, since the profile has a random id and no name, and its text
        // starts with that id.
        assertTrue(items.get(5).toString().endsWith(" {textures=[" + texture + "]}}"), items.get(5).toString());
        assertTrue(items.get(6).toString().endsWith(" {textures=[dGV4dHVyZQ==]}}"), items.get(6).toString());
    }

    @Test
    void itemsWrittenBySetItemReadBackTheSame() throws Exception {
        writeGear();
        List<ItemStack> items = Kit.getKit(kit("gear"), "gear").getItems().subList(0, 5);
        YamlConfiguration saved = new YamlConfiguration();
        // Only the first five items are written and read back: sword, rocket, potion, shield and
        // the owner skull.
        for (int i = 0; i < items.size(); i++) KitItem.setItem(saved, "copy.Items.item" + i, items.get(i));
        List<String> read = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) read.add(String.valueOf(KitItem.getItemBySection(saved, "copy", "item" + i)));
        assertEquals(items.toString(), read.toString());
    }

    @Test
    void aBrokenItemIsLeftOutAndTheOthersAreGiven() throws Exception {
        write("kits/mixed.yml", "mixed:", "  Items:", "    a: {Material: APPLE}",
                "    b: {Material: PAPER, Enchants: ['DAMAGE_ALL:high']}", "    c: {Material: EMERALD}");
        String out = run("join Lucky coolkits.kit.mixed", "Lucky /kit mixed");
        assertTrue(out.contains("You received the kit mixed."), out);
        // Item b's enchant level is not a number, so it alone is dropped and the claim still
        // succeeds.
        assertEquals("[APPLE x1, EMERALD x1]", items("Lucky").subList(3, items("Lucky").size()).toString());
    }
}
