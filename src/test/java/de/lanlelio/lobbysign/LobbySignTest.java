/*
 * Drives the built plugin through a Console set up on a temporary server folder and the compiled
 * classes. It feeds the Console text actions such as join, sign, wait, click, cmd, slot and type,
 * and compares what they print with expected strings. The plugin's config.yml is read back with
 * snakeyaml to check what was stored. start() runs before each test and can be called again within
 * one to restart on the same folder; the lobby port is picked once per test instance and kept
 * across such a restart.
 */
package de.lanlelio.lobbysign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Console;

/**
 * Loads the plugin from target/classes through its plugin.yml on the stand-in server of stubs/, as
 * the README's start does, and drives it with the start's actions.
 */
class LobbySignTest {

    /**
     * SIGN and END frame the printed lobby sign, its block type and then its lines joined by " |
     * "; the expected third line (count, maintenance or offline) goes between them.
     */
    static final String SIGN = "OAK_WALL_SIGN: §8[§2Lobby§aSign§8] | §7lobby | ";
    static final String END = " | §0<><><>---<><><>\n";
    static final String PREFIX = "§8[§2Lobby§aSign§8]";
    /**
     * After alice's own message comes a line naming the moved player and the target server.
     */
    static final String MOVED = "[alice] " + PREFIX + " §7Du wirst auf den Server §alobby §7verschoben\nalice -> lobby\n";
    /**
     * Each rejected editsign prints this after the sender's name in brackets, so several
     * rejections simply concatenate.
     */
    static final String USAGE = " §7Benutzung: §a/editsign §7[<server> wartung <on|off> | <server> maxplayers <anzahl>]\n";

    @TempDir
    File folder;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Console console;
    int port;

    @BeforeEach
    void start() throws Exception {
        // The output stream is shared with run(), which clears and reads it; the true flag
        // autoflushes each println.
        console = new Console(folder, new File("target/classes"), new PrintStream(output, true, StandardCharsets.UTF_8));
        // A second start() within one test keeps the same port, so config written before the
        // restart still names it.
        if (port == 0) {
            port = freePort();
        }
    }

