// Stand-in of the Bukkit server API (see README): the materials that the code and the config.yml files name.
package org.bukkit;

public enum Material {
    AIR, STONE, SPONGE, CHEST, FURNACE, WOODEN_DOOR, SIGN, SIGN_POST, WALL_SIGN, DIAMOND_BLOCK, EMERALD;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }

    public static Material matchMaterial(String name) {
        return getMaterial(name.toUpperCase().replaceAll("[ -]", "_"));
    }
}
