// Stand-in for the Bukkit API's ClickType: the mouse click on an inventory slot.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT
}
