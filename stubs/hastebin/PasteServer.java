/*
 * Stand-in for a Hastebin-style paste server, on the JDK's HttpServer and this machine's loopback
 * address. POST /documents keeps the body under a new key and answers {"key": "<key>"}; GET
 * /<key> and GET /raw/<key> give that text back. Run it with the port as its argument.
 */
package hastebin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class PasteServer {

    private PasteServer() {
    }

    public static HttpServer start(final int port) throws IOException {
        final Map<String, byte[]> documents = new ConcurrentHashMap<>();
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/documents", exchange -> {
            final String key = UUID.randomUUID().toString().substring(0, 8);
            documents.put(key, exchange.getRequestBody().readAllBytes());
            respond(exchange, 200, ("{\"key\": \"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            final String path = exchange.getRequestURI().getPath();
            final byte[] document = documents.get(path.substring(path.lastIndexOf('/') + 1));
            respond(exchange, document == null ? 404 : 200, document == null ? new byte[0] : document);
        });
        server.start();
        return server;
    }

    private static void respond(final HttpExchange exchange, final int status, final byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }

    public static void main(final String[] args) throws IOException {
        final HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Paste server on http://localhost:" + server.getAddress().getPort());
    }
}
