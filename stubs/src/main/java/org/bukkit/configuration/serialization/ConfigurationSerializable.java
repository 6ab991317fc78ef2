// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
