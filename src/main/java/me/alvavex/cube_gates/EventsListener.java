/*
 * Turns clicked blocks into named teleport gates and lets players travel between them through
 * chest-style menus. Gates are kept in two maps, name to block and block to name, which
 * addCubeGate and removeCubeGate update together while also notifying the IGateListener. A
 * right-click on a gate, or use of the Teleportation item, makes createInventories build paged
 * menus of reachable gates. Those pages are tracked in gatesInventories until closed, so
 * onInventoryClick reacts only to them. Choosing an entry charges money through Vault when an
 * economy is set, otherwise experience levels, then teleports the player on top of the target
 * block.
 */
package me.alvavex.cube_gates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.alvavex.cube_gates.config.ConfigFile;
import me.alvavex.cube_gates.gate.IGateListener;
import me.alvavex.cube_gates.highlight.HighlightManagerProxy;
import me.alvavex.cube_gates.utils.Utils;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class EventsListener implements Listener {

	/**
	 * Maps a player name to the gate name they will create with their next right-click on a block;
	 * filled by addCubeGatesUser.
	 */
	private Map<String, String> cubeGatesUsers = new HashMap<>();
	private Map<String, Block> cubeGates = new HashMap<>();
	/**
	 * Reverse of cubeGates, so a clicked block can be mapped back to its name; both maps must
	 * change together.
	 */
	private Map<Block, String> cubeGateNames = new HashMap<>();
	private IGateListener gateListener;
	/**
	 * Every menu page built and not yet closed; pages of one menu are appended one after another,
	 * which the Next page lookup relies on.
	 */
	private List<Inventory> gatesInventories = new ArrayList<>();
	/**
	 * One toggle shared by all players, used by checkDoubleClick.
	 */
	private boolean firstClick = true;
	/**
	 * Server version string, checked by prefix to choose between 1.7/1.8 calls and behaviour and
	 * those of later servers.
	 */
	private final String version = Bukkit.getServer().getBukkitVersion();

	public EventsListener(IGateListener gateListener) {
		this.gateListener = gateListener;
	}

	@EventHandler
	public void onPlayerJoins(PlayerJoinEvent event) {

		Player player = event.getPlayer();

		if (player.isOp()) {

			// Only operators get a HighlightManagerProxy, and it is built off the main thread.
			new BukkitRunnable() {
				@Override
				public void run() {
					new HighlightManagerProxy(player);
				}
			}.runTaskAsynchronously(CubeGates.PLUGIN_INSTANCE);
		}
	}

	@EventHandler
	public void onPlayerInteracts(PlayerInteractEvent event) {

		if (!checkDoubleClick(event.getAction())) {
			return;
		}

		Player player = event.getPlayer();
		String playerName = player.getName();
		Block clickedBlock = event.getClickedBlock();
		ItemStack handItem;

		// Servers on 1.7 and 1.8 have a single hand, so the older item-in-hand call is used there.
		if (version.startsWith("1.7") || version.startsWith("1.8")) {
			handItem = player.getInventory().getItemInHand();
		} else {
			handItem = player.getInventory().getItemInMainHand();
		}

		int index = player.getInventory().getHeldItemSlot();

		// Items are recognised only by their exact display name, coloured gold and bold.
		boolean holdsCubeGateItem = handItem != null && handItem.getItemMeta() != null
				&& handItem.getItemMeta().getDisplayName() != null && handItem.getItemMeta().getDisplayName()
						.equals(ChatColor.GOLD + "" + ChatColor.BOLD + "Cube Gate");

		boolean holdsTpItem = handItem != null && handItem.getItemMeta() != null
				&& handItem.getItemMeta().getDisplayName() != null && handItem.getItemMeta().getDisplayName()
						.equals(ChatColor.GOLD + "" + ChatColor.BOLD + "Teleportation");

		// Branch order matters: the special items win over a pending named gate, which wins over
		// opening a gate's menu.
		if (holdsCubeGateItem && event.getAction() == Action.RIGHT_CLICK_BLOCK) {

			event.setCancelled(true);

			// One item is consumed per use; when the stack reaches zero the held slot is cleared.
			handItem.setAmount(handItem.getAmount() - 1);

			if (handItem.getAmount() <= 0) {
				player.getInventory().setItem(index, null);
			}

			player.updateInventory();

			Location blockLoc = clickedBlock.getLocation();

			// Gates made with the item are named by the block's coordinates, e.g. a block at 10,
			// 64, -3 becomes "10 64 -3".
			addCubeGate(blockLoc.getBlockX() + " " + blockLoc.getBlockY() + " " + blockLoc.getBlockZ(), clickedBlock);

			player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.GOLD + "" + ChatColor.BOLD + "Cube Gate"
					+ ChatColor.RESET + ChatColor.GREEN + " successfully defined !");

			return;

		} else if (holdsTpItem
				&& (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR)) {

			event.setCancelled(true);

			handItem.setAmount(handItem.getAmount() - 1);

			if (handItem.getAmount() <= 0) {
				player.getInventory().setItem(index, null);
			}

			player.updateInventory();

			// The menu is built from the block the player stands on, which normally is not a gate,
			// so no entry is excluded and the title reads Teleport.
			player.openInventory(createInventories(player.getLocation().getBlock()));

			return;

		} else if (cubeGatesUsers.containsKey(playerName) && event.getAction() == Action.RIGHT_CLICK_BLOCK) {

			// A pending name from addCubeGatesUser is used for one gate and then dropped.
			event.setCancelled(true);

			addCubeGate(cubeGatesUsers.get(playerName), clickedBlock);

			player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.GOLD + "" + ChatColor.BOLD + "Cube Gate"
					+ ChatColor.RESET + ChatColor.GREEN + " successfully defined !");

			cubeGatesUsers.remove(playerName);

			return;

		} else if (cubeGates.containsValue(clickedBlock)) {

			event.setCancelled(true);

			// With only one gate, the clicked one, there is no destination to list.
			if (cubeGates.size() == 1) {
				player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.RED + "Please define at least one other "
						+ ChatColor.GOLD + ChatColor.BOLD + "Cube Gate" + ChatColor.RESET + ChatColor.RED + " !");
				return;
			}

			player.openInventory(createInventories(clickedBlock));
		}
	}

	/**
	 * On servers other than 1.7 and 1.8, a block right-click is accepted only every other time:
	 * one call returns true and flips the toggle, the next returns false and flips it back.
	 */
	private boolean checkDoubleClick(Action action) {

		// On 1.7, 1.8 and for air clicks every click counts; otherwise only every other one
		if (action == Action.RIGHT_CLICK_AIR || version.startsWith("1.7") || version.startsWith("1.8")) {
			return true;
		}

		if (firstClick) {

			firstClick = false;

			return true; // first click

		} else { // second click

			firstClick = true;

			return false;
		}
	}

	/**
	 * Builds every page for a menu opened at clickedBlock and returns the first; the others are
	 * reached through the Next page arrow.
	 */
	private Inventory createInventories(Block clickedBlock) {

		String gateName = cubeGateNames.get(clickedBlock);
		int x = clickedBlock.getX();
		int y = clickedBlock.getY();
		int z = clickedBlock.getZ();
		List<String> names = new ArrayList<>();
		ConfigFile configFile = CubeGates.CONFIG_FILE;

		for (String name : cubeGates.keySet()) {

			// Skips the gate the menu was opened from.
			if (gateName != null) {
				if (name.equals(gateName)) {
					continue;
				}
			}

			Block block = cubeGates.get(name);
			Location blockLoc = block.getLocation();

			// Without CROSS_WORLD, only gates in the same world are listed; the distance below is
			// computed from raw coordinates alone.
			if (!configFile.CROSS_WORLD && !blockLoc.getWorld().equals(clickedBlock.getWorld())) {
				continue;
			}

			int x2 = block.getX();
			int y2 = block.getY();
			int z2 = block.getZ();
			float distance = (float) Math.sqrt(Math.pow(x2 - x, 2) + Math.pow(y2 - y, 2) + Math.pow(z2 - z, 2));

			if (distance <= configFile.MAX_DISTANCE) {
				names.add(name);
			}
		}

		// Each page holds at most 53 gates plus one slot for the arrow. Example: 60 gates give
		// floor(60/53)+1 = 2 pages.
		int amount = Math.floorDiv(names.size(), 53) + 1;

		Inventory firstInventory = null;

		ItemStack next = Utils.createItem(Material.ARROW,
				ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Next page", 1);

		for (int i = 0; i < amount; i++) {

			boolean last = i == amount - 1;

			// Full pages get 54 slots; the last page is rounded up to whole rows of 9. For 60
			// gates, the second page holds 7 and gets 9*(floor(6/9)+1) = 9 slots.
			Inventory inventory = new GatesInventoryHolder(gateName != null ? gateName : "Teleport",
					names.size() - 53 * i == 0 ? 9 : last ? 9 * (Math.floorDiv(names.size() - 1 - 53 * i, 9) + 1) : 54)
							.getInventory();

			if (i == 0) {
				firstInventory = inventory;
			}

			for (int gateIndex = i * 53; gateIndex < (i + 1) * 53 && gateIndex < names.size(); gateIndex++) {

				String name = names.get(gateIndex);
				Block block = cubeGates.get(name);
				int x2 = block.getX();
				int y2 = block.getY();
				int z2 = block.getZ();
				float distance = (float) Math.sqrt(Math.pow(x2 - x, 2) + Math.pow(y2 - y, 2) + Math.pow(z2 - z, 2));
				// Price is the straight-line distance times PRICE_PER_BLOCK, plus CROSS_WORLD_TAX
				// when the target is in another world, then clamped between MIN_PRICE and
				// MAX_PRICE; e.g. distance 5 at 0.5 per block gives 2.5.
				float price = distance * configFile.PRICE_PER_BLOCK
						+ (clickedBlock.getWorld().equals(block.getWorld()) ? 0 : configFile.CROSS_WORLD_TAX);

				if (price < configFile.MIN_PRICE) {
					price = configFile.MIN_PRICE;
				} else if (price > configFile.MAX_PRICE) {
					price = configFile.MAX_PRICE;
				}

				// Display name and lore are parsed back in onInventoryClick, so their colour
				// prefixes must stay in step with the substring offsets there.
				ItemStack item = Utils.createItem(block.getType(),
						ChatColor.DARK_RED + "" + ChatColor.BOLD + name, 1, ChatColor.GOLD + "Price : " + price);

				inventory.addItem(item);
			}

			// The arrow is added only when gates remain for a later page.
			if (!last && names.size() - 53 * (i + 1) != 0) {
				inventory.addItem(next);
			}

			gatesInventories.add(inventory);
		}

		return firstInventory;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {

		// Only menus built by createInventories are handled; the click is cancelled so items can't
		// be taken out.
		if (!gatesInventories.contains(event.getInventory())) {
			return;
		}

		event.setCancelled(true);

		ItemStack clickedItem = event.getCurrentItem();

		// Clicks in the player's own inventory, below the menu, are not handled.
		if (clickedItem == null || clickedItem.getType() == Material.AIR
				|| event.getRawSlot() >= event.getInventory().getSize()) {
			return;
		}

		Player player = (Player) event.getWhoClicked();

		if (clickedItem.getType() == Material.ARROW) { // Next Page button

			// Relies on the next page sitting right after this one in gatesInventories.
			Inventory newInventory = gatesInventories.get(gatesInventories.indexOf(event.getInventory()) + 1);
			player.openInventory(newInventory);

		} else {

			// Strips the 4-character colour prefix (DARK_RED and BOLD, two characters each) to get
			// the gate name.
			String gateName = clickedItem.getItemMeta().getDisplayName().substring(4);
			// Lore starts with GOLD (2 characters) and "Price : " (8), so the number begins at
			// index 10; the appended f is accepted by Float.parseFloat.
			float price = Float
					.parseFloat(clickedItem.getItemMeta().getLore().get(0).substring(10) + "f");
			Block block = cubeGates.get(gateName);
			// The gate was removed since the menu opened.
			if (block == null) {
				return;
			}
			Location blockLoc = block.getLocation();
			// Target is the centre of the block's top face, so the player lands standing on the
			// gate.
			Location tpLoc = new Location(blockLoc.getWorld(), blockLoc.getBlockX() + 0.5, blockLoc.getBlockY() + 1,
					blockLoc.getBlockZ() + 0.5);
			Location playerLoc = player.getLocation();

			// Closing fires onInventoryClosed, which drops this page from gatesInventories.
			player.closeInventory();

			if (CubeGates.ECONOMY != null) { // economy mode

				EconomyResponse response = CubeGates.ECONOMY.withdrawPlayer(player, price);

				if (response.transactionSuccess()) {
					player.teleport(tpLoc);
				} else {
					player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.RED
							+ "You have not enough money to travel through that " + ChatColor.GOLD + ChatColor.BOLD
							+ "Cube Gate" + ChatColor.RED + " !");
				}

			} else { // experience mode

				int level = player.getLevel();

				// Levels are compared with the exact price but charged rounded up: price 2.3 with
				// level 3 passes and leaves level 0.
				if (level >= price) {

					player.setLevel((int) (level - Math.ceil(price)));

					ConfigFile config = CubeGates.CONFIG_FILE;

					// The portal sound is skipped on 1.7 and 1.8.
					if (config.PORTAL_SOUND && !version.startsWith("1.7") && !version.startsWith("1.8")) {
						playerLoc.getWorld().playEffect(playerLoc, Effect.PORTAL_TRAVEL, 0);
						tpLoc.getWorld().playEffect(tpLoc, Effect.PORTAL_TRAVEL, 0);
					}

					if (config.SPAWN_FIREWORK) {

						Utils.spawnFirework(
								new Location(playerLoc.getWorld(), playerLoc.getBlockX(),
										playerLoc.getBlockY() + config.FIREWORK_Y_OFFSET, playerLoc.getBlockZ()),
								Utils.getColorByName(config.START_FIREWORK_COLOR), 3);

						Utils.spawnFirework(new Location(tpLoc.getWorld(), tpLoc.getBlockX(),
								tpLoc.getBlockY() + config.FIREWORK_Y_OFFSET, tpLoc.getBlockZ()),
								Utils.getColorByName(config.ARRIVAL_FIREWORK_COLOR), 3);
					}

					player.teleport(tpLoc);

				} else {
					player.sendMessage(CubeGates.CHAT_PREFIX + ChatColor.RED
							+ "You have not enough experience to travel through that " + ChatColor.GOLD + ChatColor.BOLD
							+ "Cube Gate" + ChatColor.RED + " !");
				}
			}
		}
	}

	@EventHandler
	public void onInventoryClosed(InventoryCloseEvent event) {

		Inventory inventory = event.getInventory();

		// Removing on close keeps the list to menus still open.
		if (gatesInventories.contains(inventory)) {
			gatesInventories.remove(inventory);
		}
	}

	/**
	 * Returns 0 when the player already had a pending name, which is cancelled; 1 when gateName is
	 * already in use; 2 when the name is stored for the player's next block right-click.
	 */
	public int addCubeGatesUser(String playerName, String gateName) {

		if (cubeGatesUsers.containsKey(playerName)) {
			cubeGatesUsers.remove(playerName);
			return 0;
		}

		if (cubeGates.containsKey(gateName)) {
			return 1;
		}

		cubeGatesUsers.put(playerName, gateName);

		return 2;
	}

	/**
	 * Returns false for an unknown name; otherwise it reports the block centre to the listener and
	 * removes the gate from both maps.
	 */
	public boolean removeCubeGate(String gateName) {

		if (!cubeGates.containsKey(gateName)) { // cube gate doesn't exist
			return false;
		}

		Block block = cubeGates.get(gateName);
		Location blockLoc = block.getLocation();

		gateListener.onGateRemoved(new Location(blockLoc.getWorld(), blockLoc.getX() + 0.5, blockLoc.getY() + 0.5, blockLoc.getZ() + 0.5));

		cubeGates.remove(gateName);
		// The two-argument remove drops the entry only if the block still maps to this name.
		cubeGateNames.remove(block, gateName);

		return true;
	}

	/**
	 * Registers the gate in both maps and reports the block centre to the listener.
	 */
	public void addCubeGate(String gateName, Block block) {

		cubeGates.put(gateName, block);
		cubeGateNames.put(block, gateName);

		Location blockLoc = block.getLocation();

		gateListener.onGateCreated(new Location(block.getWorld(), blockLoc.getX() + 0.5, blockLoc.getY() + 0.5, blockLoc.getZ() + 0.5));
	}

	/**
	 * Returns the map itself, so callers see and can change gate state directly.
	 */
	public Map<String, Block> getCubeGates() {
		return cubeGates;
	}

	/**
	 * Each menu page gets its own holder, which owns the inventory; the title shows the gate name
	 * or Teleport.
	 */
	private class GatesInventoryHolder implements InventoryHolder {

		private Inventory inventory;

		public GatesInventoryHolder(String gateName, int size) {
			inventory = Bukkit.createInventory(this, size,
					ChatColor.DARK_RED + "" + ChatColor.BOLD + "Cube Gate : " + ChatColor.DARK_BLUE + ""
							+ ChatColor.BOLD + gateName);
		}

		@Override
		public Inventory getInventory() {
			return inventory;
		}
	}
}
