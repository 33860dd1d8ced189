/*
 * Converts one kit item between a YAML section and a Bukkit ItemStack in both directions.
 * getItemBySection builds the stack from Material, then applies optional keys in a fixed order
 * (skull, amount, title, lore, flags, enchants, data, firework, shield pattern, potion color,
 * potion effects), each step setting its edited meta back on the item before the next step fetches
 * meta again. Any exception makes it log a warning and return null. setItem writes a stack under a
 * path using the reader's key names and value formats, and text translates & color codes when
 * reading.
 */
package com.nordelor.kits.kits;

import com.nordelor.kits.Main;
import com.nordelor.kits.utils.metas.PlayerSkulls;
import com.nordelor.kits.utils.metas.ShieldPatterns;
import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Banner;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class KitItem {

    public static ItemStack getItemBySection(YamlConfiguration cfg, String kit, String sec) {
        // Every key lives under kit.Items.sec; e.g. kit Starter with item 1 reads
        // Starter.Items.1.Material.
        String s = kit + ".Items." + sec;
        try {
            /**
             * Set item type.
             */
            ItemStack item = new ItemStack(Material.getMaterial(cfg.getString(s + ".Material").toUpperCase()));
            /**
             * Set item skull options.
             */
            if (cfg.get(s + ".Skull") != null && cfg.getBoolean(s + ".Skull")) {
                // This replaces the stack built above, so Material has no effect for skulls; the
                // PLAYER ordinal as data selects the player head. The three skull keys run in this
                // order, and each result is set over the last.
                item = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());

                if (cfg.get(s + ".Skull Url") != null) {
                    SkullMeta meta = PlayerSkulls.setSkullMetaByUrl(item, cfg.getString(s + ".Skull Url"));
                    item.setItemMeta(meta);
                }
                if (cfg.get(s + ".Skull Owner") != null) {
                    SkullMeta meta = PlayerSkulls.setSkullMetaByNameOwner(item, cfg.getString(s + ".Skull Owner"));
                    item.setItemMeta(meta);
                }
                if (cfg.get(s + ".Skull Value") != null) {
                    SkullMeta meta = PlayerSkulls.setSkullMetaByValue(item, cfg.getString(s + ".Skull Value"));
                    item.setItemMeta(meta);
                }
            }
            /**
             * Set item amount.
             */
            if (cfg.get(s + ".Amount") != null) {
                // Set on the final stack chosen above, so it also applies to skulls, which start
                // at amount 1.
                item.setAmount(cfg.getInt(s + ".Amount"));
            }
            /**
             * Set item title.
             */
            if (cfg.get(s + ".Title") != null) {
                ItemMeta meta = item.getItemMeta();
                // The title may use & or § codes; text turns both into § color codes.
                meta.setDisplayName(text(cfg.getString(s + ".Title")));
                item.setItemMeta(meta);
            }
            /**
             * Set item lore.
             */
            if (cfg.get(s + ".Lore") != null) {
                List<String> lore = cfg.getStringList(s + ".Lore");
                // Lines are translated in place within the list, e.g. '&aHello' becomes '§aHello'.
                lore.forEach(line -> {
                    lore.set(lore.indexOf(line), text(line));
                });
                ItemMeta meta = item.getItemMeta();
                meta.setLore(lore);
                item.setItemMeta(meta);
            }
            /**
             * Set item flags.
             */
            if (cfg.get(s + ".Flags") != null) {
                ItemMeta meta = item.getItemMeta();
                cfg.getStringList(s + ".Flags").forEach(flag -> {
                    // Names are upper-cased first, so hide_enchants works; an unknown name throws
                    // and the item falls to the catch below.
                    meta.addItemFlags(ItemFlag.valueOf(flag.toUpperCase()));
                });
                item.setItemMeta(meta);
            }
            /**
             * Set item enchants.
             */
            if (cfg.get(s + ".Enchants") != null) {
                ItemMeta meta = item.getItemMeta();
                cfg.getStringList(s + ".Enchants").forEach(enchant -> {
                    String[] args = enchant.split(":");
                    // Each entry is NAME:LEVEL, e.g. 'damage_all:5' gives DAMAGE_ALL at level 5;
                    // the true argument lets levels pass the enchantment's normal maximum.
                    meta.addEnchant(Enchantment.getByName(args[0].toUpperCase()), Integer.parseInt(args[1]),
                            true);
                });
                item.setItemMeta(meta);
            }
            /**
             * Set item data.
             */
            if (cfg.get(s + ".Data") != null) {
                // This runs after the skull step, so a Data value here overrides the head's
                // data.
                item.setDurability((short) cfg.getInt(s + ".Data"));
            }
            /**
             * Set item firework.
             */
            if (cfg.get(s + ".Firework") != null && cfg.getBoolean(s + ".Firework")) {
                // The cast needs a firework Material; any other type throws and the item falls to
                // the catch below.
                FireworkMeta meta = (FireworkMeta) item.getItemMeta();

                if (cfg.get(s + ".Firework Power") != null) {
                    meta.setPower(cfg.getInt(s + ".Firework Power"));
                }
                // An effect is added only when Type, Colors, Flicker and Trail are all present;
                // Power alone is still applied.
                if (cfg.get(s + ".Firework Type") != null && cfg.get(s + ".Firework Colors") != null
                        && cfg.get(s + ".Firework Flicker") != null && cfg.get(s + ".Firework Trail") != null) {

                    List<Color> colors = Lists.newArrayList();
                    cfg.getStringList(s + ".Firework Colors").forEach(color -> {
                        // Each color is an 'R, G, B' string split on comma plus space, e.g. '255,
                        // 0, 0'; each part must be 0 to 255 or fromRGB throws.
                        String[] args = color.split(", ");
                        colors.add(Color.fromRGB(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                                Integer.parseInt(args[2])));
                    });
                    meta.addEffect(effectBuilder(colors,
                            FireworkEffect.Type.valueOf(cfg.getString(s + ".Firework Type").toUpperCase()),
                            cfg.getBoolean(s + ".Firework Flicker"),
                            cfg.getBoolean(s + ".Firework Trail")));
                }
                item.setItemMeta(meta);
            }
            /**
             * Set item banner.
             */
            if (cfg.get(s + ".Shield Pattern") != null) {
                // ShieldPatterns builds the block-state meta from the listed pattern strings and
                // this item.
                BlockStateMeta meta = ShieldPatterns.getShieldPatterns(cfg.getStringList(s + ".Shield Pattern"),
                        item);
                item.setItemMeta(meta);
            }
            /**
             * Set potion color.
             */
            if (cfg.get(s + ".Potion Color") != null) {
                // A single 'R, G, B' string, e.g. '0, 128, 255'; the PotionMeta cast below needs a
                // potion Material.
                String[] args = cfg.getString(s + ".Potion Color").split(", ");
                Color color = Color.fromRGB(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                        Integer.parseInt(args[2]));
                PotionMeta meta = (PotionMeta) item.getItemMeta();
                meta.setColor(color);
                item.setItemMeta(meta);
            }
            /**
             * Set potion effects.
             */
            if (cfg.get(s + ".Potion Effects") != null) {
                PotionMeta meta = (PotionMeta) item.getItemMeta();
                cfg.getStringList(s + ".Potion Effects").forEach(effect -> {
                    // Each entry is NAME:LEVEL:SECONDS with a 1-based level, e.g. 'SPEED:2:30'
                    // gives amplifier 1 for 600 ticks at 20 ticks per second; the name is passed
                    // as written, not upper-cased, and true overwrites an existing effect of that
                    // type.
                    String[] args = effect.split(":");
                    meta.addCustomEffect(
                            new PotionEffect(PotionEffectType.getByName(args[0]), 20 * Integer.parseInt(args[2]),
                                    (Integer.parseInt(args[1]) - 1)),
                            true);
                });
                item.setItemMeta(meta);
            }
            return item;
        } catch (Exception ex) {
            // A missing Material key makes toUpperCase throw and lands here too, as do bad
            // numbers, names or casts; the trace and a warning naming item and kit are logged,
            // then null is returned.
            ex.printStackTrace();
            Main.instance.getLogger().warning("Error white parsing " + sec + " item in kit " + kit);
        }
        return null;
    }

    private static FireworkEffect effectBuilder(List<Color> colors,
            FireworkEffect.Type type, boolean flicker, boolean trail) {
        // The four branches cover every combination of the two flags, so the trailing return null
        // is never reached.
        if (flicker && trail)
            return FireworkEffect.builder().with(type).withColor(colors).withFlicker().withTrail()
                    .build();
        else if (!flicker && trail)
            return FireworkEffect.builder().with(type).withColor(colors).withTrail().build();
        else if (flicker && !trail)
            return FireworkEffect.builder().with(type).withColor(colors).withFlicker().build();
        else if (!flicker && !trail)
            return FireworkEffect.builder().with(type).withColor(colors).build();
        return null;
    }

    /**
     * s is the item's full path, e.g. Starter.Items.1, the path getItemBySection builds. Meta keys
     * are written only when the stack has meta; Material, Amount and Data are written for every
     * stack.
     */
    public static void setItem(YamlConfiguration kitCfg, String s, ItemStack item) {
        if (item.hasItemMeta()) {

            if (item.getItemMeta().getDisplayName() != null) {
                // § is stored as &, which text turns back into § on read.
                kitCfg.set(s + ".Title", item.getItemMeta().getDisplayName().replace("§", "&"));
            }
            if (item.getItemMeta().getLore() != null) {
                kitCfg.set(s + ".Lore", item.getItemMeta().getLore());
            }
            if (item.getType() == Material.FIREWORK) {
                FireworkMeta meta = (FireworkMeta) item.getItemMeta();
                kitCfg.set(s + ".Firework", true);
                kitCfg.set(s + ".Firework Power", meta.getPower());

                // Every effect writes the same keys, so with several effects only the last one's
                // type, flags and colors remain.
                meta.getEffects().forEach(effect -> {
                    kitCfg.set(s + ".Firework Type", effect.getType().name());
                    kitCfg.set(s + ".Firework Flicker", effect.hasFlicker());
                    kitCfg.set(s + ".Firework Trail", effect.hasTrail());

                    List<String> colors = Lists.newArrayList();
                    effect.getColors().forEach(color -> {
                        colors.add(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
                    });
                    kitCfg.set(s + ".Firework Colors", colors);
                });
            }
            if (item.getItemMeta().hasEnchants()) {
                List<String> enchants = Lists.newArrayList();
                item.getItemMeta().getEnchants().forEach((enchant, level) -> {
                    // Written as NAME:LEVEL, e.g. DAMAGE_ALL:5, the form the enchant reader splits
                    // on the colon.
                    enchants.add(enchant.getName() + ":" + level);
                });
                kitCfg.set(s + ".Enchants", enchants);
            }
            // Only player heads, whose data equals the PLAYER ordinal, keep their owner, with
            // Skull: true so that the reader uses it. URL and texture values are not written.
            if (item.getType() == Material.SKULL_ITEM
                    && item.getDurability() == SkullType.PLAYER.ordinal()) {
                SkullMeta meta = (SkullMeta) item.getItemMeta();
                if (meta.hasOwner()) {
                    kitCfg.set(s + ".Skull", true);
                    kitCfg.set(s + ".Skull Owner", meta.getOwner());
                }
            }
            if (!item.getItemMeta().getItemFlags().isEmpty()) {
                List<String> flags = Lists.newArrayList();
                item.getItemMeta().getItemFlags().forEach(flag -> {
                    flags.add(flag.name());
                });
                kitCfg.set(s + ".Flags", flags);
            }
            if (item.getType() == Material.SHIELD) {
                BlockStateMeta meta = (BlockStateMeta) item.getItemMeta();
                // Patterns are saved as COLOR:PATTERN names, and only when the shield holds a
                // Banner state with at least one pattern.
                if (meta.hasBlockState() && meta.getBlockState() instanceof Banner) {

                    Banner banner = ((Banner) meta.getBlockState());
                    if (!banner.getPatterns().isEmpty()) {
                        List<String> patterns = Lists.newArrayList();
                        banner.getPatterns().forEach(pattern -> {
                            patterns.add(pattern.getColor().name() + ":" + pattern.getPattern().name());
                        });
                        kitCfg.set(s + ".Shield Pattern", patterns);
                    }
                }
            }
            if (item.getType() == Material.POTION || item.getType() == Material.SPLASH_POTION
                    || item.getType() == Material.LINGERING_POTION) {
                PotionMeta meta = (PotionMeta) item.getItemMeta();
                if (meta.hasCustomEffects()) {
                    List<String> effects = Lists.newArrayList();
                    meta.getCustomEffects().forEach(effect -> {
                        // Reverses the read conversion: amplifier 1 is saved as level 2 and 600
                        // ticks as 30 seconds; integer division drops leftover ticks, so 610 ticks
                        // also saves as 30.
                        effects.add(effect.getType().getName() + ":" + (effect.getAmplifier() + 1) +
                                ":" + effect.getDuration() / 20);
                    });
                    kitCfg.set(s + ".Potion Effects", effects);
                }
                if (meta.hasColor()) {
                    // Saved as one 'R, G, B' string, the form the Potion Color reader splits.
                    kitCfg.set(s + ".Potion Color", meta.getColor().getRed() + ", " + meta.getColor().getGreen()
                            + ", " + meta.getColor().getBlue());
                }
            }
        }

        // Data is saved as an int, the type getInt reads back before the short cast.
        kitCfg.set(s + ".Material", item.getType().name());
        kitCfg.set(s + ".Amount", item.getAmount());
        kitCfg.set(s + ".Data", (int) item.getDurability());
    }

    /**
     * & codes are translated to § after any § is turned into &, e.g. '&cRed' and '§cRed' both
     * become '§cRed'.
     */
    private static String text(String str) {
        return ChatColor.translateAlternateColorCodes('&',
                str.replace("§", "&"));
    }
}
