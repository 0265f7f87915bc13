/*
 * Routes a player's subcommand to a help list, plugin info, a shop reload, or a listing of the
 * daily shop's possible items, and gives every other input an unknown-command reply. Replies come
 * from the lists in Messages.message_config where one is set, with a fixed yellow fallback when
 * that list is empty. The daily shop listing reads DailyShopLoader.dailyshop_possibleItems and the
 * price strings tagged on each item under the nsk keys.
 */
package pribevel.fluctuatingshop.command;

import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.Shop.ShopLoader;
import pribevel.fluctuatingshop.Shop.ShopLoaders.DailyShopLoader;
import pribevel.fluctuatingshop.util.file.Messages;
import pribevel.fluctuatingshop.util.nsk;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Handles the /FluctuatingShop subcommands for players. Other senders, such as the console, get a
 * notice and nothing else.
 */
public class FluctuatingShopCommand implements CommandExecutor {
    /**
     * Returns true for the console notice and for every recognised subcommand, even when
     * permission is denied, and false for unknown input. In Bukkit, false also makes the server
     * show the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Console is unable to perform this command");
            return true;
        }
        // The cast is safe here because the instanceof check above returns first for any sender
        // that is not a Player.
        Player player = (Player) sender;
        if (args.length == 0) {
            // getStringList gives an empty list when the key is missing, so an unset entry and an
            // empty entry both fall through to the fixed yellow text.
            if (!Messages.message_config.getStringList("unknown-command").isEmpty()) {
                for (String message : Messages.message_config.getStringList("unknown-command")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
            } else {
                player.sendMessage(ChatColor.YELLOW + "Unknown Command!");
            }
            return false;
        } else if (args.length == 1) {

            // Only exactly one argument reaches this switch, and the match is case-sensitive, so
            // "Help" goes to the default branch.
            switch (args[0]) {
                case "help":
                    if(player.hasPermission("fluctuatingshop.help")) {
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "- FluctuatingShop Commands -");
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "'/FluctuatingShop help' - Displays this menu");
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "'/FluctuatingShop info' - Displays plugin information");
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "'/FluctuatingShop reload' - Reloads Shop Configurations");
                    } else {
                        // Each subcommand checks its own permission node, and a refused player
                        // gets the configured no-permission lines instead.
                        if(!Messages.message_config.getStringList("no-permission").isEmpty()) {
                            for(String message : Messages.message_config.getStringList("no-permission")) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                            }
                        } else {
                            player.sendMessage(ChatColor.YELLOW + "You do not have enough permission to perform this command!");
                        }
                    }
                    return true;
                case "info":
                    if(player.hasPermission("fluctuatingshop.info")) {
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "- FluctuatingShop Info -");
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "'Author' - ExampleAuthor");
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "'Version' - " + FluctuatingShop.version);
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "'Discord Support' - " + FluctuatingShop.discord);
                    } else {
                        if(!Messages.message_config.getStringList("no-permission").isEmpty()) {
                            for(String message : Messages.message_config.getStringList("no-permission")) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                            }
                        } else {
                            player.sendMessage(ChatColor.YELLOW + "You do not have enough permission to perform this command!");
                        }
                    }
                    return true;
                case "reload":
                    if(player.hasPermission("fluctuatingshop.reload")) {
                        player.sendMessage(ChatColor.YELLOW + "Reloading shops this was is not recommended!");
                        player.sendMessage(ChatColor.YELLOW + "do NOT report any bugs that may occur from reloading this way!");
                        // The reload runs after the two warnings, so the player sees them before
                        // any reload output.
                        ShopLoader.reload();
                    } else {
                        if(!Messages.message_config.getStringList("no-permission").isEmpty()) {
                            for(String message : Messages.message_config.getStringList("no-permission")) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                            }
                        } else {
                            player.sendMessage(ChatColor.YELLOW + "You do not have enough permission to perform this command!");
                        }
                    }
                    return true;
                case "dailyshop":
                    // Sends one chat line per file key. When the map is empty, nothing is sent and
                    // the command still returns true.
                    for (String file_name : DailyShopLoader.dailyshop_possibleItems.keySet()) {
                        StringBuilder sb = new StringBuilder();
                        // Drops every ".yml" from the key, so "food.yml" starts its line as "food
                        // | ".
                        sb.append(ChatColor.LIGHT_PURPLE + file_name.replace(".yml", "") + " | ");
                        for (ItemStack item : DailyShopLoader.dailyshop_possibleItems.get(file_name)) {
                            // Adds the buy part only when the item carries a string under
                            // min_max_buy_price, with a trailing space, and otherwise adds
                            // nothing. The sell part below follows the same rule.
                            String buy = item.getItemMeta().getPersistentDataContainer().has(nsk.min_max_buy_price, PersistentDataType.STRING) ? "Buy:" + item.getItemMeta().getPersistentDataContainer().get(nsk.min_max_buy_price, PersistentDataType.STRING) + " " : "";
                            String sell = item.getItemMeta().getPersistentDataContainer().has(nsk.min_max_sell_price, PersistentDataType.STRING) ? "Sell:" + item.getItemMeta().getPersistentDataContainer().get(nsk.min_max_sell_price, PersistentDataType.STRING) + " " : "";
                            // The leading empty string makes this string concatenation, since
                            // ChatColor and the material type alone are not strings. An untagged
                            // diamond adds "DIAMOND | ", and a buy-tagged one adds "DIAMOND
                            // Buy:<tag> | ".
                            sb.append("" + ChatColor.GRAY + item.getType() + " " + buy + sell + "| ");
                        }
                        player.sendMessage(sb.toString());
                    }
                    return true;
                default:
                    if (!Messages.message_config.getStringList("unknown-command").isEmpty()) {
                        for (String message : Messages.message_config.getStringList("unknown-command")) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        }
                    } else {
                        player.sendMessage(ChatColor.YELLOW + "Unknown Command!");
                    }
                    return false;
            }
        }
        // Reached only with two or more arguments, which no subcommand accepts.
        if (!Messages.message_config.getStringList("unknown-command").isEmpty()) {
            for (String message : Messages.message_config.getStringList("unknown-command")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        } else {
            player.sendMessage(ChatColor.YELLOW + "Unknown Command!");
        }
        return false;
    }
}
