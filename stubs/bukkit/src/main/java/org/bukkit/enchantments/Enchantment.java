// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.enchantments;

public final class Enchantment {
	public static final Enchantment LURE = new Enchantment();

	private Enchantment() {
	}
}
