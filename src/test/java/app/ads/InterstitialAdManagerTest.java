/*
 * Walks one InterstitialAdManager through its gates in order. A purchase declines the show. A
 * first interval-checked show displays the loaded AdMob ad. A second checked show is refused
 * because the interval restarted. With LevelPlay set up offline, an unchecked show goes to
 * LevelPlay. The manager is a singleton, so each step depends on the state the step before it
 * left.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Before
    public void setUp() {
        AdsRig.freshProcess();
    }

    /** Premium, then the display interval, then a ready LevelPlay interstitial before AdMob. */
    @Test
    public void gatesInOrder() {
        Activity activity = AdsRig.activity();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Loading first gives the later non-premium show an AdMob ad to display.
        manager.loadAd();
        AdsRig.idleUntil(manager::isLoaded);

        AdsRig.settings().edit().putBoolean("purchase", true).commit();
        AdsRig.Calls premium = new AdsRig.Calls();
        // The call returns false, yet the callback still runs once, so callers are never left
        // waiting on a declined show.
        assertFalse(manager.showAd(activity, premium, true, false));
        assertEquals(1, premium.count.get());
        // The flag is written to the settings file, so it has to be cleared before the next gate
        // is tested.
        AdsRig.settings().edit().putBoolean("purchase", false).commit();

        AdsRig.Calls shown = new AdsRig.Calls();
        // This is the first show with the third argument true. The interval check passes, and the
        // return value is true.
        assertTrue(manager.showAd(activity, shown, true, false));
        AdsRig.idleUntil(() -> shown.count.get() > 0);
        // After the dismissal the manager loads the next ad. The wait lets that load finish before
        // tooSoon runs.
        AdsRig.idleUntil(manager::isLoaded);
        assertEquals(1, shown.count.get());

        // The dismissal restarted the interval, so the next checked show is turned away.
        AdsRig.Calls tooSoon = new AdsRig.Calls();
        assertFalse(manager.showAd(activity, tooSoon, true, false));
        assertEquals(1, tooSoon.count.get());

        AdsRig.setUpLevelPlayOffline(activity);
        AdsRig.Calls levelPlay = new AdsRig.Calls();
        // The third argument false skips the interval check. LevelPlay's ready interstitial is
        // used ahead of the loaded AdMob ad.
        assertTrue(manager.showAd(activity, levelPlay, false, false));
        // The callback is handed to LevelPlay through popupCallback, which is what completes it
        // later.
        assertSame(levelPlay, LevelPlayAdsHelper.popupCallback);
        AdsRig.idleUntil(() -> levelPlay.count.get() > 0);
        assertEquals(1, levelPlay.count.get());
        // The AdMob ad is still loaded, which shows it was not used for this show.
        assertTrue(manager.isLoaded());
    }
}
