/*
 * Shows each name in SignUpdater.serverSign as a named oak sign in a chest screen, and a click in
 * that screen opens SignInventory for the clicked name. The click handler knows the screen only by
 * its title, so openGUI and onInvClick must share TITLE.
 */
package de.lanlelio.lobbysign.inventorys;

import de.lanlelio.lobbysign.sign.SignUpdater;
import de.lanlelio.lobbysign.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;

/**
 * The server list: one item per known server, named with the server's name. A click on one opens
 * that server's sign menu.
 */
public class ServerInventory implements Listener {

    private static final String TITLE = "§8Server";

    public void openGUI(Player player){
        // Rounds the slot count up to whole rows with at least one spare row: 9 servers give
        // (9/9+1)*9 = 18 slots, and 0 servers give 9.
        Inventory inventory = Bukkit.createInventory(null, (SignUpdater.serverSign.size() / 9 + 1) * 9, TITLE);

        for (int i = 0; i < SignUpdater.serverSign.size(); i++) {
            inventory.setItem(i, new ItemBuilder(Material.OAK_SIGN)
                    .setName(SignUpdater.serverSign.get(i))
                    .addFlag(ItemFlag.HIDE_ATTRIBUTES)
                    .build());
        }

        player.openInventory(inventory);
    }

    @EventHandler
    public void onInvClick(InventoryClickEvent event){
        if (!(event.getWhoClicked() instanceof Player)) return;

        if (event.getView().getTitle().equals(TITLE)){
            // Cancelled so players cannot take or move the items.
            event.setCancelled(true);
            if (event.getCurrentItem() == null) return;
            // The item's display name is the server name set in openGUI.
            new SignInventory().openGUI((Player) event.getWhoClicked(), event.getCurrentItem().getItemMeta().getDisplayName());
        }
    }
}
