// Stand-in for the Bukkit API's InventoryView: what HumanEntity.openInventory gives back.
package org.bukkit.inventory;

public abstract class InventoryView {
}
