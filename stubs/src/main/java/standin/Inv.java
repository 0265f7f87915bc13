// Stand-in server's inventories: slots kept in a list, so that a double chest's halves are views of its list.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Unlike Bukkit, setItem stores the given stack itself, not a copy, so later changes to it show in
 * the slot.
 */
class Inv implements Inventory {
    final String title;
    InventoryHolder holder;
    private final List<ItemStack> slots;

    Inv(InventoryHolder holder, int size, String title) {
        this(holder, new ArrayList<>(Collections.nCopies(size, null)), title);
    }

    Inv(InventoryHolder holder, List<ItemStack> slots, String title) {
        this.holder = holder;
        this.slots = slots;
        this.title = title;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = slots.get(index);
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots.set(index, item);
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.size()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < slots.size(); i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            int amount = item.getAmount();
            // Unlike Bukkit, only stacks without meta merge, and all materials stack to 64, even
            // tools.
            for (int i = 0; i < slots.size() && amount > 0 && !item.hasItemMeta(); i++) {
                ItemStack stack = getItem(i);
                if (stack != null && !stack.hasItemMeta() && stack.getType() == item.getType() && stack.getAmount() < 64) {
                    int moved = Math.min(amount, 64 - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = 0; i < slots.size() && amount > 0; i++) {
                if (getItem(i) == null) {
                    ItemStack stack = new ItemStack(item.getType(), Math.min(amount, 64));
                    if (item.hasItemMeta()) {
                        stack.setItemMeta(item.getItemMeta());
                    }
                    setItem(i, stack);
                    amount -= stack.getAmount();
                }
            }
            if (amount > 0) {
                // A plain stack: the meta that Bukkit's leftover keeps is lost.
                leftOver.put(n, new ItemStack(item.getType(), amount));
            }
        }
        return leftOver;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    static class PlayerInv extends Inv implements PlayerInventory {
        PlayerInv() {
            // 36 slots; a Bukkit player inventory also has armour and off-hand slots.
            super(null, 36, "Inventory");
        }
    }

    static class DoubleInv extends Inv implements DoubleChestInventory {
        private final Inventory left;
        private final Inventory right;

        DoubleInv(List<ItemStack> slots, Inventory left, Inventory right) {
            super(null, slots, "Large Chest");
            this.left = left;
            this.right = right;
        }

        @Override
        public Inventory getLeftSide() {
            return left;
        }

        @Override
        public Inventory getRightSide() {
            return right;
        }
    }
}
