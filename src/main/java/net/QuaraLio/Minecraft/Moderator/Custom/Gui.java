/*
 * Builds a chest menu whose title, item names and lore turn '&' into '§' colour codes, and passes
 * the display name of the clicked item to a caller-supplied callback. The constructor creates the
 * inventory and registers the listener, so addItem, createItem and createSkull can fill slots at
 * once. open must come before any click, because it stores the callback that menuClick invokes.
 * Clicks are matched by inventory title and cancelled, so items never leave the menu.
 */
package net.QuaraLio.Minecraft.Moderator.Custom;

import java.util.ArrayList;
import java.util.List;

import net.QuaraLio.Minecraft.Moderator.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A one-shot menu. It registers itself as a listener when built, and the first click in an
 * inventory with its title unregisters it and nulls every field, so it cannot be opened again
 * afterwards. Closing it without a click unregisters it too.
 */
public class Gui implements Listener {
	
	private String name;
	private Integer rows;
	private Inventory inventory;
	private JavaPlugin plugin;
	
	private Callback callback;
	
	public Gui(String Name, Integer Rows, JavaPlugin Plugin) {
		// The converted title is also the string that menuClick compares inventory names against,
		// so two menus with the same title would both react to a click.
		name	= Name.replace("&", "§");
		rows	= Rows;
		
		inventory = createInventory();
		
		plugin = Plugin;
		
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	private Inventory createInventory() {
		// Each row holds 9 slots, so 3 rows give 27; there is no holder.
		return Bukkit.getServer().createInventory(null, (rows * 9), name);
	}
	
	public void open(Player Player, Callback Callback) {
		callback = Callback;
		Player.openInventory(inventory);
	}
	
	public void addItem(ItemStack Item, Integer Position) {
		// Positions are 1-based: position 1 fills slot 0, and position 27 fills the last slot of a
		// 3-row menu.
		inventory.setItem((Position - 1), Item);
	}
	
	public ItemStack createItem(Material Material, String Name, String[] Lore, Integer Amount) {
		ItemStack item			= new ItemStack(Material, Amount);
		ItemMeta itemMeta		= item.getItemMeta();
		
		itemMeta.setDisplayName(Name.replace("&", "§"));
		itemMeta.setLore(setLore(Lore));
		
		item.setItemMeta(itemMeta);
		
		return item;
	}
	
	@SuppressWarnings("deprecation")
	public ItemStack createSkull(String Player, String[] Lore, Integer Amount) {
		// Data value 3 selects the player-head variant of the skull item, which setOwner then
		// textures.
		ItemStack item			= new ItemStack(Material.SKULL_ITEM, Amount, (short) 3);
		SkullMeta skullMeta	= (SkullMeta) item.getItemMeta();
		
		skullMeta.setDisplayName(Player);
		skullMeta.setOwner(Player);
		skullMeta.setLore(setLore(Lore));
		
		item.setItemMeta(skullMeta);
		
		return item;
	}
	
	private List<String> setLore(String[] lines) {
		// An empty array yields null, so the item gets no lore instead of an empty list.
		if (lines.length != 0) {
			List<String> loreList = new ArrayList<String>();
			for (String line : lines)
			    loreList.add(line.replace("&", "§"));
			return loreList;
		} else return null;
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	private void menuClick(InventoryClickEvent e) {
		if (e.getInventory().getName().equals(name)) {
			// Cancelling stops the player from taking or moving the clicked item.
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			
			Main.debug("is an item ? " + (e.getCurrentItem() != null));
			
			// An empty slot holds air, which has no meta, and an item without a name has no display name.
			if (e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().hasDisplayName()) {
				callback.callback(new Event((Player) e.getWhoClicked(), e.getCurrentItem().getItemMeta().getDisplayName()));
			}
			
			// The refresh runs one tick later so the client view is resynced after the cancelled
			// click.
			Bukkit.getScheduler().runTaskLater(plugin, () ->  ((Player) e.getWhoClicked()).updateInventory(), 1);
			
			HandlerList.unregisterAll(this);
			name		= null;
			rows		= null;
			inventory	= null;
			plugin		= null;
			callback	= null;
		}
	}
	
	@EventHandler
	private void menuClose(InventoryCloseEvent e) {
		if (e.getInventory().equals(inventory)) HandlerList.unregisterAll(this);
	}
	
	public class Event {
		
		private Player player;
		private String item;
		/**
		 * Starts false and is only stored and read through willClose; nothing in this class acts
		 * on it.
		 */
		private Boolean close;
		
		Event(Player Player, String Item) {
			this.player	= Player;
			this.item	= Item;
			close		= false;
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public String getItem() {
			// Turns '§' back into '&', so callers can compare the result with the same string they
			// passed to createItem.
			return (item.replace("§", "&"));
		}
		
		public void willClose(Boolean Value) {
			close = Value;
		}
		
		public Boolean willClose() {
			return close;
		}
		
	}
	
	public interface Callback {
	    void callback(Event event);
	}

}
