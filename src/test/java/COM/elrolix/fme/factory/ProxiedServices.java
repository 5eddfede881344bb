package COM.elrolix.fme.factory;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import COM.elrolix.fme.pluginbuilder.FMEMappingFile;
import stubs.fme.FMERunner;
import stubs.fme.HostFeature;
import stubs.proxy.HttpsProxy;

/**
 * Starts, for the tests, the HTTPS proxy stand-in and the local replacements behind it, all on 127.0.0.1,
 * and points the example mapping files at them.
 */
final class ProxiedServices {

	/**
	 * The mapping keyword that exampleMappingFile replaces.
	 */
	static final String kNetworkProxy = "fme_session_prop_network_proxy";
	private static final Path kCertDir = Paths.get("stubs", "cert");
	private static final String kPassword = "changeit";

	private ProxiedServices() {
	}

	/**
	 * Makes the proxy certificate when it is missing and makes this JVM trust it, as the README command does;
	 * keeps the AWS SDK away from instance metadata.
	 */
	static synchronized void trustProxyCertificate() throws Exception {
		Path trustStore = kCertDir.resolve("proxy-truststore.p12");
		if (!Files.exists(trustStore) || !Files.exists(kCertDir.resolve("proxy-keystore.p12"))) {
			Process process = new ProcessBuilder("bash", "stubs/make-cert.sh").inheritIO().start();
			if (process.waitFor() != 0) {
				throw new IllegalStateException("stubs/make-cert.sh failed");
			}
		}
		System.setProperty("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString());
		System.setProperty("javax.net.ssl.trustStorePassword", kPassword);
		System.setProperty("com.amazonaws.sdk.disableEc2Metadata", "true");
	}

	/** The proxy stand-in, relaying each host (or "*.suffix") to its port on 127.0.0.1. */
	static HttpsProxy startProxy(Map<String, Integer> routes) throws Exception {
		trustProxyCertificate();
		File keyStore = kCertDir.resolve("proxy-keystore.p12").toFile();
		// Port 0 gives the proxy an ephemeral port; callers read it back with getPort.
		return new HttpsProxy(0, keyStore, kPassword.toCharArray(), routes).start();
	}

	/** s3rver (installed by "npm ci --prefix stubs") with one bucket, once it listens. */
	static Process startS3rver(Path dataDir, int port, String bucket) throws Exception {
		Path script = Paths.get("stubs", "node_modules", "s3rver", "bin", "s3rver.js");
		if (!Files.exists(script)) {
			throw new IllegalStateException("s3rver is not installed: run npm ci --prefix stubs");
		}
		Process process = new ProcessBuilder("node", script.toString(), "-d", dataDir.toString(), "-a", "127.0.0.1",
				"-p", Integer.toString(port), "--silent", "--configure-bucket", bucket).inheritIO().start();
		awaitListening(process, port);
		return process;
	}

	static void awaitListening(Process process, int port) throws Exception {
		// Polls every 100 ms for up to 30 seconds. A process that has already exited fails at once
		// instead of waiting out the deadline.
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
				return;
			} catch (IOException e) {
				if (!process.isAlive() || System.currentTimeMillis() > deadline) {
					// Killed on failure so a half-started server does not outlive the test.
					process.destroyForcibly();
					throw new IllegalStateException("server on port " + port + " did not start", e);
				}
				Thread.sleep(100);
			}
		}
	}

	static int freePort() throws IOException {
		// The socket closes on return, freeing the port for the server the caller starts next.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/** The example mapping file, with the session's network proxy set to the proxy stand-in's port. */
	static FMEMappingFile exampleMappingFile(String name, int proxyPort) throws IOException {
		FMEMappingFile mappingFile = FMERunner.readMappingFile(Paths.get("examples", name));
		// Remove then add, so the mapping holds exactly one proxy entry whether or not the example
		// file had one.
		mappingFile.remove(kNetworkProxy);
		mappingFile.add(new ArrayList<>(List.of(kNetworkProxy, "http_proxy", "http://127.0.0.1:" + proxyPort)));
		return mappingFile;
	}

	/** A feature the factory output, with its tag. */
	record Output(String tag, Map<String, String> attributes) {
		String get(String name) {
			return attributes.get(name);
		}
	}

	/** Runs the example mapping file's factory over the example features, as the runner does; gives the outputs. */
	static List<Output> run(String mappingFile, String featuresFile, int proxyPort) throws Exception {
		return run(mappingFile, FMERunner.readFeatures(Paths.get("examples", featuresFile)), proxyPort);
	}

	/** Runs the example mapping file's factory over the given features; gives the outputs. */
	static List<Output> run(String mappingFile, List<HostFeature> features, int proxyPort) throws Exception {
		FMERunner runner = new FMERunner(exampleMappingFile(mappingFile, proxyPort), System.out);
		// Synchronized because the listener may be called from a runner thread.
		List<Output> outputs = Collections.synchronizedList(new ArrayList<>());
		runner.bridge().setOutputListener((tag, feature) -> outputs.add(new Output(tag, feature.attributes())));
		runner.run(features);
		return outputs;
	}
}
