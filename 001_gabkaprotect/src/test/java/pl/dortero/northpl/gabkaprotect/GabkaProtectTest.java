/*
 * Plays console scripts against the GabkaProtect plugin on the test server and checks what
 * players, the console and the server printed. run captures standard output for one whole start,
 * script and stop, played strips the log lines from it, and config writes config.yml ahead of a
 * run. The runs of one test share the temporary folder, so a later run starts from the config.yml
 * and data.yml that the earlier one left. The plugins list can be changed between runs to load
 * more plugins.
 */
package pl.dortero.northpl.gabkaprotect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server with this plugin's classes and plays console lines. A cuboid
 * made at 300 64 300 spans X and Z 249 to 351 (CuboidSize 51); the spawn square spans -200 to
 * 200.
 */
class GabkaProtectTest {
    /**
     * One folder per test, shared by all of that test's runs, so a restart reads back what the
     * previous run saved.
     */
    @TempDir
    Path folder;

    /**
     * The words after the material become the item's display name, with & codes translated. A
     * plain sponge makes no cuboid, as the test for named sponges shows.
     */
    static final String CUBOID = "place alice 300 64 300 SPONGE &6Cuboid";

    /**
     * Folders are loaded in this order. A test may replace the list before its next run.
     */
    List<File> plugins = List.of(new File("target/classes"));

    String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The server's log handler prints through System.out at publish time, so log lines and
        // chat lines all land in this buffer.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            // The constructor loads and enables the plugins, and console plays the lines and then
            // disables them, so each call is one full start and stop.
            new Server(folder.toFile(), plugins)
                    .console(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            // Restored in finally, so a failing run does not leave later tests writing into a dead
            // buffer.
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // A stack trace printed anywhere fails the test, with the whole output as the message.
        assertFalse(printed.contains("Exception"), printed);
        return printed;
    }

    /**
     * Has to be called before the run it should affect. A config.yml written by an earlier start
     * is overwritten.
     */
    void config(String yaml) throws Exception {
        Files.createDirectories(folder.resolve("plugins/GabkaProtect"));
        Files.writeString(folder.resolve("plugins/GabkaProtect/config.yml"), yaml);
    }

    @Test
    void startWritesConfigAndStopSavesCuboids() throws Exception {
        // data.yml is read only after run returns, so after the plugin is disabled. cuboidmaxX 351
        // is 300 plus 51.
        assertTrue(run("join alice", CUBOID).contains("Loaded 0 cuboids!"));
        assertTrue(Files.exists(folder.resolve("plugins/GabkaProtect/config.yml")));
        String data = Files.readString(folder.resolve("plugins/GabkaProtect/data.yml"));
        assertTrue(data.contains("wlasciciel: alice") && data.contains("cuboidmaxX: 351"), data);
    }

    @Test
    void recipeComesFromConfig() throws Exception {
        // The default config lays out the pattern rows joined by '/', followed by the ingredient
        // letters.
        assertTrue(run("recipes").contains("recipe SPONGE x1 \"&6Cuboid\" from ddd/ded/ddd {d=DIAMOND_BLOCK, e=EMERALD}"));
        // Same letters with swapped rows and materials: the second start reads them back from the
        // file.
        config("Crafting: [ede, ddd, ede]\nIngredients: {d: EMERALD, e: DIAMOND_BLOCK}\n");
        assertTrue(run("recipes").contains("from ede/ddd/ede {d=EMERALD, e=DIAMOND_BLOCK}"));
    }

    @Test
    void namedSpongeCreatesCuboidAndPlainOrCancelledOneDoesNot() throws Exception {
        // The plain sponge at 700 is placed but prints nothing, so the block check finds SPONGE
        // with data 0.
        String out = run("join alice", CUBOID, "place alice 700 64 700 SPONGE", "block 700 64 700");
        assertEquals(List.of("[alice] [SpongeProtect] Cuboid created!", "block 700 64 700 SPONGE 0"), played(out));
        // test-classes adds PlacementCanceller. With the named sponge's placement cancelled, no
        // cuboid is made there: only "cancelled" is printed, and /cuboid at that spot finds none.
        plugins = List.of(new File("target/test-classes"), new File("target/classes"));
        out = run("join alice", "place alice 700 64 800 SPONGE &6Cuboid", "move alice 700 64 800", "as alice /cuboid");
        assertEquals(List.of("cancelled", "[alice] There is no cuboid!"), played(out));
    }

