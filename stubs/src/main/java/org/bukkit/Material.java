// Stand-in for Bukkit's org.bukkit.Material: only the materials that the plug-in names.
package org.bukkit;

public enum Material {
    APPLE, BARRIER, DIAMOND_SWORD, PAPER, SKULL_ITEM;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
