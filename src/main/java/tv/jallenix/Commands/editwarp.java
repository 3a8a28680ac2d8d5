/*
 * Handles the command that edits an existing warp, with the subcommand in the first argument and
 * the warp name in the second. changePermission and changeName take a third value, and
 * changeLocation uses the player's current position. changePermission without a value stores null
 * as the permission, which removes the node, so WarpManger.hasPermission then lets every player
 * use the warp. Tab completion offers the three subcommand names for the first argument.
 */
package tv.jallenix.Commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.jallenix.Main;
import tv.jallenix.Manger.FileManger;
import tv.jallenix.Manger.WarpManger;

public class editwarp implements CommandExecutor, TabCompleter{
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(!(sender instanceof Player)){
            Main.getInstance().replacePlaceHolder(sender, Objects.requireNonNull(FileManger.language.getString("Warp.onlyplayer")));
            return true;
        }
        Player player = (Player) sender;
        if(args.length > 1){
            // Existence is checked against the in-memory name list rather than the Warps section,
            // so a warp can be edited only if its name is in that list.
            if(WarpManger.warp.contains(args[1])){
                if(args.length == 3){
                    if(args[0].equalsIgnoreCase("changePermission")){
                        WarpManger.editwarp(args[1], args[2]);
                        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.editwarp_change_permission"));
                        return true;
                    } else if(args[0].equalsIgnoreCase("changeName")){
                        // The argument order is swapped here: editwarpName takes the new name
                        // first and the current name second.
                        WarpManger.editwarpName(args[2], args[1]);
                        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.editwarp_change_name"));
                        return true;
                    }
                }else if(args.length == 2){
                    if(args[0].equalsIgnoreCase("changeLocation")){
                        WarpManger.editwarp(args[1], player.getLocation());
                        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.editwarp_change_location"));
                        return true;
                    }else if(args[0].equalsIgnoreCase("changePermission")){
                        WarpManger.editwarp(args[1], (String) null);
                        Main.getInstance().replacePlaceHolder(player, FileManger.language.getString("Warp.editwarp_change_permission"));
                        return true;
                    }
                }
            }else{
                Main.getInstance().replacePlaceHolder(player , FileManger.language.getString("Warp.not-exist") , args[1]);
            }
        }
        // Every other combination returns false, which makes Bukkit show the command's usage text.
        // This covers an unknown subcommand, a wrong argument count, a missing warp name and an
        // unknown warp.
        return false;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        List<String> tab = new ArrayList<>();
        if(args.length == 1){
            tab.add("changePermission");
            tab.add("changeLocation");
            tab.add("changeName");
        return tab;
        }
        // Returning null for later arguments lets Bukkit fall back to its default completion of
        // online player names.
        return null;
    }
}