    @Test
    void placementIsRefusedWhereSquaresTouch() throws Exception {
        // Squares span the centre plus or minus 51. At 251 the square runs over X 200 to 302 and
        // shares the edge 200 with spawn, so the placement is refused and reverted to AIR. At 252
        // it runs 201 to 303 and is clear. At 354 it starts at 303 and touches the cuboid at 252.
        // At 355 it starts at 304 and is created.
        String out = run("join alice", "place alice 251 64 0 SPONGE &6Cuboid", "block 251 64 0",
                "place alice 252 64 0 SPONGE &6Cuboid", "place alice 354 64 0 SPONGE &6Cuboid", "place alice 355 64 0 SPONGE &6Cuboid");
        assertEquals(List.of("[alice] [SpongeProtect] You're too close to the spawn point", "cancelled", "block 251 64 0 AIR 0",
                "[alice] [SpongeProtect] Cuboid created!",
                "[alice] [SpongeProtect] You're too close to another cuboid", "cancelled",
                "[alice] [SpongeProtect] Cuboid created!"), played(out));
    }

    @Test
    void onlyTheOwnerRemovesTheCuboidWithTheMainSponge() throws Exception {
        // bob's break of the main sponge is refused twice over. Alice's plain sponge is an
        // ordinary block. Breaking the main sponge removes the cuboid and drops the named sponge.
        // bob's stone at 310 then prints nothing, because the area is free.
        String out = run("join alice", "join bob", CUBOID, "break bob 300 64 300",
                "place alice 301 64 300 SPONGE", "break alice 301 64 300", "break alice 300 64 300", "place bob 310 64 310 STONE");
        assertEquals(List.of("[alice] [SpongeProtect] Cuboid created!",
                "[bob] [SpongeProtect] Only cuboid owner can remove cuboid!", "[bob] [SpongeProtect] You don't have permission for this area", "cancelled",
                "drop SPONGE x1 at 301 64 300",
                "[alice] [SpongeProtect] Cuboid removed!", "drop SPONGE x1 \"&6Cuboid\" at 300 64 300"), played(out));
    }

    @Test
    void strangersCannotBuildInsideUpToTheEdges() throws Exception {
        // The corners 351 351 and 249 249 are inside, and 352 is outside, where carl's stone
        // prints nothing. bob, once added, builds and breaks at the lower corner. The owner needs
        // no membership.
        String out = run("join alice", "join bob", "join carl", CUBOID, "move alice 300 64 300", "as alice /cuboid add bob",
                "place carl 351 64 351 STONE", "break carl 300 64 300", "place carl 352 64 351 STONE", "place carl 249 64 249 STONE",
                "place bob 249 64 249 STONE", "break bob 249 64 249", "place alice 350 64 350 STONE");
        assertEquals(List.of("[alice] [SpongeProtect] Cuboid created!", "[alice] Player added bob",
                "[carl] [SpongeProtect] You don't have permission for this area", "cancelled",
                "[carl] [SpongeProtect] Only cuboid owner can remove cuboid!", "[carl] [SpongeProtect] You don't have permission for this area", "cancelled",
                "[carl] [SpongeProtect] You don't have permission for this area", "cancelled",
                "drop STONE x1 at 249 64 249"), played(out));
    }

    @Test
    void strangersCannotUseProtectedBlocks() throws Exception {
        // Only some block types are guarded: bob may use the stone inside and the chest outside.
        // The owner may use her own chest.
        String out = run("join alice", "join bob", CUBOID, "place alice 301 64 301 CHEST", "place alice 302 64 302 STONE",
                "use bob 301 64 301", "use bob 302 64 302", "use alice 301 64 301", "place alice 500 64 500 CHEST", "use bob 500 64 500");
        assertEquals(List.of("[alice] [SpongeProtect] Cuboid created!", "[bob] [SpongeProtect] You don't have permission for this area", "cancelled"), played(out));
    }

