// Stand-in for the Bukkit API (stubs/): a command known by its name and usage.
package org.bukkit.command;

public class Command {
    protected final String name;
    protected final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }
}
