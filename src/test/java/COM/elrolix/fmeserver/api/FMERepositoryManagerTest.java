package COM.elrolix.fmeserver.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.fmeserver.FMEServerStandIn;

class FMERepositoryManagerTest {
	private final FMEServerStandIn server_ = new FMEServerStandIn();
	private IFMEServerSession session_;
	private IFMERepositoryManager repositories_;

	@TempDir
	Path dir_;

	@BeforeEach
	void logIn() throws Exception {
		// The user is added before start so that the login in init() can succeed.
		server_.addUser("admin", "secret", "fmesuperuser");
		server_.start(0);
		session_ = FMEServer.createServerSession();
		session_.init(session_.createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "secret"), null);
		repositories_ = session_.getRepositoryManager();
	}

	@AfterEach
	void logOut() throws Exception {
		session_.close();
		server_.close();
	}

	@Test
	void createsListsAndRemovesRepositories() throws Exception {
		repositories_.addRepository("Samples", "sample workspaces");
		repositories_.addRepository("Other", "");

		// A null filter lists every repository, in the order they were added.
		List<IFMERepository> list = repositories_.getRepositories(null);
		assertEquals(List.of("Samples", "Other"), list.stream().map(IFMERepository::getName).collect(Collectors.toList()));
		assertEquals("sample workspaces", list.get(0).getDescription());
		// The owner is the user the session logged in as.
		assertEquals("admin", list.get(0).getOwner());
		assertEquals(2, repositories_.getNumRepositories(null));

		// Removing returns true once. A second remove of the same name returns false instead of
		// throwing.
		assertTrue(repositories_.removeRepository("Samples"));
		assertFalse(repositories_.repositoryExists("Samples"));
		assertFalse(repositories_.removeRepository("Samples"));
		assertTrue(repositories_.repositoryExists("Other"));
	}

	@Test
	void addingAnExistingRepositoryIsAConflict() throws Exception {
		repositories_.addRepository("Samples", "");

		// Adding a name that already exists throws, with the CONFLICT exception type.
		FMEServerException e = assertThrows(FMEServerException.class, () -> repositories_.addRepository("Samples", ""));
		assertEquals(FMEServerException.FMEServerExceptionType.CONFLICT, e.getExceptionType());
	}

	@Test
	void uploadsAndDownloadsItemsAndResourcesWithMatchingBytes() throws Exception {
		byte[] workspace = new byte[300_000];	// more than one 128 KB transfer chunk
		// The fixed seed makes the workspace bytes the same on every run.
		new Random(7).nextBytes(workspace);
		byte[] resource = "x,y\n1,2\n".getBytes();
		Path workspaceFile = Files.write(dir_.resolve("upload.fmw"), workspace);
		Path resourceFile = Files.write(dir_.resolve("points.csv"), resource);
		repositories_.addRepository("Samples", "");
		IFMERepository repository = repositories_.getRepository("Samples");

		repository.addItem("roads.fmw", workspaceFile.toString());
		// The resource is attached to the item by the item's name.
		repository.addResource("roads.fmw", "points.csv", resourceFile.toString());

		Path downloaded = dir_.resolve("download.fmw");
		// getItem with a path writes the download to that file and returns true.
		assertTrue(repository.getItem("roads.fmw", downloaded.toString()));
		assertArrayEquals(workspace, Files.readAllBytes(downloaded));
		Path downloadedResource = dir_.resolve("download.csv");
		assertTrue(repository.getResource("roads.fmw", "points.csv", downloadedResource.toString()));
		assertArrayEquals(resource, Files.readAllBytes(downloadedResource));

		IFMEItemSummary summary = repository.getItemSummaries(null).get(0);
		assertEquals("roads.fmw", summary.getName());
		// The total size adds the item and its resources: 300000 + 8 = 300008 bytes.
		assertEquals(workspace.length + resource.length, summary.getTotalFileSize());
		assertEquals(workspace.length, repository.getItem("roads.fmw").getFileSize());
		assertEquals("points.csv", repository.getResources("roads.fmw", null).get(0).getName());
	}

	@Test
	void missingItemIsNotDownloaded() throws Exception {
		repositories_.addRepository("Samples", "");
		IFMERepository repository = repositories_.getRepository("Samples");

		// A missing item gives false rather than an exception.
		assertFalse(repository.getItem("none.fmw", dir_.resolve("none.fmw").toString()));
		assertFalse(repository.itemExists("none.fmw"));
	}

	@Test
	void registersAWorkspaceWithAServiceAndListsItBack() throws Exception {
		repositories_.addRepository("Samples", "");
		IFMERepository repository = repositories_.getRepository("Samples");
		repository.addItem("roads.fmw", Files.write(dir_.resolve("roads.fmw"), "#! <WORKSPACE>\n".getBytes()).toString());
		repositories_.addService(new FMEService("fmedatadownload", "Data Download", "", "/fmedatadownload", true, true, false, false, false));
		IFMEService service = repositories_.getService("fmedatadownload");

		// After registration, the link can be seen from both the service side and the repository
		// side, as the checks below show.
		repository.registerWorkspaceService("roads.fmw", "fmedatadownload");

		assertTrue(service.isItemRegistered("Samples", "roads.fmw"));
		assertEquals(List.of("Samples/roads.fmw"), service.getRegisteredItems(null).stream()
				.map(item -> item.getRepositoryName() + "/" + item.getName()).collect(Collectors.toList()));
		List<IFMEWorkspaceService> workspaceServices = repository.getWorkspaceServices(null);
		assertEquals("roads.fmw", workspaceServices.get(0).getWorkspaceSummary().getName());
		assertEquals("Data Download", workspaceServices.get(0).getService().getDisplayName());
		assertEquals("Data Download", repository.getServiceSummaries("roads.fmw", null).get(0).getDisplayName());
		assertTrue(repository.getWorkspace("roads.fmw").getIsEnabled());

		// Deregistering returns true and removes the link on both sides.
		assertTrue(service.deregisterItem("Samples", "roads.fmw"));
		assertFalse(repository.workspaceServiceExists("roads.fmw", "fmedatadownload"));
		assertTrue(service.getRegisteredItems(null).isEmpty());
	}
}
