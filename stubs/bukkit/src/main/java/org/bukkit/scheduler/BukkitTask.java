// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

public class BukkitTask {
	private final Future<?> future;

	public BukkitTask(Future<?> future) {
		this.future = future;
	}

	/** A task that has not started yet never runs; a running one goes on until it returns. */
	public void cancel() {
		future.cancel(false);
	}
}
