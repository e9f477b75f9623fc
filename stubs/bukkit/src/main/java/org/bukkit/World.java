// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
	private final String name;
	/** One block per position, so that the same block is found each time. */
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z, Material.STONE));
	}

	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().print("effect " + effect + " at " + location);
	}

	public void spawnParticle(Particle particle, Location location, int count) {
		Bukkit.getServer().print(count + " " + particle + " particles at " + location);
	}

	public Firework spawnEntity(Location location, EntityType type) {
		return new Firework(location);
	}

	@Override
	public String toString() {
		return name;
	}
}
