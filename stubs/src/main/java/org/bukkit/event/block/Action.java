package org.bukkit.event.block;

/**
 * Stand-in for the Bukkit API: what a player did with a block.
 */
public enum Action {
    RIGHT_CLICK_BLOCK
}
