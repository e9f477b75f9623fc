/*
 * Keeps a shared list of gate locations, filled by the IGateListener callbacks. A background task,
 * started as soon as the object is built, shows portal particles at each location every two
 * seconds. stop() ends that loop through a shared flag and cancels the task.
 */
package me.alvavex.cube_gates.gate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.alvavex.cube_gates.CubeGates;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ParticleSpawner extends BukkitRunnable implements IGateListener
{
	// Private fields
	private List<Location> locations;
	private AtomicBoolean STOP;
	private BukkitTask task;
	
	public ParticleSpawner()
	{
		// The list is synchronized because the callbacks add and remove while the background loop
		// reads.
		this.locations = Collections.synchronizedList(new ArrayList<Location>());
		this.STOP = new AtomicBoolean(false);
		// CubeGates.PLUGIN_INSTANCE must already be set when this object is built.
		this.task = this.runTaskAsynchronously(CubeGates.PLUGIN_INSTANCE);
	}

	@Override
	public void onGateCreated(Location location) 
	{
		if(!this.locations.contains(location))
			this.locations.add(location);
	}

	@Override
	public void onGateRemoved(Location location) 
	{
		this.locations.remove(location);
	}

	@Override
	public void run() 
	{
		while(!this.STOP.get())
		{
			// Iterating a snapshot lets gates be added or removed mid-pass without disturbing this
			// loop.
			Object[] locationsCopy = this.locations.toArray();
			
			for(Object object : locationsCopy)
			{
				Location location = (Location) object;
				
				String gameVersion = Bukkit.getServer().getBukkitVersion();
				
				// Particle API is not available on 1.7 and 1.8
				if(!gameVersion.startsWith("1.7") && !gameVersion.startsWith("1.8"))
					location.getWorld().spawnParticle(Particle.PORTAL, location, 100);
			}
			
			try 
			{
				Thread.sleep(2000L);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public void stop()
	{
		// The loop checks the flag only at the top of each pass, so it can finish one more pass
		// and sleep.
		this.STOP.set(true);
		this.task.cancel();
	}
}
