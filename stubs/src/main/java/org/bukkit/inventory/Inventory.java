// Stand-in for the Bukkit API's Inventory: numbered slots of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    /**
     * Null for an empty slot, including one whose stack was set to amount 0.
     */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    /**
     * The first empty slot, or -1 when there is none.
     */
    int firstEmpty();

    /**
     * Fills plain stacks of the same material up to 64, then empty slots; gives back what did not fit.
     */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    InventoryHolder getHolder();
}
