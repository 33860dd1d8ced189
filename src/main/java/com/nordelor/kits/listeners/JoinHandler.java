/*
 * Gives a first-time player the kit named in the config's first-join setting. onJoin reads the kit
 * name, and giveKit checks that the kit's YAML file exists in the data folder's kits directory. It
 * then loads the kit through Kit.getKit and adds its items to the player's inventory.
 */
package com.nordelor.kits.listeners;

import com.nordelor.kits.Main;
import com.nordelor.kits.kits.Kit;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class JoinHandler implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        if(!e.getPlayer().hasPlayedBefore()){
            giveKit(e.getPlayer(), Main.cfg.getString("Main.First Join Kit"));
        }
    }

        private void giveKit(Player player, String kit){
        // The literal NONE in the config turns the first-join kit off.
        if(kit.equals("NONE")){
            return;
        }
        // A missing kit file only logs a warning, and the player gets nothing.
        if(isKitExists(kit)) {
            YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
            Kit k = Kit.getKit(kitCfg, kit);
            for(ItemStack item : k.getItems()){
                // Null entries in the kit's item list are skipped before addItem.
                if(item!=null){
                    player.getInventory().addItem(item);
                }
            }
        } else {
            Main.instance.getLogger().warning("Kit does not exist!");
        }
        }

    private boolean isKitExists(String kit){
        File f = new File(Main.instance.getDataFolder()+ File.separator+"kits", kit+".yml");
        return f.exists();
    }

}
