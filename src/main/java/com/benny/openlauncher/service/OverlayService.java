/*
 * Service that keeps a static handle to itself and owns two overlay views. onCreate adds a
 * non-touchable home bar, builds the LockScreenView and registers for screen-off, minute ticks and
 * battery changes. It then pushes a first ticker and listens to signal strength. Screen-off shows
 * the panel; the other broadcasts refresh the ticker, and battery intents are kept for later
 * ticks. onDestroy undoes the registrations and removes both views.
 */
package com.benny.openlauncher.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.lockscreen.LockScreenView;
import app.util.Dimens;
import app.util.Logger;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;

import java.util.Date;

/**
 * Holds the lock-screen overlay, started by Home. The overlay is added hidden; it slides in when the
 * screen turns off. The clock, battery and do-not-disturb state go to its ticker.
 */
public class OverlayService extends Service {

    /**
     * Cleared in onDestroy, but only while it is still this instance.
     */
    public static OverlayService overlayService;

    /** A small bar at the bottom of the screen, shown while the lock screen is hidden. */
    public View homeBar;
    /**
     * Created in onCreate before the receiver is registered, because the receiver calls it.
     */
    public LockScreenView lockScreen;
    /**
     * The last ACTION_BATTERY_CHANGED intent, null until the first arrives. While it is null,
     * updateTicker shows level 3 and not charging.
     */
    private Intent battery;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Visibility is set in showPanel's callback, so it happens after showPanel's own
                // work.
                lockScreen.showPanel(() -> lockScreen.setPanelVisible(true));
            } else {
                // Minute ticks and battery changes both refresh the ticker; only battery intents
                // are kept for the ones that follow.
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) battery = intent;
                updateTicker();
            }
        }
    };

    /** The signal bars (0-4) that the lock screen's signal icon shows. */
    private final PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // Only written to Application here; a signal change triggers no ticker update.
            Application.getInstance().signalLevel = signalStrength.getLevel();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        overlayService = this;
        homeBar = new View(this);
        homeBar.setBackgroundResource(R.drawable.ls_home_bar);
        // The bar is 120 × 6 dp. From Android O it uses TYPE_APPLICATION_OVERLAY, because apps
        // targeting O or later cannot add TYPE_PHONE windows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(Dimens.dpToPx(this, 120), Dimens.dpToPx(this, 6),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y is the offset from the bottom edge, so the bar sits 8 dp above
        // it.
        lp.y = Dimens.dpToPx(this, 8);
        // If addView throws, for example without the overlay permission, the failure is logged and
        // the service carries on without the bar.
        try {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(homeBar, lp);
        } catch (Exception e) {
            Logger.logException("homeBar", e);
        }

        lockScreen = new LockScreenView(this);
        // There is no callback here, unlike the screen-off path, so setPanelVisible(true) is not
        // called at start.
        lockScreen.showPanel(null);

        // SCREEN_OFF and TIME_TICK only reach receivers registered in code like this one, not in
        // the manifest.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // BATTERY_CHANGED is sticky, so the last value reaches the receiver right after
        // registration and fills battery.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // From Android 13 the not-exported flag keeps other apps' broadcasts out, while these
        // system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, filter);
        // The first ticker is drawn at once instead of waiting up to a minute for TIME_TICK.
        updateTicker();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Time and date in the header; battery level 0-3 (quarters) as an icon, or while charging the time
     * to full (level in percent when unknown) as text; the alert icon while a notification is insistent.
     */
    private void updateTicker() {
        Date now = new Date();
        // These defaults apply with no battery intent: full icon, not charging and no text.
        int level = 3, status = 0;
        String timeStatus = "";
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int charge = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, scale);
            // The level is in quarters capped at 3: a charge of 60 out of 100 gives 60*4/100 = 2,
            // and 100 out of 100 gives 4, which is capped to 3. Math.max prevents division by a
            // zero scale.
            level = Math.min(3, charge * 4 / Math.max(1, scale));
            if (battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING) {
                status = 1;
                // computeChargeTimeRemaining exists from API 28 and returns -1 when the time is
                // unknown; older versions use -1 directly.
                long toFull = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((BatteryManager) getSystemService(BATTERY_SERVICE)).computeChargeTimeRemaining() : -1;
                // With 5400000 ms left, the text shows 1 h and 30 min. With no estimate, a charge
                // of 45 out of 50 shows 90%.
                timeStatus = toFull > 0 ? getString(R.string.ls_charge_time, toFull / DateUtils.HOUR_IN_MILLIS, toFull / DateUtils.MINUTE_IN_MILLIS % 60)
                        : charge * 100 / Math.max(1, scale) + "%";
            }
        }
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Any filter above INTERRUPTION_FILTER_ALL (priority, none or alarms) counts as
        // do-not-disturb. Unknown is 0, so it counts as off.
        boolean dnd = nm.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
        // The null check covers a notification listener that is not connected, which then reports
        // no insistent notification.
        boolean insistent = NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.hasInsistent();
        // The time follows the user's 12 or 24 hour setting, and the date uses the long locale
        // format.
        lockScreen.postTickerUpdate(DateFormat.getTimeFormat(this).format(now), DateFormat.getLongDateFormat(this).format(now),
                status, level, timeStatus, insistent, dnd);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_NONE);
        lockScreen.removeFromWindow();
        // removeView is wrapped because the bar is not attached if addView failed in onCreate, and
        // removeView would then throw.
        try {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(homeBar);
        } catch (Exception ignored) {
        }
        if (overlayService == this) overlayService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }
}
