/*
 * Shows a read-only preview of a kit, laid out from the gui configuration, and lets the player
 * claim the kit from it. openGui places each configured decoration item on its listed slots, then
 * puts the kit's items into the first empty slots of the kit-items slot list. onClick cancels
 * every click in the preview. When the clicked slot belongs to an item marked Claim, it calls
 * claimKit, which checks the cooldown, gives the items and starts a new cooldown. PreviewHolder
 * carries the kit name from the open menu to the click handler.
 */
package com.nordelor.kits.gui;

import com.nordelor.kits.Main;
import com.nordelor.kits.kits.Kit;
import com.nordelor.kits.utils.CooldownUtil;
import com.nordelor.kits.utils.TimeFormatting;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiPreview implements Listener {

    public static void openGui(Kit kit, Player player) {
        Inventory menu = new PreviewHolder(kit.getName()).getInventory();
        
        //ADD GUI ITEMS
        Main.gui.getConfigurationSection("Gui.Items").getKeys(false).forEach(key -> {
            getSlots(key).forEach(slot -> {
                menu.setItem(slot, parseItem(kit.getName(), key));
            });
        });
        
        //ADD KIT ITEMS
        List<Integer> slots = getSlots(Main.gui.getString("Gui.Kit Items Slots").split(","));
        for (ItemStack item : kit.getItems()) {
            if (item != null) {
                Integer i = getSlotForItem(menu, slots);
                // A null means every listed slot is taken, and the remaining kit items are not
                // shown.
                if (i != null) {
                    menu.setItem(i, item);
                }
            }
        }
        
        player.openInventory(menu);
    }
    
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() != null && e.getClickedInventory().getHolder() != null) {
            if (e.getClickedInventory().getHolder() instanceof PreviewHolder) {
                PreviewHolder holder = (PreviewHolder) e.getClickedInventory().getHolder();
                int slot = e.getSlot();
                Player player = (Player) e.getWhoClicked();
                e.setCancelled(true);
                
                Main.gui.getConfigurationSection("Gui.Items").getKeys(false).forEach(item -> {
                    getSlots(item).forEach(s -> {
                       // A slot claims only when its item's Claim key is present and true. s is
                       // unboxed, so the comparison is by value.
                       if (Main.gui.get("Gui.Items." + item + ".Claim") != null) {
                           if (Main.gui.getBoolean("Gui.Items." + item + ".Claim")) {
                               if (s == slot) {
                                   claimKit(holder.getKit(), player);
                                   player.closeInventory();
                               }
                           }
                       }
                    });
                });
            }
        }
    }
    
    private void claimKit(String kit, Player player) {
        YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
        Kit k = Kit.getKit(kitCfg, kit);
        
        // Players with the bypass permission skip the cooldown check, though a new cooldown is
        // still recorded for them below.
        if (!player.hasPermission("coolkits.bypass")) {
            if (CooldownUtil.hasCooldown(player, kit)) {
                player.sendMessage(text(kitCfg.getString(kit + ".Message").replace("%format%", TimeFormatting.format((int)CooldownUtil.getCooldown(player, kit)))));
                return;
            }
        }
        
        for (ItemStack item : k.getItems()) {
            if (item != null) player.getInventory().addItem(item);
        }
        
        player.updateInventory();
        
        // A zero, negative or missing Cooldown starts no cooldown, since getInt gives 0 when the
        // key is absent.
        if (kitCfg.getInt(kit + ".Cooldown") > 0) {
            CooldownUtil.addCooldown(player, kit, kitCfg.getInt(kit + ".Cooldown"));
        }
        
        player.sendMessage(text(Main.cfg.getString("Messages.Kit.Recieved").replace("%kit%", kit)));
    }
    
    /**
     * Returns the first slot, in list order, that holds nothing, or null when all are filled.
     */
    private static Integer getSlotForItem(Inventory menu, List<Integer> slots) {
        for (int i : slots) {
            if (menu.getItem(i) == null) {
                return i;
            }
        }
        return null;
    }
    
    private static ItemStack parseItem(String kit, String sec) {
        // The material name is uppercased before matching. Data, Name and Lore are optional, and
        // %kit% in the name and lore becomes the kit name.
        Material mat = Material.matchMaterial(Main.gui.getString("Gui.Items." + sec + ".Material").toUpperCase());
        ItemStack item;
        
        if (Main.gui.get("Gui.Items." + sec + ".Data") != null) 
            item = new ItemStack(mat, 1, (short) Main.gui.getInt("Gui.Items." + sec + ".Data"));
        else
            item = new ItemStack(mat);
        
        ItemMeta meta = item.getItemMeta();
        if (Main.gui.get("Gui.Items." + sec + ".Name") != null)
            meta.setDisplayName(text(Main.gui.getString("Gui.Items." + sec + ".Name").replace("%kit%", kit)));
        if (Main.gui.get("Gui.Items." + sec + ".Lore") != null) {
            List<String> lore = Main.gui.getStringList("Gui.Items." + sec + ".Lore");
            lore.forEach(line -> {
               lore.set(lore.indexOf(line), text(line.replace("%kit%", kit))); 
            });
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        
        return item;
    }
        
    /**
     * Expands comma-separated entries in which a-b means every slot from a to b inclusive, so
     * "10-12,14" gives 10, 11, 12 and 14. A reversed range such as 5-3 adds nothing, and an entry
     * with spaces or non-digits makes parseInt throw NumberFormatException.
     */
    private static List<Integer> getSlots(String[] strings) {
        List<Integer> slots = Lists.newArrayList();
        for (String slot : strings) {
            if (slot.contains("-")) {
                String[] args = slot.split("-");
                for (int number = Integer.parseInt(args[0]); number <= Integer.parseInt(args[1]); number++) {
                    slots.add(number);
                }
            } else slots.add(Integer.parseInt(slot));
        }
        return slots;
    }
    
    /**
     * Same expansion for the Slots list of one Gui.Items entry, with one range or number per list
     * element.
     */
    private static List<Integer> getSlots(String item) {
        List<Integer> slots = Lists.newArrayList();
        Main.gui.getStringList("Gui.Items." + item + ".Slots").forEach(slot -> {
            if (slot.contains("-")) {
                String[] args = slot.split("-");
                for (int number = Integer.parseInt(args[0]); number <= Integer.parseInt(args[1]); number++) {
                    slots.add(number);
                }
            } else slots.add(Integer.parseInt(slot));
        });
        return slots;
    }
    
    private static class PreviewHolder implements InventoryHolder {
        private Inventory menu;
        private String kit;
        
        public PreviewHolder(String kit) {
            // The size is Rows times 9, so 3 rows give 27 slots.
            this.menu = Bukkit.createInventory(this, (9 * Main.gui.getInt("Gui.Rows")), text(Main.gui.getString("Gui.Title").replace("%kit%", kit)));
            this.kit = kit;
        }
        
        public String getKit() {
            return this.kit;
        }

        @Override
        public Inventory getInventory() {
            return this.menu;
        }
    }
    
    /**
     * Turns § into & before the & codes are translated, so either form in the configuration yields
     * colours.
     */
    private static String text(String input) {
        return ChatColor.translateAlternateColorCodes('&', input.replace("§", "&"));
    }
    
}
