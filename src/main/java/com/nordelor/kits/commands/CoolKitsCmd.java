/*
 * Admin command that manages kit files directly on disk. After the base admin permission and a
 * per-subcommand permission, create writes a new kit file, remove deletes one, cooldown rewrites a
 * kit's Cooldown value, reload reloads config.yml, and edit and editor open GUI classes for
 * players. Each kit file keeps its settings under a root section named after the kit, so a kit
 * called vip stores vip.Cooldown and vip.Message. Kit names are turned into paths and checked to
 * stay inside the kits folder before any file is read, written or deleted.
 */
package com.nordelor.kits.commands;

import com.nordelor.kits.Main;
import com.nordelor.kits.gui.GuiEdit;
import com.nordelor.kits.gui.GuiEditor;
import com.nordelor.kits.kits.Kit;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /coolkits. Every branch returns true, so Bukkit never prints the command usage, and
 * answers the sender, except a failed save or reload, which is only printed.
 */
public class CoolKitsCmd implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Must match the switch cases below and the completer list registered in Main when a
        // subcommand is added.
        List<String> subcommands = Arrays.asList("create", "remove", "cooldown", "reload", "edit", "editor");
        // The base admin node is checked first, then each case checks its own coolkits.admin.<sub>
        // node.
        if(!sender.hasPermission("coolkits.admin")) {
            sender.sendMessage(text(Main.cfg.getString("Messages.Admin No Perms")));
            return true;
        }
        if(args.length == 0) {
            sendHelpPage(sender);
            return true;
        }
        // contains is case sensitive, so Create is answered as unknown even though the tab
        // completer matches names ignoring case.
        if(!subcommands.contains(args[0])) {
            sender.sendMessage(text(Main.cfg.getString("Messages.Unknown")));
            return true;
        }
        switch (args[0]) {
            case "create":
                if(!sender.hasPermission("coolkits.admin.create")) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Admin No Perms")));
                    return true;
                }
                if(args.length >= 2) {
                    final String kit = args[1];
                    // A name that resolves outside the kits folder, such as ../config, is answered
                    // with the usage message and nothing is written.
                    if(!this.isInKitsDir(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"))) {
                        sender.sendMessage(text(Main.cfg.getString("Messages.Create.Usage")));
                        return true;
                    }
                    if(this.isKitExists(kit)) {
                        sender.sendMessage(text(Main.cfg.getString("Messages.Create.Exists")));
                        return true;
                    }
                    // A new kit starts with no cooldown and a wait message whose %format% KitCmd
                    // replaces with the formatted remaining time.
                    YamlConfiguration kitCfg = new YamlConfiguration();
                    kitCfg.set(kit + ".Cooldown", 0);
                    kitCfg.set(kit + ".Message", "&6CoolKits &8| &fYou can get this set in &a%format%");
                    try {
                        kitCfg.save(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                        sender.sendMessage(text(Main.cfg.getString("Messages.Create.Success").replace("%kit%", kit)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Create.Usage")));
                    return true;
                }
            case "remove":
                if(!sender.hasPermission("coolkits.admin.remove")) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Admin No Perms")));
                    return true;
                }
                if(args.length >= 2) {
                    final String kit = args[1];
                    if(!this.isKitExists(kit)) {
                        sender.sendMessage(text(Main.cfg.getString("Messages.Remove.Not Exists")));
                        return true;
                    }
                    new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml").delete();
                    sender.sendMessage(text(Main.cfg.getString("Messages.Remove.Success").replace("%kit%", kit)));
                    return true;
                } else {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Remove.Usage")));
                    return true;
                }
            case "cooldown":
                if(!sender.hasPermission("coolkits.admin.cooldown")) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Admin No Perms")));
                    return true;
                }
                // Exactly two arguments set the cooldown to 0, which KitCmd treats as no cooldown
                // because it only records cooldowns above zero.
                if(args.length == 2) {
                    final String kit = args[1];
                    if(!this.isKitExists(kit)) {
                        sender.sendMessage(text(Main.cfg.getString("Messages.Cooldown.Not Exists")));
                        return true;
                    }
                    // The file is loaded first and only the Cooldown key is changed, so the other
                    // keys in the file stay in place.
                    YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                    kitCfg.set(kit + ".Cooldown", 0);
                    try {
                        kitCfg.save(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                        sender.sendMessage(text(Main.cfg.getString("Messages.Cooldown.Cleared").replace("%kit%", kit)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Arguments past the third are ignored.
                if(args.length >= 3) {
                    final String kit = args[1];
                    final int cooldown;
                    // The number is parsed before the kit is looked up, so /coolkits cooldown vip
                    // 10x reports Not Int even when vip does not exist.
                    try {
                        cooldown = Integer.parseInt(args[2]);
                    } catch(Exception ex) {
                        sender.sendMessage(text(Main.cfg.getString("Messages.Cooldown.Not Int")));
                        return true;
                    }
                    if(!this.isKitExists(kit)) {
                        sender.sendMessage(text(Main.cfg.getString("Messages.Cooldown.Not Exists")));
                        return true;
                    }
                    YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                    kitCfg.set(kit + ".Cooldown", cooldown);
                    try {
                        kitCfg.save(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                        sender.sendMessage(text(Main.cfg.getString("Messages.Cooldown.Success").replace("%cooldown%", cooldown + "").replace("%kit%", kit)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Only a lone cooldown argument reaches here, since two arguments are handled
                    // above.
                    sender.sendMessage(text(Main.cfg.getString("Messages.Cooldown.Usage")));
                    return true;
                }
            case "reload":
                if(!sender.hasPermission("coolkits.admin.reload")) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Admin No Perms")));
                    return true;
                }
                // Sends the reloaded message only when every file loaded; on failure the sender
                // gets no reply.
                if(reloadCfgs()) sender.sendMessage(text(Main.cfg.getString("Messages.Reloaded")));
                return true;
            case "edit":
                if(!sender.hasPermission("coolkits.admin.edit")) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Admin No Perms")));
                    return true;
                }
                if(args.length == 1) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Edit.Usage")));
                    return true;
                }
                // Console senders are refused only after the argument check, so they still see the
                // usage message.
                if(!(sender instanceof Player)) {
                    sender.sendMessage("Only players can use this command");
                    return true;
                }
                final Player p = (Player) sender;

                final String kit = args[1];
                if(!this.isKitExists(kit)) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Edit.Not Exists")));
                    return true;
                }
                YamlConfiguration kitCfg = YamlConfiguration.loadConfiguration(new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml"));
                // The kit is built from its freshly loaded file and handed to a new GuiEdit
                // instance to open for this player.
                Kit k = Kit.getKit(kitCfg, kit);
                new GuiEdit().openEditor(k, p);
                return true;
            case "editor":
                if(!sender.hasPermission("coolkits.admin.editor")) {
                    sender.sendMessage(text(Main.cfg.getString("Messages.Admin No Perms")));
                    return true;
                }
                if(!(sender instanceof Player)) {
                    sender.sendMessage("Only players can use this command");
                    return true;
                }
                new GuiEditor().openEditor((Player) sender);
                return true;
        }
        // args[0] is already one of the six cases, each of which returns, so this line is not
        // reached.
        return false;
    }

    /**
     * Refills Main.cfg in place from config.yml. Kit files are read from disk on every use, so the
     * loop only surfaces YAML errors. The first invalid kit throws and skips the rest. gui.yml and
     * editor.yml are not reloaded here. Returns false if a file failed to load.
     */
    private boolean reloadCfgs() {
        try {
            File config = new File(Main.instance.getDataFolder(), "config.yml");
            Main.cfg.load(config);
            File kitsDir = new File(Main.instance.getDataFolder() + File.separator + "kits");
            if(kitsDir.listFiles() == null || kitsDir.listFiles().length == 0) return true;
            for(File kitFile : kitsDir.listFiles()) {
                // loadConfiguration logs parse errors instead of throwing, so the second load is
                // what lets a broken kit file reach the catch and make the method return false.
                YamlConfiguration kit = YamlConfiguration.loadConfiguration(kitFile);
                kit.load(kitFile);
            }
            return true;
        } catch (InvalidConfigurationException | IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * True only for a file that exists and whose canonical path lies inside the kits folder.
     */
    private boolean isKitExists(String kit) {
        File f = new File(Main.instance.getDataFolder() + File.separator + "kits", kit + ".yml");
        if(f.exists() && isInKitsDir(f)) return true;
        return false;
    }

    /**
     * Canonical paths resolve .. parts and links before comparing. Path.startsWith compares whole
     * name elements, so kits2/x is not taken as inside kits, and the folder itself is excluded.
     * Any IOException while resolving counts as outside.
     */
    private boolean isInKitsDir(File f) {
        try {
            File dir = new File(Main.instance.getDataFolder() + File.separator + "kits").getCanonicalFile();
            File file = f.getCanonicalFile();
            return !file.equals(dir) && file.toPath().startsWith(dir.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    private void sendHelpPage(final CommandSender sender) {
        // Sends each line of the Messages.Help list with %version% replaced by the plugin version.
        Main.cfg.getStringList("Messages.Help").forEach(msg -> sender.sendMessage(text(msg.replace("%version%", Main.instance.getDescription().getVersion()))));
    }

    /**
     * The raw color-code character is first turned into '&' so colors written either way are
     * translated the same.
     */
    private String text(String str) {
        return ChatColor.translateAlternateColorCodes('&', str.replace("\u00a7", "&"));
    }

}
