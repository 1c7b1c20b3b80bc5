/*
 * Collects user consent through Google's User Messaging Platform and, once ads may be requested,
 * starts the Mobile Ads SDK along with the app-open and interstitial loads. requestConsent asks
 * for a consent info update. On success, handleConsentForm shows the form if one is required and
 * then reports canRequestAds; on failure the callback gets false. requestConsent also checks
 * canRequestAds straight away, using consent stored from an earlier session, so one request can
 * invoke the callback twice. initializeMobileAdsSdk is guarded by a shared flag, so its work
 * happens once per process.
 */
package app.ads2;

import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.core.BaseApplication;
import app.util.BackgroundExecutor;
import app.util.Logger;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdsConsentManager {

    /**
     * Set by the first initializeMobileAdsSdk call and never cleared, so later grants skip
     * initialization.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public interface ConsentCallback {
        /**
         * Receives whether ads may be requested; for one requestConsent call it can run twice,
         * from the immediate check and again after the update or form.
         */
        void onConsentResult(boolean canRequestAds);
    }

    private static void handleConsentForm(
            Activity activity,
            ConsentInformation consentInformation,
            ConsentCallback callback
    ) {
        Logger.debug("ump 1111");
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formError -> {
                    // A form error is only logged; the flow still checks canRequestAds, so consent
                    // that already allows ads keeps them enabled.
                    if (formError != null) {
                        Logger.error(
                                "loadAndShowError "
                                        + formError.getErrorCode()
                                        + "   "
                                        + formError.getMessage()
                        );
                    }
                    Logger.debug("ump 2222 " + consentInformation.canRequestAds());
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                    if (callback != null) {
                        callback.onConsentResult(consentInformation.canRequestAds());
                    }
                }
        );
    }

    public static void requestConsent(
            Activity activity,
            ConsentCallback callback
    ) {
        Logger.debug("ump onCreate");

        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        // Every request declares the user as not under the age of consent.
        builder.setTagForUnderAgeOfConsent(false);

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                builder.build(),
                () -> handleConsentForm(activity, consentInformation, callback),
                formError -> {
                    Logger.error("requestConsentError " + formError.getErrorCode() + "  " + formError.getMessage());
                    if (callback != null) {
                        callback.onConsentResult(false);
                    }
                }
        );

        Logger.debug("ump 0000 " + consentInformation.canRequestAds());
        // Runs right after the asynchronous update is started, before it completes, so users with
        // stored consent get ads started without waiting for the update.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
            if (callback != null) {
                callback.onConsentResult(true);
            }
        }
    }

    // Runs only once, however many times consent is granted
    private static void initializeMobileAdsSdk() {
        // getAndSet checks and sets in one atomic step, so two concurrent grants cannot both start
        // the SDK.
        if (initialized.getAndSet(true))
            return;

        Logger.debug("initializeMobileAdsSdk 0");
        BackgroundExecutor.execute(() -> {
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList("DFE700E9AFCE44B879DEDAABF2BD413F"))
                    .build();
            // Set before initialize inside the same background task, so the configuration is in
            // place when initialization runs.
            MobileAds.setRequestConfiguration(configuration);

            MobileAds.initialize(BaseApplication.getInstance(), new InitializationLogger());
        });

        // These loads are issued on the calling thread right after the background task is queued,
        // without waiting for initialization to finish.
        AppOpenAdManager.getInstance().loadAd();
        InterstitialAdManager.getInstance().loadAd();
    }

    static class InitializationLogger implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            Logger.debug("MobileAds onInitializationComplete -----");
        }
    }

}
