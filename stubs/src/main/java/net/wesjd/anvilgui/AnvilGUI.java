/*
 * Opens a plain 3-slot inventory with the given title instead of an anvil screen as AnvilGUI does,
 * so nothing can be typed; a click on slot 2 hands that item's name to onComplete. Any non-null
 * Response closes the screen, while AnvilGUI also has responses that keep it open.
 */
package net.wesjd.anvilgui;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for AnvilGUI (no registry serves it here): an anvil screen of 3 slots with the start
 * text on an item in slot 0. A click on slot 2, the renamed result, hands its name to onComplete;
 * a Response closes the screen and runs onClose, null leaves it open.
 */
public class AnvilGUI implements Listener {

    private final Player player;
    private final Inventory inventory;
    private final Builder builder;

    private AnvilGUI(Player player, Inventory inventory, Builder builder) {
        this.player = player;
        this.inventory = inventory;
        this.builder = builder;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getView().getTopInventory() != inventory || event.getSlot() != 2) {
            return;
        }
        event.setCancelled(true);
        if (builder.complete.apply(player, event.getCurrentItem().getItemMeta().getDisplayName()) != null) {
            player.closeInventory();
            builder.close.accept(player);
        }
    }

    public static class Builder {

        private Consumer<Player> close = player -> { };
        private BiFunction<Player, String, Response> complete;
        private String text = "";
        private String title = "";
        private Plugin plugin;

        public Builder onClose(Consumer<Player> close) {
            this.close = close;
            return this;
        }

        public Builder onComplete(BiFunction<Player, String, Response> complete) {
            this.complete = complete;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            this.plugin = plugin;
            return this;
        }

        public AnvilGUI open(Player player) {
            Inventory inventory = Bukkit.createInventory(null, 3, title);
            ItemStack item = new ItemStack(Material.PAPER);
            item.getItemMeta().setDisplayName(text);
            inventory.setItem(0, item);
            AnvilGUI gui = new AnvilGUI(player, inventory, this);
            Bukkit.getPluginManager().registerEvents(gui, plugin);
            player.openInventory(inventory);
            return gui;
        }
    }

    public static class Response {

        public static Response close() {
            return new Response();
        }
    }
}
