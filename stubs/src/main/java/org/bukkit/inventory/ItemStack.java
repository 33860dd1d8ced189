// Stand-in for Bukkit's ItemStack: a material, an amount, a data value and, once set, a meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short data) {
        this.type = Objects.requireNonNull(type, "material cannot be null");
        this.amount = amount;
        this.durability = data;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** The meta set on this stack, or a new empty one; one meta type serves every item. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta : new MetaImpl();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (durability != 0 ? " data " + durability : "") + (meta != null ? " " + meta : "");
    }
}
