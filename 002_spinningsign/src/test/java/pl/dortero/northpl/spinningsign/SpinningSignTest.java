/*
 * Drives the SpinningSign plugin through the test server. Each run joins a setup array and the
 * test's own lines into one console script, captures everything printed, fails on any exception
 * text and returns the output, which played trims to the lines after the setup. signs builds the
 * usual setup, with alice placing and registering sign posts. config writes config.yml either
 * before a run or, through the three-argument run, when a reload line is read. All runs in one
 * test share the temporary folder, so the SQLite file and the config carry over from one start to
 * the next.
 */
package pl.dortero.northpl.spinningsign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server with this plugin's classes and plays console lines. The
 * turning task first runs 20 ticks after it starts, then every period (5) ticks.
 */
class SpinningSignTest {
    /**
     * Shared by every run of one test, so signs saved by one start are loaded by the next.
     */
    @TempDir
    Path folder;

    // alice joins and registers the sign posts she places at x = 1, 2, ... on y 64, z 0.
    static String[] signs(int count) {
        // The server reads every word after the name as a permission, so alice holds
        // spinningsign.command.
        List<String> lines = new ArrayList<>(List.of("join alice spinningsign.command"));
        for (int x = 1; x <= count; x++) {
            // Each sign takes three lines and prints one line on create. signs(2) gives 7 lines,
            // of which played later skips 2.
            lines.addAll(List.of("place alice " + x + " 64 0 SIGN_POST", "look alice " + x + " 64 0", "as alice /ssign create"));
        }
        return lines.toArray(new String[0]);
    }

    String run(String[] before, String... lines) throws Exception {
        return run(null, before, lines);
    }

