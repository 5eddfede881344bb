// Stands in for FME Server: the named-connection requests (NC_*) beside those of NamedObjects' table.
package stubs.fmeserver;

import java.util.Map;

final class NamedConnections {
	private final FMEServerStandIn server_;
	private final Store store_;

	NamedConnections(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
	}
}
