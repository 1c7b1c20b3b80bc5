/*
 * Checks where AdRevenueTracker sends impression revenue and events, depending on the
 * "fun_game_url" setting. With the setting off, both go to Adjust only. With it on, impressions go
 * to Firebase Analytics and AppsFlyer and events go to AppsFlyer, while an impression without
 * ResponseInfo sends nothing. FirebaseAnalytics, AppsFlyerLib and Adjust each expose a sent list
 * of recorded messages, and setUp clears all three so counts start at zero.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ads.AdsRig;
import app.core.BaseApplication;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {
    private List<String> firebase;
    private List<String> appsFlyer;

    @Before
    public void setUp() {
        firebase = FirebaseAnalytics.getInstance(BaseApplication.getInstance()).sent;
        appsFlyer = AppsFlyerLib.getInstance().sent;
        firebase.clear();
        appsFlyer.clear();
        Adjust.sent.clear();
    }

    @Test
    public void revenueGoesToOnePathByTheFlagAndNeedsResponseInfo() {
        // AdValue holds micros, so 1_250_000 is the 1.25 USD seen in the asserted messages.
        AdValue value = new AdValue("USD", 1_250_000);
        // "source-1" and "AdMob Network" reappear below as ad_unit_name and ad_source.
        ResponseInfo info = new ResponseInfo(new AdapterResponseInfo("source-1", "AdMob Network"));

        AdRevenueTracker.trackAdImpression(value, info, "BANNER");
        AdRevenueTracker.logAppsFlyerEvent("af_inters_displayed");
        assertEquals(List.of(), firebase);
        assertEquals(List.of(), appsFlyer);
        // Two Adjust entries, one for the impression and one for the event. The impression entry
        // carries value, currency, network and format.
        assertEquals(2, Adjust.sent.size());
        assertTrue(Adjust.sent.get(0), Adjust.sent.get(0).contains("1.25 USD AdMob Network BANNER"));

        // Once committed, the setting switches every following call to the Firebase and AppsFlyer
        // path.
        AdsRig.settings().edit().putBoolean("fun_game_url", true).commit();
        AdRevenueTracker.trackAdImpression(value, info, "NATIVE");
        // With null ResponseInfo this impression produces no Firebase or AppsFlyer entry. Only one
        // ad_impression is recorded below.
        AdRevenueTracker.trackAdImpression(value, null, "NATIVE");
        AdRevenueTracker.logAppsFlyerEvent("af_inters_displayed");
        // Adjust still holds only the two entries from before the switch.
        assertEquals(2, Adjust.sent.size());
        assertEquals(List.of("ad_impression {ad_format=NATIVE, ad_platform=Admob, ad_source=AdMob Network, "
                + "ad_unit_name=source-1, currency=USD, value=1.25}"), firebase);
        // One revenue entry from the NATIVE impression and one event entry.
        assertEquals(2, appsFlyer.size());
        assertTrue(appsFlyer.get(0), appsFlyer.get(0).startsWith("adRevenue AdMob Network GOOGLE_ADMOB 1.25 USD"));
        // The event is logged with no values, which the record shows as null.
        assertEquals("event af_inters_displayed null", appsFlyer.get(1));
    }
}
