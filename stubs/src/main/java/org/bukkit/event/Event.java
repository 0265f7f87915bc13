// Stand-in for the Bukkit API's Event: what a PluginManager hands to listeners.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
