/*
 * Plugin entry point that wires the components together on enable and saves their state on
 * disable. onEnable loads a library and publishes the plugin instance and config as statics. It
 * then builds the particle spawner and the event listener that uses it, and hands the listener to
 * CubeGatesLoader and to one CommandsExecutor bound to all four commands. If CUSTOM_MONEY is set,
 * it looks up a Vault economy. onDisable stops the particles and writes both the listener's gates
 * and the current config, relying on fields set in onEnable.
 */
package me.alvavex.cube_gates;

import java.net.URLClassLoader;
import java.util.logging.Level;

import me.alvavex.cube_gates.config.ConfigFile;
import me.alvavex.cube_gates.config.ConfigFileReader;
import me.alvavex.cube_gates.config.ConfigFileWriter;
import me.alvavex.cube_gates.gate.ParticleSpawner;
import me.alvavex.cube_gates.library.LibraryLoader;
import me.alvavex.cube_gates.load.CubeGatesLoader;
import me.alvavex.cube_gates.save.CubeGatesSaver;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CubeGates extends JavaPlugin {
	public final static String PERMISSION = "cubegates.admin";
	public final static String CHAT_PREFIX = ChatColor.DARK_PURPLE + ""
			+ ChatColor.BOLD + "[CubeGates] " + ChatColor.RESET;
	public final static String SAVE_PATH = "./plugins/CubeGates/";
	public final static String SAVE_FILE_NAME = "cubegates";
	public static Plugin PLUGIN_INSTANCE;
	/**
	 * Replaced at runtime by cgconfig, so code that reads this field sees the latest load or
	 * reset.
	 */
	public static ConfigFile CONFIG_FILE;
	/**
	 * Stays null when CUSTOM_MONEY is off or no economy provider is registered, and also when
	 * Vault is missing at enable.
	 */
	public static Economy ECONOMY;
	private EventsListener listener;
	private ParticleSpawner particleSpawner;
	public static URLClassLoader highlightLibraryLoader;

	@Override
	public void onEnable() {
		highlightLibraryLoader = new LibraryLoader("HighlightLibrary",this.getLogger(), this.getClassLoader()).getLibraryLoader();
		CubeGates.PLUGIN_INSTANCE = this;
		CubeGates.CONFIG_FILE = new ConfigFileReader().getConfigFile();
		particleSpawner = new ParticleSpawner();
		listener = new EventsListener(particleSpawner);
		this.getServer().getPluginManager().registerEvents(listener, this);
		// Created after the listener is registered for events, and given that same listener
		// instance the commands use.
		new CubeGatesLoader(listener);
		CommandsExecutor executor = new CommandsExecutor(listener);
		getCommand("cubegate").setExecutor(executor);
		getCommand("cgconfig").setExecutor(executor);
		getCommand("cgitem").setExecutor(executor);
		getCommand("tpitem").setExecutor(executor);
		if(CubeGates.CONFIG_FILE.CUSTOM_MONEY)
			try{
				// Probes for Vault. Without it a warning is logged and ECONOMY stays unset, as it does
				// when no economy plugin is registered.
				Class.forName("net.milkbowl.vault.economy.Economy");
				RegisteredServiceProvider<Economy> economy = this.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
				if(economy != null)
					CubeGates.ECONOMY = economy.getProvider();
			}catch(ClassNotFoundException e){
				this.getLogger().log(Level.WARNING, "You must have Vault installed on your server in order to use your own currency !");
			}
	}

	@Override
	public void onDisable() {
		particleSpawner.stop();
		// Saves the gates held by the listener, then writes the config, which cgconfig may have
		// replaced since enable.
		new CubeGatesSaver(listener.getCubeGates());
		new ConfigFileWriter(CubeGates.CONFIG_FILE);
	}
}
