/*
 * Checks AppOpenAdManager.waitAndShowAd from a fresh process state. On the normal path the wait
 * loads an ad, shows it and completes the callback exactly once, then loads the next ad. With
 * purchase set, the callback completes at once and nothing is loaded.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {

    @Before
    public void setUp() {
        AdsRig.freshProcess();
    }

    /** As the screens call it: the wait loads the ad, shows it once, and the next one loads. */
    @Test
    public void waitAndShowLoadsShowsAndCompletesOnce() throws Exception {
        Activity activity = AdsRig.activity();
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        AdsRig.Calls calls = new AdsRig.Calls();

        manager.waitAndShowAd(activity, calls, 100);
        // The show completes the callback first, and only after that does the next ad finish
        // loading.
        AdsRig.idleUntil(() -> calls.count.get() > 0);
        AdsRig.idleUntil(manager::isLoaded);
        // The real-time sleep gives a late second completion the chance to arrive, so that it
        // would be caught by the count check.
        Thread.sleep(300);
        AdsRig.idleUntil(() -> true);

        assertEquals(1, calls.count.get());
        // The log line under the "app" tag shows the full-screen content was actually displayed,
        // not just completed.
        assertTrue(ShadowLog.getLogsForTag("app").stream()
                .anyMatch(l -> l.msg.equals("appOpen Admob onAdShowedFullScreenContent")));
    }

    @Test
    public void premiumCompletesAtOnceAndLoadsNothing() {
        // The purchase flag is read from the same "settings_store" file that AdsRig.settings
        // opens.
        AdsRig.settings().edit().putBoolean("purchase", true).commit();
        AdsRig.Calls calls = new AdsRig.Calls();

        AppOpenAdManager.getInstance().waitAndShowAd(AdsRig.activity(), calls, 100);
        AdsRig.idleUntil(() -> true);

        assertEquals(1, calls.count.get());
        // No ad is loaded, so premium skips the load as well as the show.
        assertFalse(AppOpenAdManager.getInstance().isLoaded());
    }
}
