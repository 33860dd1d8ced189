/*
 * Player-only /kitpreview command. After the coolkits.preview.<kit> permission is checked and the
 * kit file is found inside the kits folder, it loads the file, builds a Kit and opens it in the
 * preview GUI.
 */
package com.nordelor.kits.commands;

import com.nordelor.kits.Main;
import com.nordelor.kits.gui.GuiPreview;
import com.nordelor.kits.kits.Kit;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class KitPreviewCmd implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command");
            return true;
        }

        final Player p = (Player) sender;

        if(args.length == 0) {
            // With no kit given, coolkits.preview only decides between the usage text and the
            // no-permission message.
            if(p.hasPermission("coolkits.preview")) {
                sender.sendMessage(text(Main.cfg.getString("Messages.Preview.Usage")));
                return true;
            }
            sender.sendMessage(text(Main.cfg.getString("Messages.Preview.No Perms")));
            return true;
        }

        // Unlike /kit, the name is not lowercased, so the permission node and file name use it as
        // typed; arguments after the first are ignored.
        String kit = args[0];
        if(!p.hasPermission("coolkits.preview." + kit)) {
            sender.sendMessage(text(Main.cfg.getString("Messages.Preview.No Perms")));
            return true;
        }
        // Same canonical-path rule as the other commands, so ../config is reported as not
        // existing.
        if(!this.isKitExists(kit)) {
            sender.sendMessage(text(Main.cfg.getString("Messages.Preview.Not Exists")));
            return true;
        }
        YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
        Kit k = Kit.getKit(kitCfg, kit);
        // openGui is called statically with the freshly built kit.
        GuiPreview.openGui(k, p);

        return true;
    }

    /**
     * True only when the file exists and resolves inside the kits folder.
     */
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

    private String text(final String str) {
        return ChatColor.translateAlternateColorCodes('&', str.replace("\u00a7", "&"));
    }

}
