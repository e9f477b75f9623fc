/*
 * Callback handed each message LibraryLoader logs, with its level.
 */
package me.alvavex.cube_gates.library;

import java.util.logging.Level;

public interface ILibraryLoader {
	public void onMessage(Level lvl, String msg);
}
