/*
 * Moves a player to another server behind a BungeeCord proxy by sending a plugin message on the
 * "BungeeCord" channel over that player's own connection. The payload is the subcommand "Connect"
 * followed by the target server's name.
 */
package de.lanlelio.lobbysign.utils;

import de.lanlelio.lobbysign.LobbySign;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public class Serversender {

    /**
     * Schickt den Spieler über BungeeCord auf den Server
     */
    public void send(String server, Player player) {

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);

            // Order matters: the proxy reads the subcommand first and then its argument; writeUTF
            // puts a two-byte length in front of each string.
            out.writeUTF("Connect");
            out.writeUTF(server);

            player.sendPluginMessage(LobbySign.getPlugin(), "BungeeCord", bytes.toByteArray());
        } catch (IOException ex) {
            // A failure is only logged; the player stays where they are and gets no message.
            Logger.getLogger(Serversender.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
