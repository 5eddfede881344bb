/*
 * Stand-in for Amazon SNS (sns.<region>.amazonaws.com, reached through stubs.proxy.HttpsProxy): answers the
 * query API's Publish for the topics it is started with, giving a message id and a request id in the AWS XML
 * reply, and prints each message it receives. A topic it does not know gives the AWS NotFound error.
 *
 * Run: SnsService <port> <topic ARN> ...
 */
package stubs.sns;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SnsService {

    private static final String kNamespace_ = "https://sns.amazonaws.com/doc/2010-03-31/";

    /** A message as it was published. */
    public static class Message {
        public final String topicArn_;
        public final String subject_;
        public final String message_;
        public final String messageId_;

        Message(String topicArn, String subject, String message, String messageId) {
            topicArn_ = topicArn;
            subject_ = subject;
            message_ = message;
            messageId_ = messageId;
        }
    }

    private final Set<String> topics_;
    private final List<Message> messages_ = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server_;

    /** Listens on 127.0.0.1:port (0 takes a free port). */
    public SnsService(int port, List<String> topicArns) throws IOException {
        topics_ = new HashSet<>(topicArns);
        server_ = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server_.createContext("/", this::handle);
    }

    public SnsService start() {
        server_.start();
        return this;
    }

    public void stop() {
        server_.stop(0);
    }

    public int getPort() {
        return server_.getAddress().getPort();
    }

    public List<Message> getMessages() {
        return new ArrayList<>(messages_);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parseForm(query));
        }
        String requestId = UUID.randomUUID().toString();
        String action = form.getOrDefault("Action", "");
        String topicArn = form.get("TopicArn");
        // Only Publish is answered. Other actions of the SNS query API, such as CreateTopic or
        // Subscribe, which the real service supports, get a 400 InvalidAction reply here.
        if (!action.equals("Publish")) {
            reply(exchange, 400, requestId, error("Sender", "InvalidAction",
                    "The action " + action + " is not valid for this endpoint.", requestId));
        } else if (topicArn == null || !topics_.contains(topicArn)) {
            System.out.println("SNS: unknown topic " + topicArn);
            reply(exchange, 404, requestId, error("Sender", "NotFound", "Topic does not exist", requestId));
        } else {
            String messageId = UUID.randomUUID().toString();
            Message message = new Message(topicArn, form.get("Subject"), form.get("Message"), messageId);
            // Published messages are only kept in memory and printed. Unlike SNS, nothing is
            // delivered to subscriptions.
            messages_.add(message);
            System.out.println("SNS: " + topicArn + " message " + messageId
                    + (message.subject_ != null ? " subject \"" + message.subject_ + "\"" : "")
                    + ": " + message.message_);
            reply(exchange, 200, requestId, "<PublishResponse xmlns=\"" + kNamespace_ + "\">"
                    + "<PublishResult><MessageId>" + messageId + "</MessageId></PublishResult>"
                    + "<ResponseMetadata><RequestId>" + requestId + "</RequestId></ResponseMetadata>"
                    + "</PublishResponse>");
        }
    }

    private static String error(String type, String code, String message, String requestId) {
        return "<ErrorResponse xmlns=\"" + kNamespace_ + "\"><Error><Type>" + type + "</Type><Code>" + code
                + "</Code><Message>" + message + "</Message></Error><RequestId>" + requestId + "</RequestId>"
                + "</ErrorResponse>";
    }

    private static void reply(HttpExchange exchange, int status, String requestId, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.getResponseHeaders().set("x-amzn-RequestId", requestId);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: SnsService <port> <topic ARN> ...");
            System.exit(2);
        }
        List<String> topics = Arrays.asList(args).subList(1, args.length);
        SnsService service = new SnsService(Integer.parseInt(args[0]), topics).start();
        System.out.println("SNS: listening on 127.0.0.1:" + service.getPort() + ", topics " + topics);
    }
}
