/*
 * Writes every gate in the map to cubegates.cb at construction, replacing the previous file, in
 * the record layout CubeGatesLoader reads back: the name and the world name each as an int byte
 * length then UTF-8 bytes, followed by the block's x, y and z.
 */
package me.alvavex.cube_gates.save;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.block.Block;

public class CubeGatesSaver {
	
	public CubeGatesSaver(Map<String, Block> cubeGates) {
		File path = new File("./plugins/CubeGates/");
		path.mkdirs();
		File saveFile = new File("./plugins/CubeGates/cubegates.cb");
		DataOutputStream writer;
		try {
			writer = new DataOutputStream(new FileOutputStream(saveFile));
			for (String name: cubeGates.keySet()) {
				Block block = cubeGates.get(name);
				// The prefix counts encoded bytes, not characters: "é" is one char but two UTF-8
				// bytes, so the length must come from the byte array.
				byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
				byte[] worldNameBytes = block.getWorld().getName().getBytes(StandardCharsets.UTF_8);
				writer.writeInt(nameBytes.length);
				writer.write(nameBytes);
				writer.writeInt(worldNameBytes.length);
				writer.write(worldNameBytes);
				writer.writeInt(block.getX());
				writer.writeInt(block.getY());
				writer.writeInt(block.getZ());
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
