/*
 * Stand-in for the network proxy of FME's network-proxy setting (fme_session_prop_network_proxy, http_proxy)
 * and for the internet behind it. The connectors name the real service hosts (sns.<region>.amazonaws.com,
 * <bucket>.s3.amazonaws.com, kinesis..., dynamodb..., api/content.dropboxapi.com); this proxy on 127.0.0.1
 * answers "CONNECT host:443", ends the TLS with the self-signed certificate made by stubs/make-cert.sh and
 * relays the decrypted bytes to the local replacement configured for that host. Plain HTTP requests
 * (absolute URI) are relayed to the same replacements. A host that has no replacement is refused (403).
 *
 * Run: HttpsProxy <port> <keystore.p12> <password> <host>=<port> ...   (a host may be "*.suffix")
 */
package stubs.proxy;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpsProxy implements Closeable {

    private final ServerSocket server_;
    private final SSLSocketFactory tls_;
    private final Map<String, Integer> routes_;

    /**
     * Listens on 127.0.0.1:port (0 takes a free port); routes maps a host name, or "*.suffix", to a port on 127.0.0.1.
     */
    public HttpsProxy(int port, File keyStore, char[] password, Map<String, Integer> routes) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls_ = context.getSocketFactory();
        routes_ = new LinkedHashMap<>(routes);
        server_ = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server_.getLocalPort();
    }

    /** Accepts connections on a daemon thread. */
    public HttpsProxy start() {
        daemon(this::acceptLoop, "proxy-accept");
        return this;
    }

    @Override
    public void close() throws IOException {
        server_.close();
    }

    private void acceptLoop() {
        while (!server_.isClosed()) {
            try {
                Socket client = server_.accept();
                daemon(() -> handle(client), "proxy-connection");
            } catch (IOException e) {
                if (!server_.isClosed()) {
                    System.out.println("proxy: " + e);
                }
            }
        }
    }

    private Integer route(String host) {
        Integer port = routes_.get(host);
        if (port == null) {
            for (Map.Entry<String, Integer> entry : routes_.entrySet()) {
                String pattern = entry.getKey();
                if (pattern.startsWith("*.") && host.endsWith(pattern.substring(1))) {
                    return entry.getValue();
                }
            }
        }
        return port;
    }

    private void handle(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String head = readHead(in);
            if (head == null) {
                client.close();
                return;
            }
            String[] requestLine = head.substring(0, head.indexOf("\r\n")).split(" ");
            boolean connect = requestLine[0].equals("CONNECT");
            String host;
            URI uri = null;
            if (connect) {
                // The port after the last colon is dropped, so every tunnel goes to the routed
                // local port whatever port the CONNECT named, whereas a standard proxy connects to
                // the host and port that were requested.
                host = requestLine[1].substring(0, requestLine[1].lastIndexOf(':'));
            } else {
                uri = URI.create(requestLine[1]);
                host = uri.getHost() == null ? "" : uri.getHost();
            }
            Integer port = route(host.toLowerCase());
            if (port == null) {
                System.out.println("proxy: refused " + requestLine[0] + " " + requestLine[1]);
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                out.flush();
                client.close();
                return;
            }
            System.out.println("proxy: " + requestLine[0] + " " + requestLine[1] + " -> 127.0.0.1:" + port);
            Socket backend = new Socket(InetAddress.getLoopbackAddress(), port);
            if (connect) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // This proxy takes the TLS server side itself with the certificate from its own
                // key store, not the named host's. A client accepts the handshake only if it
                // trusts that certificate. A standard CONNECT proxy passes the encrypted bytes
                // through untouched.
                SSLSocket tls = (SSLSocket) tls_.createSocket(client, null, true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                relay(tls, tls.getInputStream(), backend);
            } else {
                backend.getOutputStream().write(originForm(head, uri).getBytes(StandardCharsets.ISO_8859_1));
                relay(client, in, backend);
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("proxy: " + e);
            closeQuietly(client);
        }
    }

    /** The request head with the absolute URI made a path, sent on a connection of its own. */
    private static String originForm(String head, URI uri) {
        String[] lines = head.split("\r\n");
        String[] requestLine = lines[0].split(" ");
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            path += "?" + uri.getRawQuery();
        }
        StringBuilder sb = new StringBuilder(requestLine[0] + " " + path + " " + requestLine[2] + "\r\n");
        for (int i = 1; i < lines.length; i++) {
            String name = lines[i].substring(0, Math.max(lines[i].indexOf(':'), 0)).trim().toLowerCase();
            if (!name.equals("connection") && !name.startsWith("proxy-")) {
                sb.append(lines[i]).append("\r\n");
            }
        }
        return sb.append("Connection: close\r\n\r\n").toString();
    }

    private static void relay(Socket client, InputStream clientIn, Socket backend) throws IOException {
        InputStream backendIn = backend.getInputStream();
        OutputStream backendOut = backend.getOutputStream();
        OutputStream clientOut = client.getOutputStream();
        daemon(() -> pipe(backendIn, clientOut, client, backend), "proxy-down");
        pipe(clientIn, backendOut, client, backend);
    }

    private static void pipe(InputStream in, OutputStream out, Socket a, Socket b) {
        byte[] buffer = new byte[16384];
        try {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(a);
            closeQuietly(b);
        }
    }

    /** Reads up to the blank line that ends a request head, byte by byte so that nothing after it is taken. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        int c;
        while (state < 4 && (c = in.read()) >= 0) {
            head.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        return state == 4 ? head.toString(StandardCharsets.ISO_8859_1) : null;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("usage: HttpsProxy <port> <keystore.p12> <password> <host>=<port> ...");
            System.exit(2);
        }
        Map<String, Integer> routes = new LinkedHashMap<>();
        for (int i = 3; i < args.length; i++) {
            String[] route = args[i].split("=", 2);
            routes.put(route[0].toLowerCase(), Integer.parseInt(route[1].substring(route[1].lastIndexOf(':') + 1)));
        }
        HttpsProxy proxy = new HttpsProxy(Integer.parseInt(args[0]), new File(args[1]), args[2].toCharArray(), routes);
        System.out.println("proxy: listening on 127.0.0.1:" + proxy.getPort() + ", routes " + routes);
        proxy.acceptLoop();
    }
}
