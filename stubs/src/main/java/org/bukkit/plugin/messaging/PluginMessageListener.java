package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API: gets the messages that arrive on a plugin channel.
 */
public interface PluginMessageListener {

    void onPluginMessageReceived(String channel, Player player, byte[] message);
}
