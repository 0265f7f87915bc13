/*
 * Removes plain items of one material from a player inventory or a container, treating a double
 * chest as its two halves. Each reduce counts matching stacks that have no item meta and returns
 * false without changing anything if the total is short. Otherwise it empties whole stacks until
 * one stack covers the rest, then trims that stack and returns true. reduceAll empties every such
 * stack and returns the amount taken.
 */
package pribevel.fluctuatingshop.util;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.ItemStack;

public class Inventory {
    public static boolean reduce(Player player, Material material, int reduce_amount) {
        // Maps slot index to stack size for matching stacks; stacks with item meta are never
        // counted or touched.
        HashMap<Integer, Integer> slot_amount = new HashMap<>();
        int material_count = 0;
        int current_slot = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && !item.hasItemMeta() && item.getType() == material) {
                material_count += item.getAmount();
                slot_amount.put(current_slot, item.getAmount());
            }
            current_slot++;
        }

        if (material_count < reduce_amount) {
            return false;
        }

        // Walks slots in the map's iteration order: with stacks of 10 and 5 and reduce_amount 12,
        // either the 10 is emptied and the 5 drops to 3, or the 5 is emptied and the 10 drops to
        // 3.
        for (Integer slot : slot_amount.keySet()) {
            int amount = slot_amount.get(slot);

            // An equal amount is not less, so it goes to the trim below, is set to zero there and
            // ends the loop.
            if (amount < reduce_amount) {
                player.getInventory().getItem(slot).setAmount(0);

                reduce_amount = reduce_amount - amount;
                continue;
            }

            player.getInventory().getItem(slot).setAmount(amount - reduce_amount);
            return true;
        }
        // Only reached with no matching stacks and a reduce_amount of zero or less, since
        // otherwise the loop always finds a stack that covers the remainder.
        return true;

    }

    public static boolean reduce(org.bukkit.inventory.Inventory inv, Material material, int reduce_amount) {
        HashMap<Integer, Integer> slot_amount = new HashMap<>();
        int material_count = 0;
        int current_slot = 0;
        // A double chest's slots are read from each half's own block inventory, so indices restart
        // at 0 for the right half and each half keeps its own map.
        if (inv instanceof DoubleChestInventory) {
            DoubleChest doubleChest = (DoubleChest) inv.getHolder();
            HashMap<Integer, Integer> left_slot_amount = new HashMap<>();
            HashMap<Integer, Integer> right_slot_amount = new HashMap<>();
            for (ItemStack item : ((Chest) doubleChest.getLeftSide()).getBlockInventory().getContents()) {
                if (item != null && !item.hasItemMeta() && item.getType() == material) {
                    material_count += item.getAmount();
                    left_slot_amount.put(current_slot, item.getAmount());
                }
                current_slot++;
            }

            current_slot = 0;

            for (ItemStack item : ((Chest) doubleChest.getRightSide()).getBlockInventory().getContents()) {
                if (item != null && !item.hasItemMeta() && item.getType() == material) {
                    material_count += item.getAmount();
                    right_slot_amount.put(current_slot, item.getAmount());
                }
                current_slot++;
            }

            // The count covers both halves, so a shortfall is found before either half is changed.
            if (material_count < reduce_amount) {
                return false;
            }

            for (Integer slot : left_slot_amount.keySet()) {
                int amount = left_slot_amount.get(slot);
                // Guards a reduce_amount of zero passed in, which skips both halves and returns
                // true at the end; inside the loops it never reaches zero because a stack is
                // emptied only when strictly smaller than what remains.
                if (reduce_amount != 0) {
                    if (amount < reduce_amount) {
                        if (((Chest) doubleChest.getLeftSide()).getBlockInventory().getItem(slot) != null) {
                            ((Chest) doubleChest.getLeftSide()).getBlockInventory().getItem(slot).setAmount(0);
                        }

                        reduce_amount = reduce_amount - amount;
                        continue;
                    }

                    if (((Chest) doubleChest.getLeftSide()).getBlockInventory().getItem(slot) != null) {
                        ((Chest) doubleChest.getLeftSide()).getBlockInventory().getItem(slot).setAmount(amount - reduce_amount);
                    }
                    return true;
                }
            }

            // Reached only when the left half could not cover the whole amount, and continues with
            // what remains.
            for (Integer slot : right_slot_amount.keySet()) {
                int amount = right_slot_amount.get(slot);
                if (reduce_amount != 0) {
                    if (amount < reduce_amount) {
                        if (((Chest) doubleChest.getRightSide()).getBlockInventory().getItem(slot) != null) {
                            ((Chest) doubleChest.getRightSide()).getBlockInventory().getItem(slot).setAmount(0);
                        }

                        reduce_amount = reduce_amount - amount;
                        continue;
                    }

                    if (((Chest) doubleChest.getRightSide()).getBlockInventory().getItem(slot) != null) {
                        ((Chest) doubleChest.getRightSide()).getBlockInventory().getItem(slot).setAmount(amount - reduce_amount);
                    }
                    return true;
                }
            }
        } else {
            for (ItemStack item : inv.getContents()) {
                if (item != null && !item.hasItemMeta() && item.getType() == material) {
                    material_count += item.getAmount();
                    slot_amount.put(current_slot, item.getAmount());
                }
                current_slot++;
            }

            if (material_count < reduce_amount) {
                return false;
            }

            for (Integer slot : slot_amount.keySet()) {
                int amount = slot_amount.get(slot);

                if (amount < reduce_amount) {
                    inv.getItem(slot).setAmount(0);
                    reduce_amount = reduce_amount - amount;
                    continue;
                }


                inv.getItem(slot).setAmount(amount - reduce_amount);
                return true;
            }
        }

        return true;

    }

    /**
     * Counts and empties each plain matching stack in one pass, returning 0 when none is found.
     */
    public static Integer reduceAll(Player player, Material material) {
        int material_count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && !item.hasItemMeta() && item.getType() == material) {
                material_count += item.getAmount();
                item.setAmount(0);
            }
        }
        return material_count;
    }
}
