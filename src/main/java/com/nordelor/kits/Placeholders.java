/*
 * Registers a PlaceholderAPI expansion under the identifier coolkits that answers cooldown:<kit>
 * requests with the player's remaining cooldown for that kit from CooldownUtil.
 */
package com.nordelor.kits;

import com.nordelor.kits.utils.CooldownUtil;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Placeholders extends PlaceholderExpansion {

    @Override
    public String getAuthor() {
        return "Hollowmere";
    }

    @Override
    public String getIdentifier() {
        return "coolkits";
    }

    @Override
    public String getVersion() {
        return Main.instance.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // Keeps the expansion registered when PlaceholderAPI reloads its expansions.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer offlinePlayer, String params) {
        // Without a player online there is no cooldown to give, so null is returned.
        Player p = offlinePlayer == null ? null : Bukkit.getPlayer(offlinePlayer.getName());
        if(p == null) return null;
        if(params.startsWith("cooldown:")) {
            // Split on colons, so cooldown:tools reads the kit name tools from the second part.
            String[] args = params.split(":");
            // The cast drops any fraction before the number is turned into text.
            return (int) CooldownUtil.getCooldown(p, args[1]) + "";
        }
        return null;
    }
}
