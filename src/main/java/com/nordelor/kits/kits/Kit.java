/*
 * Holds a named kit with a cooldown in whatever unit the config uses, plus a mutable list of item
 * stacks, and builds one from a YAML section named after the kit. getKit reads the section's
 * Cooldown and passes each child key under Items to KitItem.getItemBySection, adding every result
 * in key order.
 */
package com.nordelor.kits.kits;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Kit {

    private String name;

    private int cooldown;
    private List<ItemStack> items;

    public Kit(String name, int cooldown) {
        this.name = name;
        this.cooldown = cooldown;

        items = Lists.newArrayList();
    }

    public List<ItemStack> getItems() {
        return this.items;
    }

    public void setItems(List<ItemStack> items) {
        // The given list is stored as is, so later addItem and removeItem calls change the
        // caller's list too.
        this.items = items;
    }

    public void addItem(ItemStack item) {
        this.items.add(item);
    }

    public void removeItem(ItemStack item) {
        if (this.items.contains(item)) {
            this.items.remove(item);
        }
    }

    public String getName() {
        return this.name;
    }

    public int getCooldown() {
        return this.cooldown;
    }

    /**
     * A missing Cooldown key yields 0, the default of getInt.
     */
    public static Kit getKit(YamlConfiguration cfg, String sec) {
        // Load kit information
        Kit kit = new Kit(sec, cfg.getInt(sec + ".Cooldown"));

        // Load kit items.
        if (cfg.get(sec + ".Items") != null &&
                !cfg.getConfigurationSection(sec + ".Items").getKeys(false).isEmpty()) {

            // Keys are read shallowly, one per item; an item that fails to parse comes back as
            // null and is added as is.
            cfg.getConfigurationSection(sec + ".Items").getKeys(false).forEach(item -> {

                // Set kit item.
                kit.addItem(KitItem.getItemBySection(cfg, sec, item));
            });
        }

        return kit;
    }

}
