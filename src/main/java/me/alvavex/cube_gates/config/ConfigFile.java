package me.alvavex.cube_gates.config;

/**
 * Plain holder for the loaded settings. Fields are public and mutable. The constructor stores
 * every value as given, with no range checks such as MIN_PRICE <= MAX_PRICE. The colour strings
 * are kept as raw text.
 */
public class ConfigFile
{
	// Public fields
	public float PRICE_PER_BLOCK;
	public float MIN_PRICE;
	public float MAX_PRICE;
	public float MAX_DISTANCE;
	public float CROSS_WORLD_TAX;
	public boolean CUSTOM_MONEY;
	public boolean CROSS_WORLD;
	public boolean PORTAL_SOUND;
	public boolean SPAWN_FIREWORK;
	public int FIREWORK_Y_OFFSET;
	public String START_FIREWORK_COLOR;
	public String ARRIVAL_FIREWORK_COLOR;
	
	/**
	 * Creates a new ConfigFile object filled with the given informations
	 * 
	 * @param PRICE_PER_BLOCK
	 * @param MIN_PRICE
	 * @param MAX_PRICE
	 * @param MAX_DISTANCE
	 * @param CROSS_WORLD_TAX
	 * @param CUSTOM_MONEY
	 * @param CROSS_WORLD
	 * @param PORTAL_SOUND
	 * @param SPAWN_FIREWORK
	 * @param FIREWORK_Y_OFFSET
	 * @param START_FIREWORK_COLOR
	 * @param ARRIVAL_FIREWORK_COLOR
	 */
	public ConfigFile(float PRICE_PER_BLOCK, float MIN_PRICE, float MAX_PRICE, float MAX_DISTANCE, float CROSS_WORLD_TAX, boolean CUSTOM_MONEY, boolean CROSS_WORLD, boolean PORTAL_SOUND, boolean SPAWN_FIREWORK, int FIREWORK_Y_OFFSET, String START_FIREWORK_COLOR, String ARRIVAL_FIREWORK_COLOR)
	{
		this.PRICE_PER_BLOCK = PRICE_PER_BLOCK;
		this.MIN_PRICE = MIN_PRICE;
		this.MAX_PRICE = MAX_PRICE;
		this.MAX_DISTANCE = MAX_DISTANCE;
		this.CROSS_WORLD_TAX = CROSS_WORLD_TAX;
		this.CUSTOM_MONEY = CUSTOM_MONEY;
		this.CROSS_WORLD = CROSS_WORLD;
		this.PORTAL_SOUND = PORTAL_SOUND;
		this.SPAWN_FIREWORK = SPAWN_FIREWORK;
		this.FIREWORK_Y_OFFSET = FIREWORK_Y_OFFSET;
		this.START_FIREWORK_COLOR = START_FIREWORK_COLOR;
		this.ARRIVAL_FIREWORK_COLOR = ARRIVAL_FIREWORK_COLOR;
	}
}
