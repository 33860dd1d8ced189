// Stand-in for Bukkit's Material: the 1.12 names that the plug-in, its YAML files and its tests use.
package org.bukkit;

public enum Material {
    AIR, STONE, CHEST, TORCH, PAPER, BOOK, EMERALD, APPLE, BREAD, COOKED_BEEF, ARROW, BOW, SHIELD,
    WOOD_SWORD, IRON_SWORD, IRON_PICKAXE, IRON_AXE, IRON_SPADE, DIAMOND_SWORD, DIAMOND_PICKAXE,
    DIAMOND_CHESTPLATE, STAINED_GLASS_PANE, SKULL_ITEM, FIREWORK, POTION, SPLASH_POTION, LINGERING_POTION;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }

    /** Also takes lower case and spaces, as in "diamond sword". */
    public static Material matchMaterial(String name) {
        return getMaterial(name.toUpperCase().replace(' ', '_'));
    }
}
