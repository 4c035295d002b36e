package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: the inventory a player has open.
 */
public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.title;
    }
}
