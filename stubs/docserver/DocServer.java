/*
 * Stand-in for the document server behind docsource.example, which cannot be reached from here.
 * It serves one catalogue folder over HTTPS:
 *   files.json    served at /index.php/files/get: a JSON array of records with the keys Name,
 *                 Path (the document's URL), Details, Serial, File_Updated and UserID (its volume)
 *   deleted.json  served at /index.php/files/get_deleted: a JSON array of {volume, serial, code}
 *   any other file, at its path inside the folder: the documents the records' Path names.
 * Its certificate for docsource.example is made by the JDK's keytool into a fresh trust store.
 * Start it with `java stubs/docserver/DocServer.java <port> <catalogue folder>`; it prints the JVM
 * settings that point the app at it: the https proxy (a CONNECT tunnel on <port>) and the trust store.
 */
package docserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class DocServer {
    private static final String PASSWORD = "docserver";

    /** The HTTPS server that answers for docsource.example. */
    public final HttpsServer https;
    /** Takes the JVM's "CONNECT docsource.example:443" and tunnels it to the HTTPS server. */
    public final ServerSocket tunnel;
    /** Holds the server's key, and trusts its certificate. */
    public final SSLContext tls;
    /** The trust store, a PKCS12 file with the password "docserver". */
    public final Path keys;

    public static void main(String[] args) throws Exception {
        DocServer server = new DocServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Document server for docsource.example, serving " + args[1] + ". Point the app at it with:");
        System.out.println("-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.tunnel.getLocalPort()
                + " -Djavax.net.ssl.trustStore=" + server.keys + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
    }

    /** Starts serving the catalogue, with the tunnel on a loopback port; port 0 takes a free one. */
    public DocServer(int port, Path catalogue) throws Exception {
        keys = Files.createTempDirectory("docserver").resolve("docserver.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", keys.toString(), "-storepass", PASSWORD, "-alias", "docsource",
                "-keyalg", "EC", "-validity", "30", "-dname", "CN=docsource.example", "-ext", "SAN=dns:docsource.example")
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the server's key");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, PASSWORD.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(store);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> {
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
        https.start();

        tunnel = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = tunnel.accept();
                    new Thread(() -> relay(client)).start();
                }
            } catch (IOException closed) {
                // stop() closed the tunnel's socket
            }
        }).start();
    }

    /** Answers the CONNECT request, then copies bytes both ways between the client and the HTTPS server. */
    private void relay(Socket client) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            int last4 = 0;
            while (last4 != 0x0d0a0d0a) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                last4 = (last4 << 8) | b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            Thread back = new Thread(() -> {
                try {
                    server.getInputStream().transferTo(client.getOutputStream());
                    client.shutdownOutput();
                } catch (IOException e) {
                    // either side went away
                }
            });
            back.start();
            in.transferTo(server.getOutputStream());
            server.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException e) {
            // either side went away
        }
    }

    public void stop() throws IOException {
        tunnel.close();
        https.stop(0);
    }
}
