/*
 * Writes every ConfigFile field to the plugin's config file as one "key: value" line, in the
 * format ConfigFileReader matches by prefix. All the work happens in the constructor, and the
 * object keeps nothing.
 */
package me.alvavex.cube_gates.config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ConfigFileWriter 
{
	/**
	 * Creates a new ConfigFileWriter and the plugin's folder if it doesn't exist. Writes the given ConfigFile into a file
	 * 
	 * @param configFile the ConfigFile to write
	 */
	public ConfigFileWriter(ConfigFile configFile)
	{
		File path = new File("./plugins/CubeGates/");
		// Creates any missing parent folders; if this fails, opening the file below raises an
		// IOException.
		path.mkdirs();
		
		File file = new File("./plugins/CubeGates/config.yml");
		
		try
		{
			// Without append mode, FileWriter replaces the existing file contents.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			
			// Floats are printed through string concatenation, so 0.1f is written as "0.1", which
			// the reader parses back after adding its "f" suffix.
			writer.write("price_per_block: " + configFile.PRICE_PER_BLOCK);
			writer.newLine();
			writer.write("min_price: " + configFile.MIN_PRICE);
			writer.newLine();
			writer.write("max_price: " + configFile.MAX_PRICE);
			writer.newLine();
			writer.write("max_distance: " + configFile.MAX_DISTANCE);
			writer.newLine();
			writer.write("cross_world_tax: " + configFile.CROSS_WORLD_TAX);
			writer.newLine();
			writer.write("custom_money: " + configFile.CUSTOM_MONEY);
			writer.newLine();
			writer.write("cross_world: " + configFile.CROSS_WORLD);
			writer.newLine();
			writer.write("portal_sound: " + configFile.PORTAL_SOUND);
			writer.newLine();
			writer.write("spawn_firework: " + configFile.SPAWN_FIREWORK);
			writer.newLine();
			writer.write("firework_y_offset: " + configFile.FIREWORK_Y_OFFSET);
			writer.newLine();
			writer.write("start_firework_color: " + configFile.START_FIREWORK_COLOR);
			writer.newLine();
			writer.write("arrival_firework_color: " + configFile.ARRIVAL_FIREWORK_COLOR);
			
			// Closing flushes the buffered text; the last line has no trailing newline.
			writer.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
