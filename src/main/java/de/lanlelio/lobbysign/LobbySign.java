/*
 * Plugin entry point: on enable it stores the singleton instance and sets up the BungeeCord
 * plugin-messaging channel. A PlayerCount handler records each server's player count in
 * SignUpdater. It then loads the configured server names into SignUpdater.serverSign, runs a sign
 * update, and registers the sign and inventory listeners and the editsign command. Other classes
 * reach the plugin through the static getPlugin() and share its chat prefix through getPrefix().
 */
package de.lanlelio.lobbysign;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import de.lanlelio.lobbysign.commands.EditsignCmd;
import de.lanlelio.lobbysign.inventorys.ServerInventory;
import de.lanlelio.lobbysign.inventorys.SignInventory;
import de.lanlelio.lobbysign.sign.SignListener;
import de.lanlelio.lobbysign.sign.SignUpdater;
import de.lanlelio.lobbysign.utils.BungeeCordListener;
import de.lanlelio.lobbysign.utils.ConfigUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public final class LobbySign extends JavaPlugin implements PluginMessageListener {
    /**
     * Set at the start of onEnable; getPlugin() returns null before that.
     */
    private static LobbySign plugin;
    private BungeeCordListener bungeeCordListener;

    ConfigUtil config;

    @Override
    public void onEnable() {
        // Assigned first so that anything run later in this method can already call getPlugin().
        plugin = this;

        bungeeCordListener = new BungeeCordListener();

        this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        // Through this registration, incoming messages on the BungeeCord channel go to
        // bungeeCordListener, not to this class's onPluginMessageReceived.
        this.getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", bungeeCordListener);
        bungeeCordListener.registerListener("PlayerCount", new Consumer<DataInputStream>() {
            @Override
            public void accept(DataInputStream in) {
                try {
                    // A PlayerCount reply carries the server name followed by its player count, so
                    // the reads must stay in this order; put replaces the previous count for that
                    // server on each reply.
                    String server = in.readUTF();
                    int playerCount = in.readInt();
                    SignUpdater.playerCountServer.put(server, playerCount);
                } catch (IOException e) {
                    Logger.getLogger(LobbySign.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        });

        config = new ConfigUtil("error");
        // The top-level keys of the loaded configuration become the server names; the empty path
        // selects the root section and getKeys(false) skips nested keys.
        SignUpdater.serverSign.addAll(config.getConfig().getConfigurationSection("").getKeys(false));

        // Runs after serverSign is filled, so the first update already has the server names.
        new SignUpdater().update();
        listenerRegistration();
        commandRegistration();
    }

    @Override
    public void onDisable() {
    }

    /**
     * Methode zum Registrieren von Listeners
     */
    public void listenerRegistration() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new SignListener(), this);
        pluginManager.registerEvents(new SignInventory(), this);
        pluginManager.registerEvents(new ServerInventory(), this);
    }

    /**
     * Methode um Commands zu registrieren
     */
    public void commandRegistration(){
        // getCommand returns null if editsign is not declared in plugin.yml, so the command must
        // be declared there.
        getCommand("editsign").setExecutor(new EditsignCmd());
    }

    /**
     * Methode, die ausgeführt wird, wenn das Plugin eine von
     * Bungeecord gesendete Nachricht empfängt
     */
    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals("BungeeCord")) {
            return;
        }

        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();

        if (subchannel.equals("BungeeCord")) {

        }
    }

    /**
     * Ruft den Prefix des Plugins ab
     */
    public static String getPrefix() {
        // Uses § colour codes: dark gray brackets around two-tone green text.
        return "§8[§2Lobby§aSign§8]";
    }

    /**
     * Ruft die Instanz von dieser Klasse ab
     */
    public static LobbySign getPlugin() {
        return plugin;
    }
}
