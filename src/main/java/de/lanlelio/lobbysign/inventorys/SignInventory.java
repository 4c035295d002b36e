/*
 * Builds a 27-slot settings GUI for one server's sign and reacts to clicks in it. openGUI fills
 * every slot with gray panes and places buttons showing current values from Sign, then records
 * which server the player is editing. The click handler looks that server up and acts only when
 * the open view's title equals the Sign's name. It then dispatches on the clicked item's material.
 * The maintenance toggles rewrite the block and reopen the GUI, and the port, IP and max-player
 * buttons open AnvilInventory prompts.
 */
package de.lanlelio.lobbysign.inventorys;

import de.lanlelio.lobbysign.LobbySign;
import de.lanlelio.lobbysign.sign.Sign;
import de.lanlelio.lobbysign.utils.ItemBuilder;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;

public class SignInventory implements Listener {

    /**
     * Replaced on each openGUI and each handled click; the registered listener and the instances
     * opened from EditsignCmd are separate objects, so this field is not shared between them.
     */
    Sign sign;

    /**
     * Static because the instance registered as a listener is not the one whose openGUI ran; an
     * entry keyed by player UUID is overwritten when the same player opens another server's GUI.
     */
    private static HashMap<UUID, String> playerServerName = new HashMap<>();

    public void openGUI(Player player, String serverName){
        // 27 slots make three rows of nine; the title is the server name, which the click handler
        // compares against to recognise this GUI.
        Inventory inventory = Bukkit.createInventory(null, 27, serverName);
        playerServerName.put(player.getUniqueId(), serverName);
        sign = new Sign(serverName);

        //initialize Items
        for (int i = 0; i < inventory.getSize(); i++) {
            // Gray panes fill every slot first, so the buttons below overwrite only their own
            // slots.
            inventory.setItem(i, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE)
                    .setName("")
                    .setLore("")
                    .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                    .build());
        }

        //add Items
        boolean maintenance = sign.getMaintenance();
        // Slot 16 shows the current state: red wool when maintenance is on, lime when off;
        // clicking it switches to the other state.
        if (maintenance){
            inventory.setItem(16, new ItemBuilder(Material.RED_WOOL)
                    .setName("Wartungsmodus")
                    .setLore("", ChatColor.DARK_GRAY + "Status: " + ChatColor.GREEN + "true")
                    .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                    .build());
        }else {
            inventory.setItem(16, new ItemBuilder(Material.LIME_WOOL)
                    .setName("Wartungsmodus")
                    .setLore("", ChatColor.DARK_GRAY + "Status: " + ChatColor.RED  + "false")
                    .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                    .build());
        }
        // Buttons sit at slots 10, 12, 14 and 16 of the middle row, with replace and destroy at 18
        // and 26, the first and last slots of the bottom row.
        inventory.setItem(10, new ItemBuilder(Material.PLAYER_HEAD)
                .setName("MaxPlayers")
                .setLore("", ChatColor.DARK_GRAY + "Current: " + ChatColor.GREEN + sign.getMaxPlayers())
                .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                .build());
        inventory.setItem(12, new ItemBuilder(Material.COMMAND_BLOCK)
                .setName("Port")
                .setLore("", ChatColor.DARK_GRAY + "Current: " + ChatColor.GREEN + sign.getPort())
                .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                .build());
        inventory.setItem(14, new ItemBuilder(Material.COMMAND_BLOCK_MINECART)
                .setName("IP")
                .setLore("", ChatColor.DARK_GRAY + "Current: " + ChatColor.GREEN + sign.getIp())
                .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                .build());
        inventory.setItem(26, new ItemBuilder(Material.BARRIER)
                .setName("Destroy Sign")
                .setLore("")
                .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                .build());
        inventory.setItem(18, new ItemBuilder(Material.OAK_SIGN)
                .setName("Replace Sign")
                .setLore("")
                .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                .build());

        player.openInventory(inventory);
    }

    @EventHandler
    public void onInvClick(InventoryClickEvent event){
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        // Null when this player never opened a sign GUI, so their other inventory clicks are
        // ignored.
        String servername = playerServerName.get(player.getUniqueId());

        if (servername != null){
            sign = new Sign(servername);
            if (event.getView().getTitle().equals(sign.getName())){
                // Cancelled before any action, so no item, including the gray filler, can be taken
                // from or put into the GUI.
                event.setCancelled(true);
                // Clicks on empty slots or outside the window have no current item.
                if (event.getCurrentItem() == null) return;
                // Arrow cases do not fall through; gray panes match no case and do nothing beyond
                // the cancel.
                switch (event.getCurrentItem().getType()){

                    // Red wool means maintenance is on: turn it off, clear the sign's third line,
                    // save, then reopen so slot 16 shows lime.
                    case RED_WOOL -> {
                        Location location = sign.getLocation();

                        // If the stored location no longer holds a sign, the click does nothing.
                        if (location.getBlock().getType().name().contains("SIGN")){
                            sign.setMaintenance(false);
                            org.bukkit.block.Sign signs = (org.bukkit.block.Sign) location.getBlock().getState();
                            signs.setLine(2, "");
                            signs.update();
                            LobbySign.getPlugin().saveConfig();
                            openGUI(player, sign.getName());
                        }
                    }
                    // Lime wool turns maintenance on and writes the same line-2 text as /editsign
                    // <server> wartung on.
                    case LIME_WOOL -> {
                        Location location = sign.getLocation();
                        if (location.getBlock().getType().name().contains("SIGN")){
                            sign.setMaintenance(true);
                            org.bukkit.block.Sign signs = (org.bukkit.block.Sign) location.getBlock().getState();
                            signs.setLine(2, "§cWartungsmodus");
                            signs.update();
                            LobbySign.getPlugin().saveConfig();
                            openGUI(player, sign.getName());
                        }

                    }
                    case BARRIER -> {
                        sign.deleteSign();
                    }

                    case OAK_SIGN -> {
                        // The Replace Sign button only sends a chat message.
                        player.sendMessage(LobbySign.getPrefix() + " §7Comming soon");
                    }

                    case COMMAND_BLOCK -> {
                        // The port prompt stores only a positive integer, e.g. 25565; other text
                        // is not stored.
                        new AnvilInventory().openGUI(player, "Port", true, servername);
                    }
                    case COMMAND_BLOCK_MINECART -> {
                        // The IP prompt stores whatever text is entered.
                        new AnvilInventory().openGUIstring(player,"Ip",servername);
                    }

                    case PLAYER_HEAD -> {
                        // Passing false makes the same numeric prompt store max players instead of
                        // the port.
                        new AnvilInventory().openGUI(player, "MaxPlayers", false, servername);
                    }
                }
            }
        }
    }
}
