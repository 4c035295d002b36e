/*
 * Wraps one ItemStack and its ItemMeta. Each setter changes only the held meta and returns the
 * builder, so calls chain, and build() writes the meta back onto the stack. Until build() runs,
 * the stack keeps its plain meta.
 */
package de.lanlelio.lobbysign.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a menu item with its name, lore and flags.
 */
public class ItemBuilder {

    private ItemStack item;
    private ItemMeta meta;

    public ItemBuilder(Material material) {
        item = new ItemStack(material);
        meta = item.getItemMeta();
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        meta.setLore(Arrays.asList(lore));
        return this;
    }

    public ItemBuilder addFlag(ItemFlag flag) {
        meta.addItemFlags(flag);
        return this;
    }

    /**
     * Returns the held stack itself rather than a new one on each call.
     */
    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
