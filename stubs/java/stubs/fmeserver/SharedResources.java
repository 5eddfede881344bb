// Stands in for FME Server: the shared-resource requests (SR_*).
package stubs.fmeserver;

import java.util.Map;

final class SharedResources {
	private final FMEServerStandIn server_;
	private final Store store_;

	SharedResources(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
	}
}
