// Stand-in for the maker's HighlightLibrary: what its update checker reports.
package me.alvavex.highlight_library.update;

public interface UpdateCheckerListener {
	void onGoogleConnectionFailure();

	void onVersionNotFound();

	void onUpdateServerConnectionFailure();

	void onVersionFound(String version);
}
