/*
 * Reads the verdict list once and parses each request's raw query into URL-decoded name-to-value
 * pairs. It also writes every answer, sending no body when the body is null or empty.
 */
package lookup;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-ins for the two lookup services (SafeBrowsingStandIn, KingsoftStandIn): the
 * list of links and their verdicts that both answer from, and the query and answer plumbing they
 * share.
 */
public class Links {
	/** Reads a list file: one link a line, a space, then "phishing", "malware" or "phishing,malware". */
	public static Map<String, String> load(Path file) throws IOException {
		Map<String, String> verdicts = new HashMap<>();
		for (String line : Files.readAllLines(file)) {
			int space = line.lastIndexOf(' ');
			if (space > 0) {
				verdicts.put(line.substring(0, space), line.substring(space + 1));
			}
		}
		return verdicts;
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String param : query == null ? new String[0] : query.split("&")) {
			int equals = param.indexOf('=');
			if (equals > 0) {
				params.put(param.substring(0, equals),
						URLDecoder.decode(param.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	public static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
