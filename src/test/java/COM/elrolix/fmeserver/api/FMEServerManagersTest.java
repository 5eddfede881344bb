package COM.elrolix.fmeserver.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import COM.elrolix.fmeserver.api.automation.IFMEAutomation;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationManager;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationStatus;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.licensing.IFMELicensingManager;
import COM.elrolix.fmeserver.api.management.security.FMETokenType;
import COM.elrolix.fmeserver.api.management.security.IFMEApplicationResource;
import COM.elrolix.fmeserver.api.management.security.IFMESecurityManager;
import COM.elrolix.fmeserver.api.management.security.IFMEUserAccount;
import COM.elrolix.fmeserver.api.namedconnection.FMEHTTPAuthMethod;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnection;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnectionManager;
import COM.elrolix.fmeserver.api.notification.FMENotification;
import COM.elrolix.fmeserver.api.notification.IFMENotification;
import COM.elrolix.fmeserver.api.notification.IFMENotificationManager;
import COM.elrolix.fmeserver.api.notification.IFMESubscription;
import COM.elrolix.fmeserver.api.notification.IFMESubscriptionStatus;
import COM.elrolix.fmeserver.api.notification.IFMETopic;
import COM.elrolix.fmeserver.api.notification.subscriber.FMESubscriberManager;
import COM.elrolix.fmeserver.api.notification.subscriber.FMESubscriberStatus;
import COM.elrolix.fmeserver.api.notification.subscriber.IFMESubscriberConfig;
import COM.elrolix.fmeserver.api.notification.subscriber.IFMESubscriberListener;
import COM.elrolix.fmeserver.api.notification.subscriber.IFMESubscriberManagerSession;
import COM.elrolix.fmeserver.api.schedule.IFMEScheduleManager;
import COM.elrolix.fmeserver.api.schedule.IFMETask;
import COM.elrolix.fmeserver.api.sharedresource.IFMEFileInfo;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResource;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceManager;
import stubs.fmeserver.FMEServerStandIn;

class FMEServerManagersTest {
	private final FMEServerStandIn server_ = new FMEServerStandIn();
	private IFMEServerSession session_;

