package org.bukkit;

/**
 * Stand-in for the Bukkit API: the materials that the plugin, AnvilGUI and the console use.
 */
public enum Material {
    AIR, OAK_SIGN, OAK_WALL_SIGN, GRAY_STAINED_GLASS_PANE, RED_WOOL, LIME_WOOL, PLAYER_HEAD,
    COMMAND_BLOCK, COMMAND_BLOCK_MINECART, BARRIER, PAPER
}
