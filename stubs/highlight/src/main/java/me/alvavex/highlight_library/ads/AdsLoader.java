// Stand-in for the maker's HighlightLibrary advertisement service: the advertisement is the line
// "ad: <text>" of the update file (see UpdateChecker), when it holds one.
package me.alvavex.highlight_library.ads;

import java.io.IOException;

import me.alvavex.highlight_library.update.UpdateChecker;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class AdsLoader {
	public AdsLoader(Player player, Plugin plugin) {
	}

	public boolean shouldSendAds() {
		return loadAdvertisement() != null;
	}

	public String loadAdvertisement() {
		try {
			return UpdateChecker.readUpdates().stream().filter(line -> line.startsWith("ad: "))
					.map(line -> line.substring(4)).findFirst().orElse(null);
		} catch (IOException e) {
			return null;
		}
	}
}
