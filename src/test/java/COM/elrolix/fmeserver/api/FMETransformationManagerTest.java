package COM.elrolix.fmeserver.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import COM.elrolix.fmeserver.api.IFMEServerAPIConstants.FMEServerJobStatus;
import stubs.fmeserver.FMEServerStandIn;

/**
 * Each test logs in fresh and uploads roads.fmw to Samples. "missing.fmw" below fails only because
 * it was never uploaded.
 */
class FMETransformationManagerTest {
	private final FMEServerStandIn server_ = new FMEServerStandIn();
	private IFMEServerSession session_;
	private IFMETransformationManager jobs_;

	@TempDir
	Path dir_;

	@BeforeEach
	void logInAndUploadAWorkspace() throws Exception {
		server_.addUser("admin", "secret", "fmesuperuser");
		server_.start(0);
		session_ = FMEServer.createServerSession();
		session_.init(session_.createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "secret"), null);
		jobs_ = session_.getTransformationManager();
		session_.getRepositoryManager().addRepository("Samples", "");
		Path workspace = Files.write(dir_.resolve("roads.fmw"), "#! <WORKSPACE>\n".getBytes());
		session_.getRepositoryManager().getRepository("Samples").addItem("roads.fmw", workspace.toString());
	}

	@AfterEach
	void logOut() throws Exception {
		session_.close();
		server_.close();
	}

	@Test
	void submittedJobRunsAndReportsItsResult() throws Exception {
		IFMETransformationRequest request = session_.createTransformationRequest("fmeserver", "Samples", "roads.fmw");
		request.setPublishedParameter("SPEED", "50");

		long id = jobs_.submitJob(request);
		// waitForJob returns the pushed result, so its ID must match the one submitJob gave.
		IFMETransformationResult pushed = jobs_.waitForJob(id, 30);
		assertEquals(id, pushed.getID());
		assertEquals(FMEServerJobStatus.SUCCESS, pushed.getJobStatus());

		// getJobResult fills a result the caller makes and returns true when the job was found.
		IFMETransformationResult result = new FMETransformationResult();
		assertTrue(jobs_.getJobResult(id, result));
		// Status number 0 goes with the SUCCESS status.
		assertEquals(0, result.getStatusNumber());
		assertEquals("fmeserver", result.getRequestKeyword());
		IFMEJob job = jobs_.getJob(id);
		assertEquals(FMEServerJobStatus.SUCCESS, job.getJobStatus());
		assertEquals("roads.fmw", job.getWorkspaceName());
		assertEquals("50", job.getTransformationRequest().getPublishedParameter("SPEED"));
		// Only this job has completed, so it is first in the list.
		assertEquals(id, jobs_.getCompletedJobs(null).get(0).getID());
	}

	@Test
	void jobOnAMissingWorkspaceFailsWithTheReason() throws Exception {
		long id = jobs_.submitJob(session_.createTransformationRequest("fmeserver", "Samples", "missing.fmw"));

		IFMETransformationResult result = jobs_.waitForJob(id, 30);
		assertEquals(FMEServerJobStatus.FME_FAILURE, result.getJobStatus());
		// The engine response must name the missing workspace. It is also the failure message, so
		// a failed test shows what came back.
		assertTrue(result.getFMEEngineResponse().contains("missing.fmw"), result.getFMEEngineResponse());
	}

	@Test
	void transactJobGetsTheResultOnTheResultPort() throws Exception {
		IFMETransformationResult result = jobs_.transactJob(session_.createTransformationRequest("fmeserver", "Samples", "roads.fmw"));

		assertEquals(FMEServerJobStatus.SUCCESS, result.getJobStatus());
		assertEquals(FMEServerJobStatus.SUCCESS, jobs_.getJob(result.getID()).getJobStatus());
	}

	@Test
	void transactJobWithATimeoutGetsThePushedResult() throws Exception {
		// The overload with a timeout is called through the class type, hence the cast.
		IFMETransformationResult result = ((FMETransformationManager) jobs_).transactJob(
				session_.createTransformationRequest("fmeserver", "Samples", "roads.fmw"), 30);

		assertEquals(FMEServerJobStatus.SUCCESS, result.getJobStatus());
		// The request text must carry the workspace path inside the repository.
		assertTrue(result.getRequest().contains("Samples/roads/roads.fmw"), result.getRequest());
	}

	@Test
	void finishedJobKeepsItsLogUntilTheLogsAreDeleted() throws Exception {
		long id = jobs_.submitJob(session_.createTransformationRequest("fmeserver", "Samples", "roads.fmw"));
		jobs_.waitForJob(id, 30);

		assertTrue(jobs_.logFileExists(id));
		Path log = dir_.resolve("job.log");
		assertTrue(jobs_.getLogFile(id, log.toString()));
		// The reported log size must equal the size of the downloaded file.
		assertEquals(Files.size(log), jobs_.getLogFileInfo(id).getSize());
		assertTrue(Files.readString(log).contains("Translation was SUCCESSFUL"), Files.readString(log));
		// Deleting all logs also removes a finished job's log. Afterwards getLogFile returns false
		// instead of throwing.
		session_.getLogManager().deleteLogs(null);
		assertFalse(jobs_.logFileExists(id));
		assertFalse(jobs_.getLogFile(id, dir_.resolve("deleted.log").toString()));
	}

	@Test
	void abortedQueuedJobNeverRunsAndDeletedJobIsGone() throws Exception {
		IFMETransformationRequest request = session_.createTransformationRequest("fmeserver", "Samples", "roads.fmw");
		// Pausing keeps the job queued, so the abort reaches a job that has not started. Without
		// the pause the job could already have run, and the ABORTED and no-log checks would depend
		// on timing.
		jobs_.pause(true);
		long aborted = jobs_.submitJob(request);
		jobs_.abortJob(aborted, "not needed");
		jobs_.pause(false);
		long done = jobs_.submitJob(request);
		assertEquals(FMEServerJobStatus.SUCCESS, jobs_.waitForJob(done, 30).getJobStatus());
		assertEquals(FMEServerJobStatus.ABORTED, jobs_.getJob(aborted).getJobStatus());
		// The aborted job never ran, so it never wrote a log.
		assertFalse(jobs_.logFileExists(aborted));

		// JOB_IDS takes the IDs as a string. Only the successful job is deleted, so the aborted
		// job stays in the completed list, and getJob gives null for the deleted one.
		jobs_.deleteCompletedJobs(Map.of("JOB_IDS", String.valueOf(done)));
		assertNull(jobs_.getJob(done));
		assertEquals(List.of(aborted), jobs_.getCompletedJobs(null).stream().map(IFMEJob::getID).collect(Collectors.toList()));
	}
}
