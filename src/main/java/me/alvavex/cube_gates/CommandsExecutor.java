/*
 * Routes the plugin's four commands (cubegate, cgconfig, cgitem and tpitem) through one onCommand
 * switch on the command name. Each case first runs checkPermission, then validates its arguments.
 * It returns false to let the server print the usage text, and true once a message has been sent.
 * Gate creation and removal go to the shared EventsListener, and config load and reset replace the
 * static CubeGates.CONFIG_FILE and ECONOMY. The two item commands put an item built by Utils into
 * the sender's inventory.
 */
package me.alvavex.cube_gates;

import me.alvavex.cube_gates.config.ConfigFileReader;
import me.alvavex.cube_gates.config.ConfigFileWriter;
import me.alvavex.cube_gates.utils.Utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class CommandsExecutor implements CommandExecutor {
	/**
	 * The same EventsListener instance that CubeGates registers for events, so gate changes made
	 * here act on that listener.
	 */
	private EventsListener listener;

	public CommandsExecutor(EventsListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		switch (command.getName()) {
		case "cubegate":
			// A denied sender has already been told why inside checkPermission, so true is
			// returned to suppress the usage text as well.
			if (!checkPermission(sender))
				return true;
			if (args.length < 2)
				return false;
			if (!(args[0].equals("create") || args[0].equals("remove")))
				return false;
			if (!(sender instanceof Player)) {
				sender.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.RED
						+ "You must be a player to perform this command !");
				return true;
			}
			Player player = (Player) sender;
			String cubeGateName = "";
			// Rejoins every argument after the subcommand with single spaces so gate names may
			// contain spaces, e.g. "create North Gate" gives "North Gate"; no space follows the
			// last word.
			for (int i = 1; i < args.length; i++)
				cubeGateName += args[i] + (i == args.length - 1 ? "" : " ");
			if (args[0].equals("create")) {
				// The returned code picks the reply: 0 tells the player they no longer define a
				// gate, 1 says the name already exists, and 2 asks for a right-click on a block;
				// any other value sends nothing.
				switch (listener.addCubeGatesUser(player.getName(), cubeGateName)) {
				case 0:
					player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.GOLD
							+ "You are no more able to define a "
							+ ChatColor.BOLD + "Cube Gate" + ChatColor.RESET
							+ ChatColor.GOLD + ".");
					break;
				case 1:
					player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.RED
							+ "This " + ChatColor.GOLD + ChatColor.BOLD
							+ "Cube Gate" + ChatColor.RESET + ChatColor.RED
							+ " : \"" + ChatColor.DARK_RED + ChatColor.BOLD
							+ cubeGateName + ChatColor.RESET + ChatColor.RED
							+ "\" already exists !");
					break;
				case 2:
					player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.GOLD
							+ "Now, right click a block to define a "
							+ ChatColor.BOLD + "Cube Gate" + ChatColor.RESET
							+ ChatColor.GOLD + " !");
					break;
				}
			} else {
				if (listener.removeCubeGate(cubeGateName))
					player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.GOLD
							+ ChatColor.BOLD + "Cube Gate" + ChatColor.RESET
							+ ChatColor.GREEN + " successfully removed !");
				else
					player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.GOLD
							+ ChatColor.BOLD + "Cube Gate " + ChatColor.RESET
							+ ChatColor.RED + "\"" + ChatColor.DARK_RED
							+ ChatColor.BOLD + cubeGateName + ChatColor.RESET
							+ ChatColor.RED + "\" doesn't exist !");
			}
			return true;
		case "cgconfig":
			if (!checkPermission(sender))
				return true;
			// The config is replaced only for a recognised subcommand; anything else falls through
			// to the usage text.
			if(args.length< 1)
				return false;
			if(!(args[0].equals("load") || args[0].equals("reset")))
				return false;
			if(args[0].equals("load")){
				CubeGates.CONFIG_FILE = new ConfigFileReader().getConfigFile();
				sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.GREEN+"Successfully loaded config file !");
			}
			else{
				// Reset takes the defaults and writes them back to disk through ConfigFileWriter,
				// while load only reads and saves nothing.
				CubeGates.CONFIG_FILE = Utils.getDefaultConfigFile();
				new ConfigFileWriter(CubeGates.CONFIG_FILE);
				sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.GREEN+"Default config file loaded and saved !");
			}
			// The economy provider is fetched again, or dropped, after either load or reset, so a
			// changed CUSTOM_MONEY takes effect without a restart. Unlike onEnable, this does not first
			// check that Vault is present. With no economy plugin registered, ECONOMY is dropped too.
			if(CubeGates.CONFIG_FILE.CUSTOM_MONEY){
				RegisteredServiceProvider<Economy> economy = CubeGates.PLUGIN_INSTANCE.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
				CubeGates.ECONOMY = economy != null ? economy.getProvider() : null;
			}
			else
				CubeGates.ECONOMY = null;
			return true;
		case "cgitem":
			if(!checkPermission(sender))
				return true;
			if(!(sender instanceof Player)){
				sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"You must be a player to perform this command !");
				return true;
			}
			// Item count used when no second argument is given.
			int amount = 1;
			if(args.length<1)
				return false;
			// Names are matched in upper case, so "stone" resolves as "STONE"; an unknown name
			// gets an error message rather than the usage text.
			Material material = Material.getMaterial(args[0].toUpperCase());
			if(material==null){
				sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"Argument at position : "+0+" -> \""+args[0]+"\" must be a material name !");
				return true;
			}
			if(args.length>1){
				try{
					amount = Integer.parseInt(args[1]);
					// Zero and negative counts are refused here, while text such as "abc" throws
					// instead and lands in the catch below.
					if(amount<=0){
						sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"So... you want "+args[1]+" "+ChatColor.GOLD+ChatColor.BOLD+"Cube Gate"+ChatColor.RESET+ChatColor.RED+" item...");
						return true;
					}
				}catch(NumberFormatException e){
					sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"Argument at position : "+1+" -> \""+args[1]+"\" must be an integer !");
					return true;
				}
			}
			((Player)sender).getInventory().addItem(Utils.getCubeGateItem(material, amount));
			return true;
		case "tpitem":
			if(!checkPermission(sender))
				return true;
			if(!(sender instanceof Player)){
				sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"You must be a player to perform this command !");
				return true;
			}
			// amount and material were declared in the cgitem case and share the switch's scope,
			// so they are only reassigned here; the checks mirror cgitem but build a teleportation
			// item.
			amount = 1;
			if(args.length<1)
				return false;
			material = Material.getMaterial(args[0].toUpperCase());
			if(material==null){
				sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"Argument at position : "+0+" -> \""+args[0]+"\" must be a material name !");
				return true;
			}
			if(args.length>1){
				try{
					amount = Integer.parseInt(args[1]);
					if(amount<=0){
						sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"So... you want "+args[1]+" "+ChatColor.GOLD+ChatColor.BOLD+"Teleportation"+ChatColor.RESET+ChatColor.RED+" item...");
						return true;
					}
				}catch(NumberFormatException e){
					sender.sendMessage(CubeGates.CHAT_PREFIX+ChatColor.RED+"Argument at position : "+1+" -> \""+args[1]+"\" must be an integer !");
					return true;
				}
			}
			((Player)sender).getInventory().addItem(Utils.getTeleportationItem(material, amount));
			return true;
		}
		// Any command name not handled above returns false.
		return false;
	}

	private boolean checkPermission(CommandSender sender) {
		// Players with the admin permission or op status pass, and so do the console and command
		// blocks whatever their permissions.
		if (!sender.hasPermission(CubeGates.PERMISSION) && !sender.isOp()
				&& !(sender instanceof ConsoleCommandSender)
				&& !(sender instanceof BlockCommandSender)) {
			sender.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.RED
					+ "You do not have permission to perform this command !");
			return false;
		}
		return true;
	}

}
