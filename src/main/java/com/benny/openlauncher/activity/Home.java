/*
 * Start-up activity that sets up the app grid, package broadcasts, AppManager, the overlay service
 * and ads. AppManager calls back through the AppListener methods. Each callback re-reads the full
 * visible list and redraws it on the UI thread. The static instance lets other code reach the
 * running screen. A granted camera permission opens the still-image camera.
 */
package com.benny.openlauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.model.App;
import com.benny.openlauncher.model.Item;
import com.benny.openlauncher.service.OverlayService;

import java.util.ArrayList;
import java.util.List;

import app.ads.LevelPlayAdsHelper;
import app.ads2.AdsConsentManager;
import app.appmanager.AppManager;
import app.appmanager.AppUpdateReceiver;
import app.appmanager.PrefsManager;
import app.databinding.HomeLayoutBinding;
import listener.AppListener;

/** The launcher's home screen and the app's start: the app list and the lock-screen overlay. */
public class Home extends Activity implements AppListener {

    /** Camera permission asked for by the lock screen's camera button. */
    private static final int REQUEST_CAMERA = 1255;

    /** The running home screen, or null. */
    public static Home instance;

    private HomeLayoutBinding binding;

    private final List<App> shownApps = new ArrayList<>();

    private final AppUpdateReceiver appUpdateReceiver = new AppUpdateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = HomeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The column count is read once here, so a changed preference only shows after the
        // activity is created again.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, PrefsManager.getInstance().getDesktopColumns()));
        binding.recyclerView.setAdapter(new AppsAdapter());
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        packages.addDataScheme("package");
        // Paired with unregisterReceiver in onDestroy; each onCreate registers a new registration.
        registerReceiver(appUpdateReceiver, packages);
        AppManager appManager = AppManager.getInstance(getApplicationContext());
        // The listener is set before init, so any callback that init leads to already reaches this
        // screen.
        appManager.setListener(this);
        appManager.init();
        // If the service is already running, this does not rerun its onCreate, so only one overlay
        // is added.
        startService(new Intent(this, OverlayService.class));
        AdsConsentManager.requestConsent(this, null);
        LevelPlayAdsHelper.setUp(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Cleared only while this is still the stored instance, so a newer Home created before
        // this one is destroyed keeps its reference.
        if (instance == this) instance = null;
        unregisterReceiver(appUpdateReceiver);
        super.onDestroy();
    }

    /** Shows AppManager's visible apps in the grid; AppManager calls from its loading thread. */
    private void showApps() {
        // The copy and the notify both run on the UI thread, so the adapter never sees the list
        // change between its calls.
        runOnUiThread(() -> {
            shownApps.clear();
            // The whole list is fetched again instead of patching in the one app passed to the
            // callback, so AppManager alone decides order and filtering.
            shownApps.addAll(AppManager.getInstance(getApplicationContext()).getShowApps());
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    @Override
    public void onAppsLoaded() {
        showApps();
    }

    @Override
    public void onAppAdded(App app) {
        showApps();
    }

    @Override
    public void onAppRemoved(App app) {
        showApps();
    }

    @Override
    public void onPackageRemoved(String packageName) {
        showApps();
    }

    @Override
    public void onAppUpdated(App app) {
        showApps();
    }

    /** The home screen lists apps, not shortcuts. */
    @Override
    public void onShortcutAvailable(ShortcutInfo shortcut) {
    }

    /** One cell per app: its icon above its label; a tap starts it. */
    private class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are built in code, and the padding of 24 is in raw px.
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            App app = shownApps.get(position);
            // The same launcher intent is used to find the icon and to start the app, so the icon
            // shown belongs to the activity a tap opens.
            Intent intent = Item.toIntent(app);
            TextView cell = (TextView) holder.itemView;
            Drawable icon;
            try {
                icon = getPackageManager().getActivityIcon(intent);
            } catch (PackageManager.NameNotFoundException e) {
                // This covers an activity that no longer resolves, for example an app removed
                // before the list refreshes.
                icon = getPackageManager().getDefaultActivityIcon();
            }
            // The icon is 48 dp in px; at a density of 2.0 it is 96 × 96 px.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            // setCompoundDrawables draws with the drawable's own bounds; without this call the
            // bounds would be empty and no icon would show.
            icon.setBounds(0, 0, size, size);
            cell.setCompoundDrawables(null, icon, null, null);
            cell.setText(app.getLabel());
            cell.setOnClickListener(v -> startActivity(intent));
        }

        @Override
        public int getItemCount() {
            return shownApps.size();
        }
    }

    /** The lock screen's home button: the lock screen is gone, bring the home screen up. */
    public void onLockScreenButtonClick() {
        // REORDER_TO_FRONT brings an existing Home forward instead of stacking a new one on top.
        startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /** Called after the lock screen has slid away; the home screen has nothing to redo. */
    public void onLockScreenHidden() {
    }

    /** With camera access granted from the lock screen, the camera opens. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can return an empty grantResults array, so the length is checked
        // before index 0 is read.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            // startActivity is skipped when no app handles the camera intent, which would
            // otherwise throw ActivityNotFoundException.
            if (camera.resolveActivity(getPackageManager()) != null) startActivity(camera);
        }
    }
}
