// Stand-in for the Bukkit API's DoubleChestInventory: one inventory over two chests' halves.
package org.bukkit.inventory;

public interface DoubleChestInventory extends Inventory {
    Inventory getLeftSide();

    Inventory getRightSide();
}
