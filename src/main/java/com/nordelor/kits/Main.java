/*
 * Plugin entry point for the kits plugin. On enable it stores itself and the loaded configs in
 * static fields that the command, GUI and placeholder classes read, and copies default resources
 * on first run. It then wires three commands with their tab completers and registers four event
 * listeners. Kits live as one YAML file per kit under the kits folder of the data folder, and
 * getKits turns those file names into the kit names offered for completion. Nothing is saved on
 * disable.
 */
package com.nordelor.kits;

import com.nordelor.kits.commands.CoolKitsCmd;
import com.nordelor.kits.commands.KitCmd;
import com.nordelor.kits.commands.KitPreviewCmd;
import com.nordelor.kits.gui.GuiEdit;
import com.nordelor.kits.gui.GuiEditor;
import com.nordelor.kits.gui.GuiPreview;
import com.nordelor.kits.listeners.JoinHandler;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Shared main config; the reload subcommand refills this same object, so code reading Main.cfg
     * sees new values without fetching it again.
     */
    public static FileConfiguration cfg;

    /**
     * Loaded once on enable from gui.yml and editor.yml in the data folder; the reload subcommand
     * does not touch them.
     */
    public static YamlConfiguration gui;
    public static YamlConfiguration editor;

    /**
     * Null until onEnable runs; getKits and the command classes dereference it to find the data
     * folder.
     */
    public static Main instance;

    public void onEnable() {
        System.out.println("\u001B[32m=============================\u001B[0m");
        System.out.println("\u001B[37mCoolKits v" + this.getDescription().getVersion() + "\u001B[0m");
        System.out.println("\u001B[37mAction: \u001B[32mEnabling\u001B[37m...\u001B[0m");
        System.out.println("\u001B[32m=============================\u001B[0m");
        // Set before any other step, because getKits and the command and GUI classes reach the
        // data folder through it.
        instance = this;
        saveDefaultConfig();
        cfg = getConfig();
        File kitsDir = new File(this.getDataFolder(), "kits");
        // tools.yml is only copied when the kits folder itself is missing, so once the folder
        // exists a deleted tools.yml is not restored.
        if(!kitsDir.exists()) {
            kitsDir.mkdirs();
            File tools = new File(this.getDataFolder() + File.separator + "kits", "tools.yml");
            if(!tools.exists()) this.saveResource("kits/tools.yml", true);
        }
        File guiFile = new File(this.getDataFolder(), "gui.yml");
        // The overwrite flag only matters on first run, since the copy is skipped whenever the
        // file already exists, which keeps edited files.
        if(!guiFile.exists()) this.saveResource("gui.yml", true);
        gui = YamlConfiguration.loadConfiguration(guiFile);
        File editorFile = new File(this.getDataFolder(), "editor.yml");
        if(!editorFile.exists()) this.saveResource("editor.yml", true);
        editor = YamlConfiguration.loadConfiguration(editorFile);
        GuiEdit.playersInEditor = Lists.newArrayList();
        new Placeholders().register();
        this.getCommand("coolkits").setExecutor(new CoolKitsCmd());
        this.getCommand("coolkits").setTabCompleter(new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
                List<String> subcommands = Arrays.asList("create", "remove", "cooldown", "reload", "edit", "editor");
                // The subcommand list is returned whole, whatever part of the word has been typed.
                if(args.length == 1) return subcommands;
                if(args.length == 2) {
                    if(args[0].equalsIgnoreCase("remove")) {
                        return getKits();
                    }

                    if(args[0].equalsIgnoreCase("cooldown")) {
                        return getKits();
                    }

                    if(args[0].equalsIgnoreCase("edit")) {
                        return getKits();
                    }
                }
                if(args.length == 3) {
                    if(args[0].equalsIgnoreCase("cooldown")) {
                        return Arrays.asList("100", "500", "1000", "10000", "100000", "1000000");
                    }
                }
                // Returning null lets Bukkit fall back to its default completion of online player
                // names.
                return null;
            }
        });
        this.getCommand("kit").setExecutor(new KitCmd());
        this.getCommand("kit").setTabCompleter(new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
                // Kit names are offered for the first argument only; later arguments, such as the
                // target player of /kit, fall back to player names.
                List<String> kits = getKits();
                if(args.length == 1) return kits;
                return null;
            }
        });
        this.getCommand("kitpreview").setExecutor(new KitPreviewCmd());
        this.getCommand("kitpreview").setTabCompleter(new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
                List<String> kits = getKits();
                if(args.length == 1) return kits;
                return null;
            }
        });
        Bukkit.getPluginManager().registerEvents(new JoinHandler(), this);
        Bukkit.getPluginManager().registerEvents(new GuiPreview(), this);
        Bukkit.getPluginManager().registerEvents(new GuiEdit(), this);
        Bukkit.getPluginManager().registerEvents(new GuiEditor(), this);
    }

    /**
     * Lists kit names by taking every entry of the kits folder and removing ".yml" from its name,
     * e.g. tools.yml gives tools; an empty folder gives an empty list.
     */
    public static List<String> getKits() {
        List<String> kits = Lists.newArrayList();
        File kitsDir = new File(instance.getDataFolder() + File.separator + "kits");
        if(kitsDir.listFiles().length == 0) return kits;
        for(File kitFile : kitsDir.listFiles()) {
            String kit = kitFile.getName().replace(".yml", "");
            kits.add(kit);
        }
        return kits;
    }

    public void onDisable() {
        System.out.println("\u001B[32m=============================\u001B[0m");
        System.out.println("\u001B[37mCoolKits v" + this.getDescription().getVersion() + "\u001B[0m");
        System.out.println("\u001B[37mAction: \u001B[31mDisabling\u001B[37m...\u001B[0m");
        System.out.println("\u001B[32m=============================\u001B[0m");
    }

}
