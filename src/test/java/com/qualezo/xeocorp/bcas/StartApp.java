package com.qualezo.xeocorp.bcas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;

import com.qualezo.xeocorp.bcas.entity.Documents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Starts the app under Robolectric, its host here: the start screen, then the list of the volume
 * given by -Dvolume (1 by default), online, so its update pass runs. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static void settle(long millis) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        latch.await();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(0);
        Button button = main.findViewById(new int[]{R.id.vb1, R.id.vb2, R.id.vb3}[Integer.getInteger("volume", 1) - 1]);
        System.out.println("Start screen: " + main.getTitle() + ", pressing " + button.getText());
        button.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        settle(2000);
        settle(0);
        for (Documents document : landing.documentsList) {
            System.out.println("  " + document.getSerial() + "  " + document.getName() + "  " + document.getDetails());
        }
        System.out.println("Downloaded: " + Arrays.toString(RuntimeEnvironment.getApplication().getFilesDir().list()));
    }
}
