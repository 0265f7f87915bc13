// Stand-in for the Bukkit API's Material: the item types that the plug-in's files and code name.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, BLUE_DYE, BONE, BOOK, BOW, BUCKET, CARROT, CHEST, CLOCK, CROSSBOW, DIAMOND, DIRT, EMERALD,
    GOLD_INGOT, GRAY_STAINED_GLASS_PANE, GUNPOWDER, IRON_AXE, IRON_BOOTS, IRON_CHESTPLATE, IRON_HELMET, IRON_INGOT,
    IRON_PICKAXE, IRON_SHOVEL, IRON_SWORD, OAK_LOG, PAPER, POTATO, RED_DYE, ROTTEN_FLESH, SAND, STICK, STONE, STRING,
    WHEAT, YELLOW_DYE;

    /**
     * The material of that exact name, or null when there is none.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
