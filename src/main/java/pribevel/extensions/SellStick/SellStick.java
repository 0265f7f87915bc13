/*
 * Turns on the sell stick feature only when "enable-sell-sticks" is true in the config, by
 * registering the interact listener and the sellstick command. start reports whether it did so.
 */
package pribevel.extensions.SellStick;

import pribevel.extensions.SellStick.Command.SellStickCommand;
import pribevel.extensions.SellStick.listener.InteractEvent;
import pribevel.fluctuatingshop.FluctuatingShop;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;

public class SellStick {
    private static FluctuatingShop fs = FluctuatingShop.getInstance();
    public static boolean start(){
        if(fs.getConfig().getBoolean("enable-sell-sticks")) {
            Bukkit.getPluginManager().registerEvents(new InteractEvent(), fs);
            fs.getCommand("sellstick").setExecutor(new SellStickCommand());
            return true;
        }
        return false;
    }
    /**
     * The key is namespaced to the plugin, and it is the tag that marks a stick as a sell stick.
     */
    public static NamespacedKey sell_stick = new NamespacedKey(fs,"sell_stick");
}
