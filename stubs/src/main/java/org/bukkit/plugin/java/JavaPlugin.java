// Stand-in for Bukkit's JavaPlugin: the plug-in's data folder, description, config, resources and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private File dataFolder;
    private String name;
    private PluginDescriptionFile description;
    private FileConfiguration config;
    private final Map<String, Command> commands = new HashMap<>();

    /** Called by the stand-in server before onEnable, with plugin.yml as read. */
    @SuppressWarnings("unchecked")
    public final void init(File dataFolder, Map<String, Object> pluginYml) {
        this.dataFolder = dataFolder;
        this.name = String.valueOf(pluginYml.get("name"));
        this.description = new PluginDescriptionFile(String.valueOf(pluginYml.get("version")));
        ((Map<String, Map<String, Object>>) pluginYml.get("commands")).forEach((command, keys) ->
                commands.put(command, new Command(command, String.valueOf(keys.get("usage")))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        // Unlike Bukkit, the jar's config.yml is not set as defaults, so a key missing from the
        // saved file reads as absent.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /** Copies a file of the plug-in's jar into the data folder; an existing one stays unless replace is set. */
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        // Returns silently where Bukkit logs a warning that the file already exists.
        if (out.exists() && !replace) return;
        out.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }
}
