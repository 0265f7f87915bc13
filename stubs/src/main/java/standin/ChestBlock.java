// Stand-in server's chest block: its state is itself, holding an inventory and a lock.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class ChestBlock implements Block, Chest {
    private final Inventory blockInventory;
    private Inventory inventory;
    boolean locked;

    ChestBlock(Inv inventory) {
        this.blockInventory = this.inventory = inventory;
        inventory.holder = this;
    }

    /**
     * The left chest of a double chest, which is clicked: as each half's, its inventory spans both halves and has the
     * DoubleChest as holder, while its block inventory is its own half, numbered from slot 0.
     */
    static ChestBlock placeDouble() {
        List<ItemStack> slots = new ArrayList<>(Collections.nCopies(54, null));
        ChestBlock left = new ChestBlock(new Inv(null, slots.subList(0, 27), "Chest"));
        ChestBlock right = new ChestBlock(new Inv(null, slots.subList(27, 54), "Chest"));
        Inv.DoubleInv both = new Inv.DoubleInv(slots, left.blockInventory, right.blockInventory);
        both.holder = new DoubleChest(both);
        left.inventory = right.inventory = both;
        return left;
    }

    @Override
    public BlockState getState() {
        return this;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public Inventory getBlockInventory() {
        return blockInventory;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }
}
