// The stand-in server's player: permission nodes, an own inventory of 36 slots, and at most one open inventory.
package server;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class OnlinePlayer implements Player {
    private final String name;
    private final Inventory inventory;
    private final Set<String> nodes = new HashSet<>();
    private boolean playedBefore;
    private Inventory open;

    public OnlinePlayer(String name) {
        this.name = name;
        this.inventory = new Inventory(this, 36, name);
    }

    /** A join after the first one has played before; each join sets the permission nodes anew. */
    void join(List<String> nodes, boolean again) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
        playedBefore |= again;
    }

    public String getName() {
        return name;
    }

    /** "*" grants every node. */
    public boolean hasPermission(String node) {
        return nodes.contains(node) || nodes.contains("*");
    }

    public void sendMessage(String message) {
        // Prints to standard output in this stub, while Bukkit sends the message to the player's
        // client.
        System.out.println("[" + name + "] " + message);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Does nothing in this stub, unlike Bukkit, which resends the inventory contents to the
     * client.
     */
    public void updateInventory() {
    }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        return getOpenInventory();
    }

    public void closeInventory() {
        if (open == null) return;
        Inventory closed = open;
        open = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    public InventoryView getOpenInventory() {
        return new InventoryView(open);
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }
}
