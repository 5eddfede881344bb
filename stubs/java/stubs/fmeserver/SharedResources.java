// Stands in for FME Server: the shared-resource requests (SR_*) of FMESharedResource and
// FMESharedResourceManager on the files of the resources added with SR_ADD_SR and of the stand-in's own log
// resource, FME_SHAREDRESOURCE_LOG (the automation log files). Each resource is a
// real folder of the stand-in's own, <temporary directory>/<type>/<name>, made when first used and
// deleted when the JVM exits: folders are made, files uploaded and downloaded through the
// file-transfer handshakes, listed, copied and moved (within a resource or between two), deleted.
// The types (and their URL parameters) are the type folders; a resource tests well when its folder
// is writable; download and upload URLs name the resource and the path.
package stubs.fmeserver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class SharedResources {
	private static final String kSharedResource = "SHAREDRESOURCE";
	static final String kLogResource = "FME_SHAREDRESOURCE_LOG";	// the stand-in's own: log files it writes

	private final FMEServerStandIn server_;
	private final Store store_;
	private final Path root_;	// one folder per type, in it one folder per resource

	SharedResources(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
		try {
			root_ = Files.createTempDirectory("fmeserver-sharedresources");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		store_.put(kSharedResource, kLogResource, DocumentHelper.createElement(kSharedResource).addAttribute("type", "LOCAL")
				.addAttribute("name", kLogResource).addAttribute("displayname", "Logs"));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				delete(root_);
			} catch (IOException e) {
				// left behind in the temporary directory
			}
		}));
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		put(handlers, "SR_EXISTS", (c, r) -> Replies.ok(Files.exists(path(r, "srName", "srPath"))));
		put(handlers, "SR_GET", (c, r) -> new Replies.Xml(r.type_).add(fileInfo(r.get("srName"), path(r, "srName", "srPath"))).ok());
		put(handlers, "SR_LIST", this::list);
		put(handlers, "SR_MAKE", (c, r) -> {
			Files.createDirectories(path(r, "srName", "srPath"));
			return Replies.ok("");
		});
		put(handlers, "SR_DELETE", this::delete);
		put(handlers, "SR_UPLOAD", this::upload);
		put(handlers, "SR_DOWNLOAD", this::download);
		put(handlers, "SR_DOWNLOAD_URL", this::url);
		put(handlers, "SR_UPLOAD_URL", this::url);
		put(handlers, "SR_COPY", (c, r) -> copyOrMove(r, "srName", "srName", false));
		put(handlers, "SR_MOVE", (c, r) -> copyOrMove(r, "srName", "srName", true));
		put(handlers, "SR_SR_COPY", (c, r) -> copyOrMove(r, "srSrcName", "srDestName", false));
		put(handlers, "SR_SR_MOVE", (c, r) -> copyOrMove(r, "srSrcName", "srDestName", true));
		put(handlers, "SR_GET_SRTYPES", (c, r) -> types(r, "SHAREDRESOURCETYPE", "name"));
		put(handlers, "SR_DOWNLOAD_URL_PARAMS", (c, r) -> types(r, "SHAREDRESOURCEURLPARAM", "type"));
		put(handlers, "SR_UPLOAD_URL_PARAMS", (c, r) -> types(r, "SHAREDRESOURCEURLPARAM", "type"));
		put(handlers, "SR_TEST_SHAREDRESOURCE", this::test);
	}

	/** Registers the handler; a file or folder that is missing, already there or not usable is answered as an error. */
	private void put(Map<String, FMEServerStandIn.Handler> handlers, String type, FMEServerStandIn.Handler handler) {
		handlers.put(type, (c, r) -> {
			try {
				return handler.handle(c, r);
			} catch (FileSystemException e) {
				String what = e.getFile().replace(root_ + File.separator, "");
				if (e instanceof NoSuchFileException)
					return Replies.error("NOT_FOUND", what + " does not exist.");
				if (e instanceof FileAlreadyExistsException)
					return Replies.error("CONFLICT", what + " already exists.");
				return Replies.error("UNPROCESSABLE_REQUEST", what + ": " + e.getClass().getSimpleName());
			}
		});
	}

	// --- folders and paths

	/** The folder of the named resource, made when missing. */
	Path folder(String name) throws IOException {
		Element resource = store_.get(kSharedResource, name);
		if (resource == null)
			throw new NoSuchFileException("Shared resource '" + name + "'");
		return Files.createDirectories(root_.resolve(resource.attributeValue("type")).resolve(name));
	}

	/** The file or folder that the PATH of the request's key names in the folder of the resource the name key names. */
	private Path path(Request request, String nameKey, String pathKey) throws IOException {
		return file(request.get(nameKey), request.xml(pathKey).element("PATH").attributeValue("abspath"));
	}

	/** The file or folder at the path (from the resource's root "/") in the folder of the named resource. */
	Path file(String name, String path) throws IOException {
		Path folder = folder(name);
		Path resolved = folder.resolve(path.replaceFirst("^/+", "")).normalize();
		if (!resolved.startsWith(folder))
			throw new NoSuchFileException(path);
		return resolved;
	}

	/** The path of a file or folder within the resource, from its root "/". */
	private String absPath(String name, Path path) throws IOException {
		return "/" + folder(name).relativize(path).toString().replace(File.separatorChar, '/');
	}

	/** The FILEINFO of a file or folder: its PATH within the resource, type, size and date. */
	private Element fileInfo(String name, Path path) throws IOException {
		BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class);
		String absPath = absPath(name, path);
		Element info = DocumentHelper.createElement("FILEINFO");
		info.addElement("PATH").addAttribute("name", absPath.substring(absPath.lastIndexOf('/') + 1))
				.addAttribute("dirpath", absPath.substring(0, absPath.lastIndexOf('/') + 1)).addAttribute("abspath", absPath);
		info.addAttribute("filetype", attributes.isDirectory() ? "DIR" : "FILE");
		info.addAttribute("size", String.valueOf(attributes.isDirectory() ? 0 : attributes.size()));
		info.addAttribute("date", FormattedDate.fromDate(new Date(attributes.lastModifiedTime().toMillis())));
		return info;
	}

	// --- files

	private String list(Connection connection, Request request) throws IOException {
		Replies.Xml reply = new Replies.Xml(request.type_);
		try (Stream<Path> children = Files.list(path(request, "srName", "srPath"))) {
			for (Path child : children.sorted().collect(Collectors.toList()))
				reply.add(fileInfo(request.get("srName"), child));
		}
		return reply.ok();
	}

	/** "false" when there was nothing to delete; a folder with contents only when srRecursive is true. */
	private String delete(Connection connection, Request request) throws IOException {
		Path path = path(request, "srName", "srPath");
		if (!Files.exists(path))
			return Replies.ok(false);
		if (Boolean.parseBoolean(request.get("srRecursive")))
			delete(path);
		else
			Files.delete(path);
		return Replies.ok(true);
	}

	private static void delete(Path path) throws IOException {
		try (Stream<Path> paths = Files.walk(path)) {
			for (Path each : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
				Files.delete(each);
		}
	}

	private String upload(Connection connection, Request request) throws IOException {
		Path path = path(request, "srName", "srDestPath");
		byte[] contents = connection.receiveFile();
		if (contents == null)
			return Replies.error("FILE_INTEGRITY", "The uploaded file does not match its CRC.");
		Files.write(path, contents);
		return Replies.ok("");
	}

	/** A download: "false" when there is no such file, else the transfer and then "true". */
	private String download(Connection connection, Request request) throws IOException {
		Path path = path(request, "srName", "srSrcPath");
		if (!Files.isRegularFile(path))
			return Replies.ok(false);
		connection.sendFile(Files.readAllBytes(path));
		return Replies.ok(true);
	}

	/** Copies or moves srSrcPath to srDestPath, or into it when it is a folder. */
	private String copyOrMove(Request request, String sourceNameKey, String destinationNameKey, boolean move) throws IOException {
		Path source = path(request, sourceNameKey, "srSrcPath");
		Path destination = path(request, destinationNameKey, "srDestPath");
		if (Files.isDirectory(destination))
			destination = destination.resolve(source.getFileName().toString());
		if (move) {
			Files.move(source, destination);
			return Replies.ok("");
		}
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path each : paths.collect(Collectors.toList()))
				Files.copy(each, destination.resolve(source.relativize(each).toString()));
		}
		return Replies.ok("");
	}

	/** The URL of the resource's path on this server, with the request's parameters. */
	private String url(Connection connection, Request request) throws IOException {
		String name = request.get("srName");
		StringBuilder url = new StringBuilder("http://127.0.0.1:" + server_.getPort());
		try {
			url.append(new URI(null, null, "/fmerest/v3/resources/connections/" + name + "/filesys"
					+ absPath(name, path(request, "srName", "srPath")), null).toASCIIString());
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
		String separator = "?";
		if (request.get("srParams") != null)
			for (Element entry : request.xml("srParams").element("STRINGMAP").elements("STRINGMAP_ENTRY")) {
				url.append(separator).append(encode(entry.attributeValue("key"))).append('=').append(encode(entry.attributeValue("value")));
				separator = "&";
			}
		return Replies.ok(url.toString());
	}

	private static String encode(String parsableText) {
		return URLEncoder.encode(FMEParsableTextUtil.FMEParsableTextDecode(parsableText), StandardCharsets.UTF_8);
	}

	// --- types and tests

	/** One element per type folder (the folders of the resources added so far are made first). */
	private String types(Request request, String elementName, String nameAttribute) throws IOException {
		for (Element resource : store_.list(kSharedResource, key -> true))
			folder(resource.attributeValue("name"));
		Replies.Xml reply = new Replies.Xml(request.type_);
		try (Stream<Path> types = Files.list(root_)) {
			for (Path type : types.sorted().collect(Collectors.toList())) {
				Element element = reply.root_.addElement(elementName).addAttribute(nameAttribute, type.getFileName().toString());
				if (elementName.equals("SHAREDRESOURCETYPE"))
					element.addAttribute("description", "Shared resources kept as folders in " + type);
			}
		}
		return reply.ok();
	}

	/** Succeeds when the resource was added and its folder is writable. */
	private String test(Connection connection, Request request) throws IOException {
		String name = request.xml("srObject").element(kSharedResource).attributeValue("name");
		boolean writable = store_.contains(kSharedResource, name) && Files.isWritable(folder(name));
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement("SHAREDRESOURCE_STATUS").addAttribute("issuccess", String.valueOf(writable)).addAttribute("statusmsg",
				writable ? "Folder " + folder(name) + " is writable." : "Shared resource '" + name + "' has no writable folder.");
		return reply.ok();
	}
}