    // configAtReload, when given, is written into config.yml just before the reload line is read.
    String run(String configAtReload, String[] before, String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // With an empty setup the script begins with a blank line, which the console skips.
        String all = String.join("\n", before) + "\n" + String.join("\n", lines);
        try {
            new Server(folder.toFile(), List.of(new File("target/classes"))).console(new BufferedReader(new StringReader(all)) {
                @Override
                public String readLine() throws IOException {
                    String line = super.readLine();
                    // The file is written as the reload line is read, after the start has used the
                    // default config. Only the reload sees the new values. Every line ending in
                    // reload writes it again.
                    if (configAtReload != null && line != null && line.endsWith("reload")) config(configAtReload);
                    return line;
                }
            });
        } finally {
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        assertFalse(printed.contains("Exception"), printed);
        return printed;
    }

    void config(String yaml) throws IOException {
        Files.createDirectories(folder.resolve("plugins/SpinningSign"));
        Files.writeString(folder.resolve("plugins/SpinningSign/config.yml"), yaml);
    }

    // What the lines after the setup played, without the log; each create of the setup printed one line.
    static List<String> played(String out, String[] before) {
        List<String> lines = out.lines().filter(line -> !line.startsWith("[INFO]") && !line.startsWith("[WARNING]")).toList();
        // The number of create lines in the given array is the number of leading lines dropped.
        // Passing an empty array keeps the setup's own create message in the result, as
        // createRefusesNoSignAndRepeats does.
        return lines.subList((int) Arrays.stream(before).filter(line -> line.endsWith("/ssign create")).count(), lines.size());
    }

    @Test
    void startOpensDatabaseAndChecksForUpdatesWithoutDownload() throws Exception {
        // No setup. The default config asks for a NO_DOWNLOAD update check.
        String out = run(new String[0]);
        assertTrue(out.contains("[SpinningSign] MetricsLite: the stats service is not here"));
        assertTrue(out.contains("asked for a NO_DOWNLOAD check of project 77604"));
        assertTrue(Files.exists(folder.resolve("plugins/SpinningSign/tabliczki.db")));
        assertTrue(Files.exists(folder.resolve("plugins/SpinningSign/config.yml")));
    }

    @Test
    void taskStartsAtEnableWhenPlayersAreNotRequired() throws Exception {
        // With players not required, the task starts at enable. Alice's join then tries to start
        // it again and is refused in the log. autoUpdate true asks for a DEFAULT check.
        config("requireplayersonline: false\nautoUpdate: true\n");
        String out = run(new String[0], "join alice");
        assertTrue(out.contains("asked for a DEFAULT check"));
        assertTrue(out.contains("Error while trying to start task. Task already started!"));
    }

    @Test
    void helpAndPermissionAndArgumentErrors() throws Exception {
        // bob lacks spinningsign.command. /spinningsign answers like /ssign. tp with no ID gives
        // the usage, two arguments after tp are too many, and the console's tp 0 with no signs
        // gets the missing-ID message.
        String out = run(new String[] {"join alice spinningsign.command", "join bob"}, "as bob /ssign", "as alice /spinningsign",
                "as alice /ssign devhelp", "as alice /ssign foo", "as alice /ssign tp", "as alice /ssign foo 1", "as alice /ssign tp 1 2",
                "console /ssign list", "console /ssign info", "console /ssign tp 0");
        assertEquals(List.of("[bob] Nie masz uprawnien!", "[alice] = = = [ SpinningSign ] = = =",
                "[alice] /spinningsign stworz - tworzy krecaca sie tabliczke", "[alice] /spinningsign usun - usuwa krecaca sie tabliczke",
                "[alice] /spinningsign list - lista tabliczek", "[alice] /spinningsign info - informacje o tabliczce",
                "[alice] /spinningsign tp <ID> - teleportuje do tabliczki", "[alice] /spinningsign reload - wczytuje ponownie konfiguracje",
                "[alice] /spinningsign devhelp - komendy dla developerów",
                "[alice] /spinningsign stoptask - zatrzymuje zadanie krecenia tabliczek",
                "[alice] /spinningsign starttask - uruchamia zadanie krecenia tabliczek", "[alice] /spinningsign shutdown - zatrzymuje plugin",
                "[alice] Nie ma takiej sub-komendy!", "[alice] Uzycie: /ssign tp <ID Tabliczki>", "[alice] Nie ma takiej sub-komendy!",
                "[alice] Zbyt duza liczba argumentów!", "[console] Nie ma zadnych tabliczek!", "[console] Tylko gracz moze uzyc tej komendy!",
                "[console] Nie ma takiego ID!"), played(out, new String[0]));
    }

    @Test
    void createRefusesNoSignAndRepeats() throws Exception {
        // stworz is a second name for create, and the sign is already registered. Nothing was
        // placed at 9 64 0 before the stone, and the stone is no sign.
        String out = run(signs(1), "as alice /ssign stworz", "place alice 9 64 0 STONE", "look alice 9 64 0", "as alice /ssign create");
        assertEquals(List.of("[alice] Utworzono krecaca sie tabliczke!", "[alice] Ta tabliczka jest juz krecaca sie tabliczka!",
                "[alice] Ten blok nie jest tabliczka"), played(out, new String[0]));
    }

    @Test
    void removeUnregistersTheSignLookedAt() throws Exception {
        // After usun the same sign counts as unregistered for delete. Block 9 64 0 was never
        // placed, so remove finds no sign.
        String out = run(signs(1), "as alice /ssign usun", "as alice /ssign delete", "look alice 9 64 0", "as alice /ssign remove", "as alice /ssign list");
        assertEquals(List.of("[alice] Usunieto tabliczke", "[alice] Ta tabliczka nie jest krecaca sie tabliczka!",
                "[alice] Ten blok nie jest tabliczka", "[alice] Nie ma zadnych tabliczek!"), played(out, signs(1)));
    }

    @Test
    void listShowsEachSignWithItsId() throws Exception {
        String out = run(signs(2), "as alice /ssign list");
        // IDs count from 0 in the order the signs were created.
        assertEquals(List.of("[alice] [0] x=1 y=64 z=0 world=world", "[alice] [1] x=2 y=64 z=0 world=world"), played(out, signs(2)));
    }

    @Test
    void infoShowsTheSignLookedAt() throws Exception {
        String out = run(signs(1), "as alice /ssign info", "place alice 5 64 5 SIGN_POST", "look alice 5 64 5", "as alice /ssign info",
                "look alice 9 64 0", "as alice /ssign info");
        // A sign post that was never created is a sign but not a spinning one. Empty block 9 64 0
        // is no sign at all.
        assertEquals(List.of("[alice] = = = [ SpinningSign ] = = =", "[alice] X: 1", "[alice] Y: 64", "[alice] Z: 0", "[alice] World: world",
                "[alice] To nie jest krecaca sie tabliczka!", "[alice] Ten blok nie jest tabliczka"), played(out, signs(1)));
    }

    @Test
    void tpTakesIdsFromZeroToTheLast() throws Exception {
        String out = run(signs(2), "as alice /ssign tp 0", "as alice /ssign tp 1", "as alice /ssign tp 2", "as alice /ssign tp -1",
                "as alice /ssign tp x");
        // With two signs the valid IDs are 0 and 1. Both 2 and -1 are out of range, and x is not a
        // number.
        assertEquals(List.of("teleported alice to 1 64 0", "teleported alice to 2 64 0", "[alice] Nie ma takiego ID!",
                "[alice] Nie ma takiego ID!", "[alice] ID musi byc liczba"), played(out, signs(2)));
    }

    @Test
    void reloadRestartsTheTaskWithTheNewPeriod() throws Exception {
        // All lines before the wait run at tick 0, so the reload restarts the task with period 10.
        // It turns at ticks 20, 30 and 40, and the data goes 0 to 15 to 14 to 13. With the default
        // period 5 it would turn five times and end at 11.
        String out = run("period: 10\n", signs(1), "as alice /ssign reload", "wait 40", "block 1 64 0");
        assertEquals(List.of("[alice] Konfiguracja zostala wczytana ponownie!", "block 1 64 0 SIGN_POST 13"), played(out, signs(1)));
    }

    @Test
    void stopTaskAndStartTask() throws Exception {
        String out = run(signs(1), "as alice /ssign stoptask", "wait 40", "block 1 64 0", "as alice /ssign starttask", "wait 20", "block 1 64 0");
        // Stopped at tick 0, the sign stays at 0 through tick 40. Restarted there, it turns once
        // at tick 60, wrapping from 0 to 15.
        assertEquals(List.of("[alice] Zatrzymano zadanie obracania tabliczek", "block 1 64 0 SIGN_POST 0",
                "[alice] Uruchomiono zadanie obracania tabliczek", "block 1 64 0 SIGN_POST 15"), played(out, signs(1)));
    }

    @Test
    void shutdownSavesOnceAndDisables() throws Exception {
        String out = run(signs(1), "as alice /ssign shutdown", "as alice /ssign list", "break alice 1 64 0");
        // After shutdown the command reaches a disabled plugin and breaking the sign is no longer
        // guarded. The next start still lists the sign, so it was saved.
        assertEquals(List.of("[alice] Wylaczanie", "error: /ssign belongs to SpinningSign, which is disabled", "drop SIGN_POST x1 at 1 64 0"),
                played(out, signs(1)));
        assertTrue(run(new String[] {"join alice spinningsign.command"}, "as alice /ssign list").contains("[alice] [0] x=1 y=64 z=0"));
    }

    @Test
    void signsTurnDownWrappingAndDropEntriesThatAreNoSign() throws Exception {
        // The stone replaces sign 1. At tick 20 sign 2 turns to 15, and the entry at x 1 is
        // dropped and logged, so sign 2 moves up to ID 0.
        String out = run(signs(2), "place alice 1 64 0 STONE", "wait 20", "block 2 64 0", "as alice /ssign list");
        assertEquals(List.of("block 2 64 0 SIGN_POST 15", "[alice] [0] x=2 y=64 z=0 world=world"), played(out, signs(2)));
        assertTrue(out.contains("[SpinningSign] Usunieto niepoprawna tabliczke (Lokacja tabliczki): Location{world=world,x=1.0,y=64.0,z=0.0})"));
    }

    @Test
    void signsTurnUpWrappingInLeft() throws Exception {
        config("inLeft: true\n");
        String out = run(signs(1), "wait 20", "block 1 64 0", "wait 75", "block 1 64 0");
        // inLeft counts up: 1 at tick 20. By tick 95 there are 15 more turns at 25, 30, ... 95, so
        // 1 plus 15 is 16, which wraps to 0.
        assertEquals(List.of("block 1 64 0 SIGN_POST 1", "block 1 64 0 SIGN_POST 0"), played(out, signs(1)));
    }

    @Test
    void taskRunsOnlyWhilePlayersAreOnline() throws Exception {
        // With alice gone no player is online, so the sign holds at 0. Her join restarts the task,
        // which turns it once 20 ticks later.
        String out = run(signs(1), "quit alice", "wait 40", "block 1 64 0", "join alice", "wait 20", "block 1 64 0");
        assertEquals(List.of("block 1 64 0 SIGN_POST 0", "block 1 64 0 SIGN_POST 15"), played(out, signs(1)));
    }

    @Test
    void breakingARegisteredSignNeedsPermission() throws Exception {
        String out = run(signs(1), "join bob", "break bob 1 64 0", "join carl spinningsign.breaksign", "break carl 1 64 0", "as alice /ssign list");
        // Without spinningsign.breaksign the break is cancelled. carl holds it, so the sign is
        // unregistered and dropped.
        assertEquals(List.of("[bob] Nie masz uprawnien do niszczenia tabliczek!", "cancelled", "[carl] Usunieto tabliczke!",
                "drop SIGN_POST x1 at 1 64 0", "[alice] Nie ma zadnych tabliczek!"), played(out, signs(1)));
    }

    @Test
    void signsAreReadBackFromTheDatabase() throws Exception {
        // The first run only saves. The second lists what it read back from the database, in the
        // same order.
        run(signs(2));
        String out = run(new String[] {"join alice spinningsign.command"}, "as alice /ssign list");
        assertEquals(List.of("[alice] [0] x=1 y=64 z=0 world=world", "[alice] [1] x=2 y=64 z=0 world=world"), played(out, new String[0]));
    }

    @Test
    void aSignOfAWorldNotLoadedIsKeptAndTheOthersTurn() throws Exception {
        run(new String[0]);
        // The row is inserted without a column list, so the values follow the table order x, y, z,
        // world. world_nether is a world the server does not have.
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("plugins/SpinningSign/tabliczki.db"));
                PreparedStatement insert = conn.prepareStatement("INSERT INTO tabliczki VALUES (?, ?, ?, ?)")) {
            insert.setInt(1, 7);
            insert.setInt(2, 64);
            insert.setInt(3, 7);
            insert.setString(4, "world_nether");
            insert.execute();
        }
        // The unknown world's entry does not stop the other sign from turning once at tick 20.
        String out = run(signs(1), "wait 20", "block 1 64 0");
        assertEquals(List.of("block 1 64 0 SIGN_POST 15"), played(out, signs(1)));
        out = run(new String[] {"join alice spinningsign.command"}, "as alice /ssign list");
        // The nether row was inserted before alice's sign, so it keeps ID 0.
        assertEquals(List.of("[alice] [0] x=7 y=64 z=7 world=world_nether", "[alice] [1] x=1 y=64 z=0 world=world"), played(out, new String[0]));
    }
}
