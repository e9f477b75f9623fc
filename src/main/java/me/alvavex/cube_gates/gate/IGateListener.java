/*
 * Callbacks for a gate being placed or removed at a location.
 */
package me.alvavex.cube_gates.gate;

import org.bukkit.Location;

public interface IGateListener 
{
	void onGateCreated(Location location);
	void onGateRemoved(Location location);
}
