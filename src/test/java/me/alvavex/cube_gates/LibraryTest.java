/*
 * Checks that the plugin fetches HighlightLibrary from LibraryHost over HTTPS. The first start
 * downloads the jar and records its version in plugins/shared_libs/versions.txt. Later starts
 * compare that version with the one the host announces. An operator gets the update notice and the
 * advertisement set through updates.txt.
 */
package me.alvavex.cube_gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpsServer;

import host.LibraryHost;

class LibraryTest extends ConsoleTest {
	private static final Path VERSIONS = Path.of("plugins/shared_libs/versions.txt");
	private final List<HttpsServer> hosts = new ArrayList<>();

	/** Starts the stand-in library host, announcing this version, and points the plugin at it. */
	private void host(String version) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URLs.
		HttpsServer host = LibraryHost.start(0, KEYSTORE, "cubegates".toCharArray(), version,
				Path.of("../../stubs/highlight/target/HighlightLibrary.jar"));
		hosts.add(host);
		String address = "https://localhost:" + host.getAddress().getPort();
		System.setProperty("library.versions_url", address + "/versions");
		System.setProperty("library.links_url", address + "/links");
	}

	@AfterEach
	void stopHosts() {
		hosts.forEach(host -> host.stop(0));
		// Clearing the properties keeps later tests from reaching a stopped host.
		System.clearProperty("library.versions_url");
		System.clearProperty("library.links_url");
		System.clearProperty("highlight.updates");
	}

	@Test
	void downloadsLibraryThenFindsItUpToDate() throws Exception {
		host("1.0");
		assertPrints(start(), "Library not found !", "Successfully downloaded HighlightLibrary.jar",
				"Library loaded !");
		assertEquals("HighlightLibrary=\"1.0\"", Files.readString(VERSIONS));
		stop();
		assertPrints(start(), "HighlightLibrary library exists and is up to date !", "Library loaded !");
		stop();
		// Out of reach of the versions document, the library kept is loaded.
		hosts.forEach(host -> host.stop(0));
		assertPrints(start(), "Library loaded !");
		stop();
		// A host that announces 1.1 against the recorded 1.0 makes the next start download the jar
		// again.
		host("1.1");
		assertPrints(start(), "Library is not up to date !", "Successfully downloaded HighlightLibrary.jar");
		assertEquals("HighlightLibrary=\"1.1\"", Files.readString(VERSIONS));
	}

	@Test
	void operatorGetsUpdateNoticeAndAdvertisement() throws Exception {
		Files.writeString(Path.of("updates.txt"), "CubeGates=1.1\nCubeGates 1.1: aFaster menus\nad: Try our plugins !");
		System.setProperty("highlight.updates", "updates.txt");
		host("1.0");
		start();
		run("join bob", "join ann op");
		// Polls every 100 ms for up to 10 seconds, because the advertisement can be printed after
		// run has returned.
		for (int wait = 0; wait < 100 && !printed().contains("[GateKeeper] Try"); wait++)
			Thread.sleep(100);
		assertPrints(printed(), "ann <- [CubeGates] New update available : 1.1 !",
				"ann <- [GateKeeper] Hey operator ann ! Here is the content of my new update :\nann <- Faster menus",
				"ann <- [GateKeeper] Try our plugins !");
		// bob joined without op, so no notice reaches him.
		assertFalse(printed().contains("bob <-"), printed());
	}
}
