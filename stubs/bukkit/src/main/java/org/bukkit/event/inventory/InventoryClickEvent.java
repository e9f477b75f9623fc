// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Inventory inventory;
	private final Player whoClicked;
	private final int rawSlot;
	private final ItemStack currentItem;

	public InventoryClickEvent(Inventory inventory, Player whoClicked, int rawSlot, ItemStack currentItem) {
		this.inventory = inventory;
		this.whoClicked = whoClicked;
		this.rawSlot = rawSlot;
		this.currentItem = currentItem;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	/** The slot in the menu, or past its size in the clicker's own inventory. */
	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	/** Nothing in this server acts on a cancelled event. */
	public void setCancelled(boolean cancelled) {
	}
}
