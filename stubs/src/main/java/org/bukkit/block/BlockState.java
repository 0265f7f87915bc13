// Stand-in for the Bukkit API's BlockState: the state of a block, such as a chest.
package org.bukkit.block;

public interface BlockState {
}
