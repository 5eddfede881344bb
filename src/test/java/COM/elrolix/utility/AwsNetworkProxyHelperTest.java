package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmeobjects.IFMEStringArray;

import com.amazonaws.ClientConfiguration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class AwsNetworkProxyHelperTest {

	@Test
	public void configuresTheProxyOfTheSession() throws Exception {
		IFMESession session = session("http_proxy", "http://us%40er:p%3Ass@127.0.0.1:3128",
			"no_proxy", "localhost, *.internal;127.0.0.2");

		ClientConfiguration configuration = AwsNetworkProxyHelper.getClientConfiguration(session);

		assertEquals("127.0.0.1", configuration.getProxyHost());
		assertEquals(3128, configuration.getProxyPort());
		assertEquals("us@er", configuration.getProxyUsername());
		assertEquals("p:ss", configuration.getProxyPassword());
		assertEquals("localhost|*.internal|127.0.0.2", configuration.getNonProxyHosts());
	}

	@Test
	public void noUsableProxyGivesTheDefaultConfiguration() throws Exception {
		ClientConfiguration defaults = new ClientConfiguration();
		for (IFMESession session : Arrays.asList(session(), session("http_proxy", "127.0.0.1:3128"))) {
			ClientConfiguration configuration = AwsNetworkProxyHelper.getClientConfiguration(session);
			assertEquals(defaults.getProxyHost(), configuration.getProxyHost());
			assertEquals(defaults.getProxyPort(), configuration.getProxyPort());
		}
	}

	// A session whose network proxy property holds the given name/value pairs
	private static IFMESession session(String... pairs) {
		return (IFMESession) Proxy.newProxyInstance(IFMESession.class.getClassLoader(), new Class<?>[] { IFMESession.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "createStringArray":
					return stringArray();
				case "getProperties":
					if (args[0].equals("fme_session_prop_network_proxy")) {
						for (String value : pairs) {
							((IFMEStringArray) args[1]).append(value);
						}
					}
					return true;
				default:
					throw new UnsupportedOperationException(method.getName());
				}
			});
	}

	private static IFMEStringArray stringArray() {
		List<String> values = new ArrayList<>();
		return (IFMEStringArray) Proxy.newProxyInstance(IFMEStringArray.class.getClassLoader(), new Class<?>[] { IFMEStringArray.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "append":
					values.add((String) args[0]);
					return null;
				case "entries":
					return values.size();
				case "getElement":
					return values.get((Integer) args[0]);
				default:
					throw new UnsupportedOperationException(method.getName());
				}
			});
	}
}
