/*
 * Prints what a player would see. getTargetBlockExact ignores maxDistance and returns target
 * unless it is air, where Bukkit traces the line of sight; sendPluginMessage ignores its source
 * and checks no channel registration, which Bukkit enforces.
 */
package org.bukkit.entity;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: a player in the lobby. What the player sees is printed to the
 * server's out; target is the block the player stands in front of and looks at.
 */
public class Player implements HumanEntity, CommandSender {

    private final Server server;
    private final String name;
    private final Set<String> permissions;
    private final UUID uniqueId = UUID.randomUUID();
    private InventoryView view;
    public Block target;

    public Player(Server server, String name, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    public Block getTargetBlockExact(int maxDistance) {
        return target == null || target.getType() == Material.AIR ? null : target;
    }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
        server.out.println("[" + name + "] opens " + view.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && !item.getItemMeta().getDisplayName().isEmpty()) {
                server.out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName()
                        + " " + Objects.requireNonNullElse(item.getItemMeta().getLore(), List.of()));
            }
        }
        return view;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void closeInventory() {
        view = null;
    }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        server.getMessenger().send(this, channel, message);
    }
}
