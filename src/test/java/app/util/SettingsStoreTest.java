/*
 * Drives the two timers of the SettingsStore singleton through its preferences. The interstitial
 * gate closes when ads are marked shown and reopens once the stored time is old enough; the
 * collapsible gate compares its last-show time with its interval.
 */
package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void interstitialIntervalAndCollapsibleTiming() {
        SettingsStore store = SettingsStore.getInstance();
        // A fresh store has no recorded show, so ads are due.
        assertTrue(store.shouldShowAds());
        store.markAdsShown();
        assertFalse(store.shouldShowAds());
        // Back-dating the stored show time by 31 s reopens the gate, so the interstitial interval
        // is no more than 31 s.
        SettingsStore.prefs().edit().putLong(SettingsStore.KEY_LAST_ADS_SHOWN, System.currentTimeMillis() - 31_000).apply();
        assertTrue(store.shouldShowAds());

        // Default collapsible interval 60 s: due 61 s after the last show, not 45 s after.
        assertTrue(store.shouldShowCollapsible());
        store.setCollapsibleLastShowTime(System.currentTimeMillis() - 45_000);
        assertFalse(store.shouldShowCollapsible());
        store.setCollapsibleLastShowTime(System.currentTimeMillis() - 61_000);
        assertTrue(store.shouldShowCollapsible());
    }
}
