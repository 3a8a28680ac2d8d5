package tv.jallenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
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
                "-Dfile.encoding=UTF-8", "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=9", "-jar", server, Path.of("target/classes").toAbsolutePath().toString())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes());
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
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

    @Test
    void warpWithPermissionIsOnlyForItsHolders() throws Exception {
        String out = run("perms", null, "join Steve warpplugin.create", "join Alex", "join Bob vip.use", "Steve /addwarp vip vip.use",
                "Alex /tpwarp vip", "Bob /tpwarp vip");
        assertTrue(out.contains("[Steve] " + PREFIX + "The warp vip was created for the permission vip.use"), out);
        assertTrue(out.contains("[Alex] " + PREFIX + "\u00a7cYou do not have permission") && out.contains("Bob teleported to world 0 64 0"), out);
        assertTrue(file("warps.yml").contains("perms: vip.use"));
    }

    @Test
    void tpwarpTeleportsAndCompletesWarpNames() throws Exception {
        String out = run("tpwarp", null, "join Steve warpplugin.create", "Steve /addwarp home", "Steve move world 10 70 -5",
                "Steve /tpwarp home", "Steve tab /tpwarp");
        assertTrue(out.contains("Steve teleported to world 0 64 0\n[Steve] " + PREFIX + "You were teleported to home\n[home]"), out);
    }

    @Test
    void teleportSettingsComeFromConfigCountingDownOnceASecond() throws Exception {
        String out = run("delay", "Commands:\n  teleport_with_delay: true\n  teleport_delay_timer: 2\nTeleport:\n"
                + "  teleport_perform_command_by_warp: true\n  teleport_perform_command_by_warp_command:\n  - say %player% warped\n",
                "join Steve warpplugin.create", "join Alex warpplugin.ignore.timer", "Steve /addwarp home", "Steve /tpwarp home",
                "Alex /tpwarp home", "wait 59", "Steve /tpwarp", "wait 100");
        assertTrue(out.contains("CONSOLE issued server command: /say Steve warped") && out.contains("/say Alex warped"), out);
        int alex = out.indexOf("Alex teleported"), one = out.indexOf("Teleport in 1 seconds"), marker = out.indexOf("Use /tpwarp");
        assertTrue(0 <= alex && alex < marker && 0 <= one && one < marker && marker < out.indexOf("Steve teleported"), out);
        assertEquals(1, count(out, "Steve teleported"), out);
        assertEquals(2, count(out, "Teleport in"), out);
    }

    @Test
    void delwarpDeletesTheWarp() throws Exception {
        String out = run("delwarp", null, "join Steve warpplugin.create warpplugin.delete", "Steve /addwarp home", "Steve /addwarp spawn",
                "Steve tab /delwarp", "Steve /delwarp home");
        assertTrue(out.contains("[home, spawn]\n[Steve] " + PREFIX + "The warp home was deleted"), out);
        assertFalse(file("warps.yml").contains("home"), file("warps.yml"));
    }

    @Test
    void editwarpChangesPermissionLocationAndName() throws Exception {
        String out = run("editwarp", null, "join Steve warpplugin.create", "join Alex", "Steve /addwarp home vip",
                "Steve /editwarp changePermission home", "Alex /tpwarp home", "Steve /editwarp changePermission home vip",
                "Steve move world 7 8 9", "Steve /editwarp changeLocation home", "Steve /editwarp changeName home base",
                "Alex /tpwarp base", "Steve tab /tpwarp", "Steve tab /editwarp");
        assertTrue(out.contains("Alex teleported to world 0 64 0") && out.contains("[Alex] " + PREFIX + "\u00a7cYou do not have permission"), out);
        assertTrue(out.contains("[base]\n[changePermission, changeLocation, changeName]"), out);
        String warps = file("warps.yml");
        assertTrue(warps.contains("base:") && warps.contains("perms: vip") && warps.contains("x: 7.0") && !warps.contains("home"), warps);
    }

    @Test
    void warpSignsAreStyledMarkedAndTeleport() throws Exception {
        String out = run("signs", null, "join Steve warpplugin.create", "Steve /addwarp home", "Steve /addwarp [warp]",
                "Steve sign [warp] nowhere", "Steve sign [warp] home", "Steve move world 1 2 3", "Steve click");
        String header = PREFIX.trim();
        assertTrue(out.contains("sign [" + header + ", \u00a7cdoesn\u00b4t exist, , ]\nsign [" + header + ", home, , ]"), out);
        assertTrue(out.contains("Steve teleported to world 0 64 0"), out);
    }

    @Test
    void newerVersionIsToldToTheConsoleAndToPlayersWhoMaySeeIt() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("9.9".getBytes());
            exchange.close();
        });
        http.start();
        try {
            String out = run("update", "Update:\n  update_url: http://127.0.0.1:" + http.getAddress().getPort() + "/\n",
                    "join Steve warpplugin.update", "join Alex");
            String notice = PREFIX + "\u00a7aVersion 9.9 is published, this server runs 3.5";
            assertTrue(out.contains("\n" + notice) && out.contains("[Steve] " + notice) && !out.contains("[Alex]"), out);
        } finally {
            http.stop(0);
        }
    }

    @Test
    void takenNamesUnknownWarpsAndMissingPermissionsAreRefused() throws Exception {
        String out = run("refused", null, "join Steve warpplugin.create", "join Alex", "join Bob warpplugin.delete",
                "Steve /addwarp home", "Steve /addwarp home", "Steve /tpwarp nowhere", "Bob /delwarp nowhere",
                "Steve /editwarp changeName nowhere x", "Alex /addwarp x", "Steve /delwarp home");
        assertTrue(out.contains("[Steve] " + PREFIX + "\u00a7cThe warp home already exists"), out);
        assertEquals(3, count(out, PREFIX + "\u00a7cThe warp nowhere does not exist"), out);
        assertTrue(out.contains("[Alex] " + PREFIX + "\u00a7cYou do not have") && out.contains("[Steve] " + PREFIX + "\u00a7cYou do not have"), out);
        assertTrue(file("warps.yml").contains("- home"));
    }

    @Test
    void wrongArgumentCountsGetHelpAndTheConsoleIsRefused() throws Exception {
        String out = run("help", null, "join Steve warpplugin.create warpplugin.delete", "Steve /addwarp", "Steve /tpwarp a b",
                "Steve /delwarp", "/addwarp x", "/tpwarp x", "/delwarp x", "/editwarp changeName a b");
        for (String help : new String[] {"/addwarp <name> [permission]", "/tpwarp <name>", "/delwarp <name>"}) {
            assertTrue(out.contains("[Steve] " + PREFIX + "Use " + help), out);
        }
        assertEquals(4, count(out, "\n" + PREFIX + "Only players can use this command"), out);
    }
}
