// Stand-in for the Bukkit API's Chest: a chest block with its inventory (both halves for a double chest), its own
// block's inventory and its lock.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
    boolean isLocked();

    Inventory getBlockInventory();
}
