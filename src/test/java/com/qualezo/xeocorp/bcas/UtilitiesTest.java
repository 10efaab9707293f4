package com.qualezo.xeocorp.bcas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.qualezo.xeocorp.bcas.entity.AppUtills;
import com.qualezo.xeocorp.bcas.entity.DateConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void storedDateKeepsItsMinuteAndCurrentDateHasNoSeconds() {
        Date now = AppUtills.getCurrentFormattedDate();
        assertEquals(0, now.getTime() % 60_000);
        assertEquals(now, DateConverter.fromTimestamp(DateConverter.dateToTimestamp(now)));
    }

    @Test
    public void hashIsStablePerInput() {
        String hash = AppUtills.generateHash("BCAS-1");
        assertEquals(88, hash.length());
        assertEquals(hash, AppUtills.generateHash("BCAS-1"));
        assertNotEquals(hash, AppUtills.generateHash("BCAS-2"));
    }
}
