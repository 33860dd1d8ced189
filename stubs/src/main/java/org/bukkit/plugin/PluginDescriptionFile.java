// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says of the plug-in.
package org.bukkit.plugin;

public class PluginDescriptionFile {
    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
