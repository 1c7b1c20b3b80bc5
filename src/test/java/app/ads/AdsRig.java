/*
 * Holds the shared set-up the ads tests call. freshProcess clears the static instances and flags
 * of the ad classes by reflection, so each test starts as a new process would. activity gives a
 * resumed Activity, and settings opens the "settings_store" preferences the ad code reads.
 * idleUntil pumps the main looper and sleeps until a condition holds, and the other helpers build
 * on it. setUpLevelPlayOffline stores a status, runs setUp, then waits for LevelPlay's
 * interstitial.
 */
package app.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.ads2.AdsConsentManager;
import app.core.BaseApplication;

/** Shared set-up of the ads tests: a fresh process state, a counting callback and main-looper waits. */
public final class AdsRig {

    /** Counts onComplete calls. */
    public static final class Calls implements AdCompletionCallback {
        /**
         * An AtomicInteger, so increments made on any thread are seen by the condition that
         * idleUntil polls on the test thread.
         */
        public final AtomicInteger count = new AtomicInteger();

        @Override
        public void onComplete() {
            count.incrementAndGet();
        }
    }

    /** The ad classes keep process-wide state; each test starts as a new process would. */
    public static void freshProcess() {
        // The static fields are reached by name, so renaming one of them in its class makes this
        // fail at run time rather than at compile time.
        ReflectionHelpers.setStaticField(AppOpenAdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LevelPlayAdsHelper.class, "prefs", null);
        ReflectionHelpers.setStaticField(LevelPlayAdsHelper.class, "initialized", false);
        ReflectionHelpers.setStaticField(LevelPlayAdsHelper.class, "interstitialAd", null);
        // popupCallback is visible from this package, so it is cleared directly without
        // reflection.
        LevelPlayAdsHelper.popupCallback = null;
        // The consent flag is an AtomicBoolean that is reset in place rather than replaced.
        ReflectionHelpers.<AtomicBoolean>getStaticField(AdsConsentManager.class, "initialized").set(false);
    }

    public static Activity activity() {
        // setup() takes the activity through create, start and resume, so the ads see a resumed
        // screen.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The stored settings of SettingsStore (purchase, fun-game flag, timings). */
    public static SharedPreferences settings() {
        return BaseApplication.getInstance().getSharedPreferences("settings_store", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, waiting for background threads meanwhile. */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds of real time, before
        // the final assertion fails. The sleep gives background threads time to post their results
        // to the looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked right after idling, so a condition that is already met
            // returns without sleeping.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt during the wait becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a success on the last round still
        // passes. When the condition starts out true, the loop never runs and the looper is not
        // idled.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Runs LevelPlayAdsHelper.setUp; the empty hosts file (pom.xml) makes its lookups fail as
     * offline. A stored status 2 makes the status gate pass every time. Returns when its
     * interstitial is ready.
     */
    public static void setUpLevelPlayOffline(Activity activity) {
        // commit writes synchronously, so the status is stored before setUp reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref_key_status_ads", 2).commit();
        LevelPlayAdsHelper.setUp(activity);
        idleUntil(() -> LevelPlayAdsHelper.isInterstitialReady(activity));
    }

    private AdsRig() {
    }
}
