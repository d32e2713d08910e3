// Stand-in for Bukkit's org.bukkit.inventory.InventoryView.
package org.bukkit.inventory;

public abstract class InventoryView {
}
