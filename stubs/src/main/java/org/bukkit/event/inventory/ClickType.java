// Stand-in for Bukkit's ClickType: the clicks the console makes.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT
}
