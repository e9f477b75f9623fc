package me.alvavex.cube_gates.library;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

public class LibraryLoader {
	
	private final String LIBRARIES_PATH = "./plugins/shared_libs/";
	private final String discord_support_server = "https://chat.example/support";
	
	private final String version_file_name = "versions.txt";
	
	// The system properties library.versions_url and library.links_url can point elsewhere.
	private final String current_versions_url = System.getProperty("library.versions_url", "https://docs.example/document/versions/edit");
	private final String current_links_url = System.getProperty("library.links_url", "https://docs.example/document/links/edit");
	
	private Logger logger;
	
	private String name;
	
	private File libraryFile;
	private File versionFile;
	
	private ClassLoader loader;
	
	private ILibraryLoader listener;
	
	private List<String> classes = new ArrayList<String>();

	public LibraryLoader(String name, Logger log, ClassLoader loader) {
		this(name, log, loader, null);
	}

	public LibraryLoader(String name, Logger log, ClassLoader loader, ILibraryLoader listener) {
		// Definitions
		this.listener = listener;
		this.name = name;
		this.logger = log;
		
		this.loader = loader;
		
		this.libraryFile = new File(LIBRARIES_PATH + this.name + ".jar");
		
		boolean up_to_date = false;
		
		String currentVersion = findCurrentVersion();
		
		log(Level.INFO, "Checking library " + this.name + "...");
		
		// Check if library is up to date
		this.versionFile = new File(LIBRARIES_PATH + version_file_name);
		
		// If library file is found
		if (this.libraryFile.exists()) {
			// Check if the version file is found
			if (!versionFile.exists()) log(Level.INFO, "Version file not found !");
			else{
				try {
					// Read every line of the version file
					BufferedReader reader = new BufferedReader(new FileReader(versionFile));
					String line;
					while ((line = reader.readLine()) != null) {
						// Find line which match this library name
						if (!line.startsWith(this.name)) continue;
						// Get version by removing name and " markers
						String version = line.substring(line.indexOf("\"") + 1, line.lastIndexOf("\""));
						// Check if version is equal to current version, or if the current version can't be found
						if (currentVersion == null || version.equals(currentVersion)) up_to_date = true;
						// If not, say that to the user
						else log(Level.INFO, "Library is not up to date !");
						// We found line which match the library name. No need to continue reading file
						break;
					}
					// Close reader
					reader.close();
					// If line is null, that mean the library is not present int file
					if (line == null) log(Level.INFO, "Library not found in version file !");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// If library is not up to date, delete jar file
			if (!up_to_date) libraryFile.delete();
		// If jar file is not found, just say it to user
		} else log(Level.INFO, "Library not found !");
		
		// If library is not up to date
		if (!up_to_date) {
			log(Level.INFO, "Starting download...");
			
			// Create library path
			File path = new File(LIBRARIES_PATH);
			path.mkdirs();
			
			// Try to find download link on Google Documents links config file
			String downloadLink = findDownloadLink(); // Return null if error occurs
			if (downloadLink != null) {		
				// Try to download library
				boolean downloaded = downloadLibrary(downloadLink);
				// If library was successfully downloaded
				if (downloaded) {
					log(Level.INFO, "Writing library version...");
					
					try {
						// Create version file
						if (!versionFile.exists()) versionFile.createNewFile();
						// Read every line of version file
						BufferedReader reader = new BufferedReader(new FileReader(versionFile));
						String line;
						List<String> lines = new ArrayList<String>();
						while ((line = reader.readLine()) != null) {
							// Add other libraries to a key buffer
							if (!line.startsWith(this.name)) lines.add(line);
						}
						// Close reader
						reader.close();
						// Open writer, overwriting the version file
						BufferedWriter writer = new BufferedWriter(new FileWriter(versionFile));
						// Write other libraries back to version file
						for (String l: lines) writer.write(l + System.lineSeparator());
						// Write current version
						writer.write(this.name + "=\"" + currentVersion + "\"");
						// Close writer
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else return;
			} else return;
		} else log(Level.INFO, this.name + " library exists and is up to date !");
		
		log(Level.INFO, "Loading library...");
		
		// List classes
		listClasses();
		
		log(Level.INFO, "Library loaded !");
	}
	
	private String findCurrentVersion() {
		try {
			// Open current version file
			URL url = new URL(current_versions_url);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:54.0) Gecko/20100101 Firefox/74.0");
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			// Find library line
			String line;
			while ((line = reader.readLine()) != null) {
				// Keep searching until library name is found in current document line
				if (!line.contains(this.name)) continue;
				// We have found line which match library name, so we perform some clean-ups in it	
				// Replace corrupted characters
				line = line.replace("&quot;", "\"");
				// Get the version from the line by removing the name and ="
				String version = line.substring(line.indexOf(this.name) + this.name.length() + 2);
				// Remove last " character
				version = version.substring(0, version.indexOf("\""));
				// Close reader
				reader.close();
				// Return current version
				return version;
			}
			// Close reader
			reader.close();
			// Return null if nothing is found
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			// Send error message
			log(Level.SEVERE, "An error occured while trying to download "+this.name+".jar. Please make sure you have a stable internet connection and if it's the case, report that error to our Discord support server : \""+discord_support_server+"\".");
		}
		
		return null;
	}
	
	private String findDownloadLink() {
		// Get mediafire link
		String mediafireUrl = findMediafireLink();
		String downloadLink = null;
		
		// Find download link on Mediafire
		try {
			// Open Mediafire page
			URL url = new URL(mediafireUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:54.0) Gecko/20100101 Firefox/74.0");
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			// Find download button line
			String line;
			boolean found = false;
			while ((line = reader.readLine()) != null) {
				// The line following the download button holds the link
				if (found) {
					line = line.replace(" ", "");
					// Get download link
					downloadLink = line.substring(6, line.length() - 2);
					break;
				}
				if (line.contains("aria-label=\"Download file\"")) found = true;
			}
			// Close reader
			reader.close();
			// Return download link
			return downloadLink;
		} catch (IOException e) {
			e.printStackTrace();
			// Send error message
			log(Level.SEVERE, "An error occured while trying to download "+this.name+".jar. Please make sure you have a stable internet connection and if it's the case, report that error to our Discord support server : \""+discord_support_server+"\".");
		}
		return downloadLink;
	}
	
	private String findMediafireLink() {
		try {
			// Open links file
			URL url = new URL(current_links_url);
			HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
			connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:54.0) Gecko/20100101 Firefox/74.0");
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			// Find library line
			String line;
			while ((line = reader.readLine()) != null) {
				// Keep searching until library name is found in current document line
				if (!line.contains(this.name)) continue;
				// We have found line which match library name, so we perform some clean-ups in it	
				// Replace corrupted characters
				line = line.replace("&quot;", "\"");
			 	// Get the link from the line by removing the name and ="
				String link = line.substring(line.indexOf(this.name) + this.name.length() + 2);
				// Remove last " character
				link = link.substring(0, link.indexOf("\""));
				// Close reader
				reader.close();
				// Return current link
				return link;
			}
			// Close reader
			reader.close();
		} catch (IOException e) {
			log(Level.SEVERE, "An error occured while trying to download "+this.name+".jar. Please make sure you have a stable internet connection and if it's the case, report that error to our Discord support server : \""+discord_support_server+"\".");
			e.printStackTrace();
		}
		return null;
	}
	
	private boolean downloadLibrary(String downloadLink) {		
		try {
			// Open download link
			URL url = new URL(downloadLink);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:54.0) Gecko/20100101 Firefox/74.0");
			int contentLength = connection.getContentLength();
			// Open reader and writer
			InputStream reader = connection.getInputStream();
			FileOutputStream writer = new FileOutputStream(libraryFile);
			// Count size of downloaded content
			int downloaded = 0;
			// Read the downloaded content chunk by chunk
			byte[] buffer = new byte[2048];
			int length = 0;
			while ((length = reader.read(buffer)) != -1) {
				// Write buffer to out file
				writer.write(buffer, 0, length);
				// Add size of readed bytes to counter
				downloaded += length;
				double progress = (downloaded * 100) / (contentLength * 1.0);
				log(Level.INFO, "Download status : "+Math.round(progress * 100.0)/100.0+"%");
			}
			log(Level.INFO, "Successfully downloaded " + this.name + ".jar");
			// Close reader and writer
			writer.close();
			reader.close();
			// Return true. Download successfully finished
			return true;
		} catch (IOException e) {
			log(Level.SEVERE, "An error occured while trying to download "+this.name+".jar. Please make sure you have a stable internet connection and if it's the case, report that error to our Discord support server : \""+discord_support_server+"\".");
			// Print stack trace for debug purposes
			e.printStackTrace();
		}
		return false;
	}
	
	private void log(Level lvl, String msg) {
		this.logger.log(lvl, msg);
		if (listener != null) listener.onMessage(lvl, msg);
	}
	
	private void listClasses() {
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(this.libraryFile));
			for(ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()){
			    if(!entry.isDirectory() && entry.getName().endsWith(".class")){
			        String className = entry.getName().replace('/', '.'); // including ".class"
			        classes.add(className.substring(0, className.length() - ".class".length()));
			    }
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public URLClassLoader getLibraryLoader() {
		try {
			return new URLClassLoader(new URL[]{this.libraryFile.toURI().toURL()}, loader);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
