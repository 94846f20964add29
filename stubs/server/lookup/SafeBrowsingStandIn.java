/*
 * Serves HTTPS with a key store that it loads from the JVM's trust store path and password
 * properties, so a client that trusts that store accepts the certificate. Each lookup's verdict
 * string is sent as the body, and 204 and 400 go out with none.
 */
package lookup;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the Safe Browsing Lookup API v3.1 at https://sb-ssl.google.com, which can't be
 * reached here. GET /safebrowsing/api/lookup (client, key, appver, pver, url) answers 200 with a
 * listed link's verdict ("phishing", "malware" or "phishing,malware"), 204 for an unlisted link
 * and 400 without a url. Its key is the certificate made at build time, the key store that the
 * JVM trusts (javax.net.ssl.trustStore).
 */
public class SafeBrowsingStandIn {
	public static HttpsServer start(int port, Map<String, String> verdicts) throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/safebrowsing/api/lookup", exchange -> {
			String url = Links.query(exchange).get("url");
			String verdict = url == null ? null : verdicts.get(url);
			Links.answer(exchange, url == null ? 400 : verdict == null ? 204 : 200, verdict);
		});
		server.start();
		return server;
	}
}
