/*
 * Serves a local folder over plain HTTP on the loopback address, following the Dropbox API v2
 * routes under /2/ and answering with Dropbox-style JSON bodies and 409 error unions. handle
 * checks the bearer token first, then sends download, upload and all other routes down separate
 * paths. Listings page through a cursor, and shared links are kept only in memory.
 */
package stubs.dropbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;

/**
 * Stands in for the Dropbox API v2 (api.dropboxapi.com and content.dropboxapi.com) as far as the
 * Dropbox connector uses it: metadata, download, upload, create folder, delete, list folder and continue,
 * and shared links. Files are kept in a folder on disk. Only requests with the access token the stand-in
 * was started with are served; others get Dropbox's invalid_access_token answer. Plain HTTP on
 * 127.0.0.1: the HTTPS proxy stand-in terminates TLS for both hosts and relays to it.
 *
 * <p>Start: {@code DropboxStandIn <port> <folder> <access token> [entries per list page]}
 */
public class DropboxStandIn {

	private final Path root_;
	private final String token_;
	private final int pageSize_;
	/**
	 * Dropbox keeps shared links, but here they live only in this map, so they are lost when the
	 * process stops.
	 */
	private final Map<String, String> sharedLinks_ = new ConcurrentHashMap<>();
	private HttpServer server_ = null;

	/** An answer other than 200: the status and the body Dropbox sends with it. */
	private static class ApiError extends Exception {
		private static final long serialVersionUID = 1L;
		final int status_;

		ApiError(int status, String body) {
			super(body);
			status_ = status;
		}
	}

	public DropboxStandIn(Path root, String token, int pageSize) {
		root_ = root.toAbsolutePath().normalize();
		token_ = token;
		pageSize_ = pageSize;
	}

	/** Listens on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
	public int start(int port) throws IOException {
		Files.createDirectories(root_);
		server_ = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server_.createContext("/2/", this::handle);
		server_.start();
		return server_.getAddress().getPort();
	}

	public void stop() {
		server_.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String route = exchange.getRequestURI().getPath().substring("/2/".length());
			try {
				if (!("Bearer " + token_).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
					throw new ApiError(401, error("invalid_access_token", null));
				}
				if (route.equals("files/download")) {
					download(exchange);
					return;
				}
				Object result;
				if (route.equals("files/upload")) {
					result = upload(arg(exchange), exchange.getRequestBody());
				} else {
					result = call(route, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				}
				send(exchange, 200, json(result));
			} catch (ApiError e) {
				send(exchange, e.status_, e.getMessage());
			}
		}
	}

	private Object call(String route, JSONObject arg) throws IOException, ApiError {
		switch (route) {
		case "files/get_metadata":
			return metadata(existing(arg.getString("path"), "path"));
		case "files/create_folder":
		case "files/create_folder_v2":
			Path folder = local(arg.getString("path"));
			if (Files.exists(folder)) {
				throw conflict("path", map(".tag", "conflict", "conflict", map(".tag", Files.isDirectory(folder) ? "folder" : "file")));
			}
			Files.createDirectories(folder);
			return wrapped(route, metadata(folder));
		case "files/delete":
		case "files/delete_v2":
			Path target = existing(arg.getString("path"), "path_lookup");
			Map<String, Object> deleted = metadata(target);
			try (Stream<Path> walk = Files.walk(target)) {
				for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
					Files.delete(p);
				}
			}
			return wrapped(route, deleted);
		case "files/list_folder":
			Path dir = existing(arg.getString("path"), "path");
			if (!Files.isDirectory(dir)) {
				throw conflict("path", map(".tag", "not_folder"));
			}
			// Dropbox's list_folder/continue also reports changes made after the cursor was
			// issued. This cursor only holds an offset into a fresh sorted listing, so files added
			// or removed between pages shift the entries.
			return listPage(arg.optBoolean("recursive") + ":0:" + arg.getString("path"));
		case "files/list_folder/continue":
			return listPage(new String(Base64.getUrlDecoder().decode(arg.getString("cursor")), StandardCharsets.UTF_8));
		case "sharing/create_shared_link_with_settings":
			Path shared = existing(arg.getString("path"), "path");
			String key = display(shared);
			if (sharedLinks_.containsKey(key)) {
				throw new ApiError(409, error("shared_link_already_exists", null));
			}
			sharedLinks_.put(key, "https://www.dropbox.com/s/" + Integer.toHexString(key.hashCode()) + "/"
					+ URLEncoder.encode(shared.getFileName().toString(), StandardCharsets.UTF_8).replace("+", "%20") + "?dl=0");
			return linkMetadata(shared);
		case "sharing/list_shared_links":
			List<Object> links = new ArrayList<>();
			for (String path : sharedLinks_.keySet()) {
				if (Files.exists(local(path)) && (!arg.has("path") || path.equalsIgnoreCase(arg.getString("path")))) {
					links.add(linkMetadata(local(path)));
				}
			}
			return map("links", links, "has_more", false);
		default:
			throw new ApiError(400, "Unknown API function: \"" + route + "\"");
		}
	}

	private static Object wrapped(String route, Map<String, Object> metadata) {
		return route.endsWith("_v2") ? map("metadata", metadata) : metadata;
	}

	/** One page of a listing; the cursor holds "recursive:offset:path". A recursive listing includes the folder itself. */
	private Map<String, Object> listPage(String cursor) throws IOException, ApiError {
		String[] parts = cursor.split(":", 3);
		boolean recursive = Boolean.parseBoolean(parts[0]);
		int offset = Integer.parseInt(parts[1]);
		Path dir = local(parts[2]);
		if (!Files.isDirectory(dir)) {
			throw new ApiError(409, error("reset", null));
		}
		List<Path> all;
		try (Stream<Path> walk = recursive ? Files.walk(dir) : Files.list(dir)) {
			all = walk.filter(p -> !p.equals(root_)).sorted().collect(Collectors.toList());
		}
		List<Object> entries = new ArrayList<>();
		int end = Math.min(all.size(), offset + pageSize_);
		for (Path p : all.subList(offset, end)) {
			entries.add(metadata(p));
		}
		String next = recursive + ":" + end + ":" + parts[2];
		return map("entries", entries, "cursor", Base64.getUrlEncoder().encodeToString(next.getBytes(StandardCharsets.UTF_8)),
				"has_more", end < all.size());
	}

