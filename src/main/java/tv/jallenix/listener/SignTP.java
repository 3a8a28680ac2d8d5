/*
 * Styles signs whose first line reads [warp] as warp signs when written, and teleports a player
 * who right-clicks such a sign naming a warp in WarpManger.warp. The header written in
 * onSignChange must match the string onPlayerInteract compares exactly, so both must change
 * together.
 */
package tv.jallenix.listener;

import java.util.Objects;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import tv.jallenix.Main;
import tv.jallenix.Manger.WarpManger;

public class SignTP implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onSignChange(SignChangeEvent event) {
        String l1 = event.getLine(0);
        String l2 = event.getLine(1);
        // requireNonNull throws if the first line is null, and the match ignores case, so "[WARP]"
        // also counts.
        if (Objects.requireNonNull(l1).equalsIgnoreCase("[warp]") && WarpManger.warp.contains(l2)) {
            event.setLine(0, Main.color("&8[&6Warp&8]&7"));
        } else if (l1.equalsIgnoreCase("[warp]") && !WarpManger.warp.contains(l2)) {
            event.setLine(0, Main.color("&8[&6Warp&8]&7"));
            // Overwriting the name means this sign never teleports, even if that warp is created
            // later.
            event.setLine(1, Main.color("&cdoesn´t exist"));
        }


    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (event.getClickedBlock() != null && event.getClickedBlock().getState() instanceof Sign) {
            if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                // The cast holds because of the instanceof check above.
                Sign sign = (Sign) event.getClickedBlock().getState();

                String warp = sign.getLine(1);
                // Only a warp sign (its header styled on placing) naming a known warp teleports.
                if (sign.getLine(0).equals(Main.color("&8[&6Warp&8]&7")) && WarpManger.warp.contains(warp)) {
                    WarpManger.tpwarp(warp, player);
                }
            }
        }
    }

}
