/*
 * Shows a 36-slot menu with one book per kit and, on click, either opens that kit in the GuiEdit
 * editor or deletes its file. The book's display name is the only link between the two methods:
 * openEditor writes the kit name after a fixed coloured prefix, and onClick strips that prefix to
 * get the name back.
 */
package com.nordelor.kits.gui;

import com.nordelor.kits.Main;
import com.nordelor.kits.kits.Kit;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiEditor implements Listener {
    
    public void openEditor(Player player) {
        Inventory menu = new EditorHolder().getInventory();
        
        ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) Main.editor.getInt("Edit Gui.Glasses Data"));
        // Glass covers the whole border of the four rows (0-9, 17, 18, 26 and 27-35), so addItem
        // puts books in slots 10-16 and 19-25.
        for (int i = 0; i <= 9; i++)
            menu.setItem(i, glass);
        menu.setItem(17, glass);
        menu.setItem(18, glass);
        menu.setItem(26, glass);
        for (int i = 27; i <= 35; i++)
            menu.setItem(i, glass);
        
        if (!Main.getKits().isEmpty()) {
            Main.getKits().forEach(kit -> {
                YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                Kit k = Kit.getKit(kitCfg, kit);
                ItemStack kitItem = new ItemStack(Material.BOOK);
                ItemMeta meta = kitItem.getItemMeta();
                // text runs before the kit name is inserted, so colour codes inside a kit name are
                // not translated. onClick depends on this exact prefix.
                meta.setDisplayName(text("&c&lKIT %kit%").replace("%kit%", k.getName()));
                List<String> lore = Main.editor.getStringList("Editor Gui.Kit.Lore");
                lore.forEach(line -> {
                    lore.set(lore.indexOf(line), text(line.replace("%permission%", "coolkits.kit." + k.getName().toLowerCase())));
                });
                meta.setLore(lore);
                // The enchantment only adds the glint, and the two flags hide it and the
                // attributes from the tooltip.
                meta.addEnchant(Enchantment.ARROW_KNOCKBACK, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                kitItem.setItemMeta(meta);
                menu.addItem(kitItem);
            });
        }
        
        player.openInventory(menu);
    }
    
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() != null && e.getClickedInventory().getHolder() != null) {
            if (e.getClickedInventory().getHolder() instanceof EditorHolder) {
                // Every click in the menu is cancelled, so no book can be taken out. Clicks in the
                // player's own inventory have the player as holder and are not touched.
                e.setCancelled(true);
                if (e.getCurrentItem().getType() != Material.BOOK) return;
                String name = text("&c&lKIT ");
                // Passing the name through text again leaves it unchanged, and removing the
                // translated prefix leaves the kit name: a book titled with the prefix plus
                // Warrior yields Warrior and the file kits/Warrior.yml.
                String kit = text(e.getCurrentItem().getItemMeta().getDisplayName()).replace(name, "");
                YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                Kit k = Kit.getKit(kitCfg, kit);
                Player p = (Player) e.getWhoClicked();
                // Only plain left and right clicks act; shift and other clicks do nothing. A right
                // click deletes the kit's file without asking.
                if (e.getClick() == ClickType.LEFT) {
                    new GuiEdit().openEditor(k, p);
                } else if (e.getClick() == ClickType.RIGHT) {
                    new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml").delete();
                    p.sendMessage(text(Main.cfg.getString("Messages.Remove.Success").replace("%kit%", kit)));
                    p.closeInventory();
                }
            }
        }
    }
    
    private class EditorHolder implements InventoryHolder {
        private Inventory menu;
        
        public EditorHolder() {
            this.menu = Bukkit.createInventory(this, 4 * 9, text(Main.editor.getString("Editor Gui.Title")));
        }

        @Override
        public Inventory getInventory() {
            return this.menu;
        }
    }
    
    private String text(String input) {
        return ChatColor.translateAlternateColorCodes('&', input.replace("§", "&"));
    }
}
