// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit;

public enum Material {
	AIR, STONE, ARROW, DIAMOND, EMERALD, ENDER_PEARL, GOLD_BLOCK, OBSIDIAN, COMPASS, BLAZE_ROD;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
