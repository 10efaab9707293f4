package com.qualezo.xeocorp.bcas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    /** The names shown, read from the rows' views. */
    private List<String> shown() throws Exception {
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
        assertEquals(15, rows.size());
        assertEquals("Table of Contents|", rows.get(0));
        assertEquals("Life Cycle Costing|BCAS-11", rows.get(1));
        assertEquals("Subject Index|", rows.get(14));
    }

    @Test
    public void buttonsAndBottomNavigationSwitchVolumes() throws Exception {
        open(1);
        int[][] steps = {{R.id.b2, 15}, {R.id.b3, 10}, {R.id.b1, 14},
                {R.id.volume3, 10}, {R.id.volume1, 14}, {R.id.volume2, 15}};
        for (int[] step : steps) {
            landing.findViewById(step[0]).performClick();
            waitFor(() -> list.getAdapter().getItemCount() == step[1]);
            drain();
            assertEquals(step[1], shown().size());
        }
        assertEquals("Life Cycle Costing|BCAS-11", shown().get(1));
    }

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
    public void searchKeepsMatchingRowsIgnoringCase() throws Exception {
        open(1);
        SearchView search = searchView(landing.getWindow().getDecorView());
        search.setQuery("costing", true);
        assertEquals(List.of("Indirect Costing Rates|BCAS-5", "Job Order costing|BCAS-7",
                "Process Costing|BCAS-8", "Target Costing|BCAS-10"), shown());
        search.setQuery("no such standard", true);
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
