/*
 * Handles the command that creates a warp at the sending player's current location. It passes the
 * name, and an optional permission node, to WarpManger, which writes and saves the warp data.
 * Non-players, players without the create permission and wrong argument counts get a message from
 * the language file instead.
 */
package tv.jallenix.Commands;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tv.jallenix.Main;
import tv.jallenix.Manger.FileManger;
import tv.jallenix.Manger.WarpManger;

public class addwarp implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;
            if(player.hasPermission("warpplugin.create")) {
                // One argument creates a warp that anyone may use. A second argument becomes the
                // permission node a player must hold to teleport there.
                if (args.length == 1) {
                    WarpManger.addwarp(args[0], player);
                } else if (args.length == 2) {
                    WarpManger.addwarp(args[0], player, args[1]);
                } else{
                    Main.getInstance().replacePlaceHolder(player, Objects.requireNonNull(FileManger.language.getString("HelpMessage.addwarp")));
                }
            }else{
                Main.getInstance().replacePlaceHolder(player, Objects.requireNonNull(FileManger.language.getString("Warp.noperms")));
            }
        }else{
            Main.getInstance().replacePlaceHolder(sender , FileManger.language.getString("Warp.onlyplayer"));
            // Returning false makes Bukkit also show the command's usage text to the console
            // sender.
            return false;
        }
        return true;
    }
}
