/*
 * Builds a shop whose marked slots show items drawn at random from a pool, with prices rolled
 * inside configured ranges, and rebuilds it after each interval. load_shop first turns daily-items
 * into the pool. It then builds the gui.items pages as the basic loader does, filling each slot
 * whose function is daily-item with a different pool item. It replaces this file's registered
 * pages, schedules one rotation task and records the interval and load time. The rotation removes
 * the sell prices this loader added and calls load_shop again, which schedules the next rotation,
 * so the cycle continues until a load fails.
 */
package pribevel.fluctuatingshop.Shop.ShopLoaders;

import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.Shop.ShopLoader;
import pribevel.fluctuatingshop.util.file.Messages;
import pribevel.fluctuatingshop.util.nsk;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class DailyShopLoader extends ShopLoader {
    // We store this so it can be used for other classes
    public static HashMap<String, ArrayList<ItemStack>> dailyshop_possibleItems = new HashMap<>();
    /**
     * Maps file name to "<interval in ms>:<load time in ms>"; the default interval loaded at time
     * T gives "86400000:T".
     */
    public static HashMap<String, String> dailyshop_resetTime_currentTime = new HashMap<>();
    private FluctuatingShop fs = FluctuatingShop.getInstance();

    /**
     * This is instance state: every file loaded by this loader instance adds to the same list, and
     * any file's rotation clears all of it, including materials added by other daily files.
     */
    private ArrayList<Material> sellable_materials = new ArrayList<>();
    @Override
    public boolean load_shop(File file) {
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);

        // We load the daily items first
        ArrayList<ItemStack> items = new ArrayList<>();
        ArrayList<Integer> used_items = new ArrayList<>();

        // A missing daily-items section throws NullPointerException here, which start reports as
        // Unable to load.
        for(String id : config.getConfigurationSection("daily-items").getKeys(false)) {
            Material material = (config.getString("daily-items." + id + ".item.material") != null) ? Material.getMaterial(config.getString("daily-items." + id + ".item.material").toUpperCase()) : Material.BARRIER;
            if(material == null) return false;
            ItemStack itemStack = new ItemStack(material);
            ItemMeta itemMeta = itemStack.getItemMeta();

            // It is read per item but from the top level of the file, so it applies to every daily
            // item; it defaults to true when absent.
            boolean prevent_higher_sell = (config.getString("prevent-higher-sell") != null) ? config.getBoolean("prevent-higher-sell") : true;
            double sell_max = (config.getString("daily-items." + id + ".max-sell-price") != null) ? config.getDouble("daily-items." + id + ".max-sell-price") : -1;
            double sell_min = (config.getString("daily-items." + id + ".min-sell-price") != null) ? config.getDouble("daily-items." + id + ".min-sell-price") : -1;
            // A side with either bound missing is still rolled but never stored. With both bounds
            // at -1 the roll is -1, and the != -1 checks below skip it.
            double sell_price = generatePrice(sell_min, sell_max);

            double buy_max = (config.getString("daily-items." + id + ".max-buy-price") != null) ? config.getDouble("daily-items." + id + ".max-buy-price") : -1;
            double buy_min = (config.getString("daily-items." + id + ".min-buy-price") != null) ? config.getDouble("daily-items." + id + ".min-buy-price") : -1;
            double buy_price = generatePrice(buy_min, buy_max);

            // The buy-above-sell rule applies only inside this block, so an item with only a sell
            // range keeps whatever sell price it rolled.
            if(buy_min != -1 && buy_max != -1) {
                // Redraws both prices until buy >= sell. This needs max-buy-price to be above
                // min-sell-price; e.g. buy 1–2 against sell 5–6 never satisfies the check, so the
                // file fails to load.
                if(prevent_higher_sell && buy_price < sell_price && sell_min != -1 && sell_max != -1) {
                    if(buy_max <= sell_min) return false;
                    // Each pass redraws both prices and the loop ends only by chance; a narrow
                    // overlap such as buy 4–6 against sell 5–8 needs more passes than a wide one.
                    while(buy_price < sell_price) {
                        buy_price = generatePrice(buy_min, buy_max);
                        sell_price = generatePrice(sell_min, sell_max);
                    }
                }
                itemMeta.getPersistentDataContainer().set(nsk.buy_price, PersistentDataType.DOUBLE, buy_price);
                // The range is stored as display text, so min 10 and max 20 become "10.00-20.00".
                itemMeta.getPersistentDataContainer().set(nsk.min_max_buy_price, PersistentDataType.STRING, new DecimalFormat("#,###.00").format(buy_min) + "-" + new DecimalFormat("#,###.00").format(buy_max));
            }

            if(sell_min != -1 && sell_max != -1) {
                itemMeta.getPersistentDataContainer().set(nsk.sell_price, PersistentDataType.DOUBLE, sell_price);
                itemMeta.getPersistentDataContainer().set(nsk.min_max_sell_price, PersistentDataType.STRING, new DecimalFormat("#,###.00").format(sell_min) + "-" + new DecimalFormat("#,###.00").format(sell_max));
            }

            itemMeta.getPersistentDataContainer().set(nsk.no_move, PersistentDataType.STRING, "no_move");

            if(config.getString("daily-items." + id + ".item.display-name") != null) {
                itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("daily-items." + id + ".item.display-name")));
            }

            if(!config.getStringList("daily-items." + id + ".item.lore").isEmpty()) {
                ArrayList<String> lore = new ArrayList<>();
                for(String l : config.getStringList("daily-items." + id + ".item.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&',
                            l.replaceAll("%buy%", (itemMeta.getPersistentDataContainer().has(nsk.buy_price, PersistentDataType.DOUBLE)) ? new DecimalFormat("#,###.00").format(itemMeta.getPersistentDataContainer().get(nsk.buy_price, PersistentDataType.DOUBLE)) : ChatColor.translateAlternateColorCodes('&', (Messages.message_config.getString("no-buy-price") != null) ? Messages.message_config.getString("no-buy-price") : "This Item can not be Bought from The Server!"))
                                    .replaceAll("%sell%", (itemMeta.getPersistentDataContainer().has(nsk.sell_price, PersistentDataType.DOUBLE)) ? new DecimalFormat("#,###.00").format(itemMeta.getPersistentDataContainer().get(nsk.sell_price, PersistentDataType.DOUBLE)) : ChatColor.translateAlternateColorCodes('&', (Messages.message_config.getString("no-sell-price") != null) ? Messages.message_config.getString("no-sell-price") : "This Item can not be Sold to The Server!"))));
                }
                // Making sure the daily-Items lore, sell and buy price are up to date

                itemMeta.setLore(lore);
            }
            itemStack.setItemMeta(itemMeta);
            // Pool position matters: the random picks below refer to items by their index in this
            // list.
            items.add(itemStack);
        }

        // This entry is replaced on every load, so after a rotation it holds the newly priced
        // pool.
        dailyshop_possibleItems.put(file.getName(), items);

        //Now we Load the Normal GUI
        int size = (config.getString("gui.size") != null) ? config.getInt("gui.size") : 54;
        String title = (config.getString("gui.title") != null) ? config.getString("gui.title") : file.getName() + " shop";

        // Making sure we make enough inventories
        int pages = 1;
        HashMap<Integer, Inventory> shop_pages = new HashMap<>();
        // Checking how many pages we need to make
        for(String id : config.getConfigurationSection("gui.items").getKeys(false)) {
            if(config.getString("gui.items." + id + ".item.page") != null) {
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
            Material material = (config.getString("gui.items." + id + ".item.material") != null) ? Material.getMaterial(config.getString("gui.items." + id + ".item.material").toUpperCase()) : Material.BARRIER;
            if(material == null) return false;

            ItemStack itemStack = new ItemStack(material);
            ItemMeta itemMeta = itemStack.getItemMeta();


            // Making sure we dont put an item in the wrong page
            int current_page = 1;
            if(config.getString("gui.items." + id + ".item.page") != null) {
                // Page 0 or a negative page drops the entry, as in the basic loader.
                if (config.getInt("gui.items." + id + ".item.page") > pages || config.getInt("gui.items." + id + ".item.page") < 1) continue;

                current_page = config.getInt("gui.items." + id + ".item.page");
            }

            if(config.getString("gui.items." + id + ".button") != null) {
                switch (config.getString("gui.items." + id + ".button").toLowerCase()) {
                    case "close":
                        itemMeta.getPersistentDataContainer().set(nsk.close, PersistentDataType.STRING, "close");
                        break;
                    case "previous_page":
                        itemMeta.getPersistentDataContainer().set(nsk.previous_page, PersistentDataType.STRING, file.getName() + "-" + (current_page - 1));
                        break;
                    case "next_page":
                        itemMeta.getPersistentDataContainer().set(nsk.next_page, PersistentDataType.STRING, file.getName() + "-" + (current_page+1));
                        break;
                }
            }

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

            // Unlike the basic loader, gui lore here gets no %buy%/%sell% substitution; the pool
            // items carry their own filled lore.
            if(!config.getStringList("gui.items." + id + ".item.lore").isEmpty()) {
                ArrayList<String> lore = new ArrayList<>();
                for(String l : config.getStringList("gui.items." + id + ".item.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&',l));
                }
                itemMeta.setLore(lore);
            }

            itemStack.setItemMeta(itemMeta);

            // The whole ItemStack is swapped for the pool item, so this entry's own material,
            // name, lore, button and price tags are not shown; the pool item carries its own
            // no-move tag.
            if(config.getString("gui.items." + id + ".function") != null && config.getString("gui.items." + id + ".function").equalsIgnoreCase("daily-item")) {
                // Slot checker for daily item
                Random rand = new Random();
                // rand.nextInt throws IllegalArgumentException when the pool is empty. Picks never
                // repeat across slots: once every pool item is used, the remaining daily-item
                // slots keep the gui entry built above and register no sell price.
                int next_item = rand.nextInt(items.size());
                if(items.size() != used_items.size()) {
                    if(used_items.size() != 0) {
                        while(used_items.contains(next_item)) {
                            next_item = rand.nextInt(items.size());
                        }
                        itemStack = items.get(next_item);
                        used_items.add(next_item);
                    }
                    else {
                        itemStack = items.get(next_item);
                        used_items.add(next_item);
                    }
                    // The chosen item's sell price, or -1 without one, goes into the shared
                    // sell_prices map, and its material is recorded so the next rotation can
                    // remove it.
                    FluctuatingShop.sell_prices.put(itemStack.getType(), (itemStack.getItemMeta().getPersistentDataContainer().has(nsk.sell_price, PersistentDataType.DOUBLE)) ? itemStack.getItemMeta().getPersistentDataContainer().get(nsk.sell_price, PersistentDataType.DOUBLE) : -1D);
                    sellable_materials.add(itemStack.getType());
                }
            }


            // Placement matches the basic loader: the slot must exist and be at most size-1, and
            // entries without a page go on page 1.
            if(config.getString("gui.items." + id + ".item.slot") != null && config.getInt("gui.items." + id + ".item.slot") <= size - 1) {
                if(config.getString("gui.items." + id + ".item.page") != null) {
                    if(config.getInt("gui.items." + id + ".item.page") > pages) continue;

                    shop_pages.get(config.getInt("gui.items." + id + ".item.page")).setItem(config.getInt("gui.items." + id + ".item.slot"), itemStack);
                    continue;
                }
                shop_pages.get(1).setItem(config.getInt("gui.items." + id + ".item.slot"), itemStack);
            }

        }


        // Removing the old pages of this shop
        for(String key : new ArrayList<>(ShopLoader.getShopKeys())) {
            if(key.startsWith(file.getName() + "-")) {
                ShopLoader.removeShop(key);
            }
        }

        // Adding the Inventorys to the Shop Hashmap
        for(Integer key : shop_pages.keySet()) {
            ShopLoader.addShop(file.getName(), shop_pages.get(key), key);
        }

        // Starting the runnable to rotate the items
        int interval = (config.getString("interval") != null) ? config.getInt("interval") : 1728000;
        // The rotation runs once, one full interval after loading and asynchronously; it calls
        // load_shop, which schedules the next one.
        rotate(file).runTaskLaterAsynchronously(fs, interval);

        // Setting the time for the item reset
        dailyshop_resetTime_currentTime.put(file.getName(), (interval/20) * 1000 + ":" + System.currentTimeMillis());
        return true;
    }

    private double generatePrice(double min, double max) {
        // The result is uniform in [min, max): min 10, max 20 and Math.random() 0.25 give 12.5.
        // With max below min, it lies in (max, min].
        return Math.random() * (max-min) + min;
    }

    private BukkitRunnable rotate(File file) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // removing the old daily item sell prices
                for(Material material : sellable_materials) {
                    FluctuatingShop.sell_prices.remove(material);
                }
                sellable_materials = new ArrayList<>();

                // A failed load schedules no further task, so this file stops rotating until it is
                // loaded again, and its old pages stay registered.
                if(!load_shop(file)) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - Daily-Shop " + file.getName() + ": " + ChatColor.RED + "Rotate Failed");
                    return;
                }
                Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - Daily-Shop " + file.getName() + ": " + ChatColor.GREEN + "Rotated");
            }
        };
    }

}
