/*
 * Checks AppUtills and DateConverter: the current date is whole minutes and survives a round trip,
 * round trips stay exact when two threads convert at once, and the hash has a fixed length, is
 * stable for one input and differs between inputs.
 */
package com.qualezo.xeocorp.bcas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualezo.xeocorp.bcas.entity.AppUtills;
import com.qualezo.xeocorp.bcas.entity.DateConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadLocalRandom;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void storedDateKeepsItsMinuteAndCurrentDateHasNoSeconds() {
        Date now = AppUtills.getCurrentFormattedDate();
        // A remainder of zero modulo 60,000 ms means no seconds or milliseconds.
        assertEquals(0, now.getTime() % 60_000);
        assertEquals(now, DateConverter.fromTimestamp(DateConverter.dateToTimestamp(now)));
    }

    @Test
    public void datesConvertedOnTwoThreadsAtOnceComeBackUnchanged() throws Exception {
        Callable<Boolean> roundTrips = () -> {
            for (int i = 0; i < 20_000; i++) {
                // Only whole-second dates are drawn, up to 4,000,000,000 seconds after the epoch.
                Date date = new Date(ThreadLocalRandom.current().nextLong(4_000_000_000L) * 1000);
                if (!date.equals(DateConverter.fromTimestamp(DateConverter.dateToTimestamp(date)))) {
                    return false;
                }
            }
            return true;
        };
        // Two pool threads run the same loop at once, so any state shared between calls would show
        // as a mismatch.
        for (Future<Boolean> thread : Executors.newFixedThreadPool(2).invokeAll(List.of(roundTrips, roundTrips))) {
            assertTrue(thread.get());
        }
    }

    @Test
    public void hashIsStablePerInput() {
        String hash = AppUtills.generateHash("BCAS-1");
        assertEquals(88, hash.length());
        assertEquals(hash, AppUtills.generateHash("BCAS-1"));
        assertNotEquals(hash, AppUtills.generateHash("BCAS-2"));
    }
}
