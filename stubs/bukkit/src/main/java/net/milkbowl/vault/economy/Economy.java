// Stand-in for the Vault API (the economy bridge between plugins): only what CubeGates calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
