/*
 * Handles the sellstick command, selling a tagged stick for money through Vault. A player with a
 * free inventory slot and a large enough balance pays the configured price and gets a stick built
 * by getSellStick. The stick's persistent data entry under the SellStick.sell_stick key is what
 * marks it. Players who lack a free slot or the money get a configurable message and pay nothing.
 */
package pribevel.extensions.SellStick.Command;

import pribevel.extensions.SellStick.SellStick;
import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.util.file.Messages;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SellStickCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        FluctuatingShop fs = FluctuatingShop.getInstance();
        Economy economy = fs.getEconomy();
        // Console and other non-player senders get false, which Bukkit answers by showing the
        // command's usage text.
        if(!(sender instanceof Player)){
            return false;
        }
        Player player = (Player) sender;
        // firstEmpty returns -1 when every slot is taken. Checking it before the payment means
        // money is never withdrawn when addItem would have no room for the stick.
        if (player.getInventory().firstEmpty() != -1) {
            // The price comes from "sell-stick-price" only when that key holds a value, otherwise
            // 50000. For example, with no key the balance must be at least 50000. The same
            // expression is used for the withdrawal, so the check and the charge match.
            if(economy.getBalance(player) >= (fs.getConfig().getString("sell-stick-price") != null ? fs.getConfig().getDouble("sell-stick-price") : 50000D)) {
                economy.withdrawPlayer(player, fs.getConfig().getString("sell-stick-price") != null ? fs.getConfig().getDouble("sell-stick-price") : 50000D);
                player.getInventory().addItem(getSellStick());
                return true;
            }else{
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.message_config.getString("not-enough-money")));
            }
        }else{
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.message_config.getString("inventory-full")));
        }
        return true;
    }
    /**
     * Builds a fresh stick on each call. The display name and lore are only for show, and the
     * persistent data string is the marker.
     */
    private ItemStack getSellStick(){
        ItemStack item = new ItemStack(Material.STICK);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "Sell-Stick");
        ArrayList<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Click on any chest to sell the contents!");
        meta.getPersistentDataContainer().set(SellStick.sell_stick, PersistentDataType.STRING,"sell_stick");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
