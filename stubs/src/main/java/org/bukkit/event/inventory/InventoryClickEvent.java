// Stand-in for the Bukkit API's InventoryClickEvent: a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Carries only who clicked, the slot's item and the click type, without the view, slot or cursor
 * of Bukkit's event.
 */
public class InventoryClickEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final HumanEntity whoClicked;
    private final ItemStack current;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, ItemStack current, ClickType click) {
        this.whoClicked = whoClicked;
        this.current = current;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public boolean isLeftClick() {
        return click.name().endsWith("LEFT");
    }

    public boolean isRightClick() {
        return click.name().endsWith("RIGHT");
    }

    public boolean isShiftClick() {
        return click.name().startsWith("SHIFT");
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
