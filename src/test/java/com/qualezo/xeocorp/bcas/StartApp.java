package com.qualezo.xeocorp.bcas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.qualezo.xeocorp.bcas.entity.Documents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Starts the app under Robolectric, its host here: the start screen, then the list of the volume
 * given by -Dvolume (1 by default), online, so its update pass runs. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestBase.drain();
        Button button = main.findViewById(new int[]{R.id.vb1, R.id.vb2, R.id.vb3}[Integer.getInteger("volume", 1) - 1]);
        System.out.println("Start screen: " + main.getTitle() + ", pressing " + button.getText());
        button.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        Thread.sleep(2000);
        AppTestBase.drain();
        AppTestBase.drain();
        for (Documents document : landing.documentsList) {
            System.out.println("  " + document.getSerial() + "  " + document.getName() + "  " + document.getDetails());
        }
        System.out.println("Downloaded: " + Arrays.toString(RuntimeEnvironment.getApplication().getFilesDir().list()));
    }
}
