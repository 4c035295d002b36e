/*
 * Builds a Server, points its Messenger's proxy at this console, loads and enables the plugin,
 * then maps each input line to an event, command, scheduler tick or inventory click.
 */
package standin;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Minecraft lobby server's console behind a BungeeCord proxy: it loads one plugin
 * as a server does and reads one action a line (see the README). The proxy answers PlayerCount
 * with the players it has moved to a server and carries out Connect, for the servers it knows;
 * a moved player stays in this lobby's list. A backend server accepts and closes connections on
 * 127.0.0.1 at its port.
 */
public class Console {

    private final Server server;
    private final JavaPlugin plugin;
    private final Map<String, ServerSocket> backends = new HashMap<>();
    private final Map<String, String> movedTo = new HashMap<>();

    public Console(File folder, File pluginFile, PrintStream out) throws Exception {
        server = new Server(out);
        Bukkit.setServer(server);
        server.getMessenger().proxy = this::proxy;
        plugin = JavaPlugin.load(server, pluginFile, new File(folder, "plugins"));
        plugin.onEnable();
    }

    private void proxy(Player player, byte[] message) {
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();
        String name = in.readUTF();
        if (!backends.containsKey(name)) {
            return;
        }
        if (subchannel.equals("Connect")) {
            movedTo.put(player.getName(), name);
            server.out.println(player.getName() + " -> " + name);
        } else if (subchannel.equals("PlayerCount")) {
            ByteArrayDataOutput reply = ByteStreams.newDataOutput();
            reply.writeUTF("PlayerCount");
            reply.writeUTF(name);
            reply.writeInt(Collections.frequency(movedTo.values(), name));
            server.getMessenger().dispatchIncomingMessage(player, "BungeeCord", reply.toByteArray());
        }
    }

    public void run(String line) throws Exception {
        String[] words = line.trim().split(" ");
        Player player = server.players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "join" -> server.players.put(words[1], new Player(server, words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length))));
            case "server" -> {
                ServerSocket socket = new ServerSocket(Integer.parseInt(words[2]), 50, InetAddress.getLoopbackAddress());
                backends.put(words[1], socket);
                Thread backend = new Thread(() -> {
                    try {
                        while (true) {
                            socket.accept().close();
                        }
                    } catch (IOException e) {
                        server.out.println("Backend " + words[1] + " stopped: " + e);
                    }
                });
                backend.setDaemon(true);
                backend.start();
            }
            case "sign" -> {
                Block block = block(words, 2);
                block.setType(Material.OAK_WALL_SIGN);
                String[] lines = {"", "", "", ""};
                String[] written = line.split(" ", 6)[5].split("\\|", -1);
                System.arraycopy(written, 0, lines, 0, Math.min(4, written.length));
                SignChangeEvent event = new SignChangeEvent(block, player, lines);
                server.getPluginManager().callEvent(event);
                Sign sign = block.getState();
                for (int i = 0; i < 4; i++) {
                    sign.setLine(i, event.getLine(i));
                }
                sign.update();
            }
            case "look" -> player.target = block(words, 2);
            case "click" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words, 2)));
            case "cmd" -> server.dispatchCommand(player, line.trim().split(" ", 3)[2]);
            case "slot" -> click(player, Integer.parseInt(words[2]));
            case "type" -> {
                Inventory anvil = player.getOpenInventory().getTopInventory();
                // The rename result takes only the material of slot 0 with a fresh meta, whereas a
                // real anvil keeps the input item's lore and other meta.
                ItemStack result = new ItemStack(anvil.getItem(0).getType());
                result.getItemMeta().setDisplayName(line.trim().split(" ", 3)[2]);
                anvil.setItem(2, result);
                click(player, 2);
            }
            case "wait" -> {
                // Ticks run back to back with no delay, where a server spaces them a twentieth of
                // a second apart.
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    server.getScheduler().tick();
                }
            }
            case "show" -> {
                Block block = block(words, 1);
                Sign sign = block.getState();
                server.out.println(block.getType() + ": " + sign.getLine(0) + " | " + sign.getLine(1) + " | " + sign.getLine(2) + " | " + sign.getLine(3));
            }
            default -> server.out.println("Unknown action: " + words[0]);
        }
    }

    private Block block(String[] words, int from) {
        return server.getBlock(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private void click(Player player, int slot) throws IllegalAccessException {
        server.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), slot));
    }

    /**
     * Starts the plugin given, with plugins/ under the working directory, then runs each line of
     * standard input; at its end the plugin is disabled.
     */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    console.run(line);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        console.plugin.onDisable();
    }
}
