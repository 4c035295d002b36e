/*
 * Turns newly written signs into lobby signs and acts on right-clicks on them. A sign starting
 * with [Server] becomes a config entry named by its second line, with port and host from the next
 * two lines, its text is replaced by the lobby layout, and the name joins SignUpdater's shared
 * list. On right-click, the status text SignUpdater writes on the third line decides whether the
 * player is refused, checked against a permission or the stored player limit, or sent to the named
 * server through Serversender.
 */
package de.lanlelio.lobbysign.sign;

import de.lanlelio.lobbysign.LobbySign;
import de.lanlelio.lobbysign.utils.Serversender;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {

    /**
     * Scratch reference; each handled sign or click replaces it with a Sign for the current name.
     */
    private Sign signs;
    /**
     * Recreated on every interaction; the counts it reads live in SignUpdater's static map, so
     * nothing is lost by this.
     */
    private SignUpdater signUpdater;

    /**
     * The third line must parse as an integer, otherwise the handler returns with the text
     * untouched and nothing stored. Example: lines [Server], lobby, 25566 and an empty fourth line
     * store entry lobby with port 25566, 20 max players, no maintenance and that fourth line as
     * host, using localhost only when it is null.
     */
    @EventHandler
    public void onSignChange(SignChangeEvent event) {
        if (event.getLine(0) != null && event.getLine(0) != "") {
            if (event.getLine(0).equalsIgnoreCase("[Server]") && event.getLine(1) != null && event.getPlayer().hasPermission("lobbysign.edit")) {
                String name = event.getLine(1);
                if (event.getLine(2) != null) {
                    int port;
                    try {
                        port = Integer.valueOf(event.getLine(2));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    String ip = event.getLine(3);
                    if(ip == null) {
                        ip = "localhost";
                    }
                    // Stripped of color codes the new first line reads [LobbySign], the marker
                    // onInteract checks; the third line is left empty for SignUpdater's status
                    // text.
                    event.setLine(0, "§8[§2Lobby§aSign§8]");
                    event.setLine(1, "§7" + name);
                    event.setLine(2, "");
                    event.setLine(3, "§0<><><>---<><><>");
                    // Checked so the shared list holds each name once; placing another sign for an
                    // existing name overwrites the stored location.
                    if (!SignUpdater.serverSign.contains(name)) {
                        SignUpdater.serverSign.add(name);
                    }
                    signs = new Sign(name);
                    signs.setLocation(event.getBlock().getLocation());
                    signs.setMaintenance(false);
                    signs.setMaxPlayers(20);
                    signs.setPort(port);
                    signs.setIp(ip);
                    LobbySign.getPlugin().saveConfig();
                }
            }
        }
    }

    /**
     * Only right-clicks on blocks whose material name contains SIGN are handled.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        signUpdater = new SignUpdater();
        Player player = event.getPlayer();

        if (event.getClickedBlock() == null) {
            return;
        }

        if (event.getClickedBlock().getType().name().contains("SIGN")) {
            if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
                return;
            }
            org.bukkit.block.Sign sign = (org.bukkit.block.Sign) event.getClickedBlock().getState();
            // Sign text is compared after stripping color codes, so the status strings must match
            // what SignUpdater writes.
            if (ChatColor.stripColor(sign.getLine(0)).equalsIgnoreCase("[LobbySign]") && sign.getLine(1) != null && sign.getLine(1) != "") {
                if (ChatColor.stripColor(sign.getLine(2)).equalsIgnoreCase("Wartungsmodus")) {
                    if (player.hasPermission("lobbysign.wartung")) {
                        String name = ChatColor.stripColor(sign.getLine(1));
                        // Requests a fresh count; the transfer message only appears when the map
                        // already has an entry, but the player is sent either way.
                        signUpdater.updatePlayerCount(sign.getLine(1).replaceAll("§7", ""));
                        if (signUpdater.playerCountServer.containsKey(sign.getLine(1).replaceAll("§7", ""))) {
                            player.sendMessage(LobbySign.getPrefix() + " §7Du wirst auf den Server §a" + name + " §7verschoben");
                        }
                        new Serversender().send(name, player);
                    } else {
                        player.sendMessage(LobbySign.getPrefix() + " §7Auf diesem Server finden derzeit §cWartungsarbeiten §7statt");
                    }
                } else {
                    if (ChatColor.stripColor(sign.getLine(2)).equalsIgnoreCase("Only Trust")) {
                        if (player.hasPermission("lobbysign.onlytrust")) {
                            String name = ChatColor.stripColor(sign.getLine(1));
                            signUpdater.updatePlayerCount(sign.getLine(1).replaceAll("§7", ""));
                            if (signUpdater.playerCountServer.containsKey(sign.getLine(1).replaceAll("§7", ""))) {
                                player.sendMessage(LobbySign.getPrefix() + " §7Du wirst auf den Server §a" + name + " §7verschoben");
                            }
                            new Serversender().send(name, player);
                        } else {
                            player.sendMessage(LobbySign.getPrefix() + " §7Dieser Server ist nur für §cbestimmte §7Spieler");
                        }
                    } else {
                        if (ChatColor.stripColor(sign.getLine(2)).equalsIgnoreCase("Offline")) {
                            player.sendMessage(LobbySign.getPrefix() + " §7Dieser Server ist zurzeit §coffline");
                        } else {
                            String name = ChatColor.stripColor(sign.getLine(1));
                            signs = new Sign(name);
                            int maxplayers = signs.getMaxPlayers();
                            // Uses the last known count, or 0 when none is stored: with 20 players
                            // known and a limit of 20, 20 >= 20 refuses the player.
                            if (signUpdater.getPlayerCountServer().getOrDefault(name, 0) >= maxplayers) {
                                player.sendMessage(LobbySign.getPrefix() + "§7Dieser Server ist leider §cvoll");
                                return;
                            } else {
                                signUpdater.updatePlayerCount(sign.getLine(1).replaceAll("§7", ""));
                                if (signUpdater.playerCountServer.containsKey(sign.getLine(1).replaceAll("§7", ""))) {
                                    player.sendMessage(LobbySign.getPrefix() + " §7Du wirst auf den Server §a" + name + " §7verschoben");
                                }
                                new Serversender().send(name, player);
                            }
                        }
                    }
                }
            }
        }
    }
}
