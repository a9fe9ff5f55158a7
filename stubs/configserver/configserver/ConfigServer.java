// Stand-in for the app's config server, which can't be had here: a small HTTP server on this
// machine's loopback that serves the config document, mod images and mod files from a data folder.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ConfigServer {
    public static final int PORT = 8765;
    private static HttpServer server;

    private ConfigServer() {
    }

    /** Serves each file of dataDir at its path below "/"; anything else answers 404. */
    public static synchronized void start(File dataDir) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(dataDir, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/configserver/data"));
        System.out.println("config server on http://127.0.0.1:" + PORT);
    }
}
