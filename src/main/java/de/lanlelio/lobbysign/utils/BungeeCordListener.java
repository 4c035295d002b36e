/*
 * Dispatches messages on the BungeeCord plugin channel to handlers keyed by the sub-channel name
 * each message starts with.
 */
package de.lanlelio.lobbysign.utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class BungeeCordListener implements PluginMessageListener {
    
    /**
     * One consumer per sub-channel name; each handler receives the stream positioned just after
     * the sub-channel string.
     */
    private HashMap<String, Consumer<DataInputStream>> consumers = new HashMap<String, Consumer<DataInputStream>>();
    
    /**
     * Here you can get the input from the server over bungeecord
     */
    
    public void registerListener(String channel, Consumer<DataInputStream> consumer) {
        // A second registration for the same sub-channel is ignored, so the first consumer stays.
        if(!consumers.containsKey(channel)) {
            consumers.put(channel, consumer);
        }
    }
    
    /**
     * Get the message if channel -> BungeeCord
     */

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        try {
            if (!channel.equals("BungeeCord")) {
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
            String subChannel = in.readUTF();
            // Messages whose sub-channel has no handler are dropped; read errors such as a
            // truncated message are logged.
            if (consumers.containsKey(subChannel)) {
                consumers.get(subChannel).accept(in);
            }
        } catch (IOException ex) {
            Logger.getLogger(BungeeCordListener.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
