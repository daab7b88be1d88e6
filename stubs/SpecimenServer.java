/*
 * A stand-in for the specimen server's REST API under /rest/ng, for running and testing the
 * clients here. It serves only the calls that the clients make, with its data in memory.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads users, protocols and participants from a JSON data file, checks HTTP basic credentials,
 * stores config settings and form data records, and prints one line a request.
 */
public class SpecimenServer {

	private static final Pattern FORM_DATA = Pattern.compile("/rest/ng/forms/([^/]+)/data");

	private final JsonObject data;
	private final Map<String, Map<String, JsonElement>> settings = new HashMap<String, Map<String, JsonElement>>();
	private final Map<String, List<JsonObject>> formRecords = new HashMap<String, List<JsonObject>>();
	private long recordId = 0;

	private SpecimenServer(JsonObject data) {
		this.data = data;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Listening on port " + server.getAddress().getPort());
	}

	/**
	 * Starts the server on the port (0 for a free one) with the data file's contents.
	 */
	public static HttpServer start(int port, String dataFile) throws IOException {
		SpecimenServer specimenServer = new SpecimenServer(
				JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject());
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", specimenServer::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		path = path.substring(Math.max(0, path.indexOf("/rest/ng/")));
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher form = FORM_DATA.matcher(path);
		int status = 200;
		JsonElement reply = null;
		JsonObject stored = null;
		if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
			status = 401;
		} else if (method.equals("PUT") && path.equals("/rest/ng/config-settings")) {
			JsonObject setting = parseObject(body);
			if (setting == null || !setting.has("module") || !setting.has("name")) {
				status = 400;
			} else {
				settings.computeIfAbsent(setting.get("module").getAsString(), module -> new HashMap<String, JsonElement>())
						.put(setting.get("name").getAsString(), setting.get("value"));
				reply = stored = setting;
			}
		} else if (method.equals("GET") && path.equals("/rest/ng/cp-lite")) {
			reply = matchingProtocols(queryParameter(exchange.getRequestURI().getQuery()).toLowerCase());
		} else if (method.equals("GET") && path.equals("/rest/ng/participants")) {
			reply = data.getAsJsonArray("participants");
		} else if (method.equals("POST") && form.matches()) {
			JsonObject record = parseObject(body);
			JsonElement appData = record == null ? null : record.get("appData");
			if (appData == null || !appData.isJsonObject() || !appData.getAsJsonObject().has("formCtxtId")
					|| !appData.getAsJsonObject().has("objectId")) {
				status = 400;
			} else {
				record.addProperty("id", ++recordId);
				formRecords.computeIfAbsent(form.group(1), formId -> new ArrayList<JsonObject>()).add(record);
				reply = stored = record;
			}
		} else {
			status = 404;
		}
		System.out.println(method + " " + path + " " + status + (stored == null ? "" : " " + stored));
		byte[] response = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, response.length == 0 ? -1 : response.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response);
		}
	}

	private boolean authorized(String header) {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		for (JsonElement user : data.getAsJsonArray("users")) {
			JsonObject u = user.getAsJsonObject();
			if (credentials.equals(u.get("loginName").getAsString() + ":" + u.get("password").getAsString())) {
				return true;
			}
		}
		return false;
	}

	private JsonArray matchingProtocols(String query) {
		JsonArray result = new JsonArray();
		for (JsonElement protocol : data.getAsJsonArray("collectionProtocols")) {
			if (contains(protocol.getAsJsonObject(), "title", query)
					|| contains(protocol.getAsJsonObject(), "shortTitle", query)) {
				result.add(protocol);
			}
		}
		return result;
	}

	private static boolean contains(JsonObject object, String field, String query) {
		return object.has(field) && object.get(field).getAsString().toLowerCase().contains(query);
	}

	private static String queryParameter(String query) {
		if (query != null) {
			for (String parameter : query.split("&")) {
				if (parameter.startsWith("query=")) {
					return parameter.substring(6);
				}
			}
		}
		return "";
	}

	private static JsonObject parseObject(String body) {
		try {
			JsonElement element = JsonParser.parseString(body);
			return element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
