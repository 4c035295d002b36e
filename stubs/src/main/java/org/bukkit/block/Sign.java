package org.bukkit.block;

/**
 * Stand-in for the Bukkit API: a copy of a sign's lines that update() writes back to its block.
 */
public class Sign {

    private final Block block;
    private final String[] lines;

    Sign(Block block) {
        this.block = block;
        lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public void update() {
        block.lines = lines.clone();
    }
}
