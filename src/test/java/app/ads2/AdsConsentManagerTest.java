/*
 * Calls AdsConsentManager.requestConsent twice and checks that the MobileAds SDK starts only once,
 * that the app-open and interstitial ads both load, and that no callback reports false. A
 * CopyOnWriteArrayList collects the results, so callbacks may add from any thread while the test
 * reads.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.AdsRig;
import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentManagerTest {

    @Before
    public void setUp() {
        AdsRig.freshProcess();
    }

    @Test
    public void consentStartsTheSdkOnceAndLoadsBothAds() throws Exception {
        Activity activity = AdsRig.activity();
        List<Boolean> results = new CopyOnWriteArrayList<>();

        AdsConsentManager.requestConsent(activity, results::add);
        // The second request comes while the first is still pending. The initialized flag that
        // freshProcess resets is what allows only one start.
        AdsConsentManager.requestConsent(activity, results::add);
        AdsRig.idleUntil(() -> AppOpenAdManager.getInstance().isLoaded()
                && InterstitialAdManager.getInstance().isLoaded()
                && !ShadowLog.getLogsForTag("MobileAds").isEmpty());
        // The sleep and final idle give a second SDK start time to log, so the count of exactly
        // one MobileAds log means something.
        Thread.sleep(200);
        AdsRig.idleUntil(() -> true);

        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
        assertTrue(results.contains(true));
        // Neither request reported false, whichever of them answered.
        assertFalse(results.contains(false));
    }
}
