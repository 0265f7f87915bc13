// Stand-in for the Bukkit API's HandlerList: the stand-in PluginManager finds handlers by their parameter type instead.
package org.bukkit.event;

public class HandlerList {
}
