/*
 * Drives the plugin end to end on the stub server: before each test the plugin is enabled into a
 * fresh temporary plugins folder and is expected to save config.yml there. Tests may edit that
 * file with regex replacements and then play console actions through Console.play, capturing
 * standard output and keeping only the lines with a given prefix. An edit takes effect only after
 * a "cmd console titanetghast reload" action. The server, its worlds and their entities last for
 * the whole test, so later plays still see earlier ghasts.
 */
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

public class ZalbetorGhastTest {

    @Rule
    public final TemporaryFolder plugins = new TemporaryFolder();
    private final Server server = new Server();
    private Path config;

    @Before
    public void enable() {
        // Enabling reads plugin.yml from the test class path and names the data folder after it,
        // so the TitanetGhast path below must match that name.
        server.enable(getClass().getClassLoader(), plugins.getRoot());
        config = new File(plugins.getRoot(), "TitanetGhast/config.yml").toPath();
    }

    private void set(String regex, String replacement) throws Exception {
        // Both arguments are Java regexes applied to every match, so set("SHOOT", "NONE") changes
        // each SHOOT in the file, and a pattern that matches nothing leaves it unchanged without
        // failing.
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
        // Removes each line whose start does not match the prefix regex; with "0|\\[A" a line "1
        // ..." goes while "0 ..." and "[Amy] ..." stay, and an empty prefix keeps every line,
        // since (?!) never passes.
        return printed.toString().replaceAll("(?m)^(?!" + prefix + ").*\\R", "");
    }

    @Test
    public void enablingSavesConfigAndStartsSteeringEachRiddenGhastWherePilotLooks() {
        assertTrue(Files.exists(config));
        // Prefix "1 " keeps only ghast 1, the one Amy rides, and the replace cuts its line down to
        // the velocity, so the rows are the velocities after one tick with each look set before
        // it.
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
        // The creature spawned in world is expected to become ghast 0 with full health of 20 and
        // no rider, while the nether creature stays, as the count below checks.
        assertEquals("0 \u00a7cGhast 20.0/20.0 world valid=true rider=null [0.0, 0.0, 0.0]\n",
                play("\\d", "cmd console titanetghast reload", "spawn creature world", "spawn creature nether", "list"));
        assertEquals(1, server.world("nether").getEntities().size());
        set("spawnChance: 100", "spawnChance: 0");
        play("", "cmd console titanetghast reload", "spawn creature world");
        assertEquals(2, server.world("world").getEntities().size());
    }

    @Test
    public void ghastsDoNotTargetInEnabledWorldsUnlessAggressive() {
        assertEquals("cancelled true\ncancelled false\n", play("c", "join Amy world", "join Bob nether",
                "spawn ghast world", "spawn ghast nether", "target 0 Amy", "target 1 Bob"));
    }

    @Test
    public void snowballClickHealsUpToMaxHealthAndEmptyHandMounts() throws Exception {
        set("spawnChance: 25", "spawnChance: 100");
        set("value: 20", "value: 12");
        // With max health edited to 12, the hit leaves 6; two snowball clicks are expected to heal
        // and print twice, capped at 12, and the third click, with the snowballs used up, mounts
        // Amy.
        assertEquals("[Amy] \u00a7aThe ghast has been healed!\n[Amy] \u00a7aThe ghast has been healed!\n12.0/12.0 rider=Amy\n",
                play("0|\\[A", "cmd console titanetghast reload", "join Amy world", "spawn creature world", "hit 0 6",
                        "give Amy 2", "click Amy 0", "click Amy 0", "click Amy 0", "list")
                        .replaceAll(".*Ghast (\\S+) world valid=true (\\S+).*", "$1 $2"));
    }

    @Test
    public void ridersStackUpToMaxPassengerAndNextRiderTakesOverOnDismount() {
        // Player.toString chains passengers, so Amy+Bob+Cid is Amy on the ghast with Bob on her
        // and Cid on Bob; Dan's first click adds no fourth rider, and only after Cid dismounts can
        // he join.
        assertEquals("rider=Amy+Bob+Cid\nrider=Bob+Cid\nrider=Bob+Dan\n", play("0", "join Amy world", "join Bob world",
                "join Cid world", "join Dan world", "spawn ghast world", "click Amy 0", "click Bob 0", "click Amy 0",
                "click Cid 0", "click Dan 0", "list", "dismount Amy", "list",
                "dismount Cid", "click Dan 0", "list").replaceAll(".*(rider=\\S+).*", "$1"));
    }

    @Test
    public void deadGhastDropsOneToThreeSnowballsOnlyInEnabledWorlds() {
        assertTrue(play("d", "spawn ghast world", "spawn ghast nether", "kill 0", "kill 1")
                .matches("drops \\[[123] SNOW_BALL]\ndrops \\[1 GHAST_TEAR]\n"));
    }

    @Test
    public void shotPlaysConfiguredSoundUnlessDisabledOrUnknown() throws Exception {
        set("pitch: 1", "pitch: 2");
        assertEquals("sound ENTITY_GHAST_SHOOT 1.0 2.0\n",
                play("s", "cmd console titanetghast reload", "spawn ghast world", "shoot 0"));
        set("SHOOT", "NONE");
        assertEquals("", play("s", "cmd console titanetghast reload", "shoot 0"));
        set("NONE", "SHOOT");
        set("(shoot-sound:\\s+enabled: )true", "$1false");
        assertEquals("", play("s", "cmd console titanetghast reload", "shoot 0"));
    }

    @Test
    public void reloadAppliesEditedConfigNoArgumentShowsUsageAndRCompletes() throws Exception {
        set("aggressive: false", "aggressive: true");
        // The first target event is still cancelled because the edit counts only after reload; the
        // bare command prints the plugin.yml usage, and "r" completes to [reload].
        assertEquals("cancelled true\n[console] \u00a7aConfig reloaded.\ncancelled false\n[Amy] /titanetghast reload\n"
                + "[reload]\n", play("c|\\[", "join Amy world", "spawn ghast world", "target 0 Amy",
                "cmd console titanetghast reload", "target 0 Amy", "cmd Amy titanetghast", "tab Amy titanetghast r"));
    }
}
