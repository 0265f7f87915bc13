package pribevel.fluctuatingshop.Shop.ShopLoaders;

import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.Shop.ShopLoader;
import pribevel.fluctuatingshop.util.file.Messages;
import pribevel.fluctuatingshop.util.nsk;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class BasicShopLoader extends ShopLoader {
    @Override
    public boolean load_shop(File file) {
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);

        // gui.size goes straight to Bukkit.createInventory, which accepts only multiples of 9 for
        // chest inventories; the default 54 is six rows.
        int size = (config.getString("gui.size") != null) ? config.getInt("gui.size") : 54;
        String title = (config.getString("gui.title") != null) ? config.getString("gui.title") : file.getName() + " shop";

        // Making sure we make enough inventories
        int pages = 1;
        HashMap<Integer, Inventory> shop_pages = new HashMap<>();
        // Checking how many pages we need to make
        for(String id : config.getConfigurationSection("gui.items").getKeys(false)) {
            if(config.getString("gui.items." + id + ".item.page") != null) {
                // Pages are 1-based; entries with page 0 or below never raise the count, so a file
                // using only page 0 still gets a single page.
                int page_num = config.getInt("gui.items." + id + ".item.page");
                if(page_num > pages) {
                    pages = page_num;
                }
            }
        }

        // Creating the Inventorys
        for(int i = 1; i < pages+1; i++) {
            shop_pages.put(i, Bukkit.createInventory(null, size, ChatColor.translateAlternateColorCodes('&', title)));
        }

        for(String id : config.getConfigurationSection("gui.items").getKeys(false)) {
            // A missing material falls back to BARRIER; an unknown one fails the file.
            Material material = (config.getString("gui.items." + id + ".item.material") != null) ? Material.getMaterial(config.getString("gui.items." + id + ".item.material").toUpperCase()) : Material.BARRIER;
            // Returning here leaves no pages registered for this file, since addShop runs only
            // after the loop.
            if(material == null) return false;

            ItemStack itemStack = new ItemStack(material);
            ItemMeta itemMeta = itemStack.getItemMeta();


            // Making sure we dont put an item in the wrong page
            int current_page = 1;
            if(config.getString("gui.items." + id + ".item.page") != null) {
                // Page 0 or a negative page drops the entry entirely; a page above pages cannot
                // occur because pages is the maximum found in the first pass.
                if(config.getInt("gui.items." + id + ".item.page") > pages || config.getInt("gui.items." + id + ".item.page") < 1) continue;

                current_page = config.getInt("gui.items." + id + ".item.page");
            }

            if(config.getString("gui.items." + id + ".button") != null) {
                switch (config.getString("gui.items." + id + ".button").toLowerCase()) {
                    case "close":
                        itemMeta.getPersistentDataContainer().set(nsk.close, PersistentDataType.STRING, "close");
                        break;
                    case "previous_page":
                        // Targets use ShopLoader's key format so they can be passed to getShop. On
                        // page 2 of ores.yml, previous stores "ores.yml-1" and next stores
                        // "ores.yml-3". Page 1's previous target ends in -0, and the last page's
                        // next names a page that is not created.
                        itemMeta.getPersistentDataContainer().set(nsk.previous_page, PersistentDataType.STRING, file.getName() + "-" + (current_page - 1));
                        break;
                    case "next_page":
                        itemMeta.getPersistentDataContainer().set(nsk.next_page, PersistentDataType.STRING, file.getName() + "-" + (current_page+1));
                        break;
                }
            }

            // getString only tests presence; getDouble then reads the number.
            if(config.getString("gui.items." + id + ".buy") != null) {
                itemMeta.getPersistentDataContainer().set(nsk.buy_price, PersistentDataType.DOUBLE, config.getDouble("gui.items." + id + ".buy"));
            }

            if(config.getString("gui.items." + id + ".sell") != null) {
                itemMeta.getPersistentDataContainer().set(nsk.sell_price, PersistentDataType.DOUBLE, config.getDouble("gui.items." + id + ".sell"));
            }

            // We must make sure the user cant move this item around
            itemMeta.getPersistentDataContainer().set(nsk.no_move, PersistentDataType.STRING, "no_move");

            if(config.getString("gui.items." + id + ".item.display-name") != null) {
                itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("gui.items." + id + ".item.display-name")));
            }

            // Only entries with a non-empty lore reach the sell_prices registration below. An item
            // without a sell price is stored as -1, and a later entry of the same material
            // overwrites an earlier one.
            if(!config.getStringList("gui.items." + id + ".item.lore").isEmpty()) {
                ArrayList<String> lore = new ArrayList<>();
                for(String l : config.getStringList("gui.items." + id + ".item.lore")) {
                    // "#,###.00" always prints two decimals and drops a zero integer part, so
                    // 1234.5 becomes "1,234.50" and 0.5 becomes ".50". replaceAll treats the
                    // substituted text as a replacement pattern, so a $ or backslash in it is
                    // interpreted rather than copied.
                    lore.add(ChatColor.translateAlternateColorCodes('&',
                            l.replaceAll("%buy%", (itemMeta.getPersistentDataContainer().has(nsk.buy_price, PersistentDataType.DOUBLE)) ? new DecimalFormat("#,###.00").format(itemMeta.getPersistentDataContainer().get(nsk.buy_price, PersistentDataType.DOUBLE)) : ChatColor.translateAlternateColorCodes('&', (Messages.message_config.getString("no-buy-price") != null) ? Messages.message_config.getString("no-buy-price") : "This Item can not be Bought from The Server!"))
                            .replaceAll("%sell%", (itemMeta.getPersistentDataContainer().has(nsk.sell_price, PersistentDataType.DOUBLE)) ? new DecimalFormat("#,###.00").format(itemMeta.getPersistentDataContainer().get(nsk.sell_price, PersistentDataType.DOUBLE)) : ChatColor.translateAlternateColorCodes('&', (Messages.message_config.getString("no-sell-price") != null) ? Messages.message_config.getString("no-sell-price") : "This Item can not be Sold to The Server!"))));
                }
                // Putting the material with its sell price onto a hashmap
                FluctuatingShop.sell_prices.put(itemStack.getType(), itemMeta.getPersistentDataContainer().has(nsk.sell_price, PersistentDataType.DOUBLE) ? itemMeta.getPersistentDataContainer().get(nsk.sell_price, PersistentDataType.DOUBLE) : -1D);

                itemMeta.setLore(lore);
            }

            itemStack.setItemMeta(itemMeta);

            // Entries with no slot, or with a slot past the last index (size-1, so 53 for 54), are
            // built but never shown. Entries without a page go to page 1.
            if(config.getString("gui.items." + id + ".item.slot") != null && config.getInt("gui.items." + id + ".item.slot") <= size-1) {
                if(config.getString("gui.items." + id + ".item.page") != null) {
                    if(config.getInt("gui.items." + id + ".item.page") > pages) continue;

                    shop_pages.get(config.getInt("gui.items." + id + ".item.page")).setItem(config.getInt("gui.items." + id + ".item.slot"), itemStack);
                    continue;
                }
                shop_pages.get(1).setItem(config.getInt("gui.items." + id + ".item.slot"), itemStack);
            }

        }

        // Adding the Inventorys to the Shop Hashmap
        for(Integer key : shop_pages.keySet()) {
            ShopLoader.addShop(file.getName(), shop_pages.get(key), key);
        }
        return true;
    }
}
