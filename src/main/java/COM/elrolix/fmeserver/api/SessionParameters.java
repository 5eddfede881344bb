/*
 * Bundles connection info with directives, so the session pool can match sessions by host and port
 * and initialize them.
 */
package COM.elrolix.fmeserver.api;

import java.util.Map;

class SessionParameters {
    final IFMEServerConnectionInfo info;
    final Map<String, String> directives;

    SessionParameters(IFMEServerConnectionInfo info, Map<String, String> directives) {
        this.info = info;
        this.directives = directives;
    }
}
