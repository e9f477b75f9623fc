package me.alvavex.cube_gates;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the plugin jar in the stand-in server, in the working folder target/work, and reads what its
 * console prints.
 */
abstract class ConsoleTest {
	static final Path CONFIG = Path.of("plugins/CubeGates/config.yml");
	static final Path GATES = Path.of("plugins/CubeGates/cubegates.cb");
	static final File KEYSTORE = new File("library.p12");
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	static {
		// HTTPS connections trust the key of the stand-in library host, made once with keytool.
		try {
			if (!KEYSTORE.exists())
				new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
						"-keystore", KEYSTORE.getPath(), "-storepass", "cubegates", "-alias", "localhost", "-keyalg",
						"RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1").start().waitFor();
		} catch (IOException | InterruptedException e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("javax.net.ssl.trustStore", KEYSTORE.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "cubegates");
	}

	@BeforeEach
	void installPlugin() throws IOException {
		for (Path folder : new Path[] {Path.of("plugins/CubeGates"), Path.of("plugins/shared_libs")})
			if (Files.exists(folder))
				try (Stream<Path> files = Files.walk(folder)) {
					files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
				}
		Files.createDirectories(Path.of("plugins"));
		Files.copy(Path.of("../CubeGates.jar"), Path.of("plugins/CubeGates.jar"), StandardCopyOption.REPLACE_EXISTING);
	}

	@AfterEach
	void stopServer() {
		stop();
	}

	/** Starts the server, with these lines in config.yml when any are given, and returns what it printed. */
	String start(String... config) throws Exception {
		if (config.length > 0) {
			Files.createDirectories(CONFIG.getParent());
			Files.write(CONFIG, String.join("\n", config).getBytes());
		}
		int from = output.toString().length();
		server = new Server(new PrintStream(output, true));
		server.loadPlugins(new File("plugins"));
		return output.toString().substring(from);
	}

	/** Runs console lines and returns what the console printed meanwhile. */
	String run(String... lines) {
		int from = output.toString().length();
		for (String line : lines)
			server.exec(line);
		return output.toString().substring(from);
	}

	/** What the console has printed since the server started. */
	String printed() {
		return output.toString();
	}

	static void assertPrints(String printed, String... expected) {
		for (String line : expected)
			assertTrue(printed.contains(line), () -> "\"" + line + "\" missing from:\n" + printed);
	}

	void stop() {
		if (server != null)
			server.stop();
		server = null;
	}
}
