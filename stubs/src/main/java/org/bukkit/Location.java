package org.bukkit;

import java.util.Map;

import org.bukkit.block.Block;

/**
 * Stand-in for the Bukkit API: a block position in the server's one world, kept in config.yml as
 * its x, y and z.
 */
public class Location {

    private final int x, y, z;

    public Location(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getBlock() {
        return Bukkit.server.getBlock(x, y, z);
    }

    public Map<String, Object> serialize() {
        return Map.of("x", x, "y", y, "z", z);
    }

    public static Location deserialize(Map<?, ?> map) {
        return new Location((Integer) map.get("x"), (Integer) map.get("y"), (Integer) map.get("z"));
    }
}
