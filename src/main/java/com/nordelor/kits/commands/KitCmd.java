/*
 * Player-only /kit command. With no arguments it lists the kits the player has a
 * coolkits.kit.<name> permission for. With one it gives that kit to the sender, enforcing the
 * per-kit permission and the CooldownUtil cooldown unless the player has coolkits.bypass. With two
 * or more it gives the kit to another online player under coolkits.other alone. Each use reloads
 * the kit file from disk and builds a Kit from it.
 */
package com.nordelor.kits.commands;

import com.nordelor.kits.Main;
import com.nordelor.kits.kits.Kit;
import com.nordelor.kits.utils.CooldownUtil;
import com.nordelor.kits.utils.TimeFormatting;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class KitCmd implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command");
            return true;
        }

        final Player p = (Player) sender;

        if(args.length == 0) {
            String aviable_kits = "";
            List<String> kits = getAviableKits(p);
            if(!kits.isEmpty()) {
                for(String kit : kits) {
                    // indexOf marks the first name so the configured separator only goes between
                    // names: [tools, vip] yields tools + separator + vip. File names are distinct,
                    // so indexOf finds each entry's own position.
                    if(kits.indexOf(kit) == 0) aviable_kits += kit;
                    else aviable_kits += Main.cfg.getString("Messages.Kits.Aviable Kits Split") + kit;
                }
            }
            if(aviable_kits.isEmpty()) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Kits.No Aviable Kits")));
                return true;
            }
            sender.sendMessage(text(Main.cfg.getString("Messages.Kits.Message").replace("%aviable_kits%", aviable_kits)));
            return true;
        }

        if(args.length == 1) {
            // The lowercased name is used for the permission node, the file name and the cooldown
            // key alike.
            String kit = args[0].toLowerCase();
            if(!p.hasPermission("coolkits.kit." + kit)) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Kit.No Perms")));
                return true;
            }
            if(!this.isKitExists(kit)) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Kit.Not Exists")));
                return true;
            }
            YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
            Kit k = Kit.getKit(kitCfg, kit);
            if(!p.hasPermission("coolkits.bypass")) {
                // The wait message comes from the kit file, with %format% replaced by the
                // remaining cooldown, truncated to an int and formatted by TimeFormatting.
                if (CooldownUtil.hasCooldown(p, kit)) {
                    sender.sendMessage(text(kitCfg.getString(kit + ".Message").replace("%format%", TimeFormatting.format((int) CooldownUtil.getCooldown(p, kit)))));
                    return true;
                }
            }
            // Empty slots are skipped; addItem's leftovers are not used, so items that do not fit
            // the inventory are not delivered.
            for(ItemStack item : k.getItems()) {
                if(item == null) continue;
                p.getInventory().addItem(item);
            }
            p.updateInventory();
            // The cooldown is recorded after the items are given, only when the kit's Cooldown is
            // above zero, and also for players with the bypass permission.
            if(kitCfg.getDouble(kit + ".Cooldown") > 0) CooldownUtil.addCooldown(p, kit, kitCfg.getInt(kit + ".Cooldown"));
            sender.sendMessage(text(Main.cfg.getString("Messages.Kit.Recieved").replace("%kit%", kit)));
            return true;
        }
        {
            // Reached with two or more arguments; anything after the target name is ignored. This
            // path checks neither the per-kit permission nor any cooldown, and adds none.
            String kit = args[0].toLowerCase();
            final String target = args[1];
            if(!p.hasPermission("coolkits.other")) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Kit.No Perms To Give Other")));
                return true;
            }
            // getPlayer looks up online players by name, so a missing or offline target gets the
            // Player None message.
            if(Bukkit.getPlayer(target) == null) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Kit.Player None")));
                return true;
            }
            if(!Bukkit.getPlayer(target).isOnline()) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Kit.Player None")));
                return true;
            }
            if(!this.isKitExists(kit)) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Kit.Not Exists")));
                return true;
            }
            YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
            Kit k = Kit.getKit(kitCfg, kit);
            final Player targetP = Bukkit.getPlayer(target);
            for(ItemStack item : k.getItems()) {
                if(item == null) continue;
                targetP.getInventory().addItem(item);
            }
            targetP.updateInventory();
            sender.sendMessage(text(Main.cfg.getString("Messages.Kit.Gived").replace("%player%", targetP.getName())));
            return true;
        }
    }

    private boolean isKitExists(String kit) {
        File f = new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml");
        if(f.exists() && isInKitsDir(f)) return true;
        return false;
    }

    private boolean isInKitsDir(File f) {
        try {
            File dir = new File(Main.instance.getDataFolder() + File.separator + "kits").getCanonicalFile();
            File file = f.getCanonicalFile();
            return !file.equals(dir) && file.toPath().startsWith(dir.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same listing as Main.getKits, filtered to names whose coolkits.kit.<name> permission the
     * player has; names are used here as they appear in file names.
     */
    private List<String> getAviableKits(Player player) {
        List<String> kits = Lists.newArrayList();
        File kitsDir = new File(Main.instance.getDataFolder() + File.separator + "kits");
        if(kitsDir.listFiles().length == 0) return kits;
        for(File kitFile : kitsDir.listFiles()) {
            String kit = kitFile.getName().replace(".yml", "");
            if(player.hasPermission("coolkits.kit." + kit)) kits.add(kit);
        }
        return kits;
    }

    /**
     * Converts the raw color-code character to '&' first so both forms are translated.
     */
    private String text(String str) {
        return ChatColor.translateAlternateColorCodes('&', str.replace("\u00a7", "&"));
    }

}
