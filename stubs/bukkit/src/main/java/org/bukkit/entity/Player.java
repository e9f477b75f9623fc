// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/**
 * Keeps a player's state in plain fields; unlike Bukkit, teleport fires no teleport event and
 * always returns true.
 */
public class Player implements CommandSender, OfflinePlayer {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private int level;
	private Inventory openInventory;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name + " <- " + message);
	}

	/** Permissions here are those that default to operators. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Empty here, while Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
		Bukkit.getServer().print(name + " opens the menu " + inventory);
	}

	public void closeInventory() {
		Inventory closed = openInventory;
		openInventory = null;
		if (closed != null)
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closed));
	}

	/** The menu this player has open, or null. */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		Bukkit.getServer().print(name + " teleported to " + location);
		return true;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
