/*
 * Registers one PlaceholderAPI expansion per shop file that reports how long until that shop
 * resets. onRequest rebuilds the file name from the identifier, reads the stored interval and
 * start time from DailyShopLoader's shared map, and returns the remaining time in the largest
 * positive unit.
 */
package pribevel.fluctuatingshop.util;

import pribevel.fluctuatingshop.FluctuatingShop;
import pribevel.fluctuatingshop.Shop.ShopLoaders.DailyShopLoader;

import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

public class DailyShopPlaceholderAPI extends PlaceholderExpansion {

    private final FluctuatingShop plugin;
    private final String file_name;

    public DailyShopPlaceholderAPI(FluctuatingShop plugin, String file_name) {
        this.plugin = plugin;
        this.file_name = file_name;
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        // Strips only the extension, so "daily.yml" gives "fluctuatingshop.daily", which onRequest
        // reverses to find its map key.
        return "fluctuatingshop." + file_name.replace(".yml", "");
    }

    @Override
    public String getVersion() {
        return FluctuatingShop.version;
    }

    @Override
    public boolean persist() {
        return true;
    }


    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // Rebuilds the map key from the identifier; the file name must be a key in the map, and
        // player and params are not used.
        String file_name = getIdentifier().replace("fluctuatingshop.", "") + ".yml";
        // Stored as "<reset interval millis>:<start time millis>"
        String start = DailyShopLoader.dailyshop_resetTime_currentTime.get(file_name).split(":")[1];
        String next = DailyShopLoader.dailyshop_resetTime_currentTime.get(file_name).split(":")[0];
        // Interval 86400000 started 3600000 ms ago gives 3600 elapsed and 82800 remaining seconds,
        // which reports "23 Hours".
        long seconds = (System.currentTimeMillis() - Long.valueOf(start)) / 1000;
        long remaining_seconds = (Long.valueOf(next) / 1000) - seconds;

        int day = (int) TimeUnit.SECONDS.toDays(remaining_seconds);
        // Units are tried from largest to smallest and only the first positive one is returned, so
        // 90000 remaining seconds shows "1 day".
        if (day > 0) {
            return day + (day == 1 ? " day" : " days");
        }
        long hours = TimeUnit.SECONDS.toHours(remaining_seconds) - (TimeUnit.SECONDS.toHours(TimeUnit.SECONDS.toDays(remaining_seconds)));
        if (hours > 0) {
            return hours + " Hours";
        }
        long minute = TimeUnit.SECONDS.toMinutes(remaining_seconds) - (TimeUnit.SECONDS.toMinutes(TimeUnit.SECONDS.toHours(remaining_seconds)));
        if (minute > 0) {
            return minute + " Minutes";
        }
        long second = TimeUnit.SECONDS.toSeconds(remaining_seconds) - (TimeUnit.SECONDS.toSeconds(TimeUnit.SECONDS.toMinutes(remaining_seconds)));
        if (second > 0) {
            return second + " Seconds";
        }


        // Reached when no unit is positive, such as zero remaining once the interval has run out.
        return ChatColor.RED + "unknown";
    }
}
