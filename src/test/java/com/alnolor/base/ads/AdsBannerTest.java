/*
 * Checks that an AdsBanner set up while the collapsible interval is still running shows a plain
 * banner first. The collapsible follows only once the rest of the interval has passed, which the
 * test reads from the collapsible last-show time in SettingsStore.
 */
package com.alnolor.base.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads.AdsRig;
import app.util.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    @Before
    public void setUp() {
        // Runs before each test so the ad state starts from AdsRig's fresh-process setup.
        AdsRig.freshProcess();
    }

    /** A collapsible shown 45 s ago with a 60 s interval: a plain banner now, the collapsible 15 s later. */
    @Test
    public void collapsibleWaitsOnlyTheRestOfTheInterval() throws Exception {
        SettingsStore store = SettingsStore.getInstance();
        Activity activity = AdsRig.activity();
        long lastShow = System.currentTimeMillis() - 45_000;
        store.setCollapsibleLastShowTime(lastShow);

        AdsBanner banner = new AdsBanner(activity, null);
        activity.setContentView(banner);
        // load() turns away calls within 2 s of the last one by the wall clock, which the looper's
        // clock doesn't move.
        Thread.sleep(2_100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_000));
        // 45 s + 10 s = 55 s since the last show, still under the 60 s interval, so no collapsible
        // has been shown and the stored time is unchanged.
        assertEquals(lastShow, store.getCollapsibleLastShowTime());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000));
        // Another 5 s reaches the 60 s interval, so the collapsible is shown and its time is
        // reset. The new time lies at least 45 s past lastShow, which leaves slack over the 40 s
        // bound.
        assertTrue(store.getCollapsibleLastShowTime() > lastShow + 40_000);
        banner.destroy();
    }
}
