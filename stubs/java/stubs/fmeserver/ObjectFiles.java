// Stands in for FME Server: the file transfers and asynchronous requests of apps, projects, encryption, configuration migration and version control.
package stubs.fmeserver;

import java.util.Map;

final class ObjectFiles {
	private final FMEServerStandIn server_;
	private final Store store_;

	ObjectFiles(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
	}
}
