/*
 * Shows the calendar screen: it hides the action bar, paints the status and navigation bars white
 * with dark icons, records the screen width in a static field and places a new CalendarFragment in
 * the container. Non-premium users get an overlay that stays visible until the app-open ad manager
 * reports completion; premium users never see it.
 */
package com.lorlarix.appcon.calendar;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.alnolor.base.BaseAdsActivity;

import app.ads.AdCompletionCallback;
import app.ads.AppOpenAdManager;
import app.util.SettingsStore;

import calendarbinding.ViewCalendarBinding;

import calendarres.CalendarIds;

public class ViewCalendarActivity extends BaseAdsActivity {
    /**
     * Set in onCreate from the display's pixel width; it is 0 until an instance is created and
     * afterwards holds the latest instance's value.
     */
    public static int screenWidth;
    private ViewCalendarBinding binding;

    /**
     * Each flag is ORed into the current visibility so earlier flags are kept; the light
     * navigation bar flag exists only from API 26, hence the version check.
     */
    private void configureWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Navigation bar
        window.setNavigationBarColor(getResources().getColor(android.R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // getSupportActionBar may return null when the theme has no action bar; the resulting
            // exception is ignored.
            getSupportActionBar().hide();
        }catch (Exception ignored){}
        this.binding = ViewCalendarBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        configureWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        CalendarFragment calendarFragment = new CalendarFragment();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(CalendarIds.container, calendarFragment);
        beginTransaction.commit();
        if (SettingsStore.getInstance().isPremiumUser()) {
            // Premium users skip the ad, so the overlay is removed at once.
            this.binding.adOverlay.setVisibility(View.GONE);
        } else {
            binding.adOverlay.setVisibility(View.VISIBLE);
            // The overlay covers the screen until onComplete runs; any exception while hiding it
            // there is ignored.
            AppOpenAdManager.getInstance().waitAndShowAd(this, new AdCompletionCallback() {
                @Override
                public void onComplete() {
                    try{
                        binding.adOverlay.setVisibility(View.GONE);
                    }catch (Exception ignored){}
                }
            },100);
        }
    }
}
