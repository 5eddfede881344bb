/*
 * Drives the example Dropbox upload, download, delete and list jobs through the HTTPS proxy to a
 * local Dropbox API server whose account is a plain folder. It checks both the output features and
 * the files left in that folder. Before each test a fresh account folder, API server and proxy
 * start, with the proxy routing both Dropbox API hosts to the server's single port. Afterwards the
 * proxy closes before the server stops. Tests seed the account with put, run a job with run, and
 * check results with read or with the collected outputs, tagged OUTPUT or REJECTED.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import COM.elrolix.fme.factory.ProxiedServices.Output;
import COM.elrolix.fme.pluginbuilder.FMEMappingFile;
import stubs.dropbox.DropboxStandIn;
import stubs.fme.FMERunner;
import stubs.fme.HostFeature;
import stubs.proxy.HttpsProxy;

/**
 * The Dropbox jobs of the examples, through the HTTPS proxy stand-in to the Dropbox API stand-in. The token comes
 * from the named connection "dropbox" of examples/named-connections.txt, read by the native stand-in.
 */
public class DropboxFactoryTest {

	// The access token of the named connection "dropbox".
	private static final String kToken = "secret-token";

	@TempDir
	Path dir_;

	// What the Dropbox account holds.
	private Path account_;
	/**
	 * Serves the account folder and is given the named connection's token. The wrong-token test
	 * expects any other token to be refused.
	 */
	private DropboxStandIn dropbox_;
	private HttpsProxy proxy_;

	@BeforeEach
	public void startServices() throws Exception {
		account_ = dir_.resolve("account");
		// Two entries a page, so that listings go on with list_folder/continue.
		dropbox_ = new DropboxStandIn(account_, kToken, 2);
		// Port 0 lets the server choose a free port, which start returns so the proxy can route
		// both hosts to it.
		int port = dropbox_.start(0);
		proxy_ = ProxiedServices.startProxy(Map.of("api.dropboxapi.com", port, "content.dropboxapi.com", port));
	}

	@AfterEach
	public void stopServices() throws Exception {
		proxy_.close();
		dropbox_.stop();
	}

	/**
	 * The listener appends every output feature with its tag in arrival order. The list is
	 * synchronized so appends made from any thread are kept.
	 */
	private List<Output> run(FMEMappingFile mappingFile, List<HostFeature> features) throws Exception {
		FMERunner runner = new FMERunner(mappingFile, new PrintStream(OutputStream.nullOutputStream()));
		List<Output> outputs = Collections.synchronizedList(new ArrayList<>());
		runner.bridge().setOutputListener((tag, feature) -> outputs.add(new Output(tag, feature.attributes())));
		runner.run(features);
		return outputs;
	}

	private List<Output> run(String mappingFile, String featuresFile) throws Exception {
		// Both files come from the examples folder. Only the mapping file is changed, so the job's
		// traffic goes through the proxy on proxy_'s port.
		return run(ProxiedServices.exampleMappingFile(mappingFile, proxy_.getPort()), FMERunner.readFeatures(Paths.get("examples", featuresFile)));
	}

