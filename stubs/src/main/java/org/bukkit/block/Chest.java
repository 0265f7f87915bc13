// Stand-in for the Bukkit API's Chest: a chest block with its inventory and lock.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
    boolean isLocked();
}
