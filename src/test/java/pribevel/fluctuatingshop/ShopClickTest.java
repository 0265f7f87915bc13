/*
 * Starts one server with the default shops and drives the menu by clicking slots. Slot 10 of the
 * menu opens the armor shop, whose slot 11 holds an IRON_HELMET priced 50.00 to buy and 10.00 to
 * sell. Each test joins a different op, so balances do not carry over.
 */
package pribevel.fluctuatingshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class ShopClickTest {
    static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.start(true, TestServer.NOTHING_ANSWERS);
    }

    /**
     * A new op with that balance opens the armor shop from the menu.
     */
    static void openArmor(String player, String money) {
        server.type("join " + player + " op");
        server.type("money " + money);
        server.type("/shop");
        server.type("click 10");
    }

    @Test
    void buySellOneAndSellAll() {
        openArmor("Steve", "1000");
        assertEquals("[Steve] You bought: IRON_HELMET (1) for a total of 50.00\n", server.type("click 11 left"));
        server.type("click 11 left");
        String shown = server.type("show");
        assertTrue(shown.startsWith("Open: Armor\n  11: IRON_HELMET x1 \"Iron Helmet\""), shown);
        // Two purchases at 50.00 take 1000.00 to 900.00 and stack both helmets in slot 0.
        assertTrue(shown.endsWith("Inventory:\n  0: IRON_HELMET x2\nBalance: 900.00\n"), shown);
        assertEquals("[Steve] You sold: IRON_HELMET (1) for a total of 10.00\n", server.type("click 11 right"));
        server.type("give IRON_HELMET 2");
        // One helmet left plus two given makes 3, at 10.00 each 30.00, so the balance ends at 900
        // + 10 + 30 = 940.00.
        assertEquals("[Steve] You sold: IRON_HELMET (3) for a total of 30.00\n", server.type("click 11 shift_right"));
        assertTrue(server.type("show").endsWith("Inventory:\nBalance: 940.00\n"));
    }

    @Test
    void pagesForwardAndBackThenClose() {
        server.type("join Alex op");
        server.type("/shop");
        // Slot 11 of the menu opens Blocks page 1; there, 26 goes to the next page, 18 back, and
        // 22 closes.
        server.type("click 11");
        server.type("click 26");
        assertTrue(server.type("show").startsWith("Open: Blocks\n  13: OAK_LOG x1"));
        server.type("click 18");
        assertTrue(server.type("show").startsWith("Open: Blocks\n  11: STONE x1"));
        server.type("click 22");
        assertTrue(server.type("show").startsWith("Inventory:"));
    }

    @Test
    void tooLittleMoneyAFullInventoryAndNothingToSell() {
        // 10.00 is below the helmet's 50.00, and no helmet is held to sell.
        openArmor("Bob", "10");
        assertEquals("[Bob] You do not have enough money!\n", server.type("click 11 left"));
        assertEquals("[Bob] You do not have any IRON_HELMET to sell!\n", server.type("click 11 right"));
        server.type("money 1000");
        server.type("give STONE 2304");
        // With enough money, the full inventory is now what refuses the purchase, and the balance
        // stays at 1000.00.
        assertEquals("[Bob] Your inventory is full!\n", server.type("click 11 left"));
        assertTrue(server.type("show").endsWith("Balance: 1000.00\n"));
    }
}
