package me.alvavex.cube_gates.load;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import me.alvavex.cube_gates.EventsListener;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CubeGatesLoader {
	
	public CubeGatesLoader(EventsListener listener) {
		File loadFile = new File("./plugins/CubeGates/cubegates.cb");
		if (loadFile.exists()) {
			DataInputStream reader;
			try {
				reader = new DataInputStream(new FileInputStream(loadFile));
				while (reader.available() > 0) {
					byte[] gateNameBytes = new byte[reader.readInt()];
					reader.read(gateNameBytes);
					String gateName = new String(gateNameBytes);
					
					byte[] worldNameBytes = new byte[reader.readInt()];
					reader.read(worldNameBytes);
					String worldName = new String(worldNameBytes);
					
					int x = reader.readInt();
					int y = reader.readInt();
					int z = reader.readInt();
					
					World world = Bukkit.getWorld(worldName);
					Block block = world.getBlockAt(x, y, z);
					
					listener.addCubeGate(gateName, block);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
