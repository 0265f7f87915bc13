package pribevel.fluctuatingshop.util.file;

import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.util.nsk;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Builds the shop menu from shop.yml, whose "gui" section has the format the shop loaders read. An item with "shop"
 * opens that file of the shops folder.
 */
public class ShopFile {
    private FluctuatingShop fs = FluctuatingShop.getInstance();

    public void load_menu() {
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(fs.getDataFolder(), "shop.yml"));

        int size = (config.getString("gui.size") != null) ? config.getInt("gui.size") : 54;
        String title = (config.getString("gui.title") != null) ? config.getString("gui.title") : "Shop";
        Inventory menu = Bukkit.createInventory(null, size, ChatColor.translateAlternateColorCodes('&', title));

        for(String id : config.getConfigurationSection("gui.items").getKeys(false)) {
            // A missing material falls back to BARRIER; an item of an unknown one is left out.
            Material material = (config.getString("gui.items." + id + ".item.material") != null) ? Material.getMaterial(config.getString("gui.items." + id + ".item.material").toUpperCase()) : Material.BARRIER;
            if(material == null) continue;

            ItemStack itemStack = new ItemStack(material);
            ItemMeta itemMeta = itemStack.getItemMeta();

            // The click handler opens page 1 of this shop file
            if(config.getString("gui.items." + id + ".shop") != null) {
                itemMeta.getPersistentDataContainer().set(nsk.shop_file, PersistentDataType.STRING, config.getString("gui.items." + id + ".shop"));
            }

            if(config.getString("gui.items." + id + ".button") != null && config.getString("gui.items." + id + ".button").equalsIgnoreCase("close")) {
                itemMeta.getPersistentDataContainer().set(nsk.close, PersistentDataType.STRING, "close");
            }

            // We must make sure the user cant move this item around
            itemMeta.getPersistentDataContainer().set(nsk.no_move, PersistentDataType.STRING, "no_move");

            if(config.getString("gui.items." + id + ".item.display-name") != null) {
                itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("gui.items." + id + ".item.display-name")));
            }

            if(!config.getStringList("gui.items." + id + ".item.lore").isEmpty()) {
                ArrayList<String> lore = new ArrayList<>();
                for(String l : config.getStringList("gui.items." + id + ".item.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', l));
                }
                itemMeta.setLore(lore);
            }

            itemStack.setItemMeta(itemMeta);

            // Items without a slot, or with a slot past the last index, are not placed.
            if(config.getString("gui.items." + id + ".item.slot") != null && config.getInt("gui.items." + id + ".item.slot") <= size-1) {
                menu.setItem(config.getInt("gui.items." + id + ".item.slot"), itemStack);
            }
        }
        fs.shop_menu = menu;
    }
}
