// Stand-in for a Minecraft server (stubs/): it loads the plug-in whose jar or class folder is its argument, then reads
// typed lines from standard input until "stop" (see README.md). It does the host's part and no more.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    private static final Map<String, Player> players = new HashMap<>();
    private static final Map<Player, Block> signs = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        for (String name : new String[] {"world", "world_nether"}) {
            Bukkit.worlds.put(name, new World(name));
        }
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> Bukkit.commands.put(name,
                new PluginCommand(name, command == null || command.get("usage") == null ? "/" + name : command.get("usage").toString())));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", description.get("name").toString()));
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                handle(line.trim());
            } catch (Exception e) {
                System.out.println("Error on '" + line + "': " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        plugin.onDisable();
        System.exit(0);
    }

    private static void handle(String line) throws Exception {
        String[] words = line.split(" ");
        if (line.isEmpty()) {
            return;
        } else if (words[0].equals("join")) {
            Player player = new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)),
                    new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0));
            players.put(player.getName(), player);
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("wait")) {
            BukkitRunnable.tick(Long.parseLong(words[1]));
        } else if (line.startsWith("/")) {
            command(Bukkit.getConsoleSender(), line.substring(1), false);
        } else {
            Player player = players.get(words[0]);
            if (player == null) {
                throw new IllegalArgumentException("no player " + words[0] + " has joined");
            } else if (words[1].equals("tab")) {
                command(player, line.substring(words[0].length() + 6), true);
            } else if (words[1].equals("move")) {
                player.setLocation(new Location(Bukkit.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        Double.parseDouble(words[5]), words.length > 7 ? Float.parseFloat(words[6]) : 0, words.length > 7 ? Float.parseFloat(words[7]) : 0));
            } else if (words[1].equals("sign")) {
                String[] typed = line.split(" ", 4);
                String[] lines = {typed[2], typed.length > 3 ? typed[3] : "", "", ""};
                Bukkit.getPluginManager().callEvent(new SignChangeEvent(lines));
                signs.put(player, new Block(new Sign(lines)));
                System.out.println("sign " + Arrays.toString(lines));
            } else if (words[1].equals("click")) {
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, signs.get(player)));
            } else {
                command(player, line.substring(words[0].length() + 2), false);
            }
        }
    }

    /** Runs a typed command, or prints what its tab completer gives. */
    private static void command(CommandSender sender, String commandLine, boolean tab) {
        String[] words = commandLine.split(" ", tab ? -1 : 0);
        PluginCommand command = Bukkit.getPluginCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            List<String> completions = command.tabComplete(sender, words[0], args.length == 0 ? new String[] {""} : args);
            System.out.println(completions);
        } else {
            command.execute(sender, words[0], args);
        }
    }
}
