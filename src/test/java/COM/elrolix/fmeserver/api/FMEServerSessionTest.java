package COM.elrolix.fmeserver.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import COM.elrolix.fmeserver.api.management.security.IFMESecurityManager;
import COM.elrolix.fmeserver.api.management.security.IFMEUserAccount;
import stubs.fmeserver.FMEServerStandIn;

class FMEServerSessionTest {
	private final FMEServerStandIn server_ = new FMEServerStandIn();

	@BeforeEach
	void startServer() throws Exception {
		// Roles are given in this order, and the identity must report them in the same order.
		server_.addUser("admin", "secret", "fmesuperuser", "fmeadmin");
		server_.addToken("0123abcd", "admin");
		server_.start(0);
	}

	@AfterEach
	void stopServer() throws Exception {
		server_.close();
	}

	@Test
	void logsInAsTheUserWithItsRoles() throws Exception {
		IFMEServerSession session = FMEServer.createServerSession();
		session.init(session.createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "secret"), null);

		IFMEIdentity identity = session.getIdentity();
		assertEquals("admin", identity.getUserName());
		assertEquals(List.of("fmesuperuser", "fmeadmin"), identity.getRoles());
		assertTrue(identity.getIsAuthenticated());
		assertEquals("true", session.getProperty(null));
		session.close();
	}

	@Test
	void logsInWithAToken() throws Exception {
		IFMEServerSession session = FMEServer.createServerSession();
		// This overload logs in by token, and the identity then belongs to the token's user, not
		// to the token.
		session.init(session.createServerConnectionInfo("127.0.0.1", server_.getPort(), "0123abcd", new HashMap<>()), new HashMap<>());

		assertEquals("admin", session.getIdentity().getUserName());
		session.close();
	}

	@Test
	void refusesAWrongPasswordOrToken() {
		IFMEServerSession session = FMEServer.createServerSession();
		FMEServerException wrongPassword = assertThrows(FMEServerException.class,
				() -> session.init(session.createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "wrong"), null));
		// A bad password and a bad token both fail with type AUTHENTICATION, each on its own fresh
		// session.
		assertEquals(FMEServerException.FMEServerExceptionType.AUTHENTICATION, wrongPassword.getExceptionType());

		IFMEServerSession tokenSession = FMEServer.createServerSession();
		FMEServerException wrongToken = assertThrows(FMEServerException.class,
				() -> tokenSession.init(tokenSession.createServerConnectionInfo("127.0.0.1", server_.getPort(), "nope", new HashMap<>()), new HashMap<>()));
		assertEquals(FMEServerException.FMEServerExceptionType.AUTHENTICATION, wrongToken.getExceptionType());
	}

	@Test
	void anAccountAddedThroughTheApiLogsInWithItsCurrentPassword() throws Exception {
		IFMEServerSession admin = FMEServer.createServerSession();
		admin.init(admin.createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "secret"), null);
		IFMESecurityManager security = admin.getSecurityManager();
		IFMEUserAccount carol = security.createUserAccount("carol", "carol-pw1");
		carol.setAssignedUserRoles(List.of("analysts"));
		security.addUserAccount(carol);
		// The arguments are the old password, the user name, then the new password. The rest of
		// the test proves only the new one logs in.
		assertTrue(security.updateUserAccountPassword("carol-pw1", "carol", "carol-pw3"));
		admin.close();

		IFMEServerSession old = FMEServer.createServerSession();
		// The replaced password must be refused, not kept alongside the new one.
		assertThrows(FMEServerException.class,
				() -> old.init(old.createServerConnectionInfo("127.0.0.1", server_.getPort(), "carol", "carol-pw1"), null));
		IFMEServerSession session = FMEServer.createServerSession();
		session.init(session.createServerConnectionInfo("127.0.0.1", server_.getPort(), "carol", "carol-pw3"), null);
		// Roles assigned through the API come back on the identity when that user logs in.
		assertEquals(List.of("analysts"), session.getIdentity().getRoles());
		session.close();
	}

	@Test
	void poolHandsOutALoggedInSessionAndTakesItBack() throws Exception {
		FMEServerSessionConnectionPool pool = new FMEServerSessionConnectionPool(60);
		IFMEServerConnectionInfo info = FMEServer.createServerSession().createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "secret");

		IFMEServerSession session = pool.checkOut(info, null);
		session.getRepositoryManager().addRepository("Pooled", "from the pool");
		// Closing a pooled session hands it back to the pool instead of ending it. The next
		// checkOut then returns the same object, still logged in.
		session.close();

		IFMEServerSession again = pool.checkOut(info, null);
		assertSame(session, again);
		assertTrue(again.getRepositoryManager().repositoryExists("Pooled"));
		// disconnect really ends the session, so nothing is left in the pool afterwards.
		again.disconnect();
	}

	@Test
	void poolRefusesAWrongPassword() {
		FMEServerSessionConnectionPool pool = new FMEServerSessionConnectionPool(60);
		IFMEServerConnectionInfo info = FMEServer.createServerSession().createServerConnectionInfo("127.0.0.1", server_.getPort(), "admin", "wrong");

		// The pool logs in at checkout, so a bad password surfaces there as AUTHENTICATION.
		FMEServerException e = assertThrows(FMEServerException.class, () -> pool.checkOut(info, null));
		assertEquals(FMEServerException.FMEServerExceptionType.AUTHENTICATION, e.getExceptionType());
	}
}
