// Stand-in for Bukkit's org.bukkit.entity.HumanEntity.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Bukkit's HumanEntity declares many more methods.
 */
public interface HumanEntity {
    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
