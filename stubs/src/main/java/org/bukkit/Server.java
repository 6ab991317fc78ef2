// Stand-in of the Bukkit server (see README): it loads the plug-ins and plays the console's lines as players
// and the world would. Tests start it through the same constructor and console().
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitTask;

public class Server {
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();
    /**
     * Tasks run only while a wait line counts ticks; a Bukkit server ticks on its own.
     */
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final PluginLoader pluginLoader;
    private long tick;
    // The server's own console: it has every permission and is no player.
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    // Loads each plug-in (a jar or a classes folder) with its data folder in folder/plugins, then
    // calls onLoad of every plug-in, then onEnable.
    public Server(File folder, List<File> plugins) throws Exception {
        Bukkit.server = this;
        pluginLoader = new PluginLoader(this, new File(folder, "plugins"));
        for (File file : plugins) pluginLoader.loadPlugin(file);
        for (Plugin plugin : pluginManager.getPlugins()) guard(plugin::onLoad);
        for (Plugin plugin : pluginManager.getPlugins()) guard(() -> pluginLoader.enablePlugin(plugin));
    }

    // Runs in server/ with every jar of server/plugins, reading the console's lines from standard input.
    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        new Server(new File("."), Arrays.asList(jars)).console(new BufferedReader(new InputStreamReader(System.in)));
    }

    // Plays each line until stop or the end of input, then disables the enabled plug-ins.
    public void console(BufferedReader input) throws IOException {
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            String[] words = line.trim().split(" +");
            try {
                play(words, line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("error: cannot read '" + line.trim() + "': " + e.getMessage());
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Error on '" + line.trim() + "'", e);
            }
        }
        for (Plugin plugin : pluginManager.getPlugins()) guard(() -> pluginLoader.disablePlugin(plugin));
    }

    private void play(String[] words, String line) {
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(words[1], world.getSpawnLocation(), Set.of(Arrays.copyOfRange(words, 2, words.length)));
                players.put(player.getName(), player);
                // The join event carries no player here; Bukkit's names the joining player.
                pluginManager.callEvent(new PlayerJoinEvent());
            }
            case "quit" -> {
                player(words[1]);
                pluginManager.callEvent(new PlayerQuitEvent());
                players.remove(words[1]);
            }
            case "as" -> command(player(words[1]), words, 2);
            case "console" -> command(console, words, 1);
            case "place" -> {
                Player player = player(words[1]);
                Block block = block(words, 2);
                ItemStack item = new ItemStack(Material.valueOf(words[5]), 1);
                if (words.length > 6) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', line.trim().split(" +", 7)[6]));
                    item.setItemMeta(meta);
                }
                Material oldType = block.getType();
                byte oldData = block.getData();
                block.setType(item.getType());
                if (call(new BlockPlaceEvent(block, item, player))) {
                    block.setType(oldType);
                    block.setData(oldData);
                }
            }
            case "break" -> {
                Block block = block(words, 2);
                if (!call(new BlockBreakEvent(block, player(words[1]))) && block.getType() != Material.AIR) {
                    // Drops one item of the block's own type, where Bukkit drops by block, such as
                    // cobblestone for stone.
                    world.dropItemNaturally(block.getLocation(), new ItemStack(block.getType(), 1));
                    block.setType(Material.AIR);
                }
            }
            case "use" -> call(new PlayerInteractEvent(player(words[1]), block(words, 2)));
            case "move" -> {
                Player player = player(words[1]);
                Location to = block(words, 2).getLocation();
                if (!call(new PlayerMoveEvent(player, player.getLocation(), to))) player.setLocation(to);
            }
            case "look" -> player(words[1]).setTargetBlock(block(words, 2));
            case "prime" -> call(new ExplosionPrimeEvent(new Entity(EntityType.PRIMED_TNT, block(words, 1).getLocation())));
            case "block" -> {
                Block block = block(words, 1);
                System.out.println("block " + block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType() + " " + block.getData());
            }
            case "recipes" -> recipes.forEach(recipe -> System.out.println("recipe " + recipe));
            case "wait" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    tick++;
                    for (BukkitTask task : new ArrayList<>(tasks)) task.tick(tick);
                    tasks.removeIf(BukkitTask::isCancelled);
                }
            }
            default -> throw new IllegalArgumentException("unknown word " + words[0]);
        }
    }

    // Runs words[at], a /command, with the words after it as arguments.
    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = pluginManager.getCommand(label.toLowerCase());
        if (!words[at].startsWith("/") || command == null) throw new IllegalArgumentException("unknown command " + words[at]);
        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    // Calls the event and says whether it was cancelled.
    private boolean call(Event event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) System.out.println("cancelled");
        return event.isCancelled();
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " has not joined");
        return player;
    }

    private Block block(String[] words, int first) {
        return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    private static void guard(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Error in a plug-in", e);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    public World getWorld(String name) {
        // Only the one world named world exists here; a Bukkit server can hold several.
        return world.getName().equals(name) ? world : null;
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    // Its remove() takes the recipe off the server.
    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, tick + delay, period);
        tasks.add(task);
        return task;
    }
}
