/*
 * onEnable sets the static plugin reference, reads config.yml into the static conf* fields, opens
 * data.yml, loads the stored cuboids, registers both listeners, the /cuboid command and the sponge
 * recipe, and starts Metrics. onDisable saves the cuboids and clears the statics. The other
 * classes read these statics directly, so they hold usable values only between the two calls.
 */
package pl.dortero.northpl.gabkaprotect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

import pl.dortero.northpl.gabkaprotect.objects.SerializedData;

public class Main extends JavaPlugin 
{
    public static Main plugin = null;
    public static final Logger log = Bukkit.getLogger();
    public static DataManager data = null;
 
    public static ItemStack spongeitem = new ItemStack(Material.SPONGE, 1);
    public static ShapedRecipe spongeRecipe;
    
    public static boolean confTNTProtect = true;
    public static boolean confConsoleInfoOnTNTBoom = true;
    public static boolean confProtectSpawn = true;
    public static boolean confCuboidEntryInfo = false;
    public static int confCuboidSize = 51;
    public static int confSpawnSize = 200;
    
    /**
     * This stays null until the first loadConfigValues call; each call appends to the list and
     * never clears it.
     */
    public static List <Material> confProtectMaterials = null;
    
    public void onEnable() 
    {
        log.info("GabkaProtect (SpongeProtect) by ExampleDev starting!");

        // SerializedData must be registered before DataManager parses data.yml, which stores
        // cuboids as that type.
        ConfigurationSerialization.registerClass(SerializedData.class);
        // This is set before loadConfigValues and DataManager, both of which read Main.plugin.
        plugin = this;
        
        loadConfigValues();
        data = new DataManager();
        saveDefaultConfig();
    
        

        ZabezpieczeniaManager.load();

        log.info("[SpongeProtect] Loaded "+ZabezpieczeniaManager.z.size()+" cuboids!");
        
        new Events(this);
        new BuildProtect(this);
        getCommand("cuboid").setExecutor(new GabkaProtectCommands(this));
        getServer().addRecipe(spongeRecipe);
        
        //mcstats
        try {
            log.info("[SpongeProtect] Starting Metrics! (mcstats.org)");
            // A failure to start Metrics is only logged; the plugin stays enabled.
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e){
            log.severe("[SpongeProtect] Error while running Metrics!");
            e.printStackTrace();
        }
    }
    
    public void onDisable ()
    {
        // ZabezpieczeniaManager.save only fills the in-memory data config, so data.save must
        // follow to write it to disk.
        ZabezpieczeniaManager.save();
        data.save();
        // Only the sponge recipe is removed; the recipes of other plug-ins stay.
        Iterator<Recipe> recipes = getServer().recipeIterator();
        while (recipes.hasNext()) {
            if (recipes.next().getResult().equals(spongeRecipe.getResult())) recipes.remove();
        }
        spongeRecipe = null;
        plugin = null;
        ZabezpieczeniaManager.z = null;
        data = null;    
    }
    
    public static void loadConfigValues()
    {
        confTNTProtect = plugin.getConfig().getBoolean("TNTProtect");
        confConsoleInfoOnTNTBoom = plugin.getConfig().getBoolean("ConsoleInfoOnTNTBoom");
        confCuboidSize = plugin.getConfig().getInt("CuboidSize");
        confSpawnSize = plugin.getConfig().getInt("SpawnSize");
        confProtectSpawn = plugin.getConfig().getBoolean("ProtectSpawn");
        confCuboidEntryInfo = plugin.getConfig().getBoolean("CuboidEntryInfo");
        if (confProtectMaterials == null) {
        	confProtectMaterials = new ArrayList <Material>();
        }
        for (Object s : plugin.getConfig().getList("ProtectedMaterials"))  {
        	confProtectMaterials.add(Material.getMaterial((String)s));
        }
       
	    // The recipe result is spongeitem renamed by sponge, the same gold Cuboid name that
	    // Events.spongePlace looks for; the shape is the first three strings of the Crafting list.
	    spongeRecipe = new ShapedRecipe(sponge(spongeitem, ChatColor.GOLD + "Cuboid"))
	    		.shape((String) plugin.getConfig().getList("Crafting").get(0),
	    		(String) plugin.getConfig().getList("Crafting").get(1),
	    		(String) plugin.getConfig().getList("Crafting").get(2));
	    
		// Each key under Ingredients maps its first character to a material: a key a with the
		// value IRON_INGOT makes every a in the shape an iron ingot.
		for (String s : plugin.getConfig().getConfigurationSection("Ingredients").getKeys(false)) {
	    	spongeRecipe.setIngredient(s.charAt(0), Material.matchMaterial(plugin.getConfig().getConfigurationSection("Ingredients").getString(s)));
	    }

    }
    
    public static ItemStack sponge(ItemStack is, String Name)
    {
	// The stack passed in is changed and returned, so calling this with spongeitem renames that
	// shared item.
	ItemMeta m = is.getItemMeta();
	m.setDisplayName(Name);
	is.setItemMeta(m);
	return is;
    }
}
