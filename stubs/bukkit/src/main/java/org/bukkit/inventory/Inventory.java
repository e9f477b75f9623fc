// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.inventory;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(int size, String title) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	/** Puts each item into the first empty slot; an item with no room left is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items)
			for (int slot = 0; slot < contents.length; slot++)
				if (contents[slot] == null) {
					contents[slot] = item;
					break;
				}
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("\"" + title + "\" (" + contents.length + " slots)");
		for (int slot = 0; slot < contents.length; slot++)
			if (contents[slot] != null)
				text.append("\n  slot ").append(slot).append(": ").append(contents[slot]);
		return text.toString();
	}
}
