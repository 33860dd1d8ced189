// Stand-in for Bukkit's Player: a command sender, an offline player and the holder of its own inventory.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public interface Player extends CommandSender, OfflinePlayer, InventoryHolder {
    String getName();

    void updateInventory();

    /** Closes an open inventory first. */
    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    InventoryView getOpenInventory();

    boolean hasPlayedBefore();

    boolean isOnline();
}
