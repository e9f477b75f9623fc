/*
 * Loads the plugin's settings once, in the constructor, from a plain "key: value" text file under
 * the server's working directory, and keeps the result for getConfigFile(). When the file is
 * absent, defaults come from Utils and are written out through ConfigFileWriter, so a later start
 * can read them back. Otherwise each recognised line overrides one of the built-in defaults below.
 */
package me.alvavex.cube_gates.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import me.alvavex.cube_gates.utils.Utils;

public class ConfigFileReader 
{
	// Private fields
	private ConfigFile configFile;
	
	/**
	 * Creates a new ConfigFileReader object and loads the config from file
	 */
	public ConfigFileReader()
	{
		File file = new File("./plugins/CubeGates/config.yml");
		
		// Nothing is parsed on this path; the defaults object is both kept and written to disk.
		if(!file.exists())
		{
			this.configFile = Utils.getDefaultConfigFile();
			new ConfigFileWriter(this.configFile);
			return;
		}
		
		// Default option
		float PRICE_PER_BLOCK = 0.1f;
		float MIN_PRICE = 10f;
		float MAX_PRICE = 1000f;
		float MAX_DISTANCE = 1000f;
		float CROSS_WORLD_TAX = 100f;
		boolean CUSTOM_MONEY = false;
		boolean CROSS_WORLD = true;
		boolean PORTAL_SOUND = true;
		boolean SPAWN_FIREWORK = true;
		int FIREWORK_Y_OFFSET = 20;
		String START_FIREWORK_COLOR = "GREEN";
		String ARRIVAL_FIREWORK_COLOR = "RED";
		
		try (BufferedReader reader = new BufferedReader(new FileReader(file)))
		{
			String line;
			
			// Each line is matched by exact prefix, including the space after the colon. Lines
			// that match no prefix are ignored, and a key that appears twice keeps its last value.
			while ((line = reader.readLine()) != null)
			{
				// Each substring index equals its prefix length; for example, "price_per_block: "
				// is 17 characters, so the value starts at index 17. Float.parseFloat accepts a
				// trailing "f", so "0.1" becomes "0.1f" and parses to 0.1. Boolean.parseBoolean
				// gives true only for "true", in any letter case.
				if(line.startsWith("price_per_block: "))
					PRICE_PER_BLOCK = Float.parseFloat(line.substring(17) + "f");
				else if(line.startsWith("min_price: "))
					MIN_PRICE = Float.parseFloat(line.substring(11) + "f");
				else if(line.startsWith("max_price: "))
					MAX_PRICE = Float.parseFloat(line.substring(11) + "f");
				else if(line.startsWith("max_distance: "))
					MAX_DISTANCE = Float.parseFloat(line.substring(14) + "f");
				else if(line.startsWith("cross_world_tax: "))
					CROSS_WORLD_TAX = Float.parseFloat(line.substring(17) + "f");
				else if(line.startsWith("custom_money: "))
					CUSTOM_MONEY = Boolean.parseBoolean(line.substring(14));
				else if(line.startsWith("cross_world: "))
					CROSS_WORLD = Boolean.parseBoolean(line.substring(13));
				else if(line.startsWith("portal_sound: "))
					PORTAL_SOUND = Boolean.parseBoolean(line.substring(14));
				else if(line.startsWith("spawn_firework: "))
					SPAWN_FIREWORK = Boolean.parseBoolean(line.substring(16));
				else if(line.startsWith("firework_y_offset: "))
					FIREWORK_Y_OFFSET = Integer.parseInt(line.substring(19));
				else if(line.startsWith("start_firework_color: "))
					START_FIREWORK_COLOR = line.substring(22);
				else if(line.startsWith("arrival_firework_color: "))
					ARRIVAL_FIREWORK_COLOR = line.substring(24);
			}
		}
		catch(IOException e)
		{
			// After a read error, the values parsed so far and the defaults for the rest are still
			// used below.
			e.printStackTrace();
		}
		
		this.configFile = new ConfigFile(PRICE_PER_BLOCK, MIN_PRICE, MAX_PRICE, MAX_DISTANCE, CROSS_WORLD_TAX, CUSTOM_MONEY, CROSS_WORLD, PORTAL_SOUND, SPAWN_FIREWORK, FIREWORK_Y_OFFSET, START_FIREWORK_COLOR, ARRIVAL_FIREWORK_COLOR);
	}
	
	/**
	 * Returns the loaded config as a ConfigFile object
	 * 
	 * @return the ConfigFile object
	 */
	public ConfigFile getConfigFile()
	{
		return this.configFile;
	}
}
