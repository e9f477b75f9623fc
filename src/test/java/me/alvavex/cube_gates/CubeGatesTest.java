/*
 * Checks the plugin's life cycle: the defaults written on enable, the commands and the gate
 * listener registered, config load and reset, gates kept in the gates file across a restart, and
 * the portal particles shown at each gate.
 */
package me.alvavex.cube_gates;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CubeGatesTest extends ConsoleTest {
	@Test
	void enablesWithDefaultsAndSavesOnDisable() throws Exception {
		start();
		assertTrue(Files.readString(CONFIG).contains("custom_money: false"));
		String out = run("/cubegate", "/cgconfig", "join ann op", "ann /cgitem stone", "ann /tpitem stone", "ann info");
		assertPrints(out, "console <- /cubegate <create|remove> <name>", "console <- /cgconfig <load|reset>",
				"slot 0: 1 STONE \"Cube Gate\" [Sets a Cube Gate] enchanted",
				"slot 1: 1 STONE \"Teleportation\" [Teleport to a Cube Gate] enchanted");
		// The listener is registered: a right-click with the item defines a gate.
		assertPrints(run("ann rightclick world 1 2 3"), "Cube Gate successfully defined !");
		// The config is deleted while the server runs, so its reappearance proves that stopping
		// writes it again, together with a non-empty gates file.
		Files.delete(CONFIG);
		stop();
		assertTrue(Files.exists(CONFIG));
		assertTrue(Files.size(GATES) > 0);
	}

	@Test
	void configLoadsAndResets() throws Exception {
		start("custom_money: true");
		run("join ann op", "ann /cgitem stone 2", "ann rightclick world 0 64 0", "ann rightclick world 5 64 0",
				"ann hold 8", "ann level 30");
		// Only min_price is set now, so the 5-block trip that costs 10.0 under the defaults costs
		// the 20.0 minimum.
		Files.writeString(CONFIG, "min_price: 20");
		assertPrints(run("/cgconfig load", "ann rightclick world 0 64 0"), "Successfully loaded config file !",
				"[Price : 20.0]");
		// The defaults pay in levels again.
		String out = run("/cgconfig reset", "ann rightclick world 0 64 0", "ann slot 0", "ann info");
		// After reset the trip costs 10 levels, taking ann from 30 to 20.
		assertPrints(out, "Default config file loaded and saved !", "[Price : 10.0]", "level 20");
		assertTrue(Files.readString(CONFIG).contains("custom_money: false"));
	}

	@Test
	void gatesLastAcrossRestart() throws Exception {
		start();
		// The name holds a space and a non-ASCII letter; ISO-8859-1 maps each byte to one char, so
		// the replace below leaves every other byte of the gates file as it was.
		run("join ann op", "ann /cubegate create My Château", "ann rightclick world_nether 1 2 3",
				"ann /cubegate create Old", "ann rightclick world_the_end 1 2 3");
		stop();
		// The world of the gate "Old" is gone.
		Files.writeString(GATES, Files.readString(GATES, ISO_8859_1).replace("world_the_end", "world_the_old"), ISO_8859_1);
		start();
		assertPrints(run("join ann op", "ann /cubegate remove My Château"), "Cube Gate successfully removed !");
	}

	@Test
	void portalParticlesAtEveryGate() throws Exception {
		start();
		run("join ann op", "ann /cubegate create Home", "ann rightclick world 1 2 3");
		// The particles come on a timer, so the test waits 2.5 seconds; they show at the block's
		// centre, half a block past 1 2 3 on each axis.
		Thread.sleep(2500);
		assertPrints(printed(), "100 PORTAL particles at world 1.5 2.5 3.5");
	}
}
