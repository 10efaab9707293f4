/*
 * Stand-in for the document server behind docsource.example, which cannot be reached from here.
 * It serves one catalogue folder:
 *   files.json    served at /index.php/files/get: a JSON array of records with the keys Name,
 *                 Path (the document's URL), Details, Serial, File_Updated and UserID (its volume)
 *   deleted.json  served at /index.php/files/get_deleted: a JSON array of {volume, serial, code}
 *   any other file, at its path inside the folder: the documents the records' Path names.
 * Start it with `java stubs/docserver/DocServer.java <port> <catalogue folder>`; the app reaches it
 * through the JVM's proxy settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package docserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class DocServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Document server on 127.0.0.1:" + server.getAddress().getPort() + ", serving " + args[1]);
    }

    /** Starts serving the catalogue on a loopback port; port 0 takes a free one. */
    public static HttpServer start(int port, Path catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/index.php/files/get")) {
                path = "files.json";
            } else if (path.equals("/index.php/files/get_deleted")) {
                path = "deleted.json";
            }
            Path file = catalogue.resolve(path.replaceFirst("^/+", "")).normalize();
            if (!exchange.getRequestMethod().equals("GET") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".json") ? "application/json" : "application/pdf");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
