package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command with the usage line from plugin.yml.
 */
public class Command {

    protected final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }
}
