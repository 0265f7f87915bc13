// Stand-in for the Bukkit API's YamlConfiguration: reads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /**
     * A file that is missing or not valid YAML is logged and gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return new YamlConfiguration(section(new Yaml().load(reader)));
        } catch (IOException | YAMLException e) {
            Logger.getLogger("Minecraft").severe("Cannot load " + file + ": " + e.getMessage());
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }

    /**
     * Keys are read as text, so that "1:" is found under the path "1".
     */
    private static Map<String, Object> section(Object raw) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (raw instanceof Map<?, ?> entries) {
            entries.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map ? section(value) : value));
        }
        return map;
    }
}
