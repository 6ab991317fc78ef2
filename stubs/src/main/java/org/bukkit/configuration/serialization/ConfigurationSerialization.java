// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {
    private static final Map<String, Class<?>> classes = new HashMap<>();

    public static void registerClass(Class<? extends ConfigurationSerializable> type) {
        classes.put(type.getName(), type);
    }

    // Through the static deserialize(Map) of the class that the key "==" names.
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Class<?> type = classes.get(args.get("=="));
        if (type == null) throw new IllegalArgumentException("Class " + args.get("==") + " is not registered");
        try {
            return (ConfigurationSerializable) type.getMethod("deserialize", Map.class).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + type.getName(), e);
        }
    }
}
