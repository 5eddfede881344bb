// Stands in for FME Server: the engine's side of stream writers and readers (createStreamWriter,
// createStreamReader, submitJob). When a submitted job's published parameters name the port of a
// stream writer (SourcePortService_...) or reader (DestPortService_...), the stand-in connects to each
// at the address the client connected from (as it does for result ports), reads every frame the
// writers send until their end mark (-1), and passes the frames on to each reader, then the end mark.
package stubs.fmeserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.dom4j.Element;

final class Streams {
	private final ExecutorService engine_ = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "fmeserver-stream");
		thread.setDaemon(true);
		return thread;
	});

	/** Wraps JOB_REQUEST: a job that names stream ports also passes their frames. */
	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		FMEServerStandIn.Handler submit = handlers.get("JOB_REQUEST");
		handlers.put("JOB_REQUEST", (c, r) -> {
			String reply = submit.handle(c, r);
			if (reply.startsWith("SUCCESS"))
				start(c.clientAddress(), r);
			return reply;
		});
	}

	void close() {
		engine_.shutdownNow();
	}

	private void start(InetAddress address, Request request) throws IOException {
		String engineRequest = request.get("request");
		int xmlStart = engineRequest.indexOf("<TRANSFORMATION_REQUEST");
		if (xmlStart < 0)
			return;
		List<Integer> sources = new ArrayList<>();
		List<Integer> destinations = new ArrayList<>();
		for (Element parameter : Request.parseXml(engineRequest.substring(xmlStart, engineRequest.lastIndexOf('>') + 1)).elements("PUBLISHED_PARAMETER")) {
			String name = parameter.attributeValue("name");
			if (name.startsWith("SourcePortService_"))
				sources.add(Integer.valueOf(parameter.getText().trim()));
			else if (name.startsWith("DestPortService_"))
				destinations.add(Integer.valueOf(parameter.getText().trim()));
		}
		if (!sources.isEmpty() || !destinations.isEmpty())
			engine_.submit(() -> pass(address, sources, destinations));
	}

	private void pass(InetAddress address, List<Integer> sources, List<Integer> destinations) {
		try {
			List<byte[]> frames = new ArrayList<>();
			for (int port : sources) {
				try (Socket socket = new Socket(address, port)) {
					DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					handshake(in, new DataOutputStream(socket.getOutputStream()));
					for (int length = in.readInt(); length != -1; length = in.readInt()) {
						byte[] frame = new byte[length];
						in.readFully(frame);
						frames.add(frame);
					}
				}
			}
			for (int port : destinations) {
				try (Socket socket = new Socket(address, port)) {
					DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
					handshake(new DataInputStream(socket.getInputStream()), out);
					for (byte[] frame : frames) {
						out.writeInt(frame.length);
						out.write(frame);
					}
					out.writeInt(-1);
					out.flush();
				}
			}
		} catch (IOException e) {
			System.err.println("FME Server stand-in: stream to " + address + " failed: " + e.getMessage());
		}
	}

	/** The stream end offers its features (0: none); the engine accepts with 0. */
	private static void handshake(DataInputStream in, DataOutputStream out) throws IOException {
		if (in.readInt() != 0)
			throw new IOException("The stream end offers features the stand-in does not support.");
		out.writeInt(0);
		out.flush();
	}
}
