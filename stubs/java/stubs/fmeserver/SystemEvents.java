// Stands in for FME Server: the system-event (SE_*), schedule load (SCHEDULE_*) and node process (NODE_*) requests.
package stubs.fmeserver;

import java.util.Map;

final class SystemEvents {
	private final FMEServerStandIn server_;
	private final Store store_;

	SystemEvents(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
	}
}
