// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
	private final List<Color> colors;
	private final boolean flicker;

	private FireworkEffect(List<Color> colors, boolean flicker) {
		this.colors = colors;
		this.flicker = flicker;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return colors + (flicker ? " flickering" : "");
	}

	public static class Builder {
		private final List<Color> colors = new ArrayList<>();
		private boolean flicker;

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(colors, flicker);
		}
	}
}
