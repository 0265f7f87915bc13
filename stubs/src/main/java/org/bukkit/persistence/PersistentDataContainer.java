// Stand-in for the Bukkit API's PersistentDataContainer: values kept on an item under namespaced keys.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

    /**
     * True when a value of that type is stored under the key.
     */
    <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type);

    /**
     * Null when nothing is stored under the key.
     */
    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);
}
