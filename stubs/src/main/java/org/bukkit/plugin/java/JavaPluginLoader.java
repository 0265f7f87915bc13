// Stand-in for the Bukkit API's JavaPluginLoader: loads a plug-in from its jar (or classes folder), enables and disables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    /**
     * Reads plugin.yml (name, main, commands with usage), creates the main class with plugins/&lt;name&gt; as its
     * data folder, and adds its commands to knownCommands.
     */
    public static JavaPlugin loadPlugin(File file, Server server, File pluginsFolder, Map<String, PluginCommand> knownCommands) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> commands = new HashMap<>();
        if (description.get("commands") instanceof Map<?, ?> entries) {
            entries.forEach((command, settings) -> {
                PluginCommand pluginCommand = new PluginCommand(plugin);
                if (settings instanceof Map<?, ?> map && map.get("usage") != null) {
                    pluginCommand.setUsage(map.get("usage").toString());
                }
                commands.put(command.toString().toLowerCase(), pluginCommand);
            });
        }
        knownCommands.putAll(commands);
        plugin.init(server, name, new File(pluginsFolder, name), commands);
        return plugin;
    }

    public static void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    public static void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }
}
