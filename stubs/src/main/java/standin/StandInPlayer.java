// Stand-in server's player: ops hold every permission, other players none; messages print as "[name] text".
package standin;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

class StandInPlayer implements Player {
    Inventory open;
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new Inv.PlayerInv();

    StandInPlayer(StandInServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Unlike Bukkit, where a permission's declared default (such as true) also applies to
        // non-op players, this stub ignores the node entirely.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        return new InventoryView() {
        };
    }

    @Override
    public void closeInventory() {
        open = null;
    }
}