	private void download(HttpExchange exchange) throws IOException, ApiError {
		Path file = existing(arg(exchange).getString("path"), "path");
		if (!Files.isRegularFile(file)) {
			throw conflict("path", map(".tag", "not_file"));
		}
		exchange.getResponseHeaders().set("Dropbox-API-Result", ascii(json(metadata(file))));
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, Files.size(file));
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file, out);
		}
	}

	/** Writes the body to the path; "add" onto an existing file takes the next free "name (n)" when autorename is set. */
	private Map<String, Object> upload(JSONObject arg, InputStream body) throws IOException, ApiError {
		Path file = local(arg.getString("path"));
		Object mode = arg.opt("mode");
		boolean add = mode == null || "add".equals(mode) || (mode instanceof JSONObject && "add".equals(((JSONObject) mode).optString(".tag")));
		if (Files.isDirectory(file) || (add && Files.exists(file) && !arg.optBoolean("autorename"))) {
			throw conflict("path", map("reason", map(".tag", "conflict", "conflict", map(".tag", "file")), "upload_session_id", ""));
		}
		String name = file.getFileName().toString();
		int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
		for (int n = 1; add && Files.exists(file); n++) {
			file = file.resolveSibling(name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
		}
		Files.createDirectories(file.getParent());
		// Dropbox refuses a files/upload body larger than 150 MB, but no size limit is checked
		// here.
		Files.copy(body, file, StandardCopyOption.REPLACE_EXISTING);
		return metadata(file);
	}

	private Map<String, Object> metadata(Path p) throws IOException {
		String display = display(p);
		String lower = display.toLowerCase(Locale.ROOT);
		if (Files.isDirectory(p)) {
			// Dropbox keeps a file's id across moves and renames. Here the id is derived from the
			// lower-case path, so it changes whenever the path does.
			return map(".tag", "folder", "name", p.getFileName().toString(), "id", "id:" + Integer.toHexString(lower.hashCode()),
					"path_lower", lower, "path_display", display);
		}
		String modified = time(Files.getLastModifiedTime(p).toMillis());
		return map(".tag", "file", "name", p.getFileName().toString(), "id", "id:" + Integer.toHexString(lower.hashCode()),
				"client_modified", modified, "server_modified", modified,
				"rev", String.format("%012x", Files.getLastModifiedTime(p).toMillis()), "size", Files.size(p),
				"path_lower", lower, "path_display", display);
	}

	private Map<String, Object> linkMetadata(Path p) throws IOException {
		Map<String, Object> md = metadata(p);
		Map<String, Object> link = map(".tag", md.remove(".tag"), "url", sharedLinks_.get(md.remove("path_display")));
		link.putAll(md);
		link.put("link_permissions", map("can_revoke", true, "visibility_policies", new ArrayList<>(), "can_set_expiry", false,
				"can_remove_expiry", false, "allow_download", true, "can_allow_download", true, "can_disallow_download", false,
				"allow_comments", false, "team_restricts_comments", false));
		return link;
	}

	/** The local file for a Dropbox path ("" or "/" is the root); a path leaving the folder is malformed. */
	private Path local(String path) throws ApiError {
		// Dropbox paths are case-insensitive, but here they resolve as the local file system does.
		// On a case-sensitive disk, a path that differs only in case is not found.
		Path p = root_.resolve(path.replaceFirst("^/+", "")).normalize();
		if (!p.startsWith(root_)) {
			throw conflict("path", map(".tag", "malformed_path"));
		}
		return p;
	}

	/** The local file for a Dropbox path that must exist; else a not_found error under the given tag. */
	private Path existing(String path, String tag) throws ApiError {
		Path p = local(path);
		if (!Files.exists(p)) {
			throw conflict(tag, map(".tag", "not_found"));
		}
		return p;
	}

	private String display(Path p) {
		return "/" + root_.relativize(p).toString().replace('\\', '/');
	}

	private static ApiError conflict(String tag, Map<String, Object> value) {
		return new ApiError(409, error(tag, value));
	}

	/** Dropbox's error body: the union tag first, then its value. */
	private static String error(String tag, Map<String, Object> value) {
		Map<String, Object> error = map(".tag", tag);
		if (value != null) {
			error.put(tag, value);
		}
		String summary = tag + "/" + (value != null && value.containsKey(".tag") ? value.get(".tag") + "/" : "") + "..";
		return json(map("error_summary", summary, "error", error));
	}

	private static JSONObject arg(HttpExchange exchange) {
		return new JSONObject(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"));
	}

	/** A map that keeps its keys in order: Dropbox's client reads ".tag" only as the first field. */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static String json(Object value) {
		if (value instanceof Map) {
			return ((Map<?, ?>) value).entrySet().stream().map(e -> JSONObject.quote((String) e.getKey()) + ":" + json(e.getValue()))
					.collect(Collectors.joining(",", "{", "}"));
		} else if (value instanceof List) {
			return ((List<?>) value).stream().map(DropboxStandIn::json).collect(Collectors.joining(",", "[", "]"));
		}
		return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
	}

	/** JSON for a header: characters beyond ASCII escaped, as Dropbox sends them. */
	private static String ascii(String json) {
		StringBuilder sb = new StringBuilder();
		for (char c : json.toCharArray()) {
			sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	private static String time(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 400 ? "text/plain; charset=utf-8" : "application/json");
		exchange.getResponseHeaders().set("X-Dropbox-Request-Id", Long.toHexString(System.nanoTime()));
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	public static void main(String[] args) throws IOException {
		DropboxStandIn standIn = new DropboxStandIn(Paths.get(args[1]), args[2], args.length > 3 ? Integer.parseInt(args[3]) : 100);
		int port = standIn.start(Integer.parseInt(args[0]));
		System.out.println("Dropbox API stand-in on 127.0.0.1:" + port + ", files in " + standIn.root_);
	}
}
