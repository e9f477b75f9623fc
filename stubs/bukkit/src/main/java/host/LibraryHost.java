// Stand-in for the document host and the file host that the plugin's LibraryLoader reads: the versions
// and links documents (as a document export shows them), the download page and the HighlightLibrary jar,
// over HTTPS on localhost.
package host;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class LibraryHost {
	/** Arguments: the port, the keystore, its password, the version to announce and the jar to serve. */
	public static void main(String[] args) throws IOException, GeneralSecurityException {
		start(Integer.parseInt(args[0]), new File(args[1]), args[2].toCharArray(), args[3], Path.of(args[4]));
	}

	public static HttpsServer start(int port, File keystore, char[] password, String version, Path jar)
			throws IOException, GeneralSecurityException {
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(keystore, password), password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		String address = "https://localhost:" + server.getAddress().getPort();
		serve(server, "/versions", "<p>HighlightLibrary=&quot;" + version + "&quot;</p>");
		serve(server, "/links", "<p>HighlightLibrary=&quot;" + address + "/download&quot;</p>");
		serve(server, "/download",
				"<a class=\"button\" aria-label=\"Download file\"\n  href=\"" + address + "/HighlightLibrary.jar\">");
		serve(server, "/HighlightLibrary.jar", Files.readAllBytes(jar));
		server.start();
		return server;
	}

	private static void serve(HttpsServer server, String path, String page) {
		serve(server, path, page.getBytes());
	}

	private static void serve(HttpsServer server, String path, byte[] body) {
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}
}
