/*
 * Lets a player change a kit's contents in a 54-slot chest and writes the result back to the kit's
 * YAML file. openEditor lays a glass border and an info item, adds the kit's items and lists the
 * player in playersInEditor. While the player is listed, onClick moves clicked stacks from the
 * player's own inventory into the chest. onClose recognises the chest by its EditHolder, strips
 * the decoration, passes what is left to saveKitItems and removes the player from the list.
 */
package com.nordelor.kits.gui;

import com.nordelor.kits.Main;
import com.nordelor.kits.kits.Kit;
import com.nordelor.kits.kits.KitItem;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiEdit implements Listener {
    /**
     * Static, so a name added by the GuiEdit that opened the editor is seen by whichever instance
     * handles the events.
     */
    public static List<String> playersInEditor;
    
     public void openEditor(Kit kit, Player player) {
        Inventory editor = new EditHolder(kit.getName()).getInventory();
        
        // Border slots 0-9, 17, 36, 44 and 45-53 get the pane, which leaves the sides of rows
        // three and four free for kit items. clearInv empties the same slots plus 4, so both lists
        // must change together.
        ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) Main.editor.getInt("Edit Gui.Glasses Data"));
        
        for (int i = 0; i <= 9; i++)
            editor.setItem(i, glass);
        editor.setItem(17, glass);
        editor.setItem(36, glass);
        editor.setItem(44, glass);
        for (int i = 45; i <= 53; i++)
            editor.setItem(i, glass);
        
        //BUILD INFO ITEM
        ItemStack infoItem = new ItemStack(Material.matchMaterial(Main.editor.getString("Edit Gui.Info.Material").toUpperCase()));
        ItemMeta meta = infoItem.getItemMeta();
        meta.setDisplayName(text(Main.editor.getString("Edit Gui.Info.Name").replace("%kit%", kit.getName())));
        List<String> lore = Main.editor.getStringList("Edit Gui.Info.Lore");
        // Each line is rewritten in place, with indexOf finding its position. The permission
        // placeholder becomes the node built from the lowercased kit name.
        lore.forEach(line -> {
            lore.set(lore.indexOf(line), text(line.replace("%permission%", "coolkits.kit." + kit.getName().toLowerCase())));
        });
        meta.setLore(lore);
        infoItem.setItemMeta(meta);
        //END BUILD INFO ITEM
        
        editor.setItem(4, infoItem);
        playersInEditor.add(player.getName());
        // addItem takes the first empty slot, so kit items fill 10-16 and then 18 onward; any that
        // find no free slot are not shown.
        kit.getItems().forEach(item -> {
            editor.addItem(item);
        });
        
        player.openInventory(editor);
    }
    
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() != null && e.getClickedInventory().getHolder() != null) {
            if (!(e.getWhoClicked() instanceof Player)) return;
            Player player = (Player) e.getWhoClicked();
            int slot = e.getSlot();
            
            // A click in the player's own inventory moves that stack into the editor and empties
            // the slot, or leaves there what does not fit. The event is cancelled so the normal
            // pickup does not also happen. Clicks inside the editor are left alone, so items can be
            // moved or taken out.
            if (e.getClickedInventory().getHolder().equals(player.getInventory().getHolder())) {
                if (!playersInEditor.contains(player.getName())) return;
                Inventory pi = player.getInventory();
                if (pi.getItem(slot) != null) {
                    e.setCancelled(true);
                    // addItem returns leftovers keyed by argument index. With one stack passed,
                    // key 0 holds what did not fit, or is null when all of it moved, and the slot
                    // then becomes air.
                    ItemStack left = player.getOpenInventory().getTopInventory().addItem(pi.getItem(slot)).get(0);
                    player.getInventory().setItem(slot, left == null ? new ItemStack(Material.AIR) : left);
                }
            }
        }
    }
    
    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (e.getInventory() != null && e.getInventory().getHolder() != null) {
            if (e.getInventory().getHolder() instanceof EditHolder) {
                // Clearing first keeps the glass and the info item out of the saved kit. Empty
                // slots arrive as null and saveKitItems skips them.
                clearInv(e.getInventory());
                List<ItemStack> items = Lists.newArrayList();
                e.getInventory().forEach(item -> items.add(item));
                EditHolder holder = (EditHolder) e.getInventory().getHolder();
                saveKitItems((Player) e.getPlayer(), holder.getKit(), items);
                playersInEditor.remove(e.getPlayer().getName());
            }
        }
    }
    
    /**
     * Rebuilds <kitName>.Items in kits/<kitName>.yml. Old entries are removed unless their Skull
     * flag is true, and skull items from the chest are not written, so skulls kept in the file
     * survive an edit unchanged.
     */
    private void saveKitItems(Player player, String kitName, List<ItemStack> items) {
        YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kitName + ".yml"));
        //WIPE OLD ITEMS
        if (kitCfg.getConfigurationSection(kitName + ".Items") == null)
            kitCfg.createSection(kitName + ".Items");
        kitCfg.getConfigurationSection(kitName + ".Items").getKeys(false).forEach(sec -> {
            if (kitCfg.get(kitName + ".Items." + sec + ".Skull") == null)
                kitCfg.set(kitName + ".Items." + sec, null);
            else {
            if (!kitCfg.getBoolean(kitName + ".Items." + sec + ".Skull"))
                    kitCfg.set(kitName + ".Items." + sec, null);
            }
        });
        
        //LOOP THROUGH & SAVE ITEMS
        items.forEach(item -> {
            if (item != null) {
                if (item.getType() != Material.SKULL_ITEM) {
                    // Keys are the lowercased material name plus a number from 1 to 99.
                    // Math.random()*100 lies in [0, 100), max lifts values under 1 to 1 and the
                    // cast truncates, so 0.4 gives 1 and 99.5 gives 99.
                    int randomInt = (int)Math.max(1, Math.random() * 100);
                    while (kitCfg.get(kitName + ".Items." + item.getType().name().toLowerCase() + "_" + randomInt) != null) {
                        // A key already taken is drawn again until a free one comes up.
                        randomInt = (int)Math.max(1, Math.random() * 100);
                    }
                    KitItem.setItem(kitCfg, kitName + ".Items." + item.getType().name().toLowerCase() + "_" + randomInt, item);
                }
            }
        });
        
        // A failed save is only printed, and the Saved message is not sent.
        try {
            kitCfg.save(new File(Main.instance.getDataFolder() + File.separator + "kits", kitName + ".yml"));
            player.sendMessage(text(Main.cfg.getString("Messages.Edit.Saved").replace("%kit%", kitName)));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    private void clearInv(Inventory inv) {
        ItemStack none = new ItemStack(Material.AIR);
        for (int i = 0; i <= 9; i++)
            inv.setItem(i, none);
        inv.setItem(17, none);
        inv.setItem(36, none);
        inv.setItem(44, none);
        for (int i = 45; i <= 53; i++)
            inv.setItem(i, none);
        inv.setItem(4, none);
    }
    
    /**
     * Marks the chest as a kit editor and keeps the kit name that onClose needs to pick the file.
     */
    private class EditHolder implements InventoryHolder {
        private Inventory menu;
        private String kit;
        
        public EditHolder(String kit) {
            this.menu = Bukkit.createInventory(this, 6 * 9, text(Main.editor.getString("Edit Gui.Title").replace("%kit%", kit)));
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
     * Turns § into & first, so codes written with either character end up as colour codes.
     */
    private String text(String input) {
        return ChatColor.translateAlternateColorCodes('&', input.replace("§", "&"));
    }

}
