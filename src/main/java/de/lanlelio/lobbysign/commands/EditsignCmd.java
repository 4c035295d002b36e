/*
 * Handles /editsign for players with the lobbysign.edit permission. Without arguments it opens
 * SignInventory for the targeted sign when that sign's second line names a known server, and
 * ServerInventory in every other case. With arguments "<server> wartung on|off" or "<server>
 * maxplayers <n>", it changes that server's Sign settings and saves the plugin config.
 * Non-players, a missing permission and unmatched arguments fall through to false.
 */
package de.lanlelio.lobbysign.commands;

import de.lanlelio.lobbysign.LobbySign;
import de.lanlelio.lobbysign.inventorys.ServerInventory;
import de.lanlelio.lobbysign.inventorys.SignInventory;
import de.lanlelio.lobbysign.sign.Sign;
import de.lanlelio.lobbysign.sign.SignUpdater;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EditsignCmd implements CommandExecutor {

    /**
     * Reassigned on each command that has arguments; Bukkit keeps one executor instance, so this
     * holds only the latest server's Sign.
     */
    Sign signs;

    @Override
    public boolean onCommand(CommandSender s,Command cmd,String label,String args[]) {
        if (s instanceof Player) {
            Player player = (Player)s;

            if (player.hasPermission("lobbysign.edit")){
                if (args.length == 0){
                    // Only a block within 3 blocks along the player's view counts; null means
                    // nothing is targeted in that range.
                    Block block = player.getTargetBlockExact(3);

                    if (block != null) {
                        // Matching on the material name covers every sign variant, e.g. OAK_SIGN
                        // and OAK_WALL_SIGN both contain SIGN, and this check is what makes the
                        // BlockState cast below valid.
                        if (block.getType().name().contains("SIGN")) {
                            org.bukkit.block.Sign sign = (org.bukkit.block.Sign) block.getState();
                            // Line index 1 is the sign's second line; colour codes are stripped so
                            // a coloured name like §aLobby still matches the plain key Lobby in
                            // serverSign.
                            String servername = ChatColor.stripColor(sign.getLine(1));

                            if (SignUpdater.serverSign.contains(servername)){
                                new SignInventory().openGUI(player, servername);

                            }else {
                                new ServerInventory().openGUI(player);
                            }

                        }else {
                            new ServerInventory().openGUI(player);
                        }
                    }else {
                        new ServerInventory().openGUI(player);
                    }
                    // The no-argument form always returns true, whichever GUI was opened.
                    return true;
                }else {
                    String servername = args[0];
                    signs = new Sign(servername);

                    // Unknown server names and fewer than three arguments fall through to false;
                    // e.g. "/editsign Lobby wartung" has only two.
                    if (SignUpdater.serverSign.contains(servername) && args.length >= 3){
                        if (args[1].equalsIgnoreCase("wartung")){
                            if (args[2].equalsIgnoreCase("on")){
                                Location location = signs.getLocation();
                                // The stored location must still hold a sign; otherwise nothing
                                // changes and the command returns false.
                                if (location.getBlock().getType().name().contains("SIGN")){
                                    signs.setMaintenance(true);
                                    org.bukkit.block.Sign sign = (org.bukkit.block.Sign) location.getBlock().getState();
                                    // Line index 2, the third line, shows the maintenance text on
                                    // the block; update() writes the changed state back to the
                                    // world.
                                    sign.setLine(2, "§cWartungsmodus");
                                    sign.update();
                                    LobbySign.getPlugin().saveConfig();
                                    return true;
                                }
                            }else if (args[2].equalsIgnoreCase("off")){
                                // Turning maintenance off here changes only the Sign setting; the
                                // block is neither checked nor edited.
                                signs.setMaintenance(false);
                                LobbySign.getPlugin().saveConfig();
                                return true;
                            }
                        }else if (args[1].equalsIgnoreCase("maxplayers")){
                            Location location = signs.getLocation();
                            if (location.getBlock().getType().name().contains("SIGN")){
                                // Non-numeric input gets the usage text, and the value has no
                                // range check.
                                int maxplayers;
                                try {
                                    maxplayers = Integer.parseInt(args[2]);
                                } catch (NumberFormatException e) {
                                    return false;
                                }
                                // e.g. "/editsign Lobby maxplayers 20" stores 20 for Lobby, saves
                                // the config and returns true.
                                signs.setMaxPlayers(maxplayers);
                                LobbySign.getPlugin().saveConfig();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Any other use is false, so Bukkit sends the command's usage text.
        return false;
    }
}
