package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: who owns an inventory (the plugin passes none).
 */
public interface InventoryHolder {
}
