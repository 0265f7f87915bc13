package pribevel.fluctuatingshop.command;

import pribevel.fluctuatingshop.FluctuatingShop;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the shop menu for a player. Other senders, such as the console, get a notice and nothing else.
 */
public class ShopCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Console is unable to perform this command");
            return true;
        }
        ((Player) sender).openInventory(FluctuatingShop.getInstance().shop_menu);
        return true;
    }
}
