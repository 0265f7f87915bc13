/*
 * Compares the running plugin version with a version string fetched from a configured URL.
 * check_for_update reports the result to the console. onJoin reports it to operators or holders of
 * FluctuatingShop.update when they join.
 */
package pribevel.fluctuatingshop.util;

import pribevel.fluctuatingshop.FluctuatingShop;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class updateChecker implements Listener {

    private FluctuatingShop fs;
    /**
     * Appended as text to the configured update-check-url, so that URL must end where the id
     * belongs.
     */
    private Integer resourceId = 92222;

    public updateChecker() {
        fs = FluctuatingShop.getInstance();
    }

    private String getVersion() {
        // Reads only the first whitespace-separated token of the response; an empty body or any
        // IOException, including a malformed URL, yields null.
        try (InputStream inputStream = new URL(fs.getConfig().getString("update-check-url")+resourceId).openStream();
             Scanner scanner = new Scanner(inputStream)) {
            if(!scanner.hasNext()) {
                return null;
            }
            return scanner.next();
        } catch (IOException e) {
            return null;
        }
    }

    public void check_for_update() {
        String version = getVersion();

        // A failed fetch prints nothing; otherwise any case-insensitive mismatch is reported as
        // outdated, whichever side is newer.
        if (version != null) {
            if (FluctuatingShop.version.equalsIgnoreCase(version)) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - " + ChatColor.GREEN + "Plugin is up to date");
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[FluctuatingShop] - " + ChatColor.RED + "Plugin is not up to date");
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        // Ops pass even without the permission, and each qualifying join fetches the version
        // again.
        if(event.getPlayer().isOp() || event.getPlayer().hasPermission("FluctuatingShop.update")){
            String version = getVersion();
            if(version == null){
                return;
            }
            if(FluctuatingShop.version.equalsIgnoreCase(version)){
                event.getPlayer().sendMessage(ChatColor.GREEN + "There is no new update available for FluctuatingShop!");
            }else{
                event.getPlayer().sendMessage(ChatColor.YELLOW + "There is an update available for FluctuatingShop!");
            }
        }
    }
}
