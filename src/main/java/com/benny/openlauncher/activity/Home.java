package com.benny.openlauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;

import com.benny.openlauncher.service.OverlayService;

import app.ads2.AdsConsentManager;
import app.appmanager.AppManager;
import app.databinding.HomeLayoutBinding;

/** The launcher's home screen and the app's start: the app list and the lock-screen overlay. */
public class Home extends Activity {

    /** Camera permission asked for by the lock screen's camera button. */
    private static final int REQUEST_CAMERA = 1255;

    /** The running home screen, or null. */
    public static Home instance;

    private HomeLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = HomeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppManager.getInstance(getApplicationContext()).init();
        startService(new Intent(this, OverlayService.class));
        AdsConsentManager.requestConsent(this, null);
        app.ads.LevelPlayAdsHelper.setUp(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /** The lock screen's home button: the lock screen is gone, bring the home screen up. */
    public void onLockScreenButtonClick() {
        startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /** Called after the lock screen has slid away; the home screen has nothing to redo. */
    public void onLockScreenHidden() {
    }

    /** With camera access granted from the lock screen, the camera opens. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            if (camera.resolveActivity(getPackageManager()) != null) startActivity(camera);
        }
    }
}
