// Stand-in for the Bukkit API's Block: a block in the world.
package org.bukkit.block;

public interface Block {
    BlockState getState();
}
