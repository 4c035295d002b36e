package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: the slots of a chest or anvil screen, with its title.
 */
public class Inventory {

    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
