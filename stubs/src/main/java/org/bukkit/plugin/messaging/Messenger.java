/*
 * Keys channels by name only, ignoring the plugin argument that Bukkit records, and passes each
 * outgoing message to proxy rather than to a player connection.
 */
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: plugin channels. What a player's connection carries out goes to
 * proxy, the stand-in of the BungeeCord proxy at its other end.
 */
public class Messenger {

    private final Set<String> outgoing = new HashSet<>();
    private final Map<String, List<PluginMessageListener>> incoming = new HashMap<>();
    public BiConsumer<Player, byte[]> proxy = (player, message) -> { };

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(channel);
    }

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incoming.computeIfAbsent(channel, key -> new ArrayList<>()).add(listener);
    }

    public void send(Player player, String channel, byte[] message) {
        if (!outgoing.contains(channel)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered for outgoing messages");
        }
        proxy.accept(player, message);
    }

    public void dispatchIncomingMessage(Player player, String channel, byte[] message) {
        for (PluginMessageListener listener : incoming.getOrDefault(channel, List.of())) {
            listener.onPluginMessageReceived(channel, player, message);
        }
    }
}
