// Stand-in for Bukkit's FireworkMeta.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * Lacks Bukkit's clearEffects and removeEffect.
 */
public interface FireworkMeta extends ItemMeta {
    int getPower();

    void setPower(int power);

    void addEffect(FireworkEffect effect);

    List<FireworkEffect> getEffects();
}
