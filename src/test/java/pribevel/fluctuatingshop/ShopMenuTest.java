/*
 * Starts one server with an edited messages.yml and extra shop files: a disabled one, an unknown
 * type, an unknown material, one with no gui, an item on page 0, and a daily shop whose sell
 * prices exceed its buy prices. The tests read the start log, open the menu, run the subcommands,
 * reload an edited price and check the notices for senders that may not use the commands. All
 * tests share the server, and several join the same op.
 */
package pribevel.fluctuatingshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class ShopMenuTest {
    /**
     * The default shop files that a first start writes into the shops folder.
     */
    static final String[] SHOPS = {"armor", "blocks", "daily", "dyes", "misc", "mob_drops", "tools", "villager", "weapons"};
    static StandInServer server;
    static String start;

    @BeforeAll
    static void start() throws Exception {
        // The start runs in a separate thread and fails the setup after 60 seconds instead of
        // hanging the run.
        server = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> TestServer.start(true, TestServer.NOTHING_ANSWERS,
                "messages.yml", TestServer.resource("messages.yml").replace("You do not have permission", "Ask an admin"),
                "shops/off.yml", "type: BASIC\nenabled: false\n",
                "shops/odd.yml", "type: AUCTION\n",
                "shops/typo.yml", "type: BASIC\ngui:\n  items:\n    a:\n      item: {material: DIAMOND_SWORDD, slot: 1}\n",
                "shops/bare.yml", "type: BASIC\n",
                "shops/zero.yml", "type: BASIC\ngui:\n  items:\n    a:\n      item: {material: STONE, slot: 1, page: 0}\n",
                "shops/clash.yml", "type: DAILY\ndaily-items:\n  a:\n    min-buy-price: 1\n    max-buy-price: 2\n    min-sell-price: 5\n    max-sell-price: 6\n"));
        // Everything the start logged, kept for the first test, since take empties the output.
        start = server.take();
    }

    @Test
    void startWritesTheDefaultsAndLogsEachShop() {
        File data = FluctuatingShop.getInstance().getDataFolder();
        assertTrue(new File(data, "shop.yml").exists());
        for (String shop : SHOPS) {
            assertTrue(new File(data, "shops/" + shop + ".yml").exists(), shop);
            assertTrue(start.contains("[FluctuatingShop] - " + shop + ".yml: Loaded"), shop);
        }
        assertTrue(start.contains("[FluctuatingShop] - off.yml: Disabled"));
        assertTrue(start.contains("[FluctuatingShop] - odd.yml: ShopLoader Not Found"));
        // The page-0 item is dropped, yet the shop still loads.
        assertTrue(start.contains("[FluctuatingShop] - zero.yml: Loaded"), "an item on page 0 is left out");
        // typo names an unknown material, bare has no gui, and clash's sell prices 5 to 6 lie
        // above its buy prices 1 to 2.
        for (String broken : new String[]{"typo", "bare", "clash"}) {
            assertTrue(start.contains("[FluctuatingShop] - " + broken + ".yml: Unable to load"), broken);
        }
    }

    @Test
    void shopOpensTheMenu() {
        server.type("join Steve op");
        server.type("/shop");
        String menu = server.type("show");
        assertTrue(menu.startsWith("Open: Shop\n  4: WHEAT x1 \"Villager Trades\"\n  10: IRON_CHESTPLATE x1 \"Armor\"\n"), menu);
        assertTrue(menu.contains("  26: BARRIER x1 \"Close\"\n"), menu);
    }

    @Test
    void helpInfoAndAnUnknownArgument() {
        server.type("join Steve op");
        assertTrue(server.type("/fluctuatingshop help").contains("[Steve] '/FluctuatingShop reload' - Reloads Shop Configurations\n"));
        assertTrue(server.type("/fluctuatingshop info").contains("[Steve] 'Version' - 1.1.1\n"));
        // An unknown argument gives two lines: the hint and the usage.
        assertEquals("[Steve] Unknown Command! Try /fluctuatingshop help\n[Steve] /fluctuatingshop <help|info|reload|dailyshop>\n", server.type("/fluctuatingshop nope"));
    }

    @Test
    void reloadShowsAnEditedPrice() throws Exception {
        Path armor = FluctuatingShop.getInstance().getDataFolder().toPath().resolve("shops/armor.yml");
        // Raises the helmet's buy price on disk from 50 to 75; only the reload below makes the
        // open shop show it.
        Files.writeString(armor, Files.readString(armor).replace("buy: 50", "buy: 75"));
        server.type("join Steve op");
        assertTrue(server.type("/fluctuatingshop reload").contains("armor.yml: Loaded"));
        server.type("/shop");
        server.type("click 10");
        assertTrue(server.type("show").contains("  11: IRON_HELMET x1 \"Iron Helmet\" [Buy: 75.00, Sell: 10.00]\n"));
    }

    @Test
    void aPlayerWithoutPermissionAndTheConsoleGetTheirNotices() {
        server.type("join Alex");
        // The replaced text proves the notice is read from the data folder's messages.yml.
        assertEquals("[Alex] Ask an admin to perform this command!\n", server.type("/fluctuatingshop reload"));
        assertEquals("Console is unable to perform this command\n", server.type("console fluctuatingshop info"));
        assertEquals("Console is unable to perform this command\n", server.type("console shop"));
        // A sender that is neither a player nor the console, such as a command block. ShopCommand
        // sends its notice to the console sender, not to this one, so the text is read from the
        // server's output.
        CommandSender commandBlock = new CommandSender() {
            public void sendMessage(String message) {
            }

            public boolean hasPermission(String name) {
                return true;
            }

            public boolean isOp() {
                return true;
            }
        };
        for (String command : new String[]{"fluctuatingshop", "shop"}) {
            FluctuatingShop.getInstance().getCommand(command).execute(commandBlock, command, new String[0]);
            assertEquals("Console is unable to perform this command\n", server.take(), command);
        }
    }
}
