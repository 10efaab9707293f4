/*
 * Checks the first launch of MainActivity: it seeds 39 documents over three volumes, shows a
 * toast, clears the first_run flag and writes one Log row. A second launch after the static
 * instances are reset adds nothing. Also checks that each volume button starts LandingActivity
 * with that volume's number.
 */
package com.qualezo.xeocorp.bcas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.qualezo.xeocorp.bcas.database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Runs raw SQL and collects the first column as strings. The cursor is closed by the try
     * block.
     */
    private List<String> rows(String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = Database.getDatabase(app).query(sql, null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    @Test
    public void firstRunSeedsOnceAndSecondLaunchAddsNothing() throws Exception {
        seed();
        assertTrue(ShadowToast.showedToast("First Run!"));
        // 14 + 15 + 10 = 39 documents in all.
        assertEquals(List.of("1:14", "2:15", "3:10"),
                rows("select Volume || ':' || count(*) from Documents group by Volume order by Volume"));
        // 39 distinct serials running from 1 to 39 means the serials are unique and without gaps.
        assertEquals(List.of("39", "1", "39"), rows("select count(distinct Serial) from Documents union all "
                + "select min(Serial) from Documents union all select max(Serial) from Documents"));
        assertEquals("Table of Contents", stored(2, 15).getName());
        assertEquals("Subject Index", stored(2, 29).getName());
        assertFalse(app.getSharedPreferences("com.example.bcas", 0).getBoolean("first_run", true));
        assertEquals(List.of("1"), rows("select count(*) from Log"));

        // Only the singletons are cleared. The database file and the preferences stay, so the next
        // launch is seen as a return.
        resetStatics();
        seed();
        assertEquals(List.of("39"), rows("select count(*) from Documents"));
        assertEquals(List.of("1"), rows("select count(*) from Log"));
    }

    @Test
    public void volumeButtonsOpenTheListForTheirVolume() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.vb1, R.id.vb2, R.id.vb3};
        // buttons[volume - 1] maps vb1, vb2 and vb3 to volumes 1, 2 and 3.
        for (int volume = 1; volume <= 3; volume++) {
            main.findViewById(buttons[volume - 1]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(LandingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(volume, started.getIntExtra("volume", 0));
        }
    }
}
