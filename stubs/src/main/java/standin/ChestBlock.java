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
    private final Inventory inventory;
    boolean locked;

    ChestBlock(Inv inventory) {
        this.inventory = inventory;
        if (inventory.holder == null) {
            inventory.holder = this;
        }
    }

    /**
     * The clicked chest of a double chest: its inventory spans both halves, whose holder is the DoubleChest, and each
     * half is a chest of its own, numbered from slot 0.
     */
    static ChestBlock placeDouble() {
        List<ItemStack> slots = new ArrayList<>(Collections.nCopies(54, null));
        Inv left = new Inv(null, slots.subList(0, 27), "Chest");
        Inv right = new Inv(null, slots.subList(27, 54), "Chest");
        new ChestBlock(left);
        new ChestBlock(right);
        Inv.DoubleInv both = new Inv.DoubleInv(slots, left, right);
        both.holder = new DoubleChest(both);
        return new ChestBlock(both);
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
    public boolean isLocked() {
        return locked;
    }
}
