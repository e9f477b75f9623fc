// Stand-in for a Minecraft server and the Bukkit API's Server: loads each plugin jar in plugins/ through
// its plugin.yml, enables it, plays the players' part from console lines (see README.md) until "stop" or
// the end of input, and disables the plugins. Every world block is STONE.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * In Bukkit, Server is an interface that the server software implements; this stub is a class that
 * writes to a PrintStream and has only three worlds, all made up front.
 */
public class Server {
	private final PrintStream out;
	/**
	 * Reports the version from the bukkit.version property, 1.16.5 by default, rather than the
	 * running server's own version.
	 */
	private final String version = System.getProperty("bukkit.version", "1.16.5-R0.1-SNAPSHOT");
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	/** The in-memory economy's balances, by player name. */
	private final Map<String, Double> balances = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(PrintStream out) {
		this.out = out;
		for (String name : new String[] {"world", "world_nether", "world_the_end"})
			worlds.put(name, new World(name));
		// The economy an economy plug-in would register with Vault, unless -Dvault.economy=false.
		if (Boolean.parseBoolean(System.getProperty("vault.economy", "true")))
			servicesManager.register(Economy.class, (player, amount) -> {
				double balance = balances.getOrDefault(player.getName(), 0.0);
				boolean paid = balance >= amount;
				if (paid)
					balances.put(player.getName(), balance -= amount);
				print("economy: " + player.getName() + (paid ? " paid " : " could not pay ") + amount + ", balance "
						+ balance);
				return new EconomyResponse(paid);
			});
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Server server = new Server(System.out);
		server.loadPlugins(new File("plugins"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop"))
			server.exec(line);
		server.stop();
	}

	public String getBukkitVersion() {
		return version;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Prints a line on the console, colour codes left out. */
	public synchronized void print(String line) {
		out.println(line.replaceAll("\u00A7.", ""));
	}

	/** Creates, describes and enables the main class of each jar in the folder. */
	public void loadPlugins(File folder) throws IOException, ReflectiveOperationException {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			PluginDescriptionFile description;
			try (JarFile file = new JarFile(jar)) {
				description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
			}
			// Each plugin gets classes of its own, first from its jar, then from the server.
			ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					synchronized (getClassLoadingLock(name)) {
						Class<?> loaded = findLoadedClass(name);
						try {
							return loaded != null ? loaded : findClass(name);
						} catch (ClassNotFoundException e) {
							return super.loadClass(name, resolve);
						}
					}
				}
			};
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
			plugin.init(this, description);
			print("Enabling " + description.getName() + " v" + description.getVersion());
			try {
				plugin.onEnable();
				plugins.add(plugin);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/** Disables the plugins, as the server does when it stops. */
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			print("Disabling " + plugin.getName());
			plugin.onDisable();
		}
		plugins.clear();
	}

	/** Runs one console line: see README.md for the lines it knows. */
	public void exec(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("join")) {
				Player player = new Player(words[1], words.length > 2 && words[2].equals("op"),
						new Location(getWorld("world"), 0, 64, 0));
				players.put(words[1], player);
				print(words[1] + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].startsWith("/"))
				dispatch(new ConsoleCommandSender(), words, 0);
			else if (players.containsKey(words[0]) && words.length > 1)
				act(players.get(words[0]), words);
			else if (!line.isBlank())
				print("Unknown console line: " + line);
		} catch (RuntimeException e) {
			print("Could not run \"" + line + "\": " + e);
			e.printStackTrace();
		}
	}

	private void act(Player player, String[] words) {
		Inventory menu = player.getOpenInventory();
		switch (words[1]) {
		case "rightclick":
			if (words[2].equals("air"))
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
			else // once per hand from 1.9 on
				for (int hand = legacy() ? 1 : 2; hand > 0; hand--)
					pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
							location(words).getBlock()));
			break;
		case "slot":
			if (menu == null)
				print(player.getName() + " has no menu open");
			else { // past the menu: the player's 27 slots above the hotbar, then the hotbar
				int slot = Integer.parseInt(words[2]), own = (slot - menu.getSize() + 9) % 36;
				pluginManager.callEvent(new InventoryClickEvent(menu, player, slot,
						slot < menu.getSize() ? menu.getItem(slot) : player.getInventory().getItem(own)));
			}
			break;
		case "close":
			player.closeInventory();
			break;
		case "hold":
			player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			break;
		case "tp":
			player.teleport(location(words));
			break;
		case "level":
			player.setLevel(Integer.parseInt(words[2]));
			break;
		case "money":
			balances.put(player.getName(), Double.parseDouble(words[2]));
			break;
		case "info":
			print(player.getName() + " at " + player.getLocation() + ", level " + player.getLevel() + ", balance "
					+ balances.getOrDefault(player.getName(), 0.0) + ", " + player.getInventory());
			break;
		default:
			if (words[1].startsWith("/"))
				dispatch(player, words, 1);
			else
				print("Unknown console line: " + String.join(" ", words));
		}
	}

	private Location location(String[] words) {
		return new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
				Double.parseDouble(words[5]));
	}

	private boolean legacy() {
		return version.startsWith("1.7") || version.startsWith("1.8");
	}

	private void dispatch(CommandSender sender, String[] words, int start) {
		String label = words[start].substring(1);
		String[] args = Arrays.copyOfRange(words, start + 1, words.length);
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				command.execute(sender, label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}
