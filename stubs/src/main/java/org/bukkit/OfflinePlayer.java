// Stand-in for the Bukkit API's OfflinePlayer: a player known by name.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
