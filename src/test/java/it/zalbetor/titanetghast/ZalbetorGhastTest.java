package it.zalbetor.titanetghast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stub.Console;

/**
 * Plays the jobs through the stand-in console on a server that enabled the plugin.
 */
public class ZalbetorGhastTest {

    @Rule
    public final TemporaryFolder plugins = new TemporaryFolder();
    private final Server server = new Server();
    private Path config;

    @Before
    public void enable() {
        server.enable(getClass().getClassLoader(), plugins.getRoot());
        config = new File(plugins.getRoot(), "TitanetGhast/config.yml").toPath();
    }

    private void set(String regex, String replacement) throws Exception {
        Files.write(config, new String(Files.readAllBytes(config)).replaceAll(regex, replacement).getBytes());
    }

    /** The lines that the actions print and that start with the prefix. */
    private String play(String prefix, String... actions) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Console.play(server, new StringReader(String.join("\n", actions)));
        } finally {
            System.setOut(out);
        }
        return printed.toString().replaceAll("(?m)^(?!" + prefix + ").*\\R", "");
    }

    @Test
    public void enablingSavesConfigAndStartsSteeringEachRiddenGhastWherePilotLooks() {
        assertTrue(Files.exists(config));
        assertEquals("[-0.5, 0.5, 0.0]\n[0.0, -0.5, 0.5]\n[0.0, 0.0, 0.5]\n",
                play("1 ", "join Bob world", "join Amy world", "join Cid world",
                        "spawn ghast world", "spawn ghast world", "spawn ghast world",
                        "click Bob 0", "dismount Bob", "click Cid 2", "kill 2", "click Amy 1",
                        "look Amy 90 -20", "tick 1", "list", "look Amy 0 20", "tick 1", "list",
                        "look Amy 0 0", "tick 1", "list").replaceAll(".*rider=Amy ", ""));
    }

    @Test
    public void creatureSpawnInEnabledWorldIsSwappedForOneNamedGhastAtSpawnChance() throws Exception {
        set("spawnChance: 25", "spawnChance: 100");
        assertEquals("0 \u00a7cGhast 10.0/20.0 world valid=true rider=null [0.0, 0.0, 0.0]\n",
                play("\\d", "cmd console titanetghast reload", "spawn creature world", "spawn creature nether", "list"));
        assertEquals(1, server.world("nether").getEntities().size());
        set("spawnChance: 100", "spawnChance: 0");
        play("", "cmd console titanetghast reload", "spawn creature world");
        assertEquals(2, server.world("world").getEntities().size());
    }
}
