/*
 * Starts one server whose daily.yml has its interval cut from 1728000 to 40, with an op joined,
 * and records the start time. The tests then check the timed rotation of the daily slots, the
 * dailyshop listing of price ranges, and the time-left placeholder. All three share that server
 * and clock.
 */
package pribevel.fluctuatingshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pribevel.fluctuatingshop.Shop.ShopLoader;
import pribevel.fluctuatingshop.util.nsk;
import standin.StandInServer;

class DailyShopTest {
    /**
     * Buy and sell ranges of daily.yml's items.
     */
    static final Map<Material, double[]> RANGES = Map.of(Material.DIAMOND, new double[]{100, 150, 40, 60},
            Material.GOLD_INGOT, new double[]{40, 60, 15, 25}, Material.EMERALD, new double[]{30, 50, 10, 20},
            Material.IRON_INGOT, new double[]{15, 25, 5, 10});
    static StandInServer server;
    static long started;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start(true, TestServer.NOTHING_ANSWERS, "shops/daily.yml", TestServer.resource("shops/daily.yml").replace("interval: 1728000", "interval: 40"));
        started = System.currentTimeMillis();
        server.type("join Steve op");
    }

    @Test
    void oneRotationPerIntervalRefillsTheDailySlots() throws Exception {
        Inventory first = ShopLoader.getShop("daily.yml", 1);
        // Waits until five seconds after start, however long setup and earlier tests took.
        Thread.sleep(Math.max(0, started + 5000 - System.currentTimeMillis()));
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // "Rotated" line, even one at the very end; exactly two must have happened.
        assertEquals(2, server.take().split("Daily-Shop daily.yml: Rotated", -1).length - 1);
        Inventory rotated = ShopLoader.getShop("daily.yml", 1);
        // A rotation builds a new inventory rather than refilling the old one.
        assertNotSame(first, rotated);
        Set<Material> drawn = new HashSet<>();
        for (int slot : new int[]{11, 13, 15}) {
            double[] range = RANGES.get(rotated.getItem(slot).getType());
            PersistentDataContainer data = rotated.getItem(slot).getItemMeta().getPersistentDataContainer();
            double buy = data.get(nsk.buy_price, PersistentDataType.DOUBLE);
            double sell = data.get(nsk.sell_price, PersistentDataType.DOUBLE);
            assertTrue(buy >= range[0] && buy <= range[1] && sell >= range[2] && sell <= range[3], buy + " " + sell);
            drawn.add(rotated.getItem(slot).getType());
        }
        // Three distinct materials in slots 11, 13 and 15 show that one rotation draws no material
        // twice.
        assertEquals(3, drawn.size());
    }

    @Test
    void dailyshopListsTheRanges() {
        assertTrue(server.type("/fluctuatingshop dailyshop").contains("[Steve] daily | DIAMOND Buy:100.00-150.00 Sell:40.00-60.00 | GOLD_INGOT Buy:40.00-60.00 Sell:15.00-25.00 | EMERALD Buy:30.00-50.00 Sell:10.00-20.00 | IRON_INGOT Buy:15.00-25.00 Sell:5.00-10.00 | \n"));
    }

    @Test
    void thePlaceholderGivesTheTimeLeft() {
        // Without MULTILINE, ^ matches only at the start of input, so the whole reply must be
        // exactly "1 Seconds" or "2 Seconds" and a newline.
        assertTrue(server.type("papi %fluctuatingshop.daily_time%").matches("(?s).*^[12] Seconds\n"));
    }
}
