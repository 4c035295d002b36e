package org.bukkit;

/**
 * Stand-in for the Bukkit API: the colours the plugin uses, written as § codes.
 */
public enum ChatColor {
    DARK_GRAY('8'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("§.", "");
    }
}
