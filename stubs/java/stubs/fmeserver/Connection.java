// Stands in for FME Server: one client connection to the stand-in. It reads framed requests
// (4-byte big-endian length, then UTF-8), answers each with one framed reply, and runs the two
// file-transfer handshakes (the client sends a file, the client receives a file) with their CRC.
package stubs.fmeserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

final class Connection implements Runnable {
	static final String kReadyToTransfer = "SUCCESS\0ready_to_transfer";

	private final FMEServerStandIn server_;
	private final Socket socket_;
	private final DataInputStream in_;
	private final DataOutputStream out_;
	FMEServerStandIn.User user_ = null;	// the logged-in user; null until SERVER_SESSION_INIT succeeds

	Connection(FMEServerStandIn server, Socket socket) throws IOException {
		server_ = server;
		socket_ = socket;
		in_ = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out_ = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	@Override
	public void run() {
		try (Socket socket = socket_) {
			while (true) {
				String frame;
				try {
					frame = readFrame(in_);
				} catch (EOFException e) {
					return;	// the client disconnected
				}
				writeFrame(out_, server_.dispatch(this, new Request(frame)));
			}
		} catch (IOException e) {
			// connection lost
		}
	}

	/** The address the client connected from; results are pushed to its result port there. */
	InetAddress clientAddress() {
		return socket_.getInetAddress();
	}

	FMEServerStandIn server() {
		return server_;
	}

	/**
	 * Receives a file the client sends after its request: handshake, file length and CRC, handshake,
	 * the raw bytes. Returns null when the bytes do not match the CRC the client announced (0: unchecked).
	 */
	byte[] receiveFile() throws IOException {
		writeFrame(out_, kReadyToTransfer);
		String[] info = readFrame(in_).split("\0", 2);
		long length = Long.parseLong(info[0].substring("fileLength=".length()));
		long crc = Long.parseLong(info[1].substring("fileCRC=".length()));
		writeFrame(out_, kReadyToTransfer);
		byte[] data = new byte[(int) length];
		in_.readFully(data);
		return crc == 0 || crc == crc32(data) ? data : null;
	}

	/** Sends a file the client asked for: length and CRC, handshake, the raw bytes, handshake. */
	void sendFile(byte[] data) throws IOException {
		writeFrame(out_, "fileLength=" + data.length + "\0fileCRC=" + crc32(data));
		expectHandshake();
		out_.write(data);
		out_.flush();
		expectHandshake();
	}

	private void expectHandshake() throws IOException {
		String frame = readFrame(in_);
		if (!frame.equals(kReadyToTransfer))
			throw new IOException("Expected a transfer handshake, got: " + frame);
	}

	static long crc32(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	static String readFrame(DataInputStream in) throws IOException {
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		return new String(data, StandardCharsets.UTF_8);
	}

	static void writeFrame(DataOutputStream out, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}
}
