package examples.fmeserver;

import COM.elrolix.fmeserver.api.FMEServer;
import COM.elrolix.fmeserver.api.FMEServerSessionConnectionPool;
import COM.elrolix.fmeserver.api.IFMERepository;
import COM.elrolix.fmeserver.api.IFMERepositoryManager;
import COM.elrolix.fmeserver.api.IFMEServerConnectionInfo;
import COM.elrolix.fmeserver.api.IFMEServerSession;
import COM.elrolix.fmeserver.api.IFMETransformationManager;
import COM.elrolix.fmeserver.api.IFMETransformationRequest;
import COM.elrolix.fmeserver.api.IFMETransformationResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Uses the FME Server client API: opens a session, creates a repository, uploads a workspace,
 * submits a job and prints its result, transacts a job, and opens a session through the pool.
 * <p>
 * Arguments: {@code [--host 127.0.0.1] [--port 7071] [--user admin] [--password secret]}
 */
public class FMEServerExample {

	public static void main(String[] args) throws Exception {
		String host = "127.0.0.1";
		int port = 7071;
		String user = "admin";
		String password = "secret";
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--host": host = args[i + 1]; break;
				case "--port": port = Integer.parseInt(args[i + 1]); break;
				case "--user": user = args[i + 1]; break;
				case "--password": password = args[i + 1]; break;
				default: throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}

		// a session of its own
		IFMEServerSession session = FMEServer.createServerSession();
		IFMEServerConnectionInfo connectionInfo = session.createServerConnectionInfo(host, port, user, password);
		session.init(connectionInfo, null);
		System.out.println("Logged in as " + session.getIdentity().getUserName() + " with roles " + session.getIdentity().getRoles());

		IFMERepositoryManager repositoryManager = session.getRepositoryManager();
		String repositoryName = "Example";
		if (repositoryManager.repositoryExists(repositoryName))
			repositoryManager.removeRepository(repositoryName);
		repositoryManager.addRepository(repositoryName, "Workspaces of the example");
		File workspaceFile = File.createTempFile("hello", ".fmw");
		workspaceFile.deleteOnExit();
		Files.write(workspaceFile.toPath(), "#! <WORKSPACE>\n# hello from the example\n".getBytes(StandardCharsets.UTF_8));
		IFMERepository repository = repositoryManager.getRepository(repositoryName);
		repository.addItem("hello.fmw", workspaceFile.getPath());
		for (IFMERepository each : repositoryManager.getRepositories(null))
			System.out.println("Repository " + each.getName() + " (" + each.getDescription() + ") owned by " + each.getOwner());
		System.out.println("Uploaded hello.fmw: " + repository.getItem("hello.fmw").getFileSize() + " bytes");

		IFMETransformationManager transformationManager = session.getTransformationManager();
		IFMETransformationRequest request = session.createTransformationRequest("fmeserver", repositoryName, "hello.fmw");
		request.setPublishedParameter("GREETING", "hello");
		long jobId = transformationManager.submitJob(request);
		IFMETransformationResult result = transformationManager.waitForJob(jobId, 30);
		System.out.println("Job " + jobId + " submitted: " + result.getJobStatus() + ", " + result.getFMEEngineResponse());

		result = transformationManager.transactJob(session.createTransformationRequest("fmeserver", repositoryName, "missing.fmw"));
		System.out.println("Job " + result.getID() + " transacted: " + result.getJobStatus() + ", " + result.getFMEEngineResponse());
		session.close();

		// a session through the pool
		FMEServerSessionConnectionPool pool = new FMEServerSessionConnectionPool(60);
		IFMEServerSession pooled = pool.checkOut(connectionInfo, null);
		System.out.println("Pooled session sees " + pooled.getRepositoryManager().getNumRepositories(null) + " repositories");
		pooled.close();
		System.out.println("The pool hands the same session out again: " + (pool.checkOut(connectionInfo, null) == pooled));
		pooled.disconnect();
	}
}
