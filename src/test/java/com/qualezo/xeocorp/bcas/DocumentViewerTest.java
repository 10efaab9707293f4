/*
 * Drives DocumentViewerActivity through intents that carry the file, title and update_code extras.
 * A seeded list row opens an asset such as 1-4.pdf. A name like 2-16_5 opens from the app's files
 * folder, and a name found in neither place ends in an empty, recycled PDFView while the screen
 * stays open. Saving a copy needs the write-storage permission and puts the file in an external
 * BCAS folder. The Up arrow and the exit item both return to LandingActivity.
 */
package com.qualezo.xeocorp.bcas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DocumentViewerTest extends AppTestBase {

    /**
     * A minimal PDF text whose page tree holds two pages. UpdatePassTest also serves it as a
     * downloaded file.
     */
    static final String TWO_PAGES = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 /MediaBox [0 0 595 842] >> endobj\n"
            + "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n";

    /**
     * setup() runs the activity through create, start and resume before returning it.
     */
    private DocumentViewerActivity open(Intent intent) {
        return Robolectric.buildActivity(DocumentViewerActivity.class, intent).setup().get();
    }

    /**
     * In these tests a code of 0 goes with an asset name ending in .pdf, and a nonzero code goes
     * with a files-folder name ending in _code.
     */
    private Intent viewerIntent(String file, String title, int updateCode) {
        return new Intent(app, DocumentViewerActivity.class)
                .putExtra("file", file).putExtra("title", title).putExtra("update_code", updateCode);
    }

    @Test
    public void tappingASeededRowOpensItsAsset() throws Exception {
        seed();
        LandingActivity landing = openList(1);
        RecyclerView list = landing.findViewById(R.id.DocumentRV);
        // The adapter fills from the database off the main thread, so the row may not be bound
        // yet. Position 3 is volume 1's fourth document, hence 1-4.pdf.
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        tapRow(list, 3);
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals("1-4.pdf", started.getStringExtra("file"));

        DocumentViewerActivity viewer = open(started);
        // The expected title keeps its leading space, so the comparison is exact.
        assertEquals(" Cost Concept and Classification", viewer.getSupportActionBar().getTitle().toString());
        PDFView pdf = viewer.findViewById(R.id.pdfView);
        // The PDF loads asynchronously. Wait until the asset's single page is counted.
        waitFor(() -> pdf.getPageCount() == 1);
    }

    @Test
    public void downloadedDocumentOpensFromFilesFolderAndMissingOneEndsInLoadError() throws Exception {
        // 2-16_5 is volume 2, serial 16, update code 5, the form the update pass gives downloads.
        Files.writeString(new File(app.getFilesDir(), "2-16_5").toPath(), TWO_PAGES);
        DocumentViewerActivity viewer = open(viewerIntent("2-16_5", "Life Cycle Costing", 5));
        PDFView pdf = viewer.findViewById(R.id.pdfView);
        waitFor(() -> pdf.getPageCount() == 2);

        DocumentViewerActivity missing = open(viewerIntent("2-17_9", "Kaizen Costing", 9));
        PDFView none = missing.findViewById(R.id.pdfView);
        // With no file, loading fails. The view ends recycled with zero pages, and the activity is
        // not finished.
        waitFor(none::isRecycled);
        assertEquals(0, none.getPageCount());
        assertFalse(missing.isFinishing());
    }

    /** The download item, then Download Now in the dialog it opens. */
    private void saveCopy(DocumentViewerActivity viewer) {
        // The message text is asserted first, so a wrong dialog fails here rather than at the
        // button.
        shadowOf(viewer).clickMenuItem(R.id.download);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to download or save this pdf on your device ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveCopyWritesTheDocumentToTheBcasFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "BCAS");
        DocumentViewerActivity viewer = open(viewerIntent("1-4.pdf", "Cost Concept and Classification", 0));
        saveCopy(viewer);
        // Without the permission, the first attempt only requests it and creates no folder.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(folder.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveCopy(viewer);
        assertEquals("File Successfully Saved to /BCAS folder !", ShadowToast.getTextOfLatestToast());
        try (InputStream asset = app.getAssets().open("1-4.pdf")) {
            // The copy is named title, space, file name. This one has no second .pdf added because
            // the asset name already ends in it.
            assertArrayEquals(asset.readAllBytes(),
                    Files.readAllBytes(new File(folder, "Cost Concept and Classification 1-4.pdf").toPath()));
        }

        Files.writeString(new File(app.getFilesDir(), "2-16_5").toPath(), TWO_PAGES);
        viewer = open(viewerIntent("2-16_5", "Life Cycle Costing", 5));
        saveCopy(viewer);
        // A files-folder name gains .pdf: "Life Cycle Costing" plus "2-16_5" gives "Life Cycle
        // Costing 2-16_5.pdf".
        assertEquals(TWO_PAGES, Files.readString(new File(folder, "Life Cycle Costing 2-16_5.pdf").toPath()));

        viewer = open(viewerIntent("2-17_9", "Kaizen Costing", 9));
        saveCopy(viewer);
        assertEquals("File Not Exists ! Save Failed !", ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric's host keeps no task to go up in: going up starts the parent and finishes, as Android does. */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            realActivity.startActivity(upIntent);
            realActivity.finish();
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowUpActivity.class)
    public void menuOpensAboutAndUpOrExitReturnToTheList() {
        // The Up arrow and the exit item must each start LandingActivity and finish the viewer.
        int[] back = {android.R.id.home, R.id.exit};
        for (int item : back) {
            DocumentViewerActivity viewer = open(viewerIntent("1-4.pdf", "Cost Concept and Classification", 0));
            shadowOf(viewer).clickMenuItem(item);
            assertEquals(LandingActivity.class.getName(),
                    shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
            assertTrue(viewer.isFinishing());
        }
        DocumentViewerActivity viewer = open(viewerIntent("1-4.pdf", "Cost Concept and Classification", 0));
        shadowOf(viewer).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutExtrasToastsFileNotFound() {
        // No extras at all, so there is neither a file name nor a title to load.
        open(new Intent(app, DocumentViewerActivity.class));
        assertEquals("Error : File Not Found !", ShadowToast.getTextOfLatestToast());
    }
}
