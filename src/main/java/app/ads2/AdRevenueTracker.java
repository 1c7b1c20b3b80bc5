/*
 * Reports Google Mobile Ads paid events to revenue analytics. trackAdImpression turns the AdValue
 * into a currency amount and reads the ad source ID and name from the adapter that served the ad.
 * It then hands them to one of two reporting paths, chosen by PrivacyPolicy.isFunGameUrlEnabled():
 * Firebase Analytics plus AppsFlyer when it is true, Adjust when it is false. Every SDK call sits
 * in its own try block, so one reporter throwing does not stop the next. logAppsFlyerEvent sends
 * plain named AppsFlyer events under the same flag.
 */
package app.ads2;

import app.core.BaseApplication;
import app.util.Logger;
import app.util.PrivacyPolicy;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public abstract class AdRevenueTracker {

    public static void trackAdImpression(
            AdValue adValue,
            ResponseInfo responseInfo,
            String format
    ) {
        // With no response info the impression is dropped entirely and nothing reaches any SDK.
        if (responseInfo == null)
            return;

        // Converts micros to currency units: 1,250,000 micros gives 1.25.
        double value = adValue.getValueMicros() / 1E6;
        // The serving adapter can be null; then unitName and network stay empty strings and are
        // still passed on to the reporters.
        AdapterResponseInfo info = responseInfo.getLoadedAdapterResponseInfo();
        String unitName = "";
        String network = "";
        if (info != null) {
            unitName = info.getAdSourceId();
            network = info.getAdSourceName();
        }

        // Exactly one branch runs, so a single impression is never sent to both Adjust and the
        // Firebase/AppsFlyer pair.
        if (PrivacyPolicy.isFunGameUrlEnabled())
            logAdImpression_Firebase(value, adValue.getCurrencyCode(), unitName, network, format);
        else
            logAdImpression_Adjust(value, adValue.getCurrencyCode(), unitName, network, format);
    }

    /**
     * Sends two Adjust records per impression: an ad revenue record with source admob_sdk and the
     * ad format as placement, then a revenue event with the same amount and platform, source and
     * format as callback parameters.
     */
    private static void logAdImpression_Adjust(double value, String code, String unitName, String network, String format) {
        try {
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk"); // Source
            adRevenue.setRevenue(value, code);
            adRevenue.setAdRevenueNetwork(network);
            adRevenue.setAdRevenuePlacement(format);
            Adjust.trackAdRevenue(adRevenue);
        } catch (Exception e) {
        }

        // A separate try block, so an exception from the ad revenue record above still lets this
        // event be sent.
        try {
            AdjustEvent event = new AdjustEvent("YOUR_EVENT_TOKEN");
            event.setRevenue(value, code);
            event.addCallbackParameter("platform", "Admob");
            event.addCallbackParameter("source", network);
            event.addCallbackParameter("format", format);
            Adjust.trackEvent(event);
        } catch (Exception e) {
        }
    }

    /**
     * The numbers in the two log messages, 0 and 2, tell which of the two reporters threw.
     */
    private static void logAdImpression_Firebase(double value, String code, String unitName, String network, String format) {
        try {
            Bundle params = new Bundle();
            params.putString("ad_platform", "Admob");
            params.putString("ad_source", network);
            params.putString("ad_format", format);
            params.putString("ad_unit_name", unitName);
            params.putDouble("value", value);
            params.putString("currency", code);
            FirebaseAnalytics.getInstance(BaseApplication.getInstance())
                    .logEvent("ad_impression", params);
        } catch (Exception e) {
            Logger.error("logAd_Impression 0 " + e.getMessage());
        }

        try {
            // The serving ad source name is passed as the monetization network, with AdMob as the
            // fixed mediation network.
            AppsFlyerLib.getInstance().logAdRevenue(
                    new AFAdRevenueData(
                            network,
                            MediationNetwork.GOOGLE_ADMOB,
                            code,
                            value
                    ),
                    new HashMap<String, Object>() {{
                        put("country", code);
                        put("ad_unit", unitName);
                        put("ad_type", format);
                    }}
            );
        } catch (Exception e) {
            Logger.error("logAd_Impression 2 " + e.getMessage());
        }
    }

    public static void logAppsFlyerEvent(String eventName) {
        // Sends only when the flag is true, the same condition that picks the Firebase/AppsFlyer
        // path; both listener callbacks are empty, so the outcome is not observed.
        if (!PrivacyPolicy.isFunGameUrlEnabled())
            return;

        AppsFlyerLib.getInstance().logEvent(
                BaseApplication.getInstance(),
                eventName,
                null,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                    }
                }
        );
    }

}
