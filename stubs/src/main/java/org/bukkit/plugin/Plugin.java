// Stand-in for the Bukkit API's Plugin: a plug-in known to the server by name.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
