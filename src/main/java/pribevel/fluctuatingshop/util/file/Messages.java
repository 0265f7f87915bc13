package pribevel.fluctuatingshop.util.file;

import pribevel.fluctuatingshop.FluctuatingShop;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
    /**
     * The data folder's messages.yml, read when this class is first used, after onEnable has saved it.
     */
    public static FileConfiguration message_config = YamlConfiguration.loadConfiguration(new File(FluctuatingShop.getInstance().getDataFolder(), "messages.yml"));
}
