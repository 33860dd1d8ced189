// Stand-in for Bukkit's static server access: the plugin manager, online players and new inventories.
package org.bukkit;

import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
    private static PluginManager pluginManager;
    private static Map<String, Player> players;

    /** Set by the stand-in server at its start; online players are keyed by lower-case name. */
    public static void setServer(PluginManager manager, Map<String, Player> online) {
        pluginManager = manager;
        players = online;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
