package tv.jallenix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;

/** Drives the plug-in through the stand-in server, as a user types lines. */
class WarpPluginTest {
    static final String PREFIX = "\u00a78[\u00a76Warp\u00a78]\u00a77 ";

    static Path dir;

    /** Starts the server in a new folder under target/ with that config.yml (none: the plug-in writes its own) and returns what it prints. */
    static String run(String name, String config, String... lines) throws Exception {
        dir = Files.createTempDirectory(Path.of("target"), name);
        Files.createDirectories(dir.resolve("plugins/WarpPlugin"));
        if (config != null) {
            Files.writeString(dir.resolve("plugins/WarpPlugin/config.yml"), config);
        }
        String server = Path.of(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=9", "-jar", server, Path.of("target/classes").toAbsolutePath().toString())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes());
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    static String file(String name) throws Exception {
        return Files.readString(dir.resolve("plugins/WarpPlugin").resolve(name));
    }

    @Test
    void enableWritesItsFilesAndAddwarpStoresTheWarp() throws Exception {
        String out = run("addwarp", null, "join Steve warpplugin.create", "Steve /addwarp home");
        assertTrue(file("language.yml").contains("HelpMessage:") && file("config.yml").contains("teleport_with_delay"));
        assertTrue(out.contains("[Steve] " + PREFIX + "The warp home was created"), out);
        assertTrue(file("warps.yml").contains("home:\n    world: world") && file("warps.yml").contains("list:\n- home"), file("warps.yml"));
    }
}
