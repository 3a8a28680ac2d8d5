/*
 * Keeps every warp in the shared warps YAML store under Warps.<name>, with its world name,
 * coordinates, yaw, pitch and an optional permission node. A 'list' entry in that store is
 * mirrored by the static warp list, which the command classes read. Creating, renaming, deleting
 * and editing a warp each update the store and save the warps file at once. Teleporting rebuilds a
 * Location from the stored values, checks the permission, runs configured console commands, and
 * then teleports either at once or after a countdown driven by a repeating scheduler task.
 */
package tv.jallenix.Manger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

import tv.jallenix.Main;

public class WarpManger {
    /**
     * This is the same object as FileManger.warpConfig, so writes through either name change the
     * one store that saveFile writes.
     */
    public static YamlConfiguration warpConfig = FileManger.warpConfig;
    /**
     * Shared countdown used by tp. It is decremented on each run of the task and set again through
     * setDelay.
     */
    public static int delay = FileManger.config.getInt("Commands.teleport_with_delay");
    /**
     * Records the spot where each player stood when tp started. The task compares the player's
     * current location with it every second to detect movement.
     */
    public static HashMap<Player, Location> locationHashMap = new HashMap<>();
    /**
     * In-memory copy of the 'list' entry. After each change it is written back with set("list",
     * warp) so the saved file matches.
     */
    public static List<String> warp = FileManger.warpConfig.getStringList("list");
    /**
     * Rejects a name whose Warps section already exists. Otherwise it stores the player's position
     * as separate fields, keeping the world by name so it is looked up again on teleport.
     */
    public static void addwarp(String name, @NotNull Player player){
        if(warpConfig.get("Warps." + name) != null){
            Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.exist"), name);
            return;
        }
        Location location = player.getLocation();
        warpConfig.set("Warps." + name + ".world", location.getWorld().getName());
        warpConfig.set("Warps." + name + ".yaw", location.getYaw());
        warpConfig.set("Warps." + name + ".pitch", location.getPitch());
        warpConfig.set("Warps." + name + ".x", location.getX());
        warpConfig.set("Warps."+ name + ".y", location.getY());
        warpConfig.set("Warps." + name + ".z", location.getZ());
        // The name is added to the list right after its section is written, and the duplicate
        // check above keeps each name in the list once.
        warp.add(name);
        warpConfig.set("list", warp);
        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.addwarp"), name);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }
    /**
     * Works like the two-argument form, but also stores the perms field, which tpwarp and
     * hasPermission require the player to hold.
     */
    public static void addwarp(String name, @NotNull Player player, String perms){
        if(warpConfig.get("Warps." + name) != null){
            Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.exist"), name);
            return;
        }
        Location location = player.getLocation();
        warpConfig.set("Warps." + name + ".perms", perms);
        warpConfig.set("Warps." + name + ".world", location.getWorld().getName());
        warpConfig.set("Warps." + name + ".yaw", location.getYaw());
        warpConfig.set("Warps." + name + ".pitch", location.getPitch());
        warpConfig.set("Warps." + name + ".x", location.getX());
        warpConfig.set("Warps."+ name + ".y", location.getY());
        warpConfig.set("Warps." + name + ".z", location.getZ());

        warp.add(name);
        warpConfig.set("list", warp);
        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.addwarpperms"), name, perms);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }
    /**
     * A missing world field is treated as a missing warp. Bukkit.getWorld returns null when the
     * stored world is not loaded, which yields a Location with no world.
     */
    public static void tpwarp(String name, Player player){
        if(warpConfig.get("Warps." + name + ".world") == null){
            Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.world-not-exist"), name);
            return;
        }
        // hasPermission already allows warps without a perms field, so this outer test only skips
        // the lookup for them.
        if(warpConfig.get("Warps." + name + ".perms") != null){
            if(!hasPermission(player, name)){
                Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.noperms"), name);
                return;
            }
        }
        World world = Bukkit.getWorld(warpConfig.getString("Warps." + name + ".world"));
        double x = warpConfig.getDouble("Warps." + name + ".x");
        double y = warpConfig.getDouble("Warps." + name + ".y");
        double z = warpConfig.getDouble("Warps." + name + ".z");
        float yaw= (float) warpConfig.getDouble("Warps." + name + ".yaw");
        float pitch= (float) warpConfig.getDouble("Warps." + name + ".pitch");
        Location location = new Location(world, x, y, z, yaw, pitch);

        // When the option is on, each configured command runs from the console before the
        // teleport, with %player% replaced by the teleporting player's name.
        if(FileManger.config.getBoolean("Teleport.teleport_perform_command_by_warp")){
            for(String command : FileManger.config.getStringList("Teleport.teleport_perform_command_by_warp_command")){
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
            }
        }
        if(FileManger.config.getBoolean("Commands.teleport_with_delay")){
            // Players who hold the ignore-timer permission and may use this warp skip the
            // countdown.
            if(player.hasPermission("warpplugin.ignore.timer") && hasPermission(player, name)) {
                player.teleport(location);
                Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.teleport_player"), name);
                return;
            }
            // The task first runs after 20 ticks (about one second) and then every 20 ticks.
            // Example: with teleport_delay_timer 3, the player sees 3, 2 and 1 on the first three
            // runs and is teleported on the fourth run, when timer reaches 0, after which cancel
            // stops the task.
            new BukkitRunnable() {
                // timer is a field of each task, so separate teleports started by this method
                // count down independently.
                int timer = FileManger.config.getInt("Commands.teleport_delay_timer");
                @Override
                public void run() {
                    if(timer == 0){
                        player.teleport(location);
                        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.teleport_player"), name);
                        cancel();
                    }else{
                        replacePlaceHolder(player , FileManger.language.getString("Warp.teleport_player_with_delay"), timer);
                    }
                    timer--;
                }
            }.runTaskTimer(Main.getInstance(), 20, 20);
        }else{
            player.teleport(location);
            Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.teleport_player"), name);
        }
    }
    /**
     * Setting the Warps.<name> section to null removes the section with all its fields. The name
     * is then removed from the list, and both changes are saved before the confirmation is sent.
     */
    public static void delwarp(String name, Player player){
        if(warpConfig.get("Warps." + name) == null){
            Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.not-exist"), name);
            return;
        }
        warpConfig.set("Warps." + name, null);
        warpConfig.set("Warps." + name + ".perms", null);
        warpConfig.set("Warps." + name + ".world", null);
        warpConfig.set("Warps." + name + ".yaw", null);
        warpConfig.set("Warps." + name + ".pitch", null);
        warpConfig.set("Warps." + name + ".x", null);
        warpConfig.set("Warps."+ name + ".y", null);
        warpConfig.set("Warps." + name + ".z", null);
        warp.remove(name);
        warpConfig.set("list" ,warp);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.delwarp"), name);
    }
    /**
     * When the warps store has a key matching the menu name, this builds a 54-slot inventory, six
     * rows of nine, titled with the coloured menu name.
     */
    public static void setupInventory(Player player){
        if(warpConfig.get(Objects.requireNonNull(FileManger.language.getString("Warp.menu"))) != null){
            Bukkit.createInventory(null,54 , Objects.requireNonNull(Main.color(FileManger.language.getString("Warp.menu"))));

        }
    }
    /**
     * Copies the world, coordinates, rotation and perms from currentname to name, swaps the names
     * in the list, then deletes the old section and saves. currentname must exist and its world
     * must be loaded, because location.getWorld().getName() is called on the rebuilt location.
     */
    public static void editwarpName(String name, String currentname){
        // read the existing warp's data, then store it under the new name
        World world = Bukkit.getWorld(warpConfig.getString("Warps." + currentname + ".world"));
        double x = warpConfig.getDouble("Warps." + currentname + ".x");
        double y = warpConfig.getDouble("Warps." + currentname + ".y");
        double z = warpConfig.getDouble("Warps." + currentname + ".z");
        float yaw= (float) warpConfig.getDouble("Warps." + currentname + ".yaw");
        float pitch= (float) warpConfig.getDouble("Warps." + currentname + ".pitch");
        Location location = new Location(world, x, y, z, yaw, pitch);
        warpConfig.set("Warps." + name + ".world", location.getWorld().getName());
        warpConfig.set("Warps." + name + ".yaw", location.getYaw());
        warpConfig.set("Warps." + name + ".pitch", location.getPitch());
        warpConfig.set("Warps." + name + ".x", location.getX());
        warpConfig.set("Warps."+ name + ".y", location.getY());
        warpConfig.set("Warps." + name + ".z", location.getZ());
        // A null perms value here leaves the new warp without a permission field.
        warpConfig.set("Warps." + name + ".perms", warpConfig.getString("Warps." + currentname + ".perms"));
        warp.add(name);
        warp.remove(currentname);
        warpConfig.set("list", warp);
        warpConfig.set("Warps." + currentname, null);
        warpConfig.set("Warps." + currentname + ".perms", null);
        warpConfig.set("Warps." + currentname + ".world", null);
        warpConfig.set("Warps." + currentname + ".yaw", null);
        warpConfig.set("Warps." + currentname + ".pitch", null);
        warpConfig.set("Warps." + currentname + ".x", null);
        warpConfig.set("Warps."+ currentname + ".y", null);
        warpConfig.set("Warps." + currentname + ".z", null);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }
    /**
     * Overwrites only the position fields of the warp and keeps its perms and other fields.
     * requireNonNull rejects a location with no world.
     */
    public static void editwarp(String name, @NotNull Location location){
        warpConfig.set("Warps." + name + ".world", Objects.requireNonNull(location.getWorld()).getName());
        warpConfig.set("Warps." + name + ".x", location.getX());
        warpConfig.set("Warps."+ name + ".y", location.getY());
        warpConfig.set("Warps." + name + ".z", location.getZ());
        warpConfig.set("Warps." + name + ".yaw", location.getYaw());
        warpConfig.set("Warps." + name + ".pitch", location.getPitch());
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }
    /**
     * Passing null deletes the perms key, which opens the warp to every player.
     */
    public static void editwarp(String name, String perms){
        warpConfig.set("Warps." + name + ".perms", perms);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }
    /**
     * Each of these single-field setters writes one value under the warp's section and saves the
     * warps file at once.
     */
    public static void editwarp(String name , boolean isPublic){
        warpConfig.set("Warps." + name + ".isPublic", isPublic);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }
    public static void editwarpAuthor(String name , String author){
        warpConfig.set("Warps." + name + ".author", author);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }
    public static void editwarp(String name , Material material){
        warpConfig.set("Warps." + name + ".material", material);
        FileManger.saveFile(FileManger.warpFile , FileManger.warpConfig);
    }

    /**
     * With the delay option on, this starts a task that runs immediately and then once per second,
     * counting down the shared delay. It cancels if the player moves away from the spot recorded
     * in locationHashMap, and teleports when delay reaches 0 while the player is still there.
     * Players with the '*' permission are teleported on the first run. With the option off, only
     * the start position is recorded.
     */
    public static void tp(Player player, Location location){
        locationHashMap.put(player, location);
        if(FileManger.config.getBoolean("Commands.teleport_with_delay")){
            new BukkitRunnable(){
                @Override
                public void run() {
                    if(player.hasPermission("*")){
                        locationHashMap.remove(player);
                        cancel();
                        player.teleport(location);
                    }else{
                        if(delay == 0){
                            // Bukkit's Location.equals compares the world, coordinates, yaw and
                            // pitch, so turning the head also counts as moving.
                            if(player.getLocation().equals(locationHashMap.get(player))){
                                locationHashMap.remove(player);
                                cancel();
                                player.teleport(location);
                                setDelay(FileManger.config.getInt("Commands.teleport_with_delay"));
                            }else{
                                cancel();
                                setDelay(FileManger.config.getInt("Commands.teleport_with_delay"));
                            }
                        }
                        // The message shows the current delay value in %TIMER% before it is
                        // decremented below.
                        replacePlaceHolder(player, FileManger.language.getString("Warp.teleport_player_with_delay") ,delay);
                        if(!player.getLocation().equals(locationHashMap.get(player))){
                            Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.teleport_player_cancel_by_move"));
                            cancel();
                        }
                    }
                    delay--;
                }
            }.runTaskTimer(Main.getInstance(), 0 , 20);
        }
    }
    public static void setDelay(int delay){
        WarpManger.delay = delay;
    }
    /**
     * Builds a fresh copy of the saved list for tab completion. When the list is empty, it returns
     * a single coloured hint line instead, so the completion list is not empty.
     */
    public static List<String> getWarps(){
    List<String> tabcomplete = new ArrayList<>();
        for(String warps : FileManger.warpConfig.getStringList("list")){
            tabcomplete.add(warps);
        }
        if(FileManger.warpConfig.getStringList("list").isEmpty()){
            tabcomplete.add(Main.color("&cThe warp list is Empty - Please create a Warp with /addwarp"));
        }
         return tabcomplete;
    }
    /**
     * Works like Main's helpers but fills only the %PREFIX% and %TIMER% placeholders, with %TIMER%
     * replaced after colouring.
     */
    public static void replacePlaceHolder(Player player, String message, int timer){
        player.sendMessage(Main.color(message.replace("%PREFIX%", Objects.requireNonNull(FileManger.language.getString("Warp.prefix"))))
                .replace("%TIMER%", String.valueOf(timer)));
    }

    /**
     * Returns true when the warp has no perms field or when the player holds that node.
     */
    public static boolean hasPermission(Player player, String name){
    if(warpConfig.get("Warps." + name + ".perms") == null){
        return true;
    }
    if(player.hasPermission(warpConfig.getString("Warps." + name + ".perms"))){
        return true;
    }
    return false;
}

}
