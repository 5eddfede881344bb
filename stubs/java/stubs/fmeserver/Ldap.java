// Stands in for FME Server: the LDAP and Azure requests of FMESecurityManager and FMELdapServer (SEC_LDAP_*, SEC_AZURE_*).
package stubs.fmeserver;

import java.util.Map;

final class Ldap {
	private final FMEServerStandIn server_;
	private final Store store_;

	Ldap(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
	}
}
