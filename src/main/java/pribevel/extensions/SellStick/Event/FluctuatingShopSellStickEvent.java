/*
 * A custom Bukkit event that holds a player and a chest, and whose sell method does the whole
 * sale. sell tallies every plain stack whose material has a non-negative unit price in
 * FluctuatingShop.sell_prices. It then removes those amounts from the chest with the shop's
 * Inventory.reduce, messages a summary and deposits the total through Vault. A double chest is
 * read one half at a time, and a single chest through its one inventory. The cancel flag is read
 * only at the start of sell, so setCanceled must be called before sell to stop a sale.
 */
package pribevel.extensions.SellStick.Event;

import pribevel.fluctuatingshop.FluctuatingShop;

import java.text.DecimalFormat;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class FluctuatingShopSellStickEvent extends Event {
    private HandlerList handlerList = new HandlerList();
    /**
     * The plugin instance and its economy are fetched when the event is constructed, so the plugin
     * must already have run onEnable with Vault present.
     */
    private FluctuatingShop fs = FluctuatingShop.getInstance();
    private Economy economy = fs.getEconomy();
    private boolean isCanceled = false;
    private Player player;
    private Chest chest;
    /**
     * The canceled argument lets a caller create the event already cancelled, so that sell does
     * nothing.
     */
    public FluctuatingShopSellStickEvent(Player player, Chest chest, boolean canceled){
        this.player = player;
        this.chest = chest;
        this.isCanceled = canceled;
    }
    public Chest getChest(){
        return chest;
    }
    public Player getPlayer(){
        return player;
    }
    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public void setChest(Chest chest) {
        this.chest = chest;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Returns true only when at least one material was removed and paid for. A cancelled event, a
     * locked chest or a chest with nothing sellable gives false, and only the last case sends the
     * player a message.
     */
    public boolean sell(){
        if(isCanceled){
            return false;
        }
        if(chest.isLocked()){
            return false;
        }
        Inventory inv = chest.getInventory();
        // Totals units per material across all stacks, so each material is removed with one reduce
        // call. For example, stacks of 64 and 10 stone give STONE mapped to 74.
        HashMap<Material, Integer> material_amount = new HashMap<>();
        double total = 0;
        // A double chest's holder is a DoubleChest whose sides are Chest blocks. getBlockInventory
        // returns only that half's slots, so each slot is counted exactly once.
        if(inv instanceof DoubleChestInventory){
            DoubleChest doubleChest = (DoubleChest) inv.getHolder();
            Chest left = (Chest) doubleChest.getLeftSide();
            Chest right = (Chest) doubleChest.getRightSide();
            for(ItemStack itemStack : left.getBlockInventory().getContents()){
                if(itemStack == null || itemStack.getType() == Material.AIR){
                    continue;
                }
                // Stacks with any item meta are never priced and stay in the chest. Only plain
                // stacks whose material is in sell_prices with a price (not the -1 of an item that
                // can't be sold) count.
                if(!itemStack.hasItemMeta()){
                    if(FluctuatingShop.sell_prices.getOrDefault(itemStack.getType(), -1D) >= 0){
                        // The unit price times the stack size: a price of 2.5 and a stack of 10
                        // adds 25 to the total.
                        double sell_price = FluctuatingShop.sell_prices.get(itemStack.getType()) * itemStack.getAmount();
                        int current_amount = 0;
                        // A material already seen adds its earlier count to this stack's amount
                        // before the entry is put back.
                        if(material_amount.containsKey(itemStack.getType())){
                            current_amount = material_amount.get(itemStack.getType());
                            material_amount.remove(itemStack.getType());
                        }
                        material_amount.put(itemStack.getType(),itemStack.getAmount() + current_amount);
                        total += sell_price;
                    }
                }
            }
            for(ItemStack itemStack : right.getBlockInventory().getContents()){
                if(itemStack == null || itemStack.getType() == Material.AIR){
                    continue;
                }
                if(!itemStack.hasItemMeta()){
                    if(FluctuatingShop.sell_prices.getOrDefault(itemStack.getType(), -1D) >= 0){
                        double sell_price = FluctuatingShop.sell_prices.get(itemStack.getType()) * itemStack.getAmount();
                        int current_amount = 0;
                        if(material_amount.containsKey(itemStack.getType())){
                            current_amount = material_amount.get(itemStack.getType());
                            material_amount.remove(itemStack.getType());
                        }
                        material_amount.put(itemStack.getType(),itemStack.getAmount() + current_amount);
                        total += sell_price;
                    }
                }
            }
        }else{
            // Single chest: every slot of the one inventory goes through the same filter and
            // tally.
            for(ItemStack itemStack : inv.getContents()){
                if(itemStack == null || itemStack.getType() == Material.AIR){
                    continue;
                }
                if(!itemStack.hasItemMeta()){
                    if(FluctuatingShop.sell_prices.getOrDefault(itemStack.getType(), -1D) >= 0){
                        double sell_price = FluctuatingShop.sell_prices.get(itemStack.getType()) * itemStack.getAmount();
                        int current_amount = 0;
                        if(material_amount.containsKey(itemStack.getType())){
                            current_amount = material_amount.get(itemStack.getType());
                            material_amount.remove(itemStack.getType());
                        }
                        material_amount.put(itemStack.getType(),itemStack.getAmount() + current_amount);
                        total += sell_price;
                    }
                }
            }
        }
        // Nothing qualified, so no items are removed and no money is paid.
        if(material_amount.keySet().size() == 0){
            player.sendMessage(ChatColor.GRAY + "There are no sellable Items in this chest!");
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("You sold: ");
        for(Material key : material_amount.keySet()){
            // Removes the tallied count from inv, the whole inventory, which for a double chest
            // spans both halves.
            pribevel.fluctuatingshop.util.Inventory.reduce(inv,key,material_amount.get(key));
            sb.append(key.name() + " (" + material_amount.get(key) + ") | ");
        }
        // Formats with grouping and two decimals, for example 1234.5 becomes "1,234.50".
        sb.append("for a total of " + new DecimalFormat("#,###.00").format(total));
        player.sendMessage(ChatColor.GRAY + sb.toString());
        // The deposit comes after every removal, so the player is paid only for items that have
        // been taken out.
        economy.depositPlayer(player,total);
        return true;
    }
    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }
}
