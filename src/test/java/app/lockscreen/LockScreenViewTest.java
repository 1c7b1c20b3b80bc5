/*
 * Tests the lock screen as OverlayService builds it. Each test creates the service anew and uses
 * its lockScreen field. idle advances the paused main looper by virtual time, and await mixes real
 * sleeps with idling until background work posts its result. touch sends single-point events at x
 * 100, icon reads the resource a drawable came from, and show broadcasts screen-off. The tests
 * cover showing and swipe-hiding, the ticker's status icons, notification list and carousel, the
 * flashlight, and the wallpaper panel with its pick flow.
 */
package app.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.activity.settings.SettingsLSWallpaper;
import com.benny.openlauncher.model.SbnExtNew;
import com.benny.openlauncher.service.NotificationServiceCustom;
import com.benny.openlauncher.service.OverlayService;
import com.benny.openlauncher.util.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The lock screen as OverlayService creates it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenViewTest {

    private OverlayService service;
    private LockScreenView lock;

    @Before
    public void startOverlay() {
        // Cleared before the service starts, so the only notification listener is one a test
        // builds itself.
        NotificationServiceCustom.myService = null;
        service = Robolectric.buildService(OverlayService.class).create().get();
        // lockScreen is the view the service created in onCreate, and every test works on it.
        lock = service.lockScreen;
        // 100 ms of looper time lets the service's posted start-up work run before the test
        // begins.
        idle(100);
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward and runs every message that falls due in that
        // span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the background work has posted its result. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 10 ms real sleep plus 50 ms of looper time. Background threads
        // get real time, and what they post then runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal. x is fixed at 100 and only y varies, since the
        // gestures here are vertical.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled back to MotionEvent's pool after dispatch.
        event.recycle();
    }

    private static int icon(ImageView view) {
        // Icons are compared by the R.drawable id the drawable was created from, not by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The screen turns off: OverlayService shows the lock screen. */
    private void show() {
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // A second of looper time lets the show finish before the checks.
        idle(1000);
    }

    @Test
    public void showsAndSwipeUpHides() {
        assertEquals(View.GONE, lock.getVisibility());
        show();
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Translation 0 means the screen is fully in place.
        assertEquals(0f, lock.getTranslationY(), 0);
        assertEquals(View.GONE, service.homeBar.getVisibility());
        assertEquals(View.VISIBLE, lock.binding.permissionPrompt.getVisibility());

        // A plain tap keeps it shown; a swipe up hides it.
        touch(lock, MotionEvent.ACTION_DOWN, 800);
        touch(lock, MotionEvent.ACTION_UP, 800);
        idle(1000);
        assertEquals(View.VISIBLE, lock.getVisibility());
        touch(lock.binding.swipeArea, MotionEvent.ACTION_DOWN, 800);
        touch(lock.binding.swipeArea, MotionEvent.ACTION_MOVE, 500);
        // The screen follows the finger, so moving from y 800 to 500 gives a translation of -300.
        assertEquals(-300f, lock.getTranslationY(), 0);
        touch(lock.binding.swipeArea, MotionEvent.ACTION_UP, 500);
        idle(1000);
        assertEquals(View.GONE, lock.getVisibility());
        // Once the lock screen hides, the home bar shows again.
        assertEquals(View.VISIBLE, service.homeBar.getVisibility());

        // A signal change while hidden shows on the next screen off.
        assertEquals(R.drawable.g_signal_none, icon(lock.binding.signalIcon));
        // The level changes while the screen is hidden. The icon still shows no signal until the
        // next screen-off shows the lock screen.
        Application.getInstance().signalLevel = 4;
        show();
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(R.drawable.g_signal_full, icon(lock.binding.signalIcon));
    }

    @Test
    public void chargingAndAnInsistentNotificationShowInTheTicker() {
        // A connected listener with an active notification is what feeds the lock screen's alert
        // state.
        NotificationServiceCustom listener = Robolectric.buildService(NotificationServiceCustom.class).create().get();
        listener.onListenerConnected();
        Notification alarm = new Notification.Builder(listener, "c").build();
        // FLAG_INSISTENT on the notification is what makes the alert icon visible in this test.
        alarm.flags |= Notification.FLAG_INSISTENT;
        shadowOf(listener).addActiveNotification("com.a", 1, alarm);
        // Level 50 of scale 100 while charging is shown as the text "50%".
        Intent charging = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        service.sendBroadcast(charging);
        idle(10);
        // While charging, the battery icon is replaced by the text.
        assertEquals(View.GONE, lock.binding.batteryIcon.getVisibility());
        assertEquals("50%", lock.binding.batteryText.getText().toString());
        assertEquals(View.VISIBLE, lock.binding.alertIcon.getVisibility());

        // 80 * 60000 ms is 80 minutes, which the next update shows as "1:20 to full".
        shadowOf(service.getSystemService(BatteryManager.class)).setChargeTimeRemaining(80 * 60000);
        service.sendBroadcast(charging);
        idle(10);
        assertEquals("1:20 to full", lock.binding.batteryText.getText().toString());
    }

    @Test
    public void tickerAndSignalSetTheStatusIcons() {
        // An empty battery text shows the level icon instead, here g_battery_3. This call also
        // shows the alert and do-not-disturb icons with no notifications and hides the signal
        // icon.
        lock.postTickerUpdate("12:00", "Monday", 0, 2, "", true, true);
        idle(10);
        assertEquals(View.VISIBLE, lock.binding.batteryIcon.getVisibility());
        assertEquals(R.drawable.g_battery_3, icon(lock.binding.batteryIcon));
        assertEquals(View.GONE, lock.binding.batteryText.getVisibility());
        assertEquals(View.VISIBLE, lock.binding.alertIcon.getVisibility());
        assertEquals(R.drawable.g_notifications_none, icon(lock.binding.alertIcon));
        assertEquals(View.VISIBLE, lock.binding.dndIcon.getVisibility());
        assertEquals(View.GONE, lock.binding.signalIcon.getVisibility());

        // A non-empty battery text replaces the icon. The flags and counts of this call hide the
        // alert and do-not-disturb icons and show the signal icon.
        lock.postTickerUpdate("12:01", "Monday", 1, 0, "Charging", false, false);
        idle(10);
        assertEquals(View.GONE, lock.binding.batteryIcon.getVisibility());
        assertEquals("Charging", lock.binding.batteryText.getText().toString());
        assertEquals(View.GONE, lock.binding.alertIcon.getVisibility());
        assertEquals(View.GONE, lock.binding.dndIcon.getVisibility());
        assertEquals(View.VISIBLE, lock.binding.signalIcon.getVisibility());

        Application.getInstance().signalLevel = 3;
        // scheduleSignalUpdate reads signalLevel when its posted work runs, so the icon changes
        // only after idling. Level 3 gives g_signal_3, and level 0 gives g_signal_none.
        lock.scheduleSignalUpdate();
        idle(10);
        assertEquals(R.drawable.g_signal_3, icon(lock.binding.signalIcon));
        Application.getInstance().signalLevel = 0;
        lock.scheduleSignalUpdate();
        idle(10);
        assertEquals(R.drawable.g_signal_none, icon(lock.binding.signalIcon));
    }

    private void postNotifications() {
        NotificationServiceCustom listener = Robolectric.buildService(NotificationServiceCustom.class).create().get();
        listener.onListenerConnected();
        // Five notifications from four packages, with com.a posting two of them.
        String[] apps = {"com.a", "com.a", "com.b", "com.c", "com.d"};
        for (int i = 0; i < apps.length; i++) {
            Notification n = new Notification.Builder(listener, "c").setContentTitle("t" + i).build();
            shadowOf(listener).addActiveNotification(apps[i], i, n);
        }
    }

    @Test
    public void activeNotificationsFillTheListAndTheCarousel() throws Exception {
        postNotifications();
        show();
        await(() -> lock.binding.topNotifications.items.size() > 0);
        // The two com.a notifications merge into one GROUP entry, so five notifications become
        // four items. getItemCount reports one more than the items.
        assertEquals(4, lock.notificationAdapter.items.size());
        assertEquals(5, lock.notificationAdapter.getItemCount());
        assertEquals(SbnExtNew.ITEM_TYPE.GROUP, lock.notificationAdapter.items.get(0).getType());
        // The carousel already holds three entries but stays hidden while the list is expanded.
        assertEquals(3, lock.binding.topNotifications.items.size());
        assertEquals(3, lock.binding.topNotifications.getChildCount());
        assertEquals(View.GONE, lock.binding.topNotifications.getVisibility());

        // A pull down collapses the list into the carousel; a pull up expands it again.
        touch(lock, MotionEvent.ACTION_DOWN, 300);
        // A 200-pixel pull down from y 300 to 500.
        touch(lock, MotionEvent.ACTION_MOVE, 500);
        touch(lock, MotionEvent.ACTION_UP, 500);
        // Collapsing empties the list adapter and shows the carousel.
        assertEquals(0, lock.notificationAdapter.items.size());
        assertEquals(View.VISIBLE, lock.binding.topNotifications.getVisibility());
        touch(lock, MotionEvent.ACTION_DOWN, 500);
        touch(lock, MotionEvent.ACTION_MOVE, 300);
        touch(lock, MotionEvent.ACTION_UP, 300);
        // A pull up refills the list in the background, hence the await before the list is
        // checked.
        await(() -> lock.notificationAdapter.items.size() == 4);
        assertEquals(View.GONE, lock.binding.topNotifications.getVisibility());
    }

    @Test
    public void holdingTheFlashlightSwitchesTheTorch() {
        CameraManager cameras = Application.getInstance().getSystemService(CameraManager.class);
        // A camera with a flash unit is registered as id "0", so the torch has a target.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(flash)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);

        // Each hold toggles the torch, first on, then off.
        for (boolean on : new boolean[]{true, false}) {
            touch(lock.binding.flashlightButton, MotionEvent.ACTION_DOWN, 0);
            // A 300 ms hold of looper time, then release.
            idle(300);
            touch(lock.binding.flashlightButton, MotionEvent.ACTION_UP, 0);
            idle(200);
            assertEquals(on, shadowOf(cameras).getTorchMode("0"));
            // The icon is d_ls_flashlight_off while the torch is on and d_ls_flashlight_on while
            // it is off.
            assertEquals(on ? R.drawable.d_ls_flashlight_off : R.drawable.d_ls_flashlight_on, icon(lock.binding.flashlightButton));
        }
    }

    private void longPress() {
        // Notifications are reset first. The press is then held 500 ms past the system long-press
        // timeout.
        lock.resetNotifications(true);
        touch(lock, MotionEvent.ACTION_DOWN, 300);
        idle(ViewConfiguration.getLongPressTimeout() + 500);
        touch(lock, MotionEvent.ACTION_UP, 300);
    }

    @Test
    public void longPressOpensTheWallpapersToSelectAndDelete() {
        Database db = Application.getInstance().getDatabase();
        // Three wallpapers, with w2 current, the one with status 1.
        db.getWritableDatabase().execSQL("INSERT INTO wallpapers (name, status) VALUES ('w1', 0), ('w2', 1), ('w3', 0)");
        show();
        longPress();
        assertEquals(View.VISIBLE, lock.binding.customizePanel.getVisibility());
        // Four pages: the three wallpapers in insert order and the add tile last. Current item 1
        // is w2.
        assertEquals(4, lock.binding.wallpaperPager.getAdapter().getCount());
        assertEquals(1, lock.binding.wallpaperPager.getCurrentItem());

        FrameLayout pages = new FrameLayout(lock.getContext());
        ((View) lock.wallpaperAdapter.instantiateItem(pages, 0)).performClick();
        assertEquals("w1", db.getCurrentWallpaper().getName());
        assertEquals(1, db.getWallpapers().stream().filter(w -> w.getStatus() == 1).count());

        ((View) lock.wallpaperAdapter.instantiateItem(pages, 0)).findViewById(R.id.ls_wallpaper_delete).performClick();
        assertEquals(2, db.getWallpapers().size());
        assertEquals("w2", db.getCurrentWallpaper().getName());
        assertEquals(3, lock.binding.wallpaperPager.getAdapter().getCount());
    }

    /** The add tile opens SettingsLSWallpaper with openPick: a cancelled pick stores nothing, a picked image becomes current. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAddTilePicksAnImageThatBecomesTheCurrentWallpaper() throws Exception {
        Database db = Application.getInstance().getDatabase();
        db.getWritableDatabase().execSQL("INSERT INTO wallpapers (name, status) VALUES ('w1', 1)");
        show();
        longPress();
        ((View) lock.wallpaperAdapter.instantiateItem(new FrameLayout(lock.getContext()), 1)).performClick();
        // The intent that opens SettingsLSWallpaper is kept, so that screen can be rebuilt from it
        // once for each result tried.
        Intent open = shadowOf(Application.getInstance()).getNextStartedActivity();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 x 80 PNG is served for the content URI, so the picked image can be told apart by
        // its width.
        Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(Application.getInstance().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            SettingsLSWallpaper screen = Robolectric.buildActivity(SettingsLSWallpaper.class, open).setup().get();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals("image/*", pick.getType());
            // A cancelled pick returns no data. A successful one carries the URI.
            shadowOf(screen).receiveResult(pick, result, result == Activity.RESULT_OK ? new Intent().setData(uri) : null);
            assertTrue(screen.isFinishing());
            // The screen finishes either way. Only the successful pick adds a second wallpaper.
            assertEquals(result == Activity.RESULT_OK ? 2 : 1, db.getWallpapers().size());
        }

        // The idle lets the new wallpaper be saved before the next screen-off redraws the
        // background.
        idle(1000);
        show();
        // The background draws the picked 40 x 80 image instead of the 90 x 160 default.
        await(() -> ((BitmapDrawable) lock.binding.backgroundImage.getDrawable()).getBitmap().getWidth() == 40);
        // The pager lists it as the one current wallpaper.
        longPress();
        // Three pages, two wallpapers plus the add tile, with the picked image current at page 1.
        assertEquals(3, lock.binding.wallpaperPager.getAdapter().getCount());
        assertEquals(1, lock.binding.wallpaperPager.getCurrentItem());
    }
}
