/*
 * Handles every click on an item that carries no_move. The click is cancelled first. The first key
 * found, in the order close, shop_file, next_page, previous_page, then decides what happens. Only
 * when none of those is present does a left click with buy_price buy, or a right click with
 * sell_price sell. Page and shop keys resolve to inventories held by ShopLoader, and buying and
 * selling move money through the economy from FluctuatingShop.
 */
package pribevel.fluctuatingshop.listener;

import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.Shop.ShopLoader;
import pribevel.fluctuatingshop.util.file.Messages;
import pribevel.fluctuatingshop.util.nsk;

import java.text.DecimalFormat;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Makes the menu and the shops work, from the keys that ShopFile and the shop loaders store on their items.
 */
public class InventoryClickEvent implements Listener {
    @EventHandler
    public void onClick(org.bukkit.event.inventory.InventoryClickEvent event) {
        // getCurrentItem gives null for an empty slot or a click outside any inventory, so both
        // cases end here before the meta is read.
        ItemStack item = event.getCurrentItem();
        if(item == null || !item.hasItemMeta()) {
            return;
        }
        PersistentDataContainer data = item.getItemMeta().getPersistentDataContainer();
        // Only shop and menu items carry no_move
        if(!data.has(nsk.no_move, PersistentDataType.STRING)) {
            return;
        }
        // Cancelling before the branches keeps a marked item in place even when it carries no
        // action key, such as a plain decoration.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();

        // The chain is ordered, so an item with both close and shop_file only closes, and a priced
        // item that also has a page key only turns the page.
        if(data.has(nsk.close, PersistentDataType.STRING)) {
            player.closeInventory();
        } else if(data.has(nsk.shop_file, PersistentDataType.STRING)) {
            // shop_file holds only the file name, so a value "x.yml" becomes the key "x.yml-1",
            // its first page.
            open(player, data.get(nsk.shop_file, PersistentDataType.STRING) + "-1");
        } else if(data.has(nsk.next_page, PersistentDataType.STRING)) {
            open(player, data.get(nsk.next_page, PersistentDataType.STRING));
        } else if(data.has(nsk.previous_page, PersistentDataType.STRING)) {
            open(player, data.get(nsk.previous_page, PersistentDataType.STRING));
        } else if(event.isLeftClick() && data.has(nsk.buy_price, PersistentDataType.DOUBLE)) {
            buy(player, item.getType(), data.get(nsk.buy_price, PersistentDataType.DOUBLE));
        } else if(event.isRightClick() && data.has(nsk.sell_price, PersistentDataType.DOUBLE)) {
            sell(player, item.getType(), data.get(nsk.sell_price, PersistentDataType.DOUBLE), event.isShiftClick());
        }
    }

    /**
     * Takes the full "<file>-<page>" key; a page that ShopLoader does not hold opens nothing.
     */
    private void open(Player player, String key) {
        if(ShopLoader.containsShop(key)) {
            player.openInventory(ShopLoader.getShop(key));
        }
    }

    /**
     * One plain item of the material, so that it can be sold back.
     */
    private void buy(Player player, Material material, double price) {
        Economy economy = FluctuatingShop.getInstance().getEconomy();
        // firstEmpty returns -1 when no slot is empty. This is checked before the balance, so a
        // full inventory refuses the purchase even when a stack of that material still has room.
        if(player.getInventory().firstEmpty() == -1) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.message_config.getString("inventory-full")));
        } else if(economy.getBalance(player) < price) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.message_config.getString("not-enough-money")));
        } else {
            // Money is taken only after both checks pass; for example, a 50.00 item bought from
            // 1000.00 leaves 950.00.
            economy.withdrawPlayer(player, price);
            player.getInventory().addItem(new ItemStack(material));
            // "#,###.00" keeps two decimals and groups thousands: 50 prints "50.00" and 1234.5
            // prints "1,234.50".
            player.sendMessage(ChatColor.GRAY + "You bought: " + material.name() + " (1) for a total of " + new DecimalFormat("#,###.00").format(price));
        }
    }

    /**
     * One plain item of the material, or with shift every plain item of it, each paid at the price.
     */
    private void sell(Player player, Material material, double price, boolean all) {
        // With shift, the count comes from reduceAll; otherwise reduce is asked for one item and
        // its true or false becomes 1 or 0.
        int amount = all ? pribevel.fluctuatingshop.util.Inventory.reduceAll(player, material) : (pribevel.fluctuatingshop.util.Inventory.reduce(player, material, 1) ? 1 : 0);
        if(amount == 0) {
            player.sendMessage(ChatColor.GRAY + "You do not have any " + material.name() + " to sell!");
            return;
        }
        // The payout is price times count; for example, three items at 10.00 deposit 30.00.
        FluctuatingShop.getInstance().getEconomy().depositPlayer(player, price * amount);
        player.sendMessage(ChatColor.GRAY + "You sold: " + material.name() + " (" + amount + ") for a total of " + new DecimalFormat("#,###.00").format(price * amount));
    }
}
