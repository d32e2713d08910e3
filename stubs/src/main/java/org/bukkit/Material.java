// Stand-in for Bukkit's org.bukkit.Material: the materials that the plug-in names, and air for an empty slot.
package org.bukkit;

public enum Material {
    AIR, APPLE, BARRIER, DIAMOND_SWORD, PAPER, SKULL_ITEM;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
