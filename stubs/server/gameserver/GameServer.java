/*
 * STAND-IN for the game's score and stats server (WebServicesUtils.SERVER_URL), which cannot be
 * had here: a small HTTP server on this machine that answers v4_updatescore.php and
 * v7_updatestats.php in the JSON forms the app reads, and serves the link image.
 *
 *   java stubs/server/gameserver/GameServer.java [--port 8080] [--link-code 0] [--link-img logo_publisher.png]
 *        [--link-url http://...] [--ads false] [--rate-level 5] [--images res/drawable]
 *
 * then run the app with -Dweepeedrunk.server=http://127.0.0.1:PORT/app/
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

	private static final int MODES = 6;
	private static final int BEST_ROWS = 9;
	private static final int AROUND_ROWS = 2;
	private static final int ERROR_BAD_REQUEST = 1;

	private final Map<String, String> options = new HashMap<>();
	/** Posted scores of each mode, best first: {name, score}. */
	private final List<List<Object[]>> scores = new ArrayList<>();
	private int lastPhoneId = 0;
	private HttpServer server;

	public GameServer(String... args) {
		options.put("port", "8080");
		options.put("link-code", "0");
		options.put("link-img", "logo_publisher.png");
		options.put("link-url", "http://127.0.0.1/");
		options.put("ads", "false");
		options.put("rate-level", "5");
		options.put("images", "res/drawable");
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
		}
		for (int i = 0; i < MODES; i++) {
			scores.add(new ArrayList<>());
		}
	}

	public static void main(String[] args) throws IOException {
		GameServer gameServer = new GameServer(args);
		gameServer.start();
		System.out.println("Game server stand-in at " + gameServer.getUrl());
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(options.get("port"))), 0);
		server.createContext("/app/v4_updatescore.php", exchange -> answer(exchange, updateScore(form(exchange)), "application/json"));
		server.createContext("/app/v7_updatestats.php", exchange -> answer(exchange, updateStats(form(exchange)), "application/json"));
		server.createContext("/app/", this::image);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The address to give the app as weepeedrunk.server. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
	}

	/**
	 * Keeps the score when save is true, then answers the best nine and the score's own row with
	 * the two above and the two below it; rows past the board's ends come empty, position 0.
	 */
	synchronized String updateScore(Map<String, String> in) {
		int mode;
		int score;
		try {
			mode = Integer.parseInt(in.get("mode"));
			score = Integer.parseInt(in.get("score"));
		} catch (NumberFormatException e) {
			return error(ERROR_BAD_REQUEST);
		}
		String name = in.get("name");
		if (name == null || mode < 0 || mode >= MODES || in.get("oblige") == null) {
			return error(ERROR_BAD_REQUEST);
		}
		List<Object[]> board = scores.get(mode);
		int position = 1;
		while (position <= board.size() && (int) board.get(position - 1)[1] >= score) {
			position++;
		}
		if (Boolean.parseBoolean(in.get("save"))) {
			board.add(position - 1, new Object[] { name, score });
		}
		StringBuilder out = new StringBuilder("[{\"error\":0}");
		for (int p = 1; p <= BEST_ROWS; p++) {
			out.append(row(board, p));
		}
		for (int p = position - AROUND_ROWS; p <= position + AROUND_ROWS; p++) {
			out.append(row(board, p));
		}
		return out.append("]").toString();
	}

	private static String row(List<Object[]> board, int position) {
		if (position < 1 || position > board.size()) {
			return ",{\"p\":0,\"n\":\"\",\"s\":0}";
		}
		Object[] entry = board.get(position - 1);
		return ",{\"p\":" + position + ",\"n\":\"" + ((String) entry[0]).replace("\\", "\\\\").replace("\"", "\\\"")
				+ "\",\"s\":" + entry[1] + "}";
	}

	/**
	 * A new phone id for phone 0, else the same one; the link, ads and rating level from the
	 * start options.
	 */
	synchronized String updateStats(Map<String, String> in) {
		int phoneId;
		try {
			phoneId = Integer.parseInt(in.get("phone_id"));
		} catch (NumberFormatException e) {
			return error(ERROR_BAD_REQUEST);
		}
		if (phoneId == 0) {
			phoneId = ++lastPhoneId;
		}
		return "[{\"error\":0},{\"phone_id\":" + phoneId
				+ ",\"link_code\":" + Integer.parseInt(options.get("link-code"))
				+ ",\"link_img\":\"" + options.get("link-img")
				+ "\",\"link_url\":\"" + options.get("link-url")
				+ "\",\"ads_activ\":\"" + Boolean.parseBoolean(options.get("ads"))
				+ "\",\"rate_level\":" + Integer.parseInt(options.get("rate-level")) + "}]";
	}

	private static String error(int code) {
		return "[{\"error\":" + code + "}]";
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
		Path file = Paths.get(options.get("images"), name);
		if (!Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file);
		// Not image/png: a desktop JVM would hand the app an image object where a phone gives the
		// stream that WebServicesUtils.getImageFromServer reads.
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> in = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equal = pair.indexOf('=');
			if (equal > 0) {
				in.put(URLDecoder.decode(pair.substring(0, equal), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equal + 1), StandardCharsets.UTF_8));
			}
		}
		return in;
	}

	private static void answer(HttpExchange exchange, String json, String type) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
