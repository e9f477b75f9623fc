/*
 * Restores saved cube gates at construction by reading the file CubeGatesSaver writes and passing
 * each gate's block to the events listener. Records are read back to back while bytes remain: an
 * int length and that many UTF-8 bytes for the gate name, the same for the world name, then x, y
 * and z as ints.
 */
package me.alvavex.cube_gates.load;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import me.alvavex.cube_gates.EventsListener;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CubeGatesLoader {
	
	public CubeGatesLoader(EventsListener listener) {
		File loadFile = new File("./plugins/CubeGates/cubegates.cb");
		// With no file, nothing was saved yet, so no gates are added.
		if (loadFile.exists()) {
			try (DataInputStream reader = new DataInputStream(new FileInputStream(loadFile))) {
				while (reader.available() > 0) {
					byte[] gateNameBytes = new byte[reader.readInt()];
					reader.read(gateNameBytes);
					String gateName = new String(gateNameBytes, StandardCharsets.UTF_8);
					
					byte[] worldNameBytes = new byte[reader.readInt()];
					reader.read(worldNameBytes);
					String worldName = new String(worldNameBytes, StandardCharsets.UTF_8);
					
					int x = reader.readInt();
					int y = reader.readInt();
					int z = reader.readInt();
					
					World world = Bukkit.getWorld(worldName);
					// A gate in a world that isn't loaded is skipped, so the next save leaves it out.
					if (world == null) continue;
					Block block = world.getBlockAt(x, y, z);
					
					listener.addCubeGate(gateName, block);
				}
			} catch (IOException e) {
				// A truncated or unreadable file stops loading here, and gates already added stay
				// registered.
				e.printStackTrace();
			}
		}
	}
}