    @Test
    void tntPrimedInsideIsLoggedAndStopped() throws Exception {
        // TNT primed inside is logged with the owner, then removed and cancelled. At 400 it is
        // outside the 249 to 351 span, and nothing prints.
        String out = run("join alice", CUBOID, "prime 320 64 320", "prime 400 64 400");
        assertEquals(List.of("[alice] [SpongeProtect] Cuboid created!",
                "[SpongeProtect] Explosion: PRIMED_TNT on: Location{world=world,x=320.0,y=64.0,z=320.0} cuboid owner: alice",
                "removed PRIMED_TNT", "cancelled"), played(out));
    }

    @Test
    void movingInAndOutShowsTheOwner() throws Exception {
        // bob joins at the spawn location. Only crossing the edge prints: 248 to 249 enters, 249
        // to 250 stays inside, and 250 to 248 leaves.
        config("CuboidEntryInfo: true\n");
        String out = run("join alice", "join bob", CUBOID, "move bob 248 64 300", "move bob 249 64 300", "move bob 250 64 300", "move bob 248 64 300");
        assertEquals(List.of("[alice] [SpongeProtect] Cuboid created!", "[bob] ~ alice", "[bob] ~ Wilderness"), played(out));
    }

    @Test
    void cuboidCommandForOwnerMemberAndStranger() throws Exception {
        // Before alice moves she stands at spawn, hence "There is no cuboid!". Removing carl, who
        // is online but no member, answers "Unknown player", and three words after /cuboid are too
        // many. A member gets the info with the players in brackets. The owner also gets the
        // management help.
        String out = run("join alice", "join bob", "join carl", CUBOID, "as alice /cuboid", "move alice 300 64 300", "move bob 300 64 300",
                "move carl 300 64 300", "as alice /cuboid add", "as alice /cuboid remove", "as alice /cuboid kick", "as alice /cuboid add bob",
                "as alice /cuboid add bob", "as alice /cuboid remove carl", "as alice /cuboid kick carl", "as alice /cuboid add bob carl",
                "as bob /cuboid", "as carl /cuboid", "as alice /cuboid", "as alice /cuboid remove bob", "as bob /cuboid", "console /cuboid");
        assertEquals(List.of("[alice] [SpongeProtect] Cuboid created!", "[alice] There is no cuboid!",
                "[alice] Usage: /cuboid add <nick>", "[alice] Usage: /cuboid remove <nick>", "[alice] Unknown command: kick",
                "[alice] Player added bob", "[alice] This player is already added!", "[alice] Unknown player",
                "[alice] Unknown command: kick", "[alice] Za duzo argument\u00f3w",
                "[bob] Cuboid info: ", "[bob] Owner: alice", "[bob] Players: [bob]",
                "[carl] You are not member of this cuboid!",
                "[alice] Cuboid info: ", "[alice] Owner: alice", "[alice] Players: bob", "[alice] Cuboid management: ",
                "[alice] /cuboid add <nick> add player to cuboidu", "[alice] /cuboid remove <nick> remove player from cuboid",
                "[alice] Removed player bob", "[bob] You are not member of this cuboid!",
                "[console] Only players can use this command!"), played(out));
    }

    @Test
    void cuboidsStandAgainAfterRestart() throws Exception {
        // The first run makes the cuboid and adds bob, so the second run's results come only from
        // data.yml: bob builds silently and carl is refused.
        run("join alice", CUBOID, "move alice 300 64 300", "as alice /cuboid add bob");
        String out = run("join alice", "join bob", "join carl", "place bob 310 64 310 STONE", "place carl 311 64 311 STONE",
                "move alice 300 64 300", "as alice /cuboid");
        assertTrue(out.contains("Loaded 1 cuboids!"));
        // The first five lines stop before the owner's management help.
        assertEquals(List.of("[carl] [SpongeProtect] You don't have permission for this area", "cancelled",
                "[alice] Cuboid info: ", "[alice] Owner: alice", "[alice] Players: bob"), played(out).subList(0, 5));
    }

    // What the lines played, without the log.
    static List<String> played(String out) {
        // Log lines start with their level in brackets. The stub's own lines, such as cancelled,
        // block and drop, are kept.
        return out.lines().filter(line -> !line.startsWith("[INFO]") && !line.startsWith("[WARNING]")).toList();
    }
}
