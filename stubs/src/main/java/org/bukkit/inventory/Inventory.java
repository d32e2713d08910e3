// Stand-in for Bukkit's org.bukkit.inventory.Inventory.
package org.bukkit.inventory;

/**
 * Bukkit's Inventory declares many more methods.
 */
public interface Inventory {
    String getName();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
