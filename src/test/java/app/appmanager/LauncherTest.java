/*
 * Drives the launcher under Robolectric. install lists fake activities with LauncherApps through
 * AppStart, and can make one the resolved default for an intent. The first test starts Home and
 * checks the ordered app grid, launching from a cell, package add and remove broadcasts,
 * LevelPlay's offline init, and the dock, desktop and folder that DataManager sets up by default.
 * The other two tests build AppManager directly and check addApps, removeApp, updateApps and the
 * find methods. cells reads labels from the grid once its adapter reaches a count.
 */
package app.appmanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.AppStart;
import com.benny.openlauncher.R;
import com.benny.openlauncher.activity.Home;
import com.benny.openlauncher.activity.settings.SettingsActivity;
import com.benny.openlauncher.model.App;
import com.benny.openlauncher.model.Item;
import com.benny.openlauncher.service.OverlayService;
import com.benny.openlauncher.widget.RLExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdsRig;
import app.ads.LevelPlayAdsHelper;

@RunWith(RobolectricTestRunner.class)
// LauncherActivityInfo.getLabel measures glyphs; without real fonts every label trims to empty.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    private final Application ctx = RuntimeEnvironment.getApplication();

    /** Lists an activity with LauncherApps, and makes it the default for intent if one is given. */
    private void install(String pkg, String cls, String label, Intent defaultFor) throws Exception {
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = cls;
        // nonLocalizedLabel supplies the label as plain text, with no string resource.
        ai.nonLocalizedLabel = label;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        AppStart.listActivity(ai);
        if (defaultFor != null) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = ai;
            // With this ResolveInfo the package manager resolves the intent to this activity,
            // which is how the launcher finds the dialer and the camera.
            shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(defaultFor, ri);
        }
    }

    private static List<String> labels(List<?> apps) {
        List<String> out = new ArrayList<>();
        // Each element is cast to App, so a list holding anything else throws ClassCastException.
        for (Object a : apps) out.add(((App) a).getLabel());
        return out;
    }

    /** Waits for the grid to hold count cells, and gives their labels. */
    private static List<String> cells(RecyclerView grid, int count) {
        // Waits on the adapter count, then runs 50 ms more of looper time so layout can create the
        // child views.
        AdsRig.idleUntil(() -> grid.getAdapter().getItemCount() == count);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        // Only children the layout has created are read. The screen height set on the test
        // therefore decides whether all the cells appear.
        for (int i = 0; i < grid.getChildCount(); i++) out.add(((TextView) grid.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    @Config(qualifiers = "h891dp")
    public void homeShowsTheAppsInItsGridAndFollowsPackageChanges() throws Exception {
        install("com.z", "com.z.Zeta", "Zeta", null);
        install("com.d", "com.d.Dial", "Dialer", new Intent(Intent.ACTION_DIAL));
        install(ctx.getPackageName(), SettingsActivity.class.getName(), "Settings", null);
        install("com.c", "com.c.Cam", "Camera", new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        // The AppManager singleton is cleared, so Home builds a new one that sees the activities
        // installed above.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        AdsRig.freshProcess();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);

        // Setting Home up publishes it through the static Home.instance.
        assertSame(home, Home.instance);
        assertTrue(home.findViewById(R.id.main1) instanceof RLExt);
        // Home starts OverlayService as its first service.
        assertEquals(new ComponentName(ctx, OverlayService.class),
                shadowOf(ctx).getNextStartedService().getComponent());
        // This package's settings first, the built-ins, the camera at 5, then the listed dialer
        // ahead of the other apps in the order found.
        assertEquals(Arrays.asList("Settings", ctx.getString(R.string.weather_app), ctx.getString(R.string.calculator),
                ctx.getString(R.string.calendar), ctx.getString(R.string.gallery), "Camera",
                ctx.getString(R.string.theme_app), ctx.getString(R.string.widgets_app), "Dialer", "Zeta"),
                cells(grid, 10));

        // Cell 9 is Zeta, so clicking it launches com.z.Zeta from Home.
        grid.getChildAt(9).performClick();
        assertEquals(new ComponentName("com.z", "com.z.Zeta"), shadowOf(home).getNextStartedActivity().getComponent());

        install("com.n", "com.n.Nova", "Nova", null);
        // The package: URI names the added package. The grid grows from 10 to 11 cells.
        ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.n")));
        assertTrue(cells(grid, 11).contains("Nova"));
        // After the removal broadcast for com.z, the grid shrinks back to 10 cells without Zeta.
        ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.z")));
        assertFalse(cells(grid, 10).contains("Zeta"));
        // Offline, LevelPlay's lookups fail and its init still runs.
        AdsRig.idleUntil(() -> ReflectionHelpers.<Boolean>getStaticField(LevelPlayAdsHelper.class, "initialized"));

        DataManager dm = DataManager.getInstance();
        // Dock and desktop items are looked up by the ordinal of their ItemPosition.
        int dock = Constants.ItemPosition.Dock.ordinal();
        // The dialer, then list entries from 4 on until the four slots are full.
        assertEquals("Dialer", dm.getItemAt(0, 0, 0, dock).getLabel());
        // Worked through the grid order above: index 4 is the gallery, so it takes dock slot 1.
        // Index 6, the theme app, takes slot 3.
        assertEquals(ctx.getString(R.string.gallery), dm.getItemAt(1, 0, 0, dock).getLabel());
        assertEquals(ctx.getString(R.string.theme_app), dm.getItemAt(3, 0, 0, dock).getLabel());
        int desktop = Constants.ItemPosition.Desktop.ordinal();
        // The theme app also has a desktop place, at (2, 3).
        assertEquals(ctx.getString(R.string.theme_app), dm.getItemAt(2, 3, 0, desktop).getLabel());
        // The apps folder is looked up by its fixed id. It is a GROUP labelled with
        // apps_folder_name, and it sits at desktop (1, 2).
        Item folder = dm.getItemById(-1234);
        assertEquals(Item.Type.GROUP, folder.type);
        assertEquals(ctx.getString(R.string.apps_folder_name), folder.getLabel());
        assertEquals(-1234, dm.getItemAt(1, 2, 0, desktop).getId());
    }

    @Test
    public void addRemoveAndUpdateKeepTheLists() {
        // A new AppManager, not the singleton, so the lists start empty and Home plays no part.
        AppManager am = new AppManager(ctx);
        App alpha = new App("Alpha", "com.a", "com.a.A");
        App charlie = new App("Charlie", "com.c", "com.c.C");
        am.getApps().addAll(Arrays.asList(alpha, charlie));

        // Alpha is already present, so only Bravo is added. getApps keeps insertion order with
        // Bravo last, and getShowApps sorts by label.
        am.addApps(new ArrayList<>(Arrays.asList(new App("Bravo", "com.b", "com.b.B"), alpha)));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), labels(am.getShowApps()));
        assertEquals(Arrays.asList("Alpha", "Charlie", "Bravo"), labels(am.getApps()));

        am.getApps().add(new App("Bravo 2", "com.b", "com.b.B2"));
        // removeApp drops every app of the package, so Bravo and Bravo 2 both go. An unknown
        // package changes nothing.
        am.removeApp("com.b");
        am.removeApp("com.none");
        assertEquals(Arrays.asList("Alpha", "Charlie"), labels(am.getApps()));
        assertEquals(Arrays.asList("Alpha", "Charlie"), labels(am.getShowApps()));

        // An unknown app is skipped: the entries after it are still replaced.
        am.updateApps(new ArrayList<>(Arrays.asList(new App("Alpha new", "com.a", "com.a.A"),
                new App("X", "com.x", "com.x.X"), new App("Charlie new", "com.c", "com.c.C"))));
        // The entries are matched by package and class and replaced in place. X is not added to
        // either list.
        assertEquals(Arrays.asList("Alpha new", "Charlie new"), labels(am.getApps()));
        assertEquals(Arrays.asList("Alpha new", "Charlie new"), labels(am.getShowApps()));
    }

    @Test
    public void findCallsAndShowAppsLeaveOutGone() {
        AppManager am = new AppManager(ctx);
        App a1 = new App("A1", "com.a", "com.a.One");
        App a2 = new App("A2", "com.a", "com.a.Two");
        App hidden = new App("Hidden", "com.h", "com.h.H");
        am.getApps().addAll(Arrays.asList(a1, a2, hidden));
        // A saved item in the Gone state hides its app from getShowApps and findShowAppByPackage,
        // but findAppForItem still finds it.
        Item gone = Item.newAppItem(hidden);
        gone.setState(Constants.ItemState.Gone.ordinal());
        DataManager.getInstance().saveItem(gone);

        assertEquals(Arrays.asList("A1", "A2"), labels(am.getShowApps()));
        // findApp matches the intent Item.toIntent builds for A2. A bare VIEW intent matches
        // nothing.
        assertSame(a2, am.findApp(Item.toIntent(a2)));
        assertNull(am.findApp(new Intent(Intent.ACTION_VIEW)));
        assertSame(hidden, am.findAppForItem(gone));
        // Two apps share com.a. findAppByPackage returns the first of them in list order.
        assertSame(a1, am.findAppByPackage("com.a"));
        assertSame(a2, am.findAppByPackageAndClass("com.a", "com.a.Two"));
        // A class the package does not have gives null, even though the package exists.
        assertNull(am.findAppByPackageAndClass("com.a", "com.a.Three"));
        assertNull(am.findShowAppByPackage("com.h"));
    }
}
