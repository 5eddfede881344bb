// Stands in for FME Server: the security requests (SEC_*) beside those of NamedObjects' table.
package stubs.fmeserver;

import java.util.Map;

final class Security {
	private final FMEServerStandIn server_;
	private final Store store_;

	Security(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
	}
}
