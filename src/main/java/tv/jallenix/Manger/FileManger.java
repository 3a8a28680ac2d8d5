/*
 * Holds the plugin's three YAML stores as static fields, each loaded once when the class
 * initializes. config and language come from the files Main prepares on enable, and the warps
 * store comes from a path under the plugins folder. saveFile writes a store back to disk and wraps
 * any IOException in an unchecked exception.
 */
package tv.jallenix.Manger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

import tv.jallenix.Main;

public class FileManger {
    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(Main.configfile);
    public static YamlConfiguration language = YamlConfiguration.loadConfiguration(Main.languagefile);

    public static File warpFile = new File("plugins//WarpPlugin//warps.yml");
    public static YamlConfiguration warpConfig = YamlConfiguration.loadConfiguration(warpFile);
    public FileManger() {
        exist(Main.languagefile);
        exist(Main.configfile);
        exist(warpFile);
        saveFile(warpFile, warpConfig);
        saveFile(Main.configfile, config);
        saveFile(Main.languagefile, language);
    }
    public static void exist(File file){
        if(!file.exists()){
            file.mkdir();
        }
    }
    public static void saveFile(File file, YamlConfiguration config){
        try {
            config.save(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
