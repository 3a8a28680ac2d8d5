// Stand-in for the Bukkit API (stubs/): the plug-in's main class, with its data folder and its resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private File dataFolder;

    /** Called by the server before it enables the plug-in. */
    public void init(File dataFolder) { this.dataFolder = dataFolder; }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() { return dataFolder; }

    public PluginCommand getCommand(String name) { return Bukkit.getPluginCommand(name); }

    /** Copies a file of the plug-in's jar into the data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The plug-in has no resource " + resourcePath);
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
