package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in for the Bukkit API: a player wrote a sign; the server writes these lines to it after.
 */
public class SignChangeEvent {

    private final Block block;
    private final String[] lines;

    public SignChangeEvent(Block block, String[] lines) {
        this.block = block;
        this.lines = lines;
    }

    public Block getBlock() {
        return block;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
