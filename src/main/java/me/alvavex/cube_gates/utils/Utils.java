/*
 * Builds the plugin's shared helpers: a default ConfigFile, custom glowing items for placing and
 * teleporting to Cube Gates, instant firework bursts, and a lookup from colour names to Bukkit
 * colours. getCubeGateItem and getTeleportationItem go through getCustomItem, which builds on
 * createItem and then adds the glint. The only shared state is the colour map, which
 * getColorByName fills the first time it runs.
 */
package me.alvavex.cube_gates.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.alvavex.cube_gates.config.ConfigFile;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {
	
	/**
	 * Stays null until the first getColorByName call fills it; its keys are upper-case colour
	 * names.
	 */
	private static Map<String, Color> colorsByName;
	
	/**
	 * @return default config file instance
	 */
	public static ConfigFile getDefaultConfigFile() {
		// The last two arguments are colour names of the kind getColorByName resolves; "GREEN" and
		// "RED" are both keys in that map.
		return new ConfigFile(0.1f, 10f, 1000f, 1000f, 100f, false, true, true, true, 20, "GREEN", "RED");
	}
	
	/**
	 * Creates an item with given material, name, amount and lore
	 * @param material
	 * @param name
	 * @param amount
	 * @param lore
	 * @return ItemStack with given material and meta data
	 */
	public static ItemStack createItem(Material material, String name, int amount, String... lore) {
		ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name);
        // With no lore arguments the loop adds nothing, so the item gets an empty lore list.
        List<String> metaLore = new ArrayList<String>();
        for(String loreLine : lore) {
            metaLore.add(loreLine);
        }
        meta.setLore(metaLore);
        // getItemMeta hands back a copy, so edits to it only reach the stack once setItemMeta is
        // called.
        item.setItemMeta(meta);

        return item;
	}
	
	private static ItemStack getCustomItem(Material material, int amount, String name, String lore) {
        // The name shows in bold gold and the single lore line in green; for example, "Cube Gate"
        // gets both the GOLD and BOLD prefixes.
        ItemStack item = createItem(material, ChatColor.GOLD + "" + ChatColor.BOLD + name, amount,
        		ChatColor.GREEN + lore);
        // Lure together with HIDE_ENCHANTS gives the item the enchanted glint without listing any
        // enchantment. The unsafe variant adds Lure regardless of the material.
        item.addUnsafeEnchantment(Enchantment.LURE, 1);
        // The meta is read again after enchanting so the flag is added to meta that holds the
        // enchantment.
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
	}
	
	/**
	 * @param material
	 * @param amount
	 * @return ItemStack with material provided and name "Cube Gate" and lore "Sets a Cube Gate"
	 */
	public static ItemStack getCubeGateItem(Material material, int amount) {
		return getCustomItem(material, amount, "Cube Gate", "Sets a Cube Gate");
	}
	
	/**
	 * @param material
	 * @param amount
	 * @return ItemStack with material provided and name "Teleportation" and lore "Teleport to a Cube Gate"
	 */
	public static ItemStack getTeleportationItem(Material material, int amount) {
		return getCustomItem(material, amount, "Teleportation", "Teleport to a Cube Gate");
	}
	
	public static void spawnFirework(Location location, Color color, int power) {
        Firework firework = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.setPower(2);
        meta.addEffect(FireworkEffect.builder().withColor(color).flicker(true).build());
        firework.setFireworkMeta(meta);
        // Detonating at once makes the burst appear at the location instead of after a flight.
        firework.detonate();
	}
	
	public static Color getColorByName(String color) {
		if(colorsByName == null) {
			colorsByName = new HashMap<String, Color>();
			
			colorsByName.put("AQUA", Color.AQUA);
			colorsByName.put("BLACK", Color.BLACK);
			colorsByName.put("BLUE", Color.BLUE);
			colorsByName.put("FUSCHIA", Color.FUCHSIA);
			colorsByName.put("FUCHSIA", Color.FUCHSIA);
			colorsByName.put("GRAY", Color.GRAY);
			colorsByName.put("GREEN", Color.GREEN);
			colorsByName.put("LIME", Color.LIME);
			colorsByName.put("MAROON", Color.MAROON);
			colorsByName.put("NAVY", Color.NAVY);
			colorsByName.put("OLIVE", Color.OLIVE);
			colorsByName.put("ORANGE", Color.ORANGE);
			colorsByName.put("PURPLE", Color.PURPLE);
			colorsByName.put("RED", Color.RED);
			colorsByName.put("SILVER", Color.SILVER);
			colorsByName.put("TEAL", Color.TEAL);
			colorsByName.put("WHITE", Color.WHITE);
			colorsByName.put("YELLOW", Color.YELLOW);
		}
		
		// The lookup is exact and case-sensitive, so "RED" gives Color.RED while "red" or an
		// unknown name gives null.
		return colorsByName.get(color);
	}

}
