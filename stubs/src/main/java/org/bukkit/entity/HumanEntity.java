package org.bukkit.entity;

/**
 * Stand-in for the Bukkit API: who clicks in an inventory.
 */
public interface HumanEntity {
}
