package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Minecraft server behind the Bukkit API: one world of blocks, the players online,
 * the commands from plugin.yml, plugin channels, events and the scheduler. What it shows a player
 * goes to out.
 */
public class Server {

    public final PrintStream out;
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Block> world = new HashMap<>();
    private final Messenger messenger = new Messenger();
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(PrintStream out) {
        this.out = out;
        pluginManager = new PluginManager(out);
    }

    public Block getBlock(int x, int y, int z) {
        return world.computeIfAbsent(x + "," + y + "," + z, key -> new Block(x, y, z));
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * A plugin message travels over a player's connection, so with nobody online it is dropped.
     */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        players.values().stream().findFirst().ifPresent(player -> player.sendPluginMessage(source, channel, message));
    }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
