/*
 * Checks the launcher's wiring under Robolectric. After the first start and one second of looper
 * time, the content holds one added view. The toast count then shows that the notice's call
 * counting carries across separate activity instances.
 */
package com.DalmeFen.Critical;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Each start of the launcher sets both helpers going: the banner a second after the first
    // start, the notice's toast on the third.
    @Test
    public void startShowsBannerAndThenNotice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        // Each setup builds a new activity, yet the notice's count continues from the first start,
        // so that count is not kept per activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, ShadowToast.shownToastCount());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
