/*
 * Runs the app's update and delete passes online against a local DocServer. The server reads a
 * temporary catalogue directory, into which each test writes files.json (document records) and
 * deleted.json (volume, serial and code entries). HTTPS requests reach the server through the
 * JVM's proxy properties, using the server's TLS context as the default. The tests cover a new
 * document being inserted and downloaded, a changed document locked while its download is held,
 * deletes that must match, an unreachable server, a failed download and the offline case.
 */
package com.qualezo.xeocorp.bcas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualezo.xeocorp.bcas.entity.Documents;

import docserver.DocServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;

/** The update and delete passes against the document server stand-in, reached over HTTPS through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePassTest extends AppTestBase {
    private Path catalogue;
    private DocServer server;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        seed();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        catalogue = Files.createTempDirectory("catalogue");
        Files.createDirectories(catalogue.resolve("docs"));
        Files.writeString(catalogue.resolve("docs/new.pdf"), DocumentViewerTest.TWO_PAGES);
        // Port 0 lets the system pick a free port.
        server = new DocServer(0, catalogue);
        // Makes every HttpsURLConnection in the JVM use the server's TLS context.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls.getSocketFactory());
        // Requests to any HTTPS host are sent to the server's tunnel port.
        proxyTo(server.tunnel.getLocalPort());
    }

    @After
    public void stopServer() throws Exception {
        // Clearing the proxy properties keeps later tests from reaching a stopped server.
        server.stop();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static void proxyTo(int port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    private void serve(String files, String deleted) throws Exception {
        Files.writeString(catalogue.resolve("files.json"), files);
        Files.writeString(catalogue.resolve("deleted.json"), deleted);
    }

    /**
     * UserID carries the volume and File_Updated carries the update code. The part of Path after
     * the host names either a file under catalogue, as docs/new.pdf does, or a context registered
     * on server.https.
     */
    private static String record(String name, String details, int volume, int serial, int updated, String path) {
        return String.format("{\"Name\":\"%s\",\"Details\":\"%s\",\"UserID\":%d,\"Serial\":%d,\"File_Updated\":%d,"
                + "\"Path\":\"https://docsource.example/%s\"}", name, details, volume, serial, updated, path);
    }

    private LandingActivity open(int volume) {
        LandingActivity landing = openList(volume);
        list = landing.findViewById(R.id.DocumentRV);
        return landing;
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void newDocumentIsInsertedAndDownloaded() throws Exception {
        serve("[" + record("Overhead Costing", "BCAS-32", 3, 40, 1700, "docs/new.pdf") + "]", "[]");
        open(3);
        // The download is named volume-serial_code: 3, 40 and 1700 give 3-40_1700. Eleven rows are
        // volume 3's ten plus the new one.
        File file = new File(app.getFilesDir(), "3-40_1700");
        waitFor(() -> rows() == 11 && file.exists() && "Document Downloaded & Updated.".equals(ShadowToast.getTextOfLatestToast()));
        Documents stored = stored(3, 40);
        assertEquals("Overhead Costing", stored.getName());
        assertEquals("BCAS-32", stored.getDetails());
        assertEquals(1700, stored.getFile_Updated());
        assertEquals(DocumentViewerTest.TWO_PAGES, Files.readString(file.toPath()));
    }

    @Test
    public void changedDocumentIsLockedUntilItsNewFileArrives() throws Exception {
        // The handler blocks on this latch, so the download stays pending and the document stays
        // marked as updating.
        CountDownLatch release = new CountDownLatch(1);
        server.https.createContext("/held/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = DocumentViewerTest.TWO_PAGES.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        serve("[" + record("Life Cycle Costing", "BCAS-11", 2, 16, 5, "held/2-16") + "]", "[]");
        LandingActivity landing = open(2);
        // The toast shows the change was seen. While the file is held, a tap must warn and start
        // nothing.
        waitFor(() -> "New update available.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        tapRow(list, 1);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Document is updating currently !",
                ((TextView) warning.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(null, shadowOf(landing).getNextStartedActivity());
        warning.dismiss();

        release.countDown();
        // After release, the stored code moves from the seeded 0 to 5 and the file 2-16_5 is
        // written.
        waitFor(() -> stored(2, 16).getFile_Updated() == 5);
        assertTrue(new File(app.getFilesDir(), "2-16_5").exists());
        waitFor(() -> landing.documentsList.get(1).getFile_Updated() == 5 && !list.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a new tap, not a double tap
        tapRow(list, 1);
        Intent viewer = shadowOf(landing).getNextStartedActivity();
        assertEquals("2-16_5", viewer.getStringExtra("file"));
        // The row now opens the downloaded file with its code, not the asset.
        assertEquals(5, viewer.getIntExtra("update_code", 0));
    }

    @Test
    public void deletePassRemovesOnlyMatchingDocuments() throws Exception {
        // Only (1, 5, code 0) matches a stored document. Serial 6 is stored with code 0, not 7,
        // and serial 99 does not exist, so 14 rows become 13.
        serve("[]", "[{\"volume\":1,\"serial\":5,\"code\":0},{\"volume\":1,\"serial\":6,\"code\":7},{\"volume\":1,\"serial\":99,\"code\":0}]");
        open(1);
        waitFor(() -> rows() == 13);
        // The drain lets any wrong later removal show before the count is checked again.
        drain();
        assertEquals(13, rows());
        assertEquals(null, stored(1, 5));
        assertEquals("Cost Allocation Bases", stored(1, 6).getName());
    }

    @Test
    public void unreachableServerLeavesTheListAsItWas() throws Exception {
        // Binding port 0 and closing the socket leaves a port with nothing listening, so every
        // request fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        proxyTo(closedPort);
        open(1);
        drain();
        assertEquals(14, rows());
    }

    @Test
    public void failedDownloadToastsKeepsTheStoredCodeAndUnlocksTheDocument() throws Exception {
        // No file exists at docs/missing.pdf, so the download fails.
        serve("[" + record("Kaizen Costing", "BCAS-12", 2, 17, 9, "docs/missing.pdf") + "]", "[]");
        LandingActivity landing = open(2);
        waitFor(() -> "No Internet ! File download failed.".equals(ShadowToast.getTextOfLatestToast()));
        drain();
        // The stored code stays at the seeded 0 and no file is written, so the tap still opens the
        // asset 2-17.pdf.
        assertEquals(0, stored(2, 17).getFile_Updated());
        assertFalse(new File(app.getFilesDir(), "2-17_9").exists());
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        tapRow(list, 2);
        assertEquals("2-17.pdf", shadowOf(landing).getNextStartedActivity().getStringExtra("file"));
    }

    @Test
    public void offlineNeitherPassRuns() throws Exception {
        // Undoes the online state set in @Before, so neither the new record nor the delete entry
        // is applied.
        offline();
        serve("[" + record("Overhead Costing", "BCAS-32", 1, 40, 1700, "docs/new.pdf") + "]",
                "[{\"volume\":1,\"serial\":5,\"code\":0}]");
        open(1);
        drain();
        assertEquals(14, rows());
        assertFalse(new File(app.getFilesDir(), "1-40_1700").exists());
    }
}
