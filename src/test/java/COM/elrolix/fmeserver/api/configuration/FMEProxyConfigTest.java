package COM.elrolix.fmeserver.api.configuration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class FMEProxyConfigTest {

    @Test
    public void bypassesExactAndWildcardNonProxyHostsOnly() {
        IFMEProxyConfig config = new FMEProxyConfig(true, "127.0.0.1", Arrays.asList("localhost", " *.dropboxapi.com"), 3128,
            "http", false, null);

        assertTrue(config.bypassProxy("localhost"));
        assertTrue(config.bypassProxy("api.dropboxapi.com"));
        assertTrue(config.bypassProxy("Content.DropboxAPI.com"));
        assertFalse(config.bypassProxy("dropboxapi.com"));
        assertFalse(config.bypassProxy("www.dropbox.com"));
        assertFalse(config.bypassProxy("localhost.example.com"));
    }
}
