package me.alvavex.cube_gates;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CubeGatesTest extends ConsoleTest {
	@Test
	void enablesWithDefaultsAndSavesOnDisable() throws Exception {
		start();
		assertTrue(Files.readString(CONFIG).contains("custom_money: false"));
		String out = run("/cubegate", "/cgconfig", "join ann op", "ann /cgitem stone", "ann /tpitem stone", "ann info");
		assertTrue(out.contains("console <- /cubegate <create|remove> <name>"), out);
		assertTrue(out.contains("console <- /cgconfig <load|reset>"), out);
		assertTrue(out.contains("slot 0: 1 STONE \"Cube Gate\" [Sets a Cube Gate] enchanted"), out);
		assertTrue(out.contains("slot 1: 1 STONE \"Teleportation\" [Teleport to a Cube Gate] enchanted"), out);
		// The listener is registered: a right-click with the item defines a gate.
		assertTrue(run("ann rightclick world 1 2 3").contains("Cube Gate successfully defined !"));
		Files.delete(CONFIG);
		stop();
		assertTrue(Files.exists(CONFIG));
		assertTrue(Files.size(GATES) > 0);
	}
}
