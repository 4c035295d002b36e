package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Stand-in for the Bukkit API: a block of the server's world. Every block keeps four sign lines,
 * which a new type clears.
 */
public class Block {

    private final int x, y, z;
    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public Block(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        lines = new String[] {"", "", "", ""};
    }

    public Sign getState() {
        return new Sign(this);
    }

    public Location getLocation() {
        return new Location(x, y, z);
    }
}
