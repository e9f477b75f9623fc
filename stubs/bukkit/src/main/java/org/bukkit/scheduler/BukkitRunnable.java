// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private static final ExecutorService THREADS = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});

	/** Runs the task on a thread of its own. */
	public BukkitTask runTaskAsynchronously(Plugin plugin) {
		return new BukkitTask(THREADS.submit(() -> {
			try {
				run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}));
	}
}
