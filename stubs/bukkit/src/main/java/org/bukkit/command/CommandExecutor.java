// Stand-in for the Bukkit API (the Minecraft server API plugins are built against): only what CubeGates calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