    /** Runs the actions and gives what they printed. */
    String run(String... lines) throws Exception {
        // Clearing first makes the result hold only these actions' output, not earlier setup.
        output.reset();
        for (String line : lines) {
            console.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** alice joins with these permissions, the lobby server listens, alice writes its sign at 0 64 0. */
    void lobby(String permissions) throws Exception {
        // The sign's lines are split at |: "[Server]", server name, port and IP, the form that
        // serverSignIsLetteredAndStored shows being turned into a server sign.
        run("join alice " + permissions, "server lobby " + port, "sign alice 0 64 0 [Server]|lobby|" + port + "|127.0.0.1");
    }

    Path configFile() {
        return folder.toPath().resolve("plugins/LobbySign/config.yml");
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> config(String server) throws IOException {
        // Gives null when the server's key is absent, as after the sign is destroyed; the file
        // must exist, or readString throws.
        return (Map<String, Object>) new Yaml().<Map<String, Object>>load(Files.readString(configFile())).get(server);
    }

    static int freePort() throws IOException {
        // Port 0 makes the system pick a free port, and the socket closes at once, so nothing
        // listens there; that is how the dead servers are made offline.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    void startKnowsEveryConfigKeyAndUpdatesItsSignEvery10Ticks() throws Exception {
        Files.createDirectories(configFile().getParent());
        // Written before the start below so that the plugin finds this server only through its
        // stored config.
        Files.writeString(configFile(), "lobby:\n  location: {x: 0, y: 64, z: 0}\n  port: " + port + "\n  ip: 127.0.0.1\n");
        start();
        // The sign is overwritten by hand after the first tick, so the next update must come from
        // the timer.
        run("join alice", "server lobby " + port, "wait 1", "sign alice 0 64 0 hello");
        assertEquals("OAK_WALL_SIGN: hello |  |  | \n", run("wait 9", "show 0 64 0"));
        // Nine ticks leave hello in place and the tenth reletters it: 0 players of the default 20.
        assertEquals(SIGN + "§a§l0 §0/ §a§l20" + END, run("wait 1", "show 0 64 0"));
    }

    @Test
    void serverSignIsLetteredAndStored() throws Exception {
        lobby("lobbysign.edit");
        assertEquals(SIGN + END, run("show 0 64 0"));
        // Besides the sign's own values, maxplayers defaults to 20 and maintenance to false.
        assertEquals(Map.of("location", Map.of("x", 0, "y", 64, "z", 0), "port", port, "ip", "127.0.0.1",
                "maxplayers", 20, "maintenance", false), config("lobby"));
    }

    @Test
    void signWithoutServerTagRightsOrPortIsLeftAlone() throws Exception {
        // Three rejected forms: no brackets around Server, a writer without lobbysign.edit, and a
        // port that is not a number.
        assertEquals("OAK_WALL_SIGN: Server | lobby | 1 | \n", run("join alice lobbysign.edit", "sign alice 0 64 0 Server|lobby|1", "show 0 64 0"));
        assertEquals("OAK_WALL_SIGN: [Server] | lobby | 1 | \n", run("join bob", "sign bob 0 65 0 [Server]|lobby|1", "show 0 65 0"));
        assertEquals("OAK_WALL_SIGN: [Server] | lobby | eins | \n", run("sign alice 0 66 0 [Server]|lobby|eins", "show 0 66 0"));
        assertFalse(Files.exists(configFile()));
    }

    @Test
    void signShowsCountMaintenanceOrOffline() throws Exception {
        lobby("lobbysign.edit");
        run("sign alice 0 65 0 [Server]|dead|" + freePort() + "|127.0.0.1");
        assertEquals(SIGN + "§a§l0 §0/ §a§l20" + END + "OAK_WALL_SIGN: " + PREFIX + " | §7dead | §8§lOffline" + END,
                run("wait 1", "show 0 64 0", "show 0 65 0"));
        run("cmd alice editsign lobby wartung on");
        assertEquals(SIGN + "§cWartungsmodus" + END, run("wait 10", "show 0 64 0"));
        try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket first = new Socket(busy.getInetAddress(), busy.getLocalPort());
                Socket second = new Socket(busy.getInetAddress(), busy.getLocalPort())) {
            // A server that accepts no more connections does not answer; the update must not wait for it.
            run("sign alice 0 66 0 [Server]|busy|" + busy.getLocalPort() + "|127.0.0.1");
            // Fails if the update and show together take longer than 3 seconds.
            assertEquals("OAK_WALL_SIGN: " + PREFIX + " | §7busy | §8§lOffline" + END,
                    assertTimeoutPreemptively(Duration.ofSeconds(3), () -> run("wait 10", "show 0 66 0")));
        }
    }

    @Test
    void playerCountFromProxyIsShown() throws Exception {
        lobby("lobbysign.edit");
        // The click sends alice to lobby over the proxy channel; the next update then counts one
        // player.
        run("wait 1", "click alice 0 64 0");
        assertEquals(SIGN + "§a§l1 §0/ §a§l20" + END, run("wait 10", "show 0 64 0"));
    }

    @Test
    void rightClickSendsPlayerToServer() throws Exception {
        lobby("lobbysign.edit");
        assertEquals(MOVED, run("click alice 0 64 0"));
        // A second click a tick later behaves the same, so a player can be sent again.
        assertEquals(MOVED, run("wait 1", "click alice 0 64 0"));
    }

    @Test
    void joiningFollowsMaintenanceFullAndOffline() throws Exception {
        // Only alice has lobbysign.wartung, which lets her join during maintenance while bob is
        // refused.
        lobby("lobbysign.edit lobbysign.wartung");
        run("join bob", "wait 1", "cmd alice editsign lobby wartung on");
        assertEquals("[bob] " + PREFIX + " §7Auf diesem Server finden derzeit §cWartungsarbeiten §7statt\n", run("click bob 0 64 0"));
        assertEquals(MOVED, run("click alice 0 64 0"));
        // With alice counted since her move, a limit of 1 makes lobby full for bob once the update
        // has run.
        run("cmd alice editsign lobby wartung off", "cmd alice editsign lobby maxplayers 1", "wait 10");
        assertEquals("[bob] " + PREFIX + "§7Dieser Server ist leider §cvoll\n", run("click bob 0 64 0"));
        run("sign alice 0 65 0 [Server]|dead|" + freePort() + "|127.0.0.1", "wait 10");
        assertEquals("[bob] " + PREFIX + " §7Dieser Server ist zurzeit §coffline\n", run("click bob 0 65 0"));
    }

    @Test
    void editsignOpensSignMenuInSightElseServerList() throws Exception {
        lobby("lobbysign.edit");
        assertTrue(run("look alice 0 64 0", "cmd alice editsign").startsWith("[alice] opens lobby\n"));
        // Nothing is placed at 0 70 0, so alice has no target block and gets the server list
        // instead.
        assertTrue(run("look alice 0 70 0", "cmd alice editsign").startsWith("[alice] opens §8Server\n"));
    }

    @Test
    void maintenanceByCommand() throws Exception {
        lobby("lobbysign.edit");
        // The sign changes at once, without waiting for the timer.
        assertEquals(SIGN + "§cWartungsmodus" + END, run("cmd alice editsign lobby wartung on", "show 0 64 0"));
        assertEquals(true, config("lobby").get("maintenance"));
        run("cmd alice editsign lobby wartung off");
        assertEquals(false, config("lobby").get("maintenance"));
    }

    @Test
    void maxPlayersByCommand() throws Exception {
        lobby("lobbysign.edit");
        run("wait 1", "cmd alice editsign lobby maxplayers 30");
        assertEquals(30, config("lobby").get("maxplayers"));
        assertEquals(SIGN + "§a§l0 §0/ §a§l30" + END, run("wait 10", "show 0 64 0"));
    }

    @Test
    void editsignWithoutPermissionOrUnknownServerOrTooFewArgumentsChangesNothing() throws Exception {
        lobby("lobbysign.edit");
        run("join bob");
        // Refused in turn: bob lacks lobbysign.edit, game is unknown, and the amount is missing.
        assertEquals("[bob]" + USAGE + "[alice]" + USAGE + "[alice]" + USAGE, run("cmd bob editsign lobby maxplayers 30",
                "cmd alice editsign game maxplayers 30", "cmd alice editsign lobby maxplayers"));
        assertEquals(20, config("lobby").get("maxplayers"));
    }

    @Test
    void signMenuSwitchesMaintenanceAnswersAndDestroys() throws Exception {
        lobby("lobbysign.edit");
        run("look alice 0 64 0", "cmd alice editsign");
        // Slot 16 toggles maintenance and redraws its item red when on, lime when off.
        assertTrue(run("slot alice 16").contains("16 RED_WOOL Wartungsmodus"));
        assertEquals(true, config("lobby").get("maintenance"));
        assertTrue(run("slot alice 16").contains("16 LIME_WOOL Wartungsmodus"));
        assertEquals(false, config("lobby").get("maintenance"));
        // No tick has run since, so the count line is still blank.
        assertEquals(SIGN + END, run("show 0 64 0"));
        assertEquals("[alice] " + PREFIX + " §7Comming soon\n", run("slot alice 18"));
        // Slot 26 turns the sign block to air and removes the server's entry from the config.
        assertEquals("AIR:  |  |  | \n", run("slot alice 26", "show 0 64 0"));
        assertNull(config("lobby"));
    }

    @Test
    void anvilPromptsStoreValuesAboveZeroAcrossRestart() throws Exception {
        lobby("lobbysign.edit");
        run("look alice 0 64 0", "cmd alice editsign", "slot alice 10");
        // 0 is refused silently, since only values above zero are stored.
        assertEquals("", run("type alice 0"));
        assertEquals("[alice] " + PREFIX + " §7Du hast erfolgreich die MaxPlayers von §alobby §7auf §c30 §7gesetzt\n", run("type alice 30"));
        run("cmd alice editsign", "slot alice 14", "type alice localhost");
        start();
        // Without a target alice gets the server list, whose slot 0 opens lobby's menu.
        String menu = run("join alice lobbysign.edit", "cmd alice editsign", "slot alice 0");
        // The values typed before the restart show up as the items' lore.
        assertTrue(menu.contains("10 PLAYER_HEAD MaxPlayers [, §8Current: §a30]\n"));
        assertTrue(menu.contains("14 COMMAND_BLOCK_MINECART IP [, §8Current: §alocalhost]\n"));
    }

    @Test
    void serverListHasEveryServerAndOpensItsMenu() throws Exception {
        lobby("lobbysign.edit");
        run("sign alice 0 65 0 [Server]|game|" + freePort() + "|127.0.0.1");
        // The list keeps the order in which the signs were made.
        assertTrue(run("cmd alice editsign").contains("  0 OAK_SIGN lobby []\n  1 OAK_SIGN game []\n"));
        assertTrue(run("slot alice 1").startsWith("[alice] opens game\n"));
    }
}
