/*
 * Drives the FME Server client API from the command line: it reads option pairs, opens a session
 * and uses that session's managers in turn. With them it replaces a repository, uploads a
 * workspace and runs two jobs. It then replaces and lists a schedule task, a notification topic, a
 * user account and a named connection. Each named item is removed first if it already exists, so
 * repeated runs start from the same state. After the session is closed, the same connection info
 * is used to check a session out of a pool.
 */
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

import COM.elrolix.fmeserver.api.management.security.IFMESecurityManager;
import COM.elrolix.fmeserver.api.management.security.IFMEUserAccount;
import COM.elrolix.fmeserver.api.namedconnection.FMEHTTPAuthMethod;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnection;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnectionManager;
import COM.elrolix.fmeserver.api.notification.IFMENotificationManager;
import COM.elrolix.fmeserver.api.notification.IFMETopic;
import COM.elrolix.fmeserver.api.schedule.IFMEScheduleManager;
import COM.elrolix.fmeserver.api.schedule.IFMETask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;

/**
 * Uses the FME Server client API: opens a session, creates a repository, uploads a workspace,
 * submits a job and prints its result, transacts a job, adds a schedule, a notification topic, a user
 * account and a named connection and lists them back, and opens a session through the pool.
 * <p>
 * Arguments: {@code [--host 127.0.0.1] [--port 7071] [--user admin] [--password secret]}
 */
public class FMEServerExample {

	public static void main(String[] args) throws Exception {
		String host = "127.0.0.1";
		int port = 7071;
		String user = "admin";
		String password = "secret";
		// Options are read in pairs, and the loop only runs while a value follows the flag, so a
		// trailing flag without a value is ignored. For example, --port 8080 --user bob sets port
		// 8080 and user bob and keeps the other defaults. An unknown flag aborts the run, and a
		// non-numeric port makes Integer.parseInt throw.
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
		// This connection info is kept past session.close(), because the pool checkOut calls at
		// the end reuse it.
		IFMEServerConnectionInfo connectionInfo = session.createServerConnectionInfo(host, port, user, password);
		session.init(connectionInfo, null);
		System.out.println("Logged in as " + session.getIdentity().getUserName() + " with roles " + session.getIdentity().getRoles());

		IFMERepositoryManager repositoryManager = session.getRepositoryManager();
		String repositoryName = "Example";
		// Dropping an existing repository of this name means each run uploads into a newly added
		// repository.
		if (repositoryManager.repositoryExists(repositoryName))
			repositoryManager.removeRepository(repositoryName);
		repositoryManager.addRepository(repositoryName, "Workspaces of the example");
		// The workspace is written to a temporary file that the JVM deletes on exit; its text is
		// encoded as UTF-8 bytes.
		File workspaceFile = File.createTempFile("hello", ".fmw");
		workspaceFile.deleteOnExit();
		Files.write(workspaceFile.toPath(), "#! <WORKSPACE>\n# hello from the example\n".getBytes(StandardCharsets.UTF_8));
		IFMERepository repository = repositoryManager.getRepository(repositoryName);
		// The item is stored as hello.fmw rather than under the temporary file's generated name,
		// so the requests below can name it.
		repository.addItem("hello.fmw", workspaceFile.getPath());
		for (IFMERepository each : repositoryManager.getRepositories(null))
			System.out.println("Repository " + each.getName() + " (" + each.getDescription() + ") owned by " + each.getOwner());
		System.out.println("Uploaded hello.fmw: " + repository.getItem("hello.fmw").getFileSize() + " bytes");

		IFMETransformationManager transformationManager = session.getTransformationManager();
		IFMETransformationRequest request = session.createTransformationRequest("fmeserver", repositoryName, "hello.fmw");
		request.setPublishedParameter("GREETING", "hello");
		// submitJob only returns the job id; waitForJob is then given that id and 30 to obtain the
		// result that is printed.
		long jobId = transformationManager.submitJob(request);
		IFMETransformationResult result = transformationManager.waitForJob(jobId, 30);
		System.out.println("Job " + jobId + " submitted: " + result.getJobStatus() + ", " + result.getFMEEngineResponse());

		// transactJob returns the result directly rather than an id, and it is given a workspace
		// that was never uploaded.
		result = transformationManager.transactJob(session.createTransformationRequest("fmeserver", repositoryName, "missing.fmw"));
		System.out.println("Job " + result.getID() + " transacted: " + result.getJobStatus() + ", " + result.getFMEEngineResponse());

		// other managers: a schedule, a notification topic, a user account and a named connection, listed back
		IFMEScheduleManager scheduleManager = session.getScheduleManager();
		if (scheduleManager.taskExists("Example", "nightly"))
			scheduleManager.removeTask("Example", "nightly");
		// The task pairs a transformation request for hello.fmw with a cron trigger that starts
		// now and is given null as its second date.
		scheduleManager.scheduleTask(scheduleManager.createTransformationTaskConfig("Example", "nightly", "runs hello.fmw at 2 am",
				session.createTransformationRequest("fmeserver", repositoryName, "hello.fmw")),
				scheduleManager.createCronTrigger(new Date(), null, "0 0 2 * * ?"));
		for (IFMETask task : scheduleManager.getTasks(null, null))
			System.out.println("Schedule " + task.getTaskConfig().getCategory() + "/" + task.getTaskConfig().getName() + " owned by " + task.getOwner());

		IFMENotificationManager notificationManager = session.getNotificationManager();
		if (notificationManager.topicExists("EXAMPLE_DONE"))
			notificationManager.removeTopic("EXAMPLE_DONE");
		notificationManager.addTopic(notificationManager.createTopic("EXAMPLE_DONE", "Published when the example has run"));
		for (IFMETopic topic : notificationManager.getTopics(null))
			System.out.println("Topic " + topic.getName() + " (" + topic.getDescription() + ")");

		IFMESecurityManager securityManager = session.getSecurityManager();
		if (securityManager.userAccountExists("example-user"))
			securityManager.removeUserAccount("example-user");
		securityManager.addUserAccount(securityManager.createUserAccount("example-user", "example-password"));
		for (IFMEUserAccount account : securityManager.getUserAccounts(null))
			System.out.println("User account " + account.getUserName());

		IFMENamedConnectionManager connectionManager = session.getNamedConnectionManager();
		if (connectionManager.namedConnectionExists("example-web"))
			connectionManager.removeNamedConnection("example-web");
		connectionManager.addNamedConnection(connectionManager.createBasicNamedConnection("example-web", "HTTP", "web-user", "web-password", FMEHTTPAuthMethod.BASIC));
		// The cast gives the null argument a type, which selects the Map-typed overload of
		// getNamedConnections.
		for (IFMENamedConnection connection : connectionManager.getNamedConnections((Map<String, String>) null))
			System.out.println("Named connection " + connection.getName() + " of family " + connection.getFamily());
		// Everything above uses this one session, so it is closed only after the last manager
		// call.
		session.close();

		// a session through the pool
		FMEServerSessionConnectionPool pool = new FMEServerSessionConnectionPool(60);
		IFMEServerSession pooled = pool.checkOut(connectionInfo, null);
		System.out.println("Pooled session sees " + pooled.getRepositoryManager().getNumRepositories(null) + " repositories");
		pooled.close();
		// == compares object identity, so this prints whether checkOut, after close, returned the
		// very object checked out before.
		System.out.println("The pool hands the same session out again: " + (pool.checkOut(connectionInfo, null) == pooled));
		// The session checked out on the line above is not assigned, so disconnect is called on
		// the first pooled reference.
		pooled.disconnect();
	}
}
