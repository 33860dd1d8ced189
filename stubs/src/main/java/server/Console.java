// The stand-in server: loads the plug-in as a server does (plugin.yml, a class loader, the main class), gives it
// plugins/<name>/ as its data folder, enables it, then runs console lines (see README) until "stop" or the end of input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    private final Map<String, OnlinePlayer> known = new HashMap<>();
    private final Map<String, Player> online = new HashMap<>();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "console";
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }
    };

    /** Loads the plug-in from a jar (or a classes folder) and enables it, with folder as the server's folder. */
    public Console(File pluginFile, File folder) throws Exception {
        Bukkit.setServer(new PluginManager(), online);
        ClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, Console.class.getClassLoader());
        Map<String, Object> pluginYml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            pluginYml = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins" + File.separator + pluginYml.get("name")), pluginYml);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Console server = new Console(new File(args[0]), new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!server.run(line)) break;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    /** Runs one console line; false at "stop". */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                join(words[1], Arrays.asList(words).subList(2, words.length));
                break;
            case "tab":
                tab(line.trim().split(" ", 3)[1], line.replaceFirst("^\\s*tab\\s+\\S+\\s+/", "").split(" ", -1));
                break;
            case "click":
                boolean own = words[2].equals("own");
                click(player(words[1]), own, Integer.parseInt(words[own ? 3 : 2]), words[words.length - 1].equals("right"));
                break;
            case "close":
                player(words[1]).closeInventory();
                break;
            case "look":
                look(player(words[1]));
                break;
            case "papi":
                System.out.println(PlaceholderAPI.setPlaceholders(player(words[1]), line.trim().split("\\s+", 3)[2]));
                break;
            default:
                if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                command(words[1].substring(1)).execute(sender(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
        return true;
    }

    public void stop() {
        plugin.onDisable();
    }

    private Player player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player online named " + name);
        return player;
    }

    private CommandSender sender(String name) {
        return name.equals("console") ? console : player(name);
    }

    private void join(String name, List<String> nodes) {
        OnlinePlayer player = known.get(name.toLowerCase());
        boolean again = player != null;
        if (!again) known.put(name.toLowerCase(), player = new OnlinePlayer(name));
        player.join(nodes, again);
        online.put(name.toLowerCase(), player);
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private Command command(String label) {
        Command command = plugin.getCommand(label);
        if (command == null) throw new IllegalArgumentException("Unknown command: /" + label);
        return command;
    }

    /** Without a completer's answer, the names of online players that start with the last word. */
    private void tab(String name, String[] words) {
        CommandSender sender = sender(name);
        Command command = command(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        TabCompleter completer = command.getTabCompleter();
        List<String> completions = completer == null ? null : completer.onTabComplete(sender, command, words[0], args);
        if (completions == null) {
            completions = new ArrayList<>();
            for (Player player : online.values()) {
                // Matches case-sensitively and leaves the names unsorted, where Bukkit's fallback
                // ignores case, sorts them and keeps only players the sender can see.
                if (player.getName().startsWith(args.length == 0 ? "" : args[args.length - 1])) completions.add(player.getName());
            }
        }
        System.out.println(String.join(", ", completions));
    }

    /** A click that no listener cancels moves the clicked stack to the other inventory, as far as it fits. */
    private void click(Player player, boolean own, int slot, boolean right) {
        Inventory top = player.getOpenInventory().getTopInventory();
        Inventory clicked = own ? player.getInventory() : top;
        Inventory other = own ? top : player.getInventory();
        if (clicked == null) throw new IllegalArgumentException(player.getName() + " has no open inventory");
        InventoryClickEvent event = new InventoryClickEvent(player, clicked, slot, right ? ClickType.RIGHT : ClickType.LEFT);
        Bukkit.getPluginManager().callEvent(event);
        // Any uncancelled click moves the stack across, as a server's shift-click would; on a
        // server a plain click would put it on the cursor instead.
        if (!event.isCancelled() && other != null && clicked.getItem(slot) != null) {
            clicked.setItem(slot, other.addItem(clicked.getItem(slot)).get(0));
        }
    }

    private void look(Player player) {
        Inventory top = player.getOpenInventory().getTopInventory();
        if (top != null) print(top);
        print(player.getInventory());
    }

    private void print(Inventory inventory) {
        System.out.println(inventory.getTitle() + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) System.out.println("  " + slot + ": " + inventory.getItem(slot));
        }
    }
}
