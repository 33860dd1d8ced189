// Stand-in for Bukkit's PotionMeta.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;

/**
 * Lacks Bukkit's clearCustomEffects and setBasePotionData.
 */
public interface PotionMeta extends ItemMeta {
    boolean hasColor();

    Color getColor();

    void setColor(Color color);

    boolean addCustomEffect(PotionEffect effect, boolean overwrite);

    boolean hasCustomEffects();

    List<PotionEffect> getCustomEffects();
}
