// Stand-in for Bukkit's SkullType, in 1.12 order, so PLAYER.ordinal() is 3.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER, DRAGON
}
