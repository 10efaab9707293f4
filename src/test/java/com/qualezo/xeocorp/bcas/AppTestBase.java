package com.qualezo.xeocorp.bcas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.qualezo.xeocorp.bcas.database.Database;
import com.qualezo.xeocorp.bcas.entity.Documents;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up: a fresh database each test, the device offline, and waits for the app's threads. */
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @After
    public void resetStatics() throws Exception {
        drain();
        Field instance = Database.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Database db = (Database) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Waits for every queued database write, then runs what they posted to the main thread. */
    protected static void drain() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        latch.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main thread until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** First run of the start screen, which seeds the 39 documents. */
    protected void seed() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        drain();
    }

    /** The list screen of a volume, as the start screen's buttons open it. */
    protected LandingActivity openList(int volume) {
        return Robolectric.buildActivity(LandingActivity.class,
                new Intent(app, LandingActivity.class).putExtra("volume", volume)).setup().get();
    }

    protected Documents stored(int volume, int serial) {
        return Database.getDatabase(app).documentsDAO().getDocumentByVolSerial(volume, serial);
    }

    /** A finger's tap on the row at that adapter position. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
