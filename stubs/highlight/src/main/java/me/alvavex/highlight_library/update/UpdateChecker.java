// Stand-in for the maker's HighlightLibrary update checker: each plugin's latest version and its note lines
// come from the plain text file named by the system property highlight.updates, in lines
// "<plugin>=<version>" and "<plugin> <version>: <note line>".
package me.alvavex.highlight_library.update;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class UpdateChecker {
	private final UpdateCheckerListener listener;
	private final String plugin;

	public UpdateChecker(UpdateCheckerListener listener, String plugin) {
		this.listener = listener;
		this.plugin = plugin;
	}

	/** The lines of the update file. */
	public static List<String> readUpdates() throws IOException {
		return Files.readAllLines(Path.of(System.getProperty("highlight.updates", "")));
	}

	public void checkVersion() {
		List<String> updates;
		try {
			updates = readUpdates();
		} catch (IOException e) {
			listener.onUpdateServerConnectionFailure();
			return;
		}
		for (String line : updates)
			if (line.startsWith(plugin + "=")) {
				listener.onVersionFound(line.substring(plugin.length() + 1));
				return;
			}
		listener.onVersionNotFound();
	}

	public List<String> readUpdateNote(String version) {
		String prefix = plugin + " " + version + ": ";
		try {
			return readUpdates().stream().filter(line -> line.startsWith(prefix))
					.map(line -> line.substring(prefix.length())).collect(Collectors.toList());
		} catch (IOException e) {
			return List.of();
		}
	}
}
