package pribevel.extensions.SellStick.listener;

import pribevel.extensions.SellStick.Event.FluctuatingShopSellStickEvent;
import pribevel.extensions.SellStick.SellStick;

import org.bukkit.Bukkit;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * A right-click on a chest with the sell stick sells the chest's contents instead of opening it.
 */
public class InteractEvent implements Listener {
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if(event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getItem() == null || !event.getItem().hasItemMeta()) {
            return;
        }
        if(!event.getItem().getItemMeta().getPersistentDataContainer().has(SellStick.sell_stick, PersistentDataType.STRING) || !(event.getClickedBlock().getState() instanceof Chest)) {
            return;
        }
        event.setCancelled(true);
        // Other plugins may cancel the sale before it runs
        FluctuatingShopSellStickEvent sellStickEvent = new FluctuatingShopSellStickEvent(event.getPlayer(), (Chest) event.getClickedBlock().getState(), false);
        Bukkit.getPluginManager().callEvent(sellStickEvent);
        sellStickEvent.sell();
    }
}
