/*
 * Starts one server whose blocks.yml no longer gives SAND a sell price. The tests cover buying the
 * sell stick and using it on chests. Each test joins its own op through stickAndChest or directly,
 * so balances and inventories do not mix.
 */
package pribevel.fluctuatingshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class SellStickTest {
    static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        // Dropping the "sell: 1" line just before SAND's item leaves SAND buy-only, which the
        // chest tests rely on.
        server = TestServer.start(true, TestServer.NOTHING_ANSWERS, "shops/blocks.yml",
                TestServer.resource("shops/blocks.yml").replace("      sell: 1\n      item: {material: SAND", "      item: {material: SAND"));
    }

    /**
     * A new op buys a sell stick, which lands in slot 0, and places a chest.
     */
    static void stickAndChest(String player, String chest) {
        server.type("join " + player + " op");
        server.type("money 50000");
        server.type("/sellstick");
        server.type(chest);
    }

    @Test
    void buyingTheStick() {
        server.type("join Steve op");
        server.type("money 60000");
        // 60000 falling to 10000 puts the stick's price at 50000; the purchase itself prints
        // nothing.
        assertEquals("", server.type("/sellstick"));
        assertTrue(server.type("show").endsWith("Inventory:\n  0: STICK x1 \"Sell-Stick\" [Click on any chest to sell the contents!]\nBalance: 10000.00\n"));
        server.type("money 100");
        assertTrue(server.type("/sellstick").startsWith("[Steve] You do not have enough money!\n"));
        server.type("join Alex op");
        server.type("money 60000");
        // 2304 is 36 stacks of 64, enough to fill every storage slot.
        server.type("give STONE 2304");
        assertTrue(server.type("/sellstick").startsWith("[Alex] Your inventory is full!\n"));
        assertTrue(server.type("show").endsWith("Balance: 60000.00\n"));
        assertEquals("/sellstick\n", server.type("console sellstick"));
    }

    @Test
    void theStickSellsThePricedItemsOfAChest() {
        stickAndChest("Chris", "chest");
        server.type("chest put STONE 64");
        server.type("chest put STICK 5");
        server.type("chest put SAND 3");
        // STICK has no price and SAND no sell price, so only the 64 STONE sell, at 1.00 each.
        assertEquals("[Chris] You sold: STONE (64) | for a total of 64.00\n", server.type("use 0"), "SAND can only be bought");
        assertTrue(server.type("show").startsWith("Inventory:"), "the chest stays closed");
        // Slot 1 holds no stick, so this click opens the chest normally.
        server.type("use 1");
        assertTrue(server.type("show").startsWith("Open: Chest\n  1: STICK x5\n  2: SAND x3\nInventory:"));
    }

    @Test
    void onADoubleChestBothHalvesAreSold() {
        stickAndChest("Dana", "chest double");
        server.type("chest put DIRT 1728");
        server.type("chest put STONE 10");
        String sold = server.type("use 0");
        // 1728 DIRT fill one half's 27 stacks, so the STONE lands in the other half. The total is
        // 864.00 for the dirt plus 10.00 for the stone.
        assertTrue(sold.contains(" DIRT (1728) | ") && sold.contains(" STONE (10) | ") && sold.endsWith("for a total of 874.00\n"), sold);
        server.type("use 1");
        assertTrue(server.type("show").startsWith("Open: Large Chest\nInventory:"));
    }

    @Test
    void aLockedChestOrOneWithNothingSellable() {
        stickAndChest("Eve", "chest");
        server.type("chest put STONE 5");
        server.type("chest lock");
        // A locked chest gives no reply, and the balance stays 0.00, the 50000 having all gone on
        // the stick.
        assertEquals("", server.type("use 0"));
        server.type("use 1");
        String shown = server.type("show");
        assertTrue(shown.startsWith("Open: Chest\n  0: STONE x5\n") && shown.endsWith("Balance: 0.00\n"), shown);
        // A new unlocked chest holding only STICKs, which have no price, gets the
        // no-sellable-items message.
        server.type("chest");
        server.type("chest put STICK 3");
        assertEquals("[Eve] There are no sellable Items in this chest!\n", server.type("use 0"));
    }
}
