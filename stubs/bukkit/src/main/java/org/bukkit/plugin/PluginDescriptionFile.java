// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml: its name, version, main class and commands. */
public class PluginDescriptionFile {
	private final String name, version, main;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yml = new Yaml().load(stream);
		name = (String) yml.get("name");
		version = String.valueOf(yml.get("version"));
		main = (String) yml.get("main");
		((Map<String, Map<String, String>>) yml.getOrDefault("commands", Map.of()))
				.forEach((command, values) -> commands.put(command, new PluginCommand(command, values.get("usage"))));
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
