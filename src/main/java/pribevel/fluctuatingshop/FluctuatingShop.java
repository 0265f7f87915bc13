/*
 * Main plugin class. onEnable stores the singleton and requires a Vault economy, disabling the
 * plugin when none is found. It then copies any missing bundled config files into the data folder
 * and loads the shop menu. Next it registers the BASIC and DAILY shop loaders before starting
 * ShopLoader, then registers the click listener and both commands. Finally it starts the sell
 * stick feature and adds one PlaceholderAPI expansion per daily shop. Other classes reach shared
 * state through getInstance, getEconomy and the static sell_prices map.
 */
package pribevel.fluctuatingshop;

import pribevel.extensions.SellStick.SellStick;
import pribevel.fluctuatingshop.Shop.ShopLoader;
import pribevel.fluctuatingshop.Shop.ShopLoaders.BasicShopLoader;
import pribevel.fluctuatingshop.Shop.ShopLoaders.DailyShopLoader;
import pribevel.fluctuatingshop.command.FluctuatingShopCommand;
import pribevel.fluctuatingshop.command.ShopCommand;
import pribevel.fluctuatingshop.listener.InventoryClickEvent;
import pribevel.fluctuatingshop.util.DailyShopPlaceholderAPI;
import pribevel.fluctuatingshop.util.file.ShopFile;
import pribevel.fluctuatingshop.util.updateChecker;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class FluctuatingShop extends JavaPlugin {
    public static FluctuatingShop instance;
    public Inventory shop_menu;
    /**
     * Unit sell price per material, read by the sell stick event. There a missing entry or a
     * negative price means the material is not sold.
     */
    public static HashMap<Material, Double> sell_prices = new HashMap<>();
    private Economy econ = null;
    public static String discord = "https://chat.example/invite";
    public static String version = "1.1.1";
    @Override
    public void onEnable() {
        // Writes the bundled config when absent, before anything reads getConfig, such as
        // SellStick.start or the sell stick price.
        saveDefaultConfig();
        // Set before any other step, because the sell stick classes call getInstance while they
        // are being created.
        instance = this;
        // Returning after disablePlugin stops any listener or command from being registered
        // without an economy.
        if (!setupEconomy()) {
            Logger.getLogger("Minecraft").severe("[FluctuatingShop] - Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // Each default file is copied only when absent, so files a server owner has edited are
        // left untouched.
        if(!new File(getDataFolder(),"messages.yml").exists()){
            saveResource("messages.yml",false);
        }
        if(!new File(getDataFolder(),"shop.yml").exists()){
            saveResource("shop.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "armor.yml").exists()){
            saveResource("shops" + File.separator + "armor.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "blocks.yml").exists()){
            saveResource("shops" + File.separator + "blocks.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "daily.yml").exists()){
            saveResource("shops" + File.separator + "daily.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "dyes.yml").exists()){
            saveResource("shops" + File.separator + "dyes.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "misc.yml").exists()){
            saveResource("shops" + File.separator + "misc.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "mob_drops.yml").exists()){
            saveResource("shops" + File.separator + "mob_drops.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "tools.yml").exists()){
            saveResource("shops" + File.separator + "tools.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "villager.yml").exists()){
            saveResource("shops" + File.separator + "villager.yml",false);
        }
        if(!new File(getDataFolder() + File.separator + "shops" + File.separator + "weapons.yml").exists()){
            saveResource("shops" + File.separator + "weapons.yml",false);
        }
        Bukkit.getPluginManager().registerEvents(new updateChecker(),this);
        new updateChecker().check_for_update();
        new ShopFile().load_menu();
        // Both loaders are registered before ShopLoader.start is called.
        ShopLoader.addLoader("BASIC",new BasicShopLoader());
        ShopLoader.addLoader("DAILY",new DailyShopLoader());
        ShopLoader.start();
        Bukkit.getPluginManager().registerEvents(new InventoryClickEvent(),this);
        this.getCommand("shop").setExecutor(new ShopCommand());
        this.getCommand("fluctuatingshop").setExecutor(new FluctuatingShopCommand());
        // Runs after the config is loaded. Its boolean result is not used here.
        SellStick.start();
        // PlaceholderAPI is optional. One expansion is registered for each key of
        // DailyShopLoader.dailyshop_resetTime_currentTime, which is read after ShopLoader.start.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            for (String file_name : DailyShopLoader.dailyshop_resetTime_currentTime.keySet()) {
                new DailyShopPlaceholderAPI(this, file_name).register();
            }
        }
    }
    @Override
    public void onDisable() {
    }
    public static FluctuatingShop getInstance(){
        return instance;
    }
    /**
     * Returns false when the Vault plugin is missing or no Economy service provider is registered.
     * Otherwise it stores that provider in econ.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    /**
     * Holds null only if setupEconomy failed, in which case onEnable has already disabled the
     * plugin.
     */
    public Economy getEconomy(){
        return econ;
    }
}
