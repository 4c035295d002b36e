/*
 * Keeps every registered lobby sign showing its server's state. A repeating main-thread task walks
 * the shared name list, rewrites the fixed sign lines, probes the stored host and port with a
 * short TCP connect, and writes Offline, the maintenance text or a player count onto the third
 * line. Counts are requested over the BungeeCord plugin channel and displayed from the static map,
 * which this class only reads.
 */
package de.lanlelio.lobbysign.sign;

import de.lanlelio.lobbysign.LobbySign;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;

public class SignUpdater {

    /**
     * Static so listener, updater and ConfigUtil share one list of sign names; ConfigUtil.delete
     * removes names from it.
     */
    public static ArrayList<String> serverSign = new ArrayList<String>();
    /**
     * Last known player count per server name, read by the sign task and by SignListener.
     */
    public static HashMap<String, Integer> playerCountServer = new HashMap<String, Integer>();

    public void update() {
        // Runs on the server thread with no initial delay and then every 10 ticks.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(LobbySign.getPlugin(), new Runnable() {

            @Override
            public void run() {
                for (String s : serverSign) {
                    Sign lobbysign = new Sign(s);
                    // Names whose location is missing, or whose block is no longer a sign, are
                    // skipped but stay in the list.
                    Location location = lobbysign.getLocation();
                    if(location != null) {
                        Block block = location.getBlock();
                        if (block != null) {
                            if (block.getType().name().contains("SIGN")) {
                                org.bukkit.block.Sign sign = (org.bukkit.block.Sign) block.getState();
                                if (sign != null) {
                                    boolean wartung = lobbysign.getMaintenance();
                                    int maxplayers = lobbysign.getMaxPlayers();
                                    int port = lobbysign.getPort();

                                    if (sign.getLine(0) != "§8[§2Lobby§aSign§8]") {
                                        sign.setLine(0, "§8[§2Lobby§aSign§8]");
                                    }
                                    if (sign.getLine(1) != "§7" + s) {
                                        sign.setLine(1, "§7" + s);
                                    }
                                    if (sign.getLine(3) != "§0<><><>---<><><>") {
                                        sign.setLine(3, "§0<><><>---<><><>");
                                    }

                                    boolean offline = true;
                                    
                                    // Any connection failure within the 100 ms timeout counts as
                                    // offline; the socket only tests reachability and is closed by
                                    // the try block.
                                    try (Socket socket = new Socket()) {
                                        socket.connect(new InetSocketAddress(lobbysign.getIp(), port), 100);
                                        offline = false;
                                    } catch (IOException e) {
                                        offline = true;
                                    }

                                    if (offline == false) {
                                        if (wartung) {
                                            sign.setLine(2, "§cWartungsmodus");
                                            sign.update();
                                        } else {
                                            // The name comes from the line just rewritten, so it
                                            // equals s; the shown count is the stored one, printed
                                            // as null when no entry exists yet.
                                            String server = sign.getLine(1).replaceAll("§7", "");
                                            updatePlayerCount(server);
                                            sign.setLine(2, "§a§l" + playerCountServer.get(server) + " §0/ §a§l" + maxplayers);
                                            sign.update();
                                        }
                                    } else {
                                        sign.setLine(2, "§8§lOffline");
                                    }
                                    sign.update();
                                }
                            }

                        }

                    }
                }
            }
        }, 0L, 10L);
    }

    /**
     * Sends a PlayerCount request for the server over the BungeeCord channel; the reply is not
     * read here, and write errors are only logged.
     */
    public void updatePlayerCount(String server) {

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);

            out.writeUTF("PlayerCount");
            out.writeUTF(server);

            LobbySign.getPlugin().getServer().sendPluginMessage(LobbySign.getPlugin(), "BungeeCord", bytes.toByteArray());
        } catch (IOException ex) {
            Logger.getLogger(SignUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public HashMap<String, Integer> getPlayerCountServer() {
        return playerCountServer;
    }

}
