package com.nordelor.kits;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import server.Console;

/**
 * Starts the plug-in from target/classes through the stand-in server, in a new server folder for
 * each test. Cooldowns live on in the JVM, so each test uses its own player names.
 */
abstract class ServerTest {
    @TempDir
    File folder;
    Console server;

    @BeforeEach
    void start() throws Exception {
        server = new Console(new File("target/classes"), folder);
    }

    /** Starts the plug-in again on the same folder, as a server restart does. */
    void restart() throws Exception {
        start();
    }

    /** Runs console lines ("stop" disables the plug-in) and returns what they printed. */
    String run(String... lines) throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            for (String line : lines) {
                if (!server.run(line)) server.stop();
            }
        } finally {
            System.setOut(out);
        }
        return buffer.toString("UTF-8");
    }

    File data(String path) {
        return new File(folder, "plugins/Kits/" + path);
    }

    void write(String path, String... lines) throws IOException {
        Files.write(data(path).toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    YamlConfiguration kit(String kit) {
        return YamlConfiguration.loadConfiguration(data("kits/" + kit + ".yml"));
    }

    /** The stacks in a player's own inventory, in slot order. */
    List<ItemStack> items(String player) {
        List<ItemStack> items = new ArrayList<>();
        Bukkit.getPlayer(player).getInventory().forEach(item -> {
            if (item != null) items.add(item);
        });
        return items;
    }
}
