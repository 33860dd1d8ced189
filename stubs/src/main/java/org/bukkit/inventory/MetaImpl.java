// The stand-in server's item meta: one object that is every meta type, so the plug-in's casts hold.
// A skull's owner lives in its GameProfile, in the field "profile", as on a 1.12 server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

import com.mojang.authlib.GameProfile;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.block.Banner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

class MetaImpl implements BlockStateMeta, FireworkMeta, PotionMeta, SkullMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = new LinkedHashSet<>();
    private int power;
    private final List<FireworkEffect> effects = new ArrayList<>();
    private Color color;
    private final List<PotionEffect> customEffects = new ArrayList<>();
    private Banner blockState;
    private GameProfile profile;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * The ignoreLevelRestriction flag is ignored and true is always returned; without the flag, a
     * 1.12 server refuses a level outside the enchantment's range and returns false.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(Objects.requireNonNull(enchantment, "enchantment cannot be null"), level);
        return true;
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public void addItemFlags(ItemFlag... flags) {
        this.flags.addAll(Arrays.asList(flags));
    }

    public Set<ItemFlag> getItemFlags() {
        return new LinkedHashSet<>(flags);
    }

    public int getPower() {
        return power;
    }

    /**
     * Any value is kept, where a server's firework meta throws for a power below zero or above
     * 127.
     */
    public void setPower(int power) {
        this.power = power;
    }

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    public List<FireworkEffect> getEffects() {
        return new ArrayList<>(effects);
    }

    public boolean hasColor() {
        return color != null;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /** With overwrite, an effect of the same type is replaced; without, it is kept and false returned. */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (PotionEffect old : customEffects) {
            if (old.getType() == effect.getType()) {
                if (!overwrite) return false;
                // The old effect is dropped and the new one appended at the end, where a server
                // replaces it in place and returns false when the two are the same.
                customEffects.remove(old);
                break;
            }
        }
        return customEffects.add(effect);
    }

    public boolean hasCustomEffects() {
        return !customEffects.isEmpty();
    }

    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>(customEffects);
    }

    public boolean hasBlockState() {
        return blockState != null;
    }

    public Banner getBlockState() {
        return blockState != null ? blockState : new Banner();
    }

    public void setBlockState(Banner state) {
        blockState = state;
    }

    public boolean hasOwner() {
        return getOwner() != null;
    }

    public String getOwner() {
        return profile == null ? null : profile.getName();
    }

    /**
     * No length check here; a 1.12 server returns false for a name over sixteen characters.
     */
    public boolean setOwner(String owner) {
        profile = owner == null ? null : new GameProfile(null, owner);
        return true;
    }

    /** The parts that are set, for the console's look. */
    @Override
    public String toString() {
        Object[] values = {displayName, lore, enchants, flags, power, effects, color, customEffects, blockState, profile};
        String[] names = {"name", "lore", "enchants", "flags", "power", "effects", "color", "potion", "patterns", "profile"};
        StringJoiner out = new StringJoiner(", ", "{", "}");
        for (int i = 0; i < values.length; i++) {
            String value = String.valueOf(values[i]);
            if (values[i] != null && !value.matches("\\[]|\\{}|0")) out.add(names[i] + "=" + value);
        }
        return out.toString();
    }
}
