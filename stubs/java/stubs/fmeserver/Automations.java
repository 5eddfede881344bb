// Stands in for FME Server: the automation requests (AUTOMATION_*).
package stubs.fmeserver;

import java.util.Map;

final class Automations {
	private final FMEServerStandIn server_;
	private final Store store_;

	Automations(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
	}
}
