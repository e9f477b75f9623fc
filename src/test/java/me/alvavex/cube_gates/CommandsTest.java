/*
 * Checks the plugin's commands end to end. Each test starts the server through ConsoleTest.start,
 * feeds it lines through run, and searches the printed text for the expected replies with
 * assertPrints. A line that starts with a player's name acts as that player, a line that starts
 * with / comes from the console, and "join ann op" makes ann an operator.
 */
package me.alvavex.cube_gates;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class CommandsTest extends ConsoleTest {
	@Test
	void createsGateOnNextRightClick() throws Exception {
		start();
		// The second "create Far" comes with no right-click after the first, so the expected reply
		// is that ann can no longer define a gate rather than a new prompt. The last line comes
		// from the console and is refused because the sender is not a player.
		String out = run("join ann op", "ann /cubegate create Home", "ann rightclick world 1 2 3",
				"ann /cubegate create Home", "ann /cubegate create Far", "ann /cubegate create Far",
				"/cubegate create Far");
		assertPrints(out, "ann <- [CubeGates] Now, right click a block to define a Cube Gate !",
				"ann <- [CubeGates] Cube Gate successfully defined !", "This Cube Gate : \"Home\" already exists !",
				"ann <- [CubeGates] You are no more able to define a Cube Gate.",
				"console <- [CubeGates] You must be a player to perform this command !");
	}

	@Test
	void removesGate() throws Exception {
		start();
		// The second remove finds no gate of that name left.
		String out = run("join ann op", "ann /cubegate create Home", "ann rightclick world 1 2 3",
				"ann /cubegate remove Home", "ann /cubegate remove Home");
		assertPrints(out, "Cube Gate successfully removed !", "Cube Gate \"Home\" doesn't exist !");
	}

	@Test
	void cubeGateItemDefinesGateNamedByCoordinates() throws Exception {
		start();
		// The item names its gate by the clicked block's coordinates, so remove takes the three
		// numbers as one name; of the two diamonds given, one is left.
		String out = run("join ann op", "ann /cgitem diamond 2", "ann rightclick world 10 64 -3", "ann info",
				"ann /cubegate remove 10 64 -3");
		assertPrints(out, "Cube Gate successfully defined !", "slot 0: 1 DIAMOND \"Cube Gate\"",
				"Cube Gate successfully removed !");
	}

	@Test
	void teleportationItemOpensMenuWhereThePlayerStands() throws Exception {
		start();
		// The Teleportation menu shows the gate at 10 64 0 with the material of the item that
		// defined it, and neither the menu nor ann's inventory shows the ender pearl afterwards.
		String out = run("join ann op", "ann /cgitem stone", "ann rightclick world 10 64 0", "ann /tpitem ender_pearl",
				"ann rightclick air", "ann info");
		assertPrints(out, "ann opens the menu \"Cube Gate : Teleport\" (9 slots)\n  slot 0: 1 STONE \"10 64 0\"");
		assertFalse(out.contains("ENDER_PEARL"), out);
	}

	@Test
	void onlyOperatorsAndPermittedUseCommands() throws Exception {
		start();
		String out = run("join bob", "bob /cubegate", "bob /cgconfig reset", "bob /cgitem stone", "bob /tpitem stone");
		// The pattern strips the first run of exactly four denial lines, one per command; any
		// other line to bob, or a fifth denial, makes the test fail.
		assertFalse(out.replaceFirst("(bob <- \\[CubeGates\\] You do not have permission to perform this command !\n){4}",
				"").contains("bob <-"), out);
	}

	@Test
	void commandArgumentErrors() throws Exception {
		start();
		// A missing name and an unknown subcommand both print the usage line, hence it is expected
		// twice; 99999999999 is past the int range, so it is refused like "x".
		String out = run("/cubegate remove", "/cubegate delete Home", "/cgconfig save", "/cgitem stone", "join ann op",
				"ann /cgitem", "ann /cgitem dirt", "ann /cgitem stone 0", "ann /tpitem stone -1", "ann /tpitem stone x",
				"ann /tpitem stone 99999999999", "ann info");
		assertPrints(out, "console <- /cubegate <create|remove> <name>\nconsole <- /cubegate <create|remove> <name>",
				"console <- /cgconfig <load|reset>", "console <- [CubeGates] You must be a player",
				"ann <- /cgitem <material> [amount]",
				"ann <- [CubeGates] Argument at position : 0 -> \"dirt\" must be a material name !",
				"ann <- [CubeGates] So... you want 0 Cube Gate item...",
				"ann <- [CubeGates] So... you want -1 Teleportation item...",
				"ann <- [CubeGates] Argument at position : 1 -> \"x\" must be an integer !",
				"\"99999999999\" must be an integer !", "(36 slots)\n");
		// No refused argument gave ann an item, so the printed 36-slot inventory has nothing in
		// slot 0.
		assertFalse(out.contains("slot 0"), out);
	}
}
