/*
 * Tests LevelPlayAdsHelper's offline set-up and its banner, each test starting from
 * AdsRig.freshProcess. showBanner refuses before setUp and places a LevelPlayBannerAdView after
 * it. Offline lookups leave the ad-id, country and random-value keys unset and keep the stored
 * status. A second banner in the same container replaces the first, and destroyBanner removes it
 * from its container.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayAdsHelperTest {

    @Before
    public void setUp() {
        AdsRig.freshProcess();
    }

    /** Offline, setUp keeps the stored and default values, starts LevelPlay, and the banner gate opens. */
    @Test
    public void setUpOfflineKeepsDefaultsAndOpensTheBannerGate() {
        Activity activity = AdsRig.activity();
        FrameLayout container = new FrameLayout(activity);
        // Before setUp the banner gate is closed, showBanner returns false, and the container
        // stays empty.
        assertFalse(LevelPlayAdsHelper.showBanner(container, false));

        AdsRig.setUpLevelPlayOffline(activity);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The lookups fail offline, so setUp writes none of these keys.
        assertFalse(prefs.contains("pref_key_ads_id"));
        assertFalse(prefs.contains("pref_key_country_ip_info"));
        assertFalse(prefs.contains("pref_key_random_value_ads"));
        // 1 is only the getAll default here. Reading back 2 shows the stored status survived
        // setUp.
        assertEquals(2, prefs.getInt("pref_key_status_ads", 1));
        assertTrue(LevelPlayAdsHelper.showBanner(container, true));
        // The banner view is added as the container's first child.
        assertTrue(container.getChildAt(0) instanceof LevelPlayBannerAdView);
        // The banner is ended so it does not stay attached when the test finishes.
        LevelPlayAdsHelper.destroyBanner();
    }

    /** Showing the banner again in the same container replaces the old view instead of stacking it. */
    @Test
    public void showingTheBannerAgainReplacesTheOldView() {
        Activity activity = AdsRig.activity();
        FrameLayout container = new FrameLayout(activity);
        AdsRig.setUpLevelPlayOffline(activity);

        assertTrue(LevelPlayAdsHelper.showBanner(container, false));
        // The second call uses the same container while the first banner is still showing.
        assertTrue(LevelPlayAdsHelper.showBanner(container, false));
        // Still one child, so the old banner view was removed before the new one was added.
        assertEquals(1, container.getChildCount());
        LevelPlayAdsHelper.destroyBanner();
        // destroyBanner also detaches the view from its container.
        assertEquals(0, container.getChildCount());
    }
}