	@BeforeEach
	void startServer() throws Exception {
		server_.addUser("admin", "secret", "fmesuperuser");
		// Only the subscriber plugin uses this token. It connects with the token instead of a user
		// name and password.
		server_.addToken("0123abcd", "admin");
		server_.start(0);
		session_ = FMEServer.createServerSession();
		session_.init(session_.createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "secret"), null);
	}

	@AfterEach
	void stopServer() throws Exception {
		session_.disconnect();
		server_.close();
	}

	@Test
	void addsListsAndRemovesSchedulesTopicsUserAccountsAndNamedConnections() throws Exception {
		IFMEScheduleManager schedules = session_.getScheduleManager();
		// The task is a notification task on the "orders" topic. Its cron trigger starts now and
		// has no end date.
		schedules.scheduleTask(schedules.createNotificationTaskConfig("Nightly", "cleanup", "", List.of("orders")),
				schedules.createCronTrigger(new Date(), null, "0 0 2 * * ?"));
		IFMETask task = schedules.getTasks(null, null).get(0);
		// A task is identified by its category and name, the same pair that removeTask takes.
		assertEquals("Nightly/cleanup", task.getTaskConfig().getCategory() + "/" + task.getTaskConfig().getName());
		assertTrue(schedules.removeTask("Nightly", "cleanup"));
		assertTrue(schedules.getTasks(null, null).isEmpty());

		IFMENotificationManager notifications = session_.getNotificationManager();
		notifications.addTopic(notifications.createTopic("orders", "new orders"));
		assertEquals(List.of("orders"), notifications.getTopics(null).stream().map(IFMETopic::getName).collect(Collectors.toList()));
		assertTrue(notifications.removeTopic("orders"));
		assertTrue(notifications.getTopics(null).isEmpty());

		IFMESecurityManager security = session_.getSecurityManager();
		security.addUserAccount(security.createUserAccount("alice", "pw"));
		assertEquals("alice", security.getUserAccounts(null).get(0).getUserName());
		assertTrue(security.removeUserAccount("alice"));
		assertFalse(security.userAccountExists("alice"));

		IFMENamedConnectionManager connections = session_.getNamedConnectionManager();
		connections.addNamedConnection(connections.createBasicNamedConnection("intranet", "HTTP", "bob", "pw", FMEHTTPAuthMethod.BASIC));
		// The cast gives the null filter the Map<String, String> type at compile time.
		List<IFMENamedConnection> listed = connections.getNamedConnections((Map<String, String>) null);
		assertEquals("intranet/HTTP", listed.get(0).getName() + "/" + listed.get(0).getFamily());
		assertTrue(connections.removeNamedConnection("intranet"));
		assertTrue(connections.getNamedConnections((Map<String, String>) null).isEmpty());
	}

	@Test
	void reportsNotLicensedAndRefusesEveryLicence() throws Exception {
		IFMELicensingManager licensing = session_.getLicensingManager();
		assertFalse(licensing.getLicenseStatus().isLicensed());

		File licence = File.createTempFile("server", ".fmelic");
		licence.deleteOnExit();
		Files.writeString(licence.toPath(), "licence");
		FMEServerException install = assertThrows(FMEServerException.class,
				() -> licensing.installLicenseFile(licence.getPath(), IFMELicensingManager.LicenseFileType.fmelic));
		// Installing the licence file fails with the AUTHORIZATION exception type. Installing from
		// a licence server and asking for the machine key both throw as well.
		assertEquals(FMEServerException.FMEServerExceptionType.AUTHORIZATION, install.getExceptionType());
		assertThrows(FMEServerException.class, () -> licensing.installLicenseFileFromLicenseServer("127.0.0.1", "admin", "secret",
				null, null, null, null, "server", true, "org", "admin@example.com"));
		assertThrows(FMEServerException.class, licensing::getMachineKey);
	}

	@Test
	void subscriberPluginRegistersAndAnswersNotificationsAndTests() throws Exception {
		IFMENotificationManager notifications = session_.getNotificationManager();
		notifications.addTopic(notifications.createTopic("orders", "new orders"));
		// The subscription names the subscriber "mailer", the same name the plugin registers
		// below, so the plugin receives this subscription at startup.
		IFMESubscription subscription = notifications.createSubscription("mail-orders", "mailer", List.of("orders"));
		notifications.addSubscription(subscription);

		// Each future is completed by a callback on the plugin thread. get() with a 10-second
		// timeout fails the test instead of letting it hang.
		CompletableFuture<List<IFMESubscription>> startup = new CompletableFuture<>();
		CompletableFuture<IFMENotification> received = new CompletableFuture<>();
		IFMESubscriberListener listener = new IFMESubscriberListener() {
			public FMESubscriberStatus onStartup(IFMESubscriberConfig config) {
				startup.complete(config.getSubscriptions());
				return new FMESubscriberStatus(FMESubscriberStatus.Status.SUCCESS, "started");
			}

			public FMESubscriberStatus onNotification(IFMENotification notification) {
				received.complete(notification);
				return new FMESubscriberStatus(FMESubscriberStatus.Status.SUCCESS, "sent");
			}

			public FMESubscriberStatus onTest(IFMESubscription tested) {
				// An ERROR status from onTest is what testSubscription reports as Invalid,
				// carrying this same message.
				return new FMESubscriberStatus(FMESubscriberStatus.Status.ERROR, "no mail server for " + tested.getName());
			}

			public FMESubscriberStatus onShutdown() {
				return new FMESubscriberStatus(FMESubscriberStatus.Status.SUCCESS, "");
			}

			public FMESubscriberStatus onRefresh(IFMEProxyConfig config) {
				return new FMESubscriberStatus(FMESubscriberStatus.Status.SUCCESS, "");
			}
		};
		IFMESubscriberManagerSession plugin = FMESubscriberManager.createSubscriberManagerSession();
		// init runs off the test thread, so the test can keep calling the server while the plugin
		// stays connected. An FMEServerException raised when the session ends is swallowed.
		Thread host = new Thread(() -> {
			try {
				plugin.init(plugin.createSubscriberManagerConnectionInfo("127.0.0.1", server_.getPort(), "0123abcd"),
						plugin.createSubscriberInfo("mailer", "127.0.0.1"), listener, new HashMap<>());
			} catch (FMEServerException e) {
				// the stand-in closed the session
			}
		});
		// Marked as a daemon thread so it cannot keep the JVM alive after the tests finish.
		host.setDaemon(true);
		host.start();

		// Startup delivers the subscriptions bound to "mailer", which here is the single one added
		// above.
		assertEquals("mail-orders", startup.get(10, TimeUnit.SECONDS).get(0).getName());
		notifications.publishNotification(new FMENotification(List.of("orders"), Map.of("order", "42")), true);
		// The notification's message map reaches onNotification unchanged.
		assertEquals(Map.of("order", "42"), received.get(10, TimeUnit.SECONDS).getMessage());

		// The test request reaches the plugin's onTest, and its ERROR result maps to the Invalid
		// type.
		IFMESubscriptionStatus status = notifications.testSubscription(subscription);
		assertEquals(IFMESubscriptionStatus.Type.Invalid, status.type());
		assertEquals("no mail server for mail-orders", status.getStatusMsg());
	}

	@Test
	void streamsAFrameOverEightKilobytesFromWriterToReader() throws Exception {
		IFMEStreamReader reader = session_.createStreamReader(null);
		IFMEStreamWriter writer = session_.createStreamWriter(null);
		// The reader and writer are attached to the submitted job before any data is written.
		session_.getTransformationManager().submitJob(session_.createTransformationRequest("fmeserver", "Streams", "pass.fmw"),
				List.of(reader), List.of(writer));

		// At 20000 bytes, the frame is larger than 8 KB (8192 bytes). The (byte) cast wraps every
		// 256, so the values repeat.
		byte[] bytes = new byte[20000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) i;
		IFMEStreamData sent = session_.createStreamData();
		sent.setBytes(bytes);
		writer.write(sent);
		// Closing the writer ends the stream. The reader therefore returns one frame and then
		// false.
		writer.close();

		IFMEStreamData received = session_.createStreamData();
		assertTrue(reader.read(received));
		assertArrayEquals(bytes, received.getAsBytes());
		assertFalse(reader.read(received));
		reader.close();

		IFMEStreamData text = session_.createStreamData();
		text.setString("a line of text");
		// Checks the string path as well: setString followed by getAsString with UTF-8 returns the
		// same text.
		assertEquals("a line of text", text.getAsString("UTF-8"));
	}

	@Test
	void enablesAndDeletesAnAutomation() throws Exception {
		IFMEAutomationManager automations = session_.getAutomationManager();
		IFMEAutomation created = automations.createAutomation("nightly", List.of("etl"));
		// Enabling returns a status of type Enabled, and reading the automation back shows it as
		// enabled.
		assertEquals(IFMEAutomationStatus.Type.Enabled, automations.enableAutomation(created.getId(), true).getType());
		assertTrue(automations.getAutomation(created.getId()).getIsEnabled());
		automations.deleteAutomation(created.getId());
		assertTrue(automations.getAutomations().stream().noneMatch(automation -> automation.getId().equals(created.getId())));
		// Once the automation is deleted, getAutomation throws rather than returning null.
		assertThrows(FMEServerException.class, () -> automations.getAutomation(created.getId()));
	}

	@Test
	void makesUploadsListsDownloadsMovesAndDeletesSharedResourceFiles() throws Exception {
		IFMESharedResourceManager resources = session_.getSharedResourceManager();
		resources.addSharedResource(resources.createSharedResource("LOCAL", "DATA", "Data", "", false));
		IFMESharedResource data = resources.getSharedResource("DATA");
		// Creates the "/orders" directory before the upload that targets it.
		data.make(data.createPath("/orders"));
		byte[] bytes = new byte[300000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i * 7);
		File file = File.createTempFile("order", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), bytes);
		// The upload target is the directory plus a file name. It is listed back under the
		// absolute path "/orders/a.bin", with the full byte size.
		data.upload(file, data.createPath("/orders", "a.bin"));
		List<IFMEFileInfo> listed = data.list(data.createPath("/orders"));
		assertEquals(List.of("/orders/a.bin"), listed.stream().map(info -> info.getPath().getAbsolutePath()).collect(Collectors.toList()));
		assertEquals(bytes.length, listed.get(0).getSize());

		// The move renames the file, and the old path no longer exists.
		data.move(data.createPath("/orders/a.bin"), data.createPath("/orders/b.bin"));
		assertFalse(data.exists(data.createPath("/orders/a.bin")));
		// The download overwrites the temp file with the moved file's contents, which must match
		// the uploaded bytes.
		assertTrue(data.download(data.createPath("/orders/b.bin"), file));
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		// The directory still holds b.bin, and with the true flag the whole directory is deleted.
		assertTrue(data.delete(data.createPath("/orders"), true));
		assertFalse(data.exists(data.createPath("/orders")));
	}

	@Test
	void keepsTokenPermissionsAndComputesPermittedFromRoles() throws Exception {
		IFMESecurityManager security = session_.getSecurityManager();
		security.addUserToken("admin", security.createUserToken("deploy", "", "", 3600, true, true, FMETokenType.USER));
		IFMEApplicationResource forToken = security.createApplicationResource("Samples", "Samples", "", "repositories");
		forToken.setAssignedPermissions(List.of("run"));
		// Permissions are stored per token and resource, and reading the token's resources returns
		// the "run" permission unchanged.
		security.updateTokenResourcePermissions("admin", "deploy", forToken);
		assertEquals(List.of("run"), security.getTokenResources("admin", "deploy", null).get(0).getAssignedPermissions());

		IFMEUserAccount alice = security.createUserAccount("alice", "pw");
		alice.setAssignedUserRoles(List.of("analysts"));
		security.addUserAccount(alice);
		IFMEApplicationResource shared = security.createApplicationResource("Samples", "Samples", "", "repositories");
		// The "read" permission is assigned to the "analysts" role, not to alice directly.
		shared.setAssignedPermissions(List.of("analysts"), List.of("read"));
		security.addApplicationResource(shared);
		// The filter names the resource, its category and the user to check.
		Map<String, String> asAlice = Map.of("PERMISSION_TYPE", "RESOURCE", "CATEGORY", "repositories", "RESOURCE_NAME", "Samples", "USER", "alice");
		// alice gets "read" through her analysts role. "run" was granted only to the admin's
		// token, so alice does not have it.
		assertTrue(security.isPermitted("read", asAlice));
		assertFalse(security.isPermitted("run", asAlice));
		// The session's user is admin, who was added with the fmesuperuser role.
		assertTrue(security.isSuperUser());
	}
}
