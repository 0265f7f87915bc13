// Stand-in for the Bukkit API's ConfigurationSection: a section of a configuration and its keys.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
