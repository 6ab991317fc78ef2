/*
 * Plugin entry point that wires everything together and holds the shared state in static fields.
 * onLoad creates the Database; onEnable starts metrics, registers the two listeners, writes the
 * default config if it is missing, copies it into the conf fields, loads saved signs into
 * SignsManager.t, binds the command and, when players are online or not required, schedules
 * SignMoveTask. cancelTask and startTask both check the task field, so a second start or stop only
 * logs a warning. onDisable saves the sign list before closing the database.
 */
package pl.dortero.northpl.spinningsign;

import java.io.IOException;
import java.util.logging.Logger;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.mcstats.MetricsLite;

public class Main extends JavaPlugin {
    
 // Logger
    protected static final Logger l = Logger.getLogger("Minecraft");
 // Main class
    public static Main plugin;
 // Database class
    static Database d = null;
 // Tasks
    static BukkitTask task = null;
    static BukkitTask databaseSaveTask = null;
 // Updater
    static Updater updater;
    Updater.UpdateType updType = Updater.UpdateType.DEFAULT;
 // Config values
    public static int confPeriod = 5;
    public static boolean confCheckUpdate = true;
    public static boolean confAutoUpdate = false;
    public static boolean confInLeft = false;
    public static boolean confRequirePlayersOnline = true;
    
    @Override
    public void onLoad() {
        l.info("SpinningSign By ExampleDev startuje! :D");
        l.info("Zabraniam kopiowania kodu tego pluginu i przypisywania sobie autorstwa");
        l.info("Zapraszam na moja strone: devsite.example");
        plugin = this;
        // Created in onLoad so that Main.d exists before onEnable calls SignsManager.reload, which
        // reads the saved signs through it.
        d = new Database();
    }

    @Override
    public void onEnable() {
        
        l.info("SpinningSign By ExampleDev starting!");
        
        plugin = this;
        
    // Registering metrics
        try {
            l.info("[SpinningSign] Starting Metrics! (mcstats.org)");
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
            // Failed to submit stats :-(
            l.info("[SpinningSign] Error while running Metrics!");
            e.printStackTrace();
        }
        
    // Subscribe events
        new EventBlockBreak(this);
        new AutoDisableTask(this);
        
    // Getting configuration
        saveDefaultConfig();
        
    // Loading config
        loadConfig();
        
    // Logging config
        l.info("[SpinningSign] Update checking: " + confCheckUpdate);
        l.info("[SpinningSign] Automatic download update?: " + confAutoUpdate);
        l.info("[SpinningSign] In left?: " + confInLeft);
        l.info("[SpinningSign] Period beetwen sign move: " + confPeriod);
        l.info("[SpinningSign] Require players online?: " + confRequirePlayersOnline);
        
    // Loading tabliczki
        SignsManager.reload();
        
    // Zarejestruj komendę
        getCommand("spinningsign").setExecutor(new Commands(this));
        
    // Uruchamianie taska
        if(plugin.getServer().getOnlinePlayers().length != 0 || confRequirePlayersOnline == false) {
            // Starts after a 20-tick delay (one second at 20 ticks per second), then repeats every
            // confPeriod ticks. The default of 5 gives four turns per second. It runs on the main
            // thread, since it changes blocks and SignsManager.t, which commands and events change too.
            task = new SignMoveTask(this).runTaskTimer(plugin, 20L, confPeriod);
        }
    // Uruchamianie aktualizatora
        if(confCheckUpdate) {
            if(confAutoUpdate != true) {
                // With autoUpdate off, the updater only checks for a newer release and does not
                // download it.
                updType = Updater.UpdateType.NO_DOWNLOAD;
            }
            updater = new Updater(this, 77604, this.getFile(), updType, true);
        }
        
    }

    @Override
    public void onDisable() {
        // Saving must come before closing, since save writes through Main.d's connection.
        SignsManager.save();
        d.closeConnection();
    }
    
    public static void cancelTask() {
        if(task != null) {
            task.cancel(); // Zatrzymywanie obecnego taska
            // Clearing the field is what lets startTask schedule again; both methods treat a null
            // field as a stopped task.
            task = null;
        } else {
            l.warning("[SpinningSign] Error while trying to stop task. Task already stopped!");
        }
    }
    
    public static void startTask() {
        if(task == null) {
            // Schedules a new SignMoveTask with the same 20-tick delay as onEnable, and confPeriod
            // ticks between turns, taken from the value loadConfig last read.
            task = (new SignMoveTask(plugin)).runTaskTimer(plugin, 20L, confPeriod);
        } else {
            l.warning("[SpinningSign] Error while trying to start task. Task already started!");
        }
    }
    
    public static void loadConfig() {
        // Overwrites the defaults declared above with config.yml values, so it must run after
        // plugin is set; startTask reads confPeriod afterwards, which is why reload calls this
        // first.
        confPeriod = plugin.getConfig().getInt("period");
        confAutoUpdate = plugin.getConfig().getBoolean("autoUpdate");
        confCheckUpdate = plugin.getConfig().getBoolean("checkUpdate");
        confInLeft = plugin.getConfig().getBoolean("inLeft");
        confRequirePlayersOnline = plugin.getConfig().getBoolean("requireplayersonline");
    }
}
