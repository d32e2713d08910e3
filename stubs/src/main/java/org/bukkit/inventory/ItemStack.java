// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: a material with its name, lore and skull owner.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new Meta();

    /**
     * Amount and damage are ignored; Bukkit's ItemStack keeps both.
     */
    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** Air, the item of an empty slot, has no meta. */
    public ItemMeta getItemMeta() {
        // Returns the stored meta itself; Bukkit returns a copy that only setItemMeta applies.
        return type == Material.AIR ? null : meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    private static final class Meta implements SkullMeta {
        private String displayName;
        private List<String> lore;
        private String owner;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore;
        }

        @Override
        public String getOwner() {
            return owner;
        }

        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }
    }
}
