/*
 * Plugin entry point. On enable it stores itself as a static singleton and copies the bundled
 * language and config files into the data folder when they are missing. It then registers the two
 * listeners and the four warp commands, and compares a version number read from a configured URL
 * with its own. The class also provides the message helpers used across the plugin, which fill in
 * the prefix, version and name placeholders and translate '&' colour codes before sending to a
 * player, a command sender or standard output.
 */
package tv.jallenix;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import tv.jallenix.Commands.addwarp;
import tv.jallenix.Commands.delwarp;
import tv.jallenix.Commands.editwarp;
import tv.jallenix.Commands.tpwarp;
import tv.jallenix.Manger.FileManger;
import tv.jallenix.listener.Connection;
import tv.jallenix.listener.SignTP;

public final class Main extends JavaPlugin {

/**
 * Version read from the update URL and shared by the placeholder helpers for %SPIGOTVERSION%. It
 * stays 0.0 until a check has read a line.
 */
public static double publishedversion;
public static double version;
public static File configfile;
public static File languagefile;

    @Override
    public void onEnable() {
    // Set first, so the command and listener classes can reach the plugin through getInstance once
    // they run.
    instance = this;
    version = 3.5;
    languagefile = new File(getDataFolder(), "language.yml");
    configfile = new File(getDataFolder(), "config.yml");

    // Both files must exist before FileManger is first used, because its static fields load them
    // when that class initializes. saveResource copies the copy bundled in the plugin jar.
    if(!languagefile.exists()){
        saveResource("language.yml", true);
        System.out.println("[WarpPlugin] New language file was created");
    }
        if(!configfile.exists()){
            saveResource("config.yml", true);
            System.out.println("[WarpPlugin] New config file was created");
        }


        PluginManager manager = Bukkit.getPluginManager();
        manager.registerEvents(new Connection(), this);
        manager.registerEvents(new SignTP(), this);

        // getCommand returns null for a name not declared in plugin.yml, so each of these commands
        // must be declared there.
        getCommand("addwarp").setExecutor(new addwarp());
        getCommand("tpwarp").setExecutor(new tpwarp());
        getCommand("delwarp").setExecutor(new delwarp());
        getCommand("editwarp").setExecutor(new editwarp());
        // The update check runs during enable on the server thread. A failure is only logged, so
        // the plugin still finishes loading.
        try {
            checkUpdate();
        } catch (IOException e) {
            System.out.println("[WarpPlugin] Could not check for updates: " + e);
        }

        }



    @Override
    public void onDisable() {

    }

    private static Main instance;

    public static Main getInstance(){return instance;}
/**
 * Reads every line of the response as a number and keeps the last one, so the published file
 * should hold the version on its last line. When the published number is greater than the running
 * one, the update notice is printed to the console.
 */
public void checkUpdate() throws IOException {
    String webURL = FileManger.config.getString("Update.update_url");
    URL url = new URL(webURL);
    InputStream is = url.openStream();
    try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
        String line;
        while ((line = br.readLine()) != null) {
            publishedversion = Double.parseDouble(line);
        }
    } catch(MalformedURLException e){
        e.printStackTrace();
        throw new MalformedURLException("URL is malformed!!");
    } catch(IOException e){
        e.printStackTrace();
        throw new IOException();
    }
    // Example: a published 3.6 against a running 3.5 fails the <= test and prints the notice. A
    // published 3.5 or lower prints nothing.
    if(!(publishedversion <= version)){
        replacePlaceHolder(FileManger.language.getString("Warp.update"));
    }
}
    /**
     * Performs the same check as checkUpdate(), but sends the update notice to the given player
     * instead of the console.
     */
    public void checkUpdate(Player player) throws IOException {
        String webURL = FileManger.config.getString("Update.update_url");
        URL url = new URL(webURL);
        InputStream is = url.openStream();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = br.readLine()) != null) {
                publishedversion = Double.parseDouble(line);
            }
        } catch(MalformedURLException e){
            e.printStackTrace();
            throw new MalformedURLException("URL is malformed!!");
        } catch(IOException e){
            e.printStackTrace();
            throw new IOException();
        }
        if(!(publishedversion <= version)){
            replacePlaceHolder(player, FileManger.language.getString("Warp.update"));
        }
    }
/**
 * Each helper replaces the same three placeholders. %PREFIX% comes from Warp.prefix in the
 * language file, and a missing prefix throws NullPointerException.
 */
public void replacePlaceHolder(Player player, String message){
    player.sendMessage(color(message
            .replace("%PREFIX%", Objects.requireNonNull(FileManger.language.getString("Warp.prefix")))
            .replace("%SPIGOTVERSION%", String.valueOf(publishedversion))
            .replace("%VERSION%", String.valueOf(version))
    ));

}
    public void replacePlaceHolder(CommandSender sender, String message){
        sender.sendMessage(color(message
                .replace("%PREFIX%", Objects.requireNonNull(FileManger.language.getString("Warp.prefix")))
                .replace("%SPIGOTVERSION%", String.valueOf(publishedversion))
                .replace("%VERSION%", String.valueOf(version))
        ));
    }
    /**
     * Also replaces %NAME%, which the warp messages use for the warp name.
     */
    public void replacePlaceHolder(CommandSender sender, String message, String name){
        sender.sendMessage(color(message
                .replace("%PREFIX%", Objects.requireNonNull(FileManger.language.getString("Warp.prefix")))
                .replace("%SPIGOTVERSION%", String.valueOf(publishedversion))
                .replace("%VERSION%", String.valueOf(version))
                .replace("%NAME%" , name)
        ));
    }
    /**
     * Also replaces %PERMS% for messages that show a warp's permission node. Here color is applied
     * right after the %PREFIX% step, and the remaining replaces run on the coloured text.
     */
    public void replacePlaceHolder(CommandSender sender, String message, String name, String perms){
        sender.sendMessage(color(message
                .replace("%PREFIX%", FileManger.language.getString("Warp.prefix")))
                .replace("%SPIGOTVERSION%", String.valueOf(publishedversion))
                .replace("%VERSION%", String.valueOf(version))
                .replace("%NAME%" , name)
                .replace("%PERMS%", perms)
        );
    }
    /**
     * Console variant: prints through System.out instead of sending to a sender.
     */
    public void replacePlaceHolder(String message){
        System.out.println(color(message
                .replace("%PREFIX%", FileManger.language.getString("Warp.prefix")))
                .replace("%SPIGOTVERSION%", String.valueOf(publishedversion))
                .replace("%VERSION%", String.valueOf(version))
        );
    }
    /**
     * Returns null for null input. Otherwise it turns '&' followed by a colour or format code,
     * such as &c, into Minecraft's section-sign form.
     */
    public static String color(String text){
        if (text == null) {
            return null;
        }
        return ChatColor.translateAlternateColorCodes('&', text);
    }

}
