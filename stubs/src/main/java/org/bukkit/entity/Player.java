// Stand-in for the Bukkit API (stubs/): a player with a name, permissions and a position.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private Location location;

    public Player(String name, Set<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    public String getName() { return name; }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    public Location getLocation() { return location; }

    public void setLocation(Location location) { this.location = location; }

    public boolean teleport(Location location) {
        if (BukkitRunnable.runningAsync) {
            throw new IllegalStateException("Asynchronous teleport of " + name);
        }
        this.location = location;
        System.out.println(name + " teleported to " + location.getWorld().getName() + " " + number(location.getX())
                + " " + number(location.getY()) + " " + number(location.getZ()));
        return true;
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
