// Stand-in for the Bukkit API (stubs/): the server's worlds, commands, listeners and console.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static final Map<String, World> worlds = new HashMap<>();
    static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final PluginManager pluginManager = new PluginManager();
    private static final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println(message); }
        public boolean hasPermission(String permission) { return true; }
        public String getName() { return "CONSOLE"; }
    };

    public static PluginManager getPluginManager() { return pluginManager; }

    public static World getWorld(String name) { return worlds.get(name); }

    public static PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public static CommandSender getConsoleSender() { return console; }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        return command != null && command.execute(sender, words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
    }

    public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }
}
