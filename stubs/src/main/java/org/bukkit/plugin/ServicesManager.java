// Stand-in for the Bukkit API's ServicesManager: services, such as an economy, that plug-ins provide.
package org.bukkit.plugin;

public interface ServicesManager {
    /**
     * Null when no provider of that service is registered.
     */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
