/*
 * Loads a named YAML language set from the classpath into a shared map and returns its strings
 * with '&' colour codes converted.
 */
package pl.dortero.northpl.spinningsign;

import java.io.InputStream;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {
	/**
	 * Static, so all instances share one map; a later load overwrites matching keys.
	 */
	private static HashMap<String, String> languageSet = new HashMap<>();
	
	public LanguageManager(String languageSetToLoad) {
		InputStream input = this.getClass().getResourceAsStream("/language/" + languageSetToLoad + ".yml");
		FileConfiguration langFile = YamlConfiguration.loadConfiguration(input);
		
		// getKeys(false) copies only the direct children of "languageset".
		for(String key : langFile.getConfigurationSection("languageset").getKeys(false)) {
			languageSet.put(key, langFile.getString("languageset." + key));
		}
		
	}
	
	public String getTranslated(String langDir) {
		// language keys use '|' where the lookup path uses '.'
		langDir = langDir.replace('.', '|');
		// For example, "&c" becomes a chat colour code.
		return ChatColor.translateAlternateColorCodes('&', languageSet.get(langDir));
	}

}
