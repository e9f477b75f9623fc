// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit;

public final class Color {
	public static final Color AQUA = new Color("AQUA"), BLACK = new Color("BLACK"), BLUE = new Color("BLUE"),
			FUCHSIA = new Color("FUCHSIA"), GRAY = new Color("GRAY"), GREEN = new Color("GREEN"),
			LIME = new Color("LIME"), MAROON = new Color("MAROON"), NAVY = new Color("NAVY"), OLIVE = new Color("OLIVE"),
			ORANGE = new Color("ORANGE"), PURPLE = new Color("PURPLE"), RED = new Color("RED"),
			SILVER = new Color("SILVER"), TEAL = new Color("TEAL"), WHITE = new Color("WHITE"),
			YELLOW = new Color("YELLOW");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
