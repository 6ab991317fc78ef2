/*
 * Keeps data.yml in memory and writes it back on save, logging a failed write instead of throwing.
 */
package pl.dortero.northpl.gabkaprotect;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager {
    
    /**
     * Read when the object is built, so Main.plugin must already be set.
     */
    private File f = new File(Main.plugin.getDataFolder().getAbsolutePath()+"/data.yml");
    
    private YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
   
    public void save()
    {
        try {
            config.save(f);
        } catch (IOException e) {
            Main.log.severe("[SpongeProtect] Error while saving data.yml file!");
            e.printStackTrace();
        }
    }
    public  YamlConfiguration getConfig() {
        return config;
    }
}
