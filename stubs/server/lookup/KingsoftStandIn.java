/*
 * Runs one HTTP server whose two contexts share the same handler. The handler checks the sign,
 * decodes q and looks it up in a verdict map such as the one Links.load reads. Only the listed
 * word, the JSON field and the two numbers differ between the contexts.
 */
package lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;

/**
 * Stand-in for the Kingsoft open API at http://open.pc120.com, which can't be reached here. GET
 * /phish/ and /download/ (appkey, q, timestamp, sign) check sign, the md5 hex of the path and query
 * before "&sign=" followed by the secret the stand-in is started with, and answer a mismatch with
 * {"success":0,...}. Else q, the link in URL-safe Base64, is looked up: /phish/ answers
 * {"success":1,"phish":1} for a link listed as phishing, else 0; /download/ answers
 * {"success":1,"down_type":3} for a link listed as malware, else 2.
 */
public class KingsoftStandIn {
	public static HttpServer start(int port, String secret, Map<String, String> verdicts) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/phish/", exchange -> answer(exchange, secret, verdicts, "phishing", "phish", 1, 0));
		server.createContext("/download/", exchange -> answer(exchange, secret, verdicts, "malware", "down_type", 3, 2));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, String secret, Map<String, String> verdicts,
			String listed, String field, int yes, int no) throws IOException {
		URI uri = exchange.getRequestURI();
		String request = uri.getRawPath() + "?" + uri.getRawQuery();
		int sign = request.lastIndexOf("&sign=");
		if (sign < 0 || !md5(request.substring(0, sign) + secret).equals(request.substring(sign + 6))) {
			Links.answer(exchange, 200, "{\"success\":0,\"errno\":1,\"msg\":\"sign mismatch\"}");
			return;
		}
		String link = new String(Base64.getUrlDecoder().decode(Links.query(exchange).get("q")), StandardCharsets.UTF_8);
		boolean isListed = verdicts.getOrDefault(link, "").contains(listed);
		Links.answer(exchange, 200, "{\"success\":1,\"" + field + "\":" + (isListed ? yes : no) + "}");
	}

	private static String md5(String text) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
