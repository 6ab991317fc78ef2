// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private static final DumperOptions OPTIONS = new DumperOptions();

    static {
        OPTIONS.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    }

    @SuppressWarnings("unchecked")
    private YamlConfiguration(Object data) {
        super(data instanceof Map ? (Map<String, Object>) revive(data) : new LinkedHashMap<>());
    }

    // A missing file gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration(null);
        try (InputStream input = new FileInputStream(file)) {
            return loadConfiguration(input);
        } catch (IOException e) {
            // A read error is thrown here; Bukkit logs it and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream input) {
        return new YamlConfiguration(new Yaml().load(new InputStreamReader(input, StandardCharsets.UTF_8)));
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(OPTIONS).dump(flatten(map)));
    }

    // Each map that names a registered class under "==" becomes an object of that class again.
    private static Object revive(Object value) {
        if (value instanceof List<?> list) {
            return list.stream().map(YamlConfiguration::revive).collect(Collectors.toCollection(ArrayList::new));
        }
        if (!(value instanceof Map<?, ?> section)) return value;
        Map<String, Object> revived = new LinkedHashMap<>();
        section.forEach((key, inner) -> revived.put(key.toString(), revive(inner)));
        return revived.containsKey("==") ? ConfigurationSerialization.deserializeObject(revived) : revived;
    }

    // Each ConfigurationSerializable becomes a map that names its class under "==".
    private static Object flatten(Object value) {
        if (value instanceof ConfigurationSerializable serializable) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Always the full class name here; Bukkit writes the alias from SerializableAs when
            // the class has one.
            map.put("==", serializable.getClass().getName());
            map.putAll(serializable.serialize());
            value = map;
        }
        if (value instanceof List<?> list) {
            return list.stream().map(YamlConfiguration::flatten).collect(Collectors.toCollection(ArrayList::new));
        }
        if (!(value instanceof Map<?, ?> section)) return value;
        Map<String, Object> flat = new LinkedHashMap<>();
        section.forEach((key, inner) -> flat.put(key.toString(), flatten(inner)));
        return flat;
    }
}
