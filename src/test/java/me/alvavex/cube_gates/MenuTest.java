/*
 * Checks the gate menu. Right-clicking a gate with another item in hand opens a menu of the other
 * gates with their prices. Clicking a slot pays in levels or through the economy and then
 * teleports. Long lists split into pages. "hold 8" moves the hand away from the Cube Gate items,
 * so a click uses the gate instead of defining one.
 */
package me.alvavex.cube_gates;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MenuTest extends ConsoleTest {
	@Test
	void gateOpensMenuOfOtherGates() throws Exception {
		start();
		assertPrints(run("join ann op", "ann /cgitem stone 2", "ann rightclick world 0 64 0", "ann hold 8",
				"ann rightclick world 0 64 0"), "ann <- [CubeGates] Please define at least one other Cube Gate !");
		// The menu is titled with the clicked gate's coordinates and lists only the other gate.
		assertPrints(run("ann hold 0", "ann rightclick world 30 64 40", "ann hold 8", "ann rightclick world 0 64 0"),
				"ann opens the menu \"Cube Gate : 0 64 0\" (9 slots)\n  slot 0: 1 STONE \"30 64 40\" [Price : 10.0]\n");
	}

	@Test
	void travelPaysLevelsWithSoundAndFireworks() throws Exception {
		start("start_firework_color: BLUE");
		// The destination effect and the teleport land half a block into x and z and one block
		// above the gate. Each firework bursts 20 blocks above its gate: the configured BLUE at
		// the start and RED at the destination.
		String out = run("join ann op", "ann /cgitem stone 2", "ann rightclick world 0 64 0",
				"ann rightclick world 10 64 0", "ann /tpitem stone", "ann hold 8", "ann level 30",
				"ann rightclick world 0 64 0", "ann slot 36", "ann slot 0", "ann info");
		assertPrints(out, "effect PORTAL_TRAVEL at world 0.0 64.0 0.0", "effect PORTAL_TRAVEL at world 10.5 65.0 0.5",
				"firework [[BLUE] flickering] power 2 bursts at world 0.0 84.0 0.0",
				"firework [[RED] flickering] power 2 bursts at world 10.0 85.0 0.0",
				"ann teleported to world 10.5 65.0 0.5", "level 20");
		// Slot 36 is the player's own Teleportation item, below the menu.
		assertFalse(out.contains("Could not pass event"), out);
	}

	@Test
	void pricesByDistanceWithCrossWorldTaxWithinBounds() throws Exception {
		start("price_per_block: 1", "min_price: 5", "max_price: 50", "max_distance: 100", "cross_world_tax: 20");
		// Worked prices: 6 64 8 is 10 blocks away, so 10.0; 1 64 1 is about 1.41, raised to the
		// 5.0 minimum; 80 is cut to 50.0. The nether gate is 10 plus the 20 tax, so 30.0; the end
		// gate's 40 plus 20 is cut to 50.0. 200 is past max_distance 100, so that gate is left
		// out.
		String out = run("join ann op", "ann /cgitem stone 9", "ann rightclick world 0 64 0", "ann rightclick world 6 64 8",
				"ann rightclick world 1 64 1", "ann rightclick world 80 64 0", "ann rightclick world_nether 0 64 10",
				"ann rightclick world_the_end 0 64 40", "ann rightclick world 200 64 0", "ann hold 8",
				"ann rightclick world 0 64 0");
		assertPrints(out, "\"6 64 8\" [Price : 10.0]", "\"1 64 1\" [Price : 5.0]", "\"80 64 0\" [Price : 50.0]",
				"\"0 64 10\" [Price : 30.0]", "\"0 64 40\" [Price : 50.0]");
		assertFalse(out.contains("200 64 0\" [Price"), out);
		Files.writeString(CONFIG, "cross_world: false");
		// With cross_world off, the nether and end gates drop out of the menu.
		out = run("/cgconfig load", "ann close", "ann rightclick world 0 64 0");
		assertPrints(out, "\"6 64 8\"");
		assertFalse(out.contains("\"0 64 10\"") || out.contains("\"0 64 40\""), out);
	}

	@Test
	void pagesOf53GatesAndNextArrow() throws Exception {
		start();
		run("join ann op", "ann /cgitem stone 64");
		// Gates at x 0 to 53 make 54, so gate 0's menu lists 53 others in slots 0 to 52 with no
		// arrow. Two more make 55: the first page holds 53 and the arrow, and a 9-slot second page
		// holds 2.
		for (int x = 0; x <= 53; x++)
			run("ann rightclick world " + x + " 64 0");
		String out = run("ann hold 8", "ann rightclick world 0 64 0");
		assertPrints(out, "(54 slots)", "slot 52: ");
		assertFalse(out.contains("ARROW"), out);
		out = run("ann hold 0", "ann rightclick world 54 64 0", "ann rightclick world 55 64 0", "ann hold 8",
				"ann rightclick world 0 64 0", "ann slot 53");
		assertPrints(out, "(54 slots)", "slot 53: 1 ARROW \"Next page\" []", "(9 slots)\n  slot 0: ",
				"  slot 1: ");
		assertFalse(out.substring(out.lastIndexOf("(9 slots)")).contains("slot 2:"), out);
	}

	@Test
	void levelsRoundUpAndShortPlayersStay() throws Exception {
		start("price_per_block: 1", "min_price: 1");
		run("join ann op", "ann /cgitem stone 2", "ann rightclick world 0 64 0", "ann rightclick world 3 64 1",
				"ann hold 8");
		String out = run("ann level 3", "ann rightclick world 0 64 0", "ann slot 0", "ann info");
		// Gate 3 64 1 is √10 ≈ 3.1622777 blocks away; level 3 falls short and level 4 pays, so the
		// levels taken are the price rounded up.
		assertPrints(out, "[Price : 3.1622777]", "You have not enough experience to travel through that Cube Gate !",
				"ann at world 0.0 64.0 0.0, level 3");
		assertPrints(run("ann level 4", "ann rightclick world 0 64 0", "ann slot 0", "ann info"), "level 0");
	}

	@Test
	void moneyPaysThroughEconomy() throws Exception {
		start("custom_money: true");
		run("join ann op", "ann /cgitem stone 2", "ann rightclick world 0 64 0", "ann rightclick world 5 64 0",
				"ann hold 8", "ann money 9");
		String out = run("ann rightclick world 0 64 0", "ann slot 0", "ann info");
		assertPrints(out, "economy: ann could not pay 10.0, balance 9.0",
				"You have not enough money to travel through that Cube Gate !", "ann at world 0.0 64.0 0.0");
		assertPrints(run("ann money 25", "ann rightclick world 0 64 0", "ann slot 0"),
				"economy: ann paid 10.0, balance 15.0", "ann teleported to world 5.5 65.0 0.5");
		// With no economy plugin registered, trips cost levels.
		stop();
		// The config still says custom_money: true, but with no economy registered the trip costs
		// levels.
		System.setProperty("vault.economy", "false");
		try {
			start();
		} finally {
			System.clearProperty("vault.economy");
		}
		out = run("/cgconfig load", "join ann op", "ann level 30", "ann rightclick world 0 64 0", "ann slot 0", "ann info");
		assertPrints(out, "Successfully loaded config file !", "ann teleported to world 5.5 65.0 0.5", "level 20");
		assertFalse(out.contains("Could not run"), out);
	}

	@Test
	void legacyServerReadsItemInHandAndCountsEveryClick() throws Exception {
		System.setProperty("bukkit.version", "1.8.8-R0.1-SNAPSHOT");
		try {
			start();
		} finally {
			System.clearProperty("bukkit.version");
		}
		String out = run("join ann op", "ann /cgitem stone 2", "ann rightclick world 0 64 0", "ann rightclick world 5 64 0",
				"ann level 30", "ann rightclick world 0 64 0", "ann slot 0");
		// On 1.8 each right-click fires one event, so two clicks define two gates and the third,
		// with both stone items used up, opens the menu; no portal effect plays.
		assertPrints(out, "defined !\nann <- [CubeGates] Cube Gate successfully defined !\nann opens the menu",
				"ann teleported to world 5.5 65.0 0.5");
		assertFalse(out.contains("effect PORTAL_TRAVEL"), out);
	}
}
