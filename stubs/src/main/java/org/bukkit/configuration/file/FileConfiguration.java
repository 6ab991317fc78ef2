// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }
}
