/*
 * Checks LandingActivity's list of one volume's documents after seeding: titles with details,
 * switching between volumes by either set of buttons, refills when a stored document changes,
 * case-insensitive search, taps that open a document, and the menu. Rows are read back from the
 * bound views, so the tests see what the screen shows, not just what the adapter holds.
 */
package com.qualezo.xeocorp.bcas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualezo.xeocorp.bcas.entity.Documents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest extends AppTestBase {
    private LandingActivity landing;
    private RecyclerView list;

    @Before
    public void seedDocuments() throws Exception {
        seed();
    }

    private void open(int volume) throws Exception {
        landing = openList(volume);
        list = landing.findViewById(R.id.DocumentRV);
        // The list fills asynchronously from the database, so wait for its first rows.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    /** The names shown, read from the rows' views. */
    private List<String> shown() throws Exception {
        // Each position is scrolled to and laid out on a 480 by 800 list so that its holder is
        // bound before it is read. A row with empty details reads as "name|".
        waitFor(() -> !list.isLayoutRequested());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.titles)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.details)).getText());
        }
        return names;
    }

    @Test
    public void listsTheVolumeWithNamesAndDetails() throws Exception {
        open(2);
        List<String> rows = shown();
        // Volume 2 holds 15 documents. The first and last are the contents and index pages, which
        // have no details.
        assertEquals(15, rows.size());
        assertEquals("Table of Contents|", rows.get(0));
        assertEquals("Life Cycle Costing|BCAS-11", rows.get(1));
        assertEquals("Subject Index|", rows.get(14));
    }

    @Test
    public void afterSwitchingVolumesOnlyTheLastOneIsShownSearchedAndOpened() throws Exception {
        open(1);
        // Pairs of button id and expected row count. Volumes 1, 2 and 3 hold 14, 15 and 10
        // documents, and each set of buttons is pressed for every volume.
        int[][] steps = {{R.id.b2, 15}, {R.id.b3, 10}, {R.id.b1, 14},
                {R.id.volume3, 10}, {R.id.volume1, 14}, {R.id.volume2, 15}};
        for (int[] step : steps) {
            landing.findViewById(step[0]).performClick();
            waitFor(() -> list.getAdapter().getItemCount() == step[1]);
            // Draining lets late results from volumes shown earlier arrive, so the count proves
            // that only the last volume is kept.
            drain();
            assertEquals(step[1], shown().size());
        }
        assertEquals("Life Cycle Costing|BCAS-11", shown().get(1));

        // A one-element array, so the anonymous observer can count into it.
        int[] refills = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refills[0]++;
            }
        });
        Documents renamed = stored(2, 16);
        renamed.setName("Life Cycle Costing and Pricing");
        // The write goes through the view model. The wait, the pause and the drain let any further
        // refills arrive before they are counted.
        landing.documentsVM.update(renamed);
        waitFor(() -> renamed.getName().equals(landing.documentsList.get(1).getName()));
        Thread.sleep(300);
        drain();
        assertEquals(1, refills[0]); // only the shown volume refills the list
        assertEquals(15, shown().size());

        searchView(landing.getWindow().getDecorView()).setQuery("costing", true);
        // The renamed row keeps its place. Of volume 2, only these four names contain "costing".
        assertEquals(List.of("Life Cycle Costing and Pricing|BCAS-11", "Kaizen Costing|BCAS-12",
                "Standard Costing|BCAS-13", "Activity Based Costing|BCAS-14"), shown());

        tapRow(list, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapRow(list, 1); // the second half of a double tap opens nothing more
        // Positions now count within the filtered list: row 1 is Kaizen Costing, serial 17, so its
        // asset is 2-17.pdf.
        assertEquals("2-17.pdf", shadowOf(landing).getNextStartedActivity().getStringExtra("file"));
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    /**
     * Depth-first search of the view tree. It returns the first SearchView found, or null.
     */
    private SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachSearchKeepsTheVolumesMatchingRowsIgnoringCase() throws Exception {
        open(1);
        SearchView search = searchView(landing.getWindow().getDecorView());
        search.setQuery("costing", true);
        // "Job Order costing" matches in lower case, as the capitalised names do.
        assertEquals(List.of("Indirect Costing Rates|BCAS-5", "Job Order costing|BCAS-7",
                "Process Costing|BCAS-8", "Target Costing|BCAS-10"), shown());
        // The whole phrase must appear: only "Cost Allocation Bases" holds "cost allocation".
        search.setQuery("cost allocation", true);
        assertEquals(List.of("Cost Allocation Bases|BCAS-3"), shown());
        search.setQuery("no such standard", true);
        // A query matching nothing leaves an empty adapter.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aboutOpensAboutScreenAndExitFinishes() throws Exception {
        open(1);
        shadowOf(landing).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        shadowOf(landing).clickMenuItem(R.id.exit);
        assertTrue(landing.isFinishing());
    }
}
