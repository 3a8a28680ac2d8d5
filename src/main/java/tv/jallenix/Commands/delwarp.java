package tv.jallenix.Commands;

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

public class delwarp implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(!(sender instanceof Player)){
            Main.getInstance().replacePlaceHolder(sender, Objects.requireNonNull(FileManger.language.getString("Warp.onlyplayer")));
            return true;
        }
        Player player = (Player) sender;
        if(!player.hasPermission("warpplugin.delete")){
            Main.getInstance().replacePlaceHolder(player, Objects.requireNonNull(FileManger.language.getString("Warp.noperms")));
        }else if(args.length == 1){
            WarpManger.delwarp(args[0], player);
        }else{
            Main.getInstance().replacePlaceHolder(player, Objects.requireNonNull(FileManger.language.getString("HelpMessage.delwarp")));
        }
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if(args.length == 1){
            return WarpManger.getWarps();
        }
        return null;
    }
}