	/**
	 * Arguments alternate name then value, so feature("path", "/a", "target", "/b") sets two
	 * string attributes. An odd count throws ArrayIndexOutOfBoundsException when it reaches the
	 * last name.
	 */
	private static HostFeature feature(String... namesAndValues) {
		HostFeature feature = new HostFeature();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			feature.setStringAttribute(namesAndValues[i], namesAndValues[i + 1]);
		}
		return feature;
	}

	private void put(String path, String content) throws Exception {
		Path file = account_.resolve(path);
		// Missing parent folders are made first, so put("uploads/dropbox-folder/sub/b.txt", ...)
		// also creates uploads/dropbox-folder/sub in the account.
		Files.createDirectories(file.getParent());
		Files.writeString(file, content);
	}

	private String read(String path) throws Exception {
		return Files.readString(account_.resolve(path));
	}

	/**
	 * Three files in three folders: notes, uploads/dropbox-folder and its sub folder. The
	 * download, delete and list tests all start from this layout.
	 */
	private void putExampleFolders() throws Exception {
		put("notes/note.txt", "Written from an attribute");
		put("uploads/dropbox-folder/a.txt", "alpha\n");
		put("uploads/dropbox-folder/sub/b.txt", "beta\n");
	}

	private static List<String> tags(List<Output> outputs) {
		return outputs.stream().map(Output::tag).toList();
	}

	@Test
	public void uploadsAFileAFolderAndAnAttributeWithSharedLinks() throws Exception {
		List<Output> file = run("dropbox-upload-file.mapping", "dropbox-upload-file.features");
		List<Output> folder = run("dropbox-upload-folder.mapping", "dropbox-upload-folder.features");
		List<Output> attribute = run("dropbox-upload-attribute.mapping", "dropbox-upload-attribute.features");

		// Only the first output of each run is checked, one for each job.
		assertEquals(List.of("OUTPUT", "OUTPUT", "OUTPUT"), tags(List.of(file.get(0), folder.get(0), attribute.get(0))));
		assertEquals(Files.readString(Paths.get("examples/data/report.txt")), read("reports/report.txt"));
		assertEquals("alpha\n", read("uploads/dropbox-folder/a.txt"));
		assertEquals("beta\n", read("uploads/dropbox-folder/sub/b.txt"));
		assertEquals("Written from an attribute", read("notes/note.txt"));
		String url = attribute.get(0).get("_url");
		// The shared link must end in the uploaded file's name, and its direct form swaps ?dl=0
		// for ?raw=1.
		assertTrue(url.startsWith("https://www.dropbox.com/s/") && url.endsWith("/note.txt?dl=0"), url);
		assertEquals(url.replace("?dl=0", "?raw=1"), attribute.get(0).get("_direct_url"));
		assertTrue(file.get(0).get("_url").endsWith("/report.txt?dl=0"));

		FMEMappingFile systemDefault = ProxiedServices.exampleMappingFile("dropbox-upload-attribute.mapping", proxy_.getPort());
		// Replaces the attribute upload's setup with one whose encoding is system-default. It
		// keeps the content attribute, the file name from the name attribute and the /notes
		// destination.
		systemDefault.remove("PARAMETER_SETUP");
		systemDefault.add(new ArrayList<>(List.of("PARAMETER_SETUP",
				"SOURCE_TYPE;Attribute;DATA_TO_UPLOAD;content;UPLOAD_ENCODING;system-default;UPLOAD_ATTR_FILENAME;@Value(name);UPLOAD_DESTINATION_PATH;/notes")));
		run(systemDefault, List.of(feature("name", "default.txt", "content", "In the system's encoding")));
		assertEquals("In the system's encoding", read("notes/default.txt"));
	}

	@Test
	public void uploadOverAnExistingFileReplacesIt() throws Exception {
		// A file already sits at the upload's destination, so the run has to replace it.
		put("reports/report.txt", "last year's report");

		List<Output> outputs = run("dropbox-upload-file.mapping", "dropbox-upload-file.features");

		assertEquals(List.of("OUTPUT"), tags(outputs));
		assertEquals(Files.readString(Paths.get("examples/data/report.txt")), read("reports/report.txt"));
		try (var files = Files.list(account_.resolve("reports"))) {
			// Exactly one file left in reports shows the upload overwrote the old file rather than
			// writing a second one beside it.
			assertEquals(1, files.count());
		}
	}

	@Test
	public void downloadsAFileAFolderAndToAnAttribute() throws Exception {
		putExampleFolders();
		put("reports/report.txt", "Quarterly report\n");
		Path target = Files.createDirectories(dir_.resolve("download"));

		// The file and folder downloads get features built here, so their targets lie inside the
		// test's temporary folder.
		List<Output> file = run(ProxiedServices.exampleMappingFile("dropbox-download-file.mapping", proxy_.getPort()),
				List.of(feature("path", "/reports/report.txt", "target", target.resolve("reports/report.txt").toString())));
		List<Output> folder = run(ProxiedServices.exampleMappingFile("dropbox-download-folder.mapping", proxy_.getPort()),
				List.of(feature("path", "/uploads/dropbox-folder", "target", target.toString())));
		List<Output> attribute = run("dropbox-download-attribute.mapping", "dropbox-download-attribute.features");

		assertEquals(List.of("OUTPUT", "OUTPUT"), tags(List.of(file.get(0), folder.get(0))));
		assertEquals("Quarterly report\n", Files.readString(target.resolve("reports/report.txt")));
		// The folder download puts the folder, under its own last name, below the target and keeps
		// its sub folders.
		assertEquals("alpha\n", Files.readString(target.resolve("dropbox-folder/a.txt")));
		assertEquals("beta\n", Files.readString(target.resolve("dropbox-folder/sub/b.txt")));
		// Found by path rather than position, so the check does not depend on the order in which
		// the attribute download emits outputs.
		Output note = attribute.stream().filter(o -> o.get("path").equals("/notes/note.txt")).findFirst().orElseThrow();
		assertEquals("OUTPUT", note.tag());
		assertEquals("Written from an attribute", note.get("_contents"));
		Output missing = attribute.stream().filter(o -> o.get("path").equals("/notes/missing.txt")).findFirst().orElseThrow();
		assertEquals("REJECTED", missing.tag());
	}

	@Test
	public void deletesAFileAndAFolderCountingTheirEntries() throws Exception {
		putExampleFolders();

		List<Output> outputs = run("dropbox-delete.mapping", "dropbox-delete.features");

		assertEquals(List.of("OUTPUT", "OUTPUT"), tags(outputs));
		// 1 for note.txt alone.
		assertEquals("1", outputs.get(0).get("_deleted_count"));
		// the folder itself, a.txt, sub and sub/b.txt
		assertEquals("4", outputs.get(1).get("_deleted_count"));
		assertFalse(Files.exists(account_.resolve("notes/note.txt")));
		assertFalse(Files.exists(account_.resolve("uploads/dropbox-folder")));
	}

	@Test
	public void listsAFolderWithItsSubfolders() throws Exception {
		putExampleFolders();

		List<Output> outputs = run("dropbox-list.mapping", "dropbox-list.features");

		// Parents come before their children. With two entries a page, these five entries take
		// three pages.
		assertEquals(List.of("/uploads Folder", "/uploads/dropbox-folder Folder", "/uploads/dropbox-folder/a.txt File",
				"/uploads/dropbox-folder/sub Folder", "/uploads/dropbox-folder/sub/b.txt File"),
				outputs.stream().map(o -> o.get("_path") + " " + o.get("_type")).toList());
		Output a = outputs.get(2);
		assertEquals("a.txt", a.get("_name"));
		// a.txt holds "alpha" and a newline, six bytes.
		assertEquals("6", a.get("_size"));
		assertTrue(a.get("_modified").matches("\\d{14}"), a.get("_modified"));
	}

	@Test
	public void refusedTokenOrUnknownConnectionRejects() throws Exception {
		putExampleFolders();
		// The same list job, with its named connection replaced by a name the connections file
		// does not hold.
		FMEMappingFile unknown = ProxiedServices.exampleMappingFile("dropbox-list.mapping", proxy_.getPort());
		unknown.remove("NAMED_CONNECTION");
		unknown.add(new ArrayList<>(List.of("NAMED_CONNECTION", "no-such-connection")));

		List<Output> refused = run("dropbox-wrong-token.mapping", "dropbox-list.features");
		List<Output> unnamed = run(unknown, FMERunner.readFeatures(Paths.get("examples", "dropbox-list.features")));

		assertEquals(List.of("REJECTED"), tags(refused));
		// The API's error text is carried on the rejected feature, and for a refused token it
		// names invalid_access_token.
		assertTrue(refused.get(0).get("_dropbox_error").contains("invalid_access_token"), refused.get(0).get("_dropbox_error"));
		assertEquals(List.of("REJECTED"), tags(unnamed));
	}
}
