package pribevel.fluctuatingshop.Shop;

import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.util.file.ShopFile;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;

public abstract class ShopLoader {
    private static FluctuatingShop fs = FluctuatingShop.getInstance();

    /**
     * The lookup in start upper-cases the config's type, so a loader added under "basic" is never
     * found, while "BASIC" matches type: basic, Basic or BASIC.
     */
    private static HashMap<String, ShopLoader> shopLoaders = new HashMap<>();
    public abstract boolean load_shop(File file);
    public static void addLoader(String key, ShopLoader shopLoader) {
        shopLoaders.put(key, shopLoader);
    }

    /**
     * Keys join file name and page, so "ores.yml" page 2 becomes "ores.yml-2"; a second addShop
     * with the same pair replaces the earlier inventory.
     */
    private static HashMap<String, Inventory> shops = new HashMap<>();
    public static void addShop(String key, Inventory shop, int page) {
        shops.put(key + "-" + page, shop);
    }

    public static void removeShop(String key, int page) {
        shops.remove(key + "-" + page);
    }

    /**
     * Takes an already combined key such as "ores.yml-2", as returned by getShopKeys; the
     * one-argument containsShop and getShop work the same way.
     */
    public static void removeShop(String key) {
        shops.remove(key);
    }

    public static boolean containsShop(String key) {
        if(shops.containsKey(key)) {
            return true;
        }
        return false;
    }

    public static boolean containsShop(String key, int page) {
        if(shops.containsKey(key + "-" + page)) {
            return true;
        }
        return false;
    }

    public static Inventory getShop(String key, int page) {
        return shops.get(key + "-" + page);
    }

    public static Inventory getShop(String key) {
        return shops.get(key);
    }

    /**
     * Returns the map's live key view, so removing shops while iterating it throws
     * ConcurrentModificationException; the daily loader copies it before removing.
     */
    public static Set<String> getShopKeys() {
        return shops.keySet();
    }

    public static void start() {
        try {
            // listFiles returns null when the folder is missing or is not a directory, and
            // iterating that null throws the NullPointerException handled at the bottom, which
            // disables the plugin; an empty folder just loads nothing.
            File folder = new File(fs.getDataFolder(), "shops");
            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - Loading Shops -");

            // Clears the hashmap to make sure we reset it
            FluctuatingShop.sell_prices.clear();
            for(File file : folder.listFiles()) {
                FileConfiguration config = YamlConfiguration.loadConfiguration(file);

                // Without a type in the config no loader can be found
                if(config.getString("type") != null) {
                    // we skip it if the user disabled it
                    if(config.getString("enabled") != null && !config.getBoolean("enabled")) {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - " + file.getName() + ": " + ChatColor.RED + "Disabled");
                        continue;
                    }
                    // A present type with no registered loader, like a missing type, falls through
                    // to the Not Found message below.
                    if(shopLoaders.containsKey(config.getString("type").toUpperCase())) {

                        // if it doesnt return true that means something went wrong, as when a
                        // section it reads is missing
                        boolean loaded;
                        try {
                            // A NullPointerException from a loader, such as a missing
                            // configuration section read as null, becomes a failed load so one bad
                            // file doesn't stop the loop; other exception types are not caught
                            // here.
                            loaded = shopLoaders.get(config.getString("type").toUpperCase()).load_shop(file);
                        } catch (NullPointerException e) {
                            loaded = false;
                        }
                        if(loaded) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - " + file.getName() + ": " + ChatColor.GREEN + "Loaded");
                        } else {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - " + file.getName() + ": " + ChatColor.RED + "Unable to load");
                        }
                        continue;
                    }

                }
                Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - " + file.getName() + ": " + ChatColor.RED + "ShopLoader Not Found");
            }

            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - Finished Loading -");
        } catch (NullPointerException e) {
            Logger.getLogger("Minecraft").severe("[FluctuatingShop] - No shops found in 'shops' folder, disabling plugin!!");
            fs.getServer().getPluginManager().disablePlugin(fs);
        }
    }

    public static void reload() {
        // Only the inventory registry is emptied here; start clears FluctuatingShop.sell_prices
        // itself, so both are rebuilt from the files before load_menu runs.
        shops.clear();
        start();
        new ShopFile().load_menu();
    }
}
