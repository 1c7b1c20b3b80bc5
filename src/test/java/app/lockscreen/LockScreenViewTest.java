package app.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.model.SbnExtNew;
import com.benny.openlauncher.service.NotificationServiceCustom;
import com.benny.openlauncher.service.OverlayService;
import com.benny.openlauncher.util.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The lock screen as OverlayService creates it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenViewTest {

    private OverlayService service;
    private LockScreenView lock;

    @Before
    public void startOverlay() {
        NotificationServiceCustom.myService = null;
        service = Robolectric.buildService(OverlayService.class).create().get();
        lock = service.lockScreen;
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the background work has posted its result. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void show() {
        lock.setPanelVisible(true);
        idle(1000);
    }

    @Test
    public void showsAndSwipeUpHides() {
        assertEquals(View.GONE, lock.getVisibility());
        show();
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(0f, lock.getTranslationY(), 0);
        assertEquals(View.GONE, service.homeBar.getVisibility());
        assertEquals(View.VISIBLE, lock.binding.permissionPrompt.getVisibility());

        touch(lock.binding.swipeArea, MotionEvent.ACTION_DOWN, 800);
        touch(lock.binding.swipeArea, MotionEvent.ACTION_MOVE, 500);
        assertEquals(-300f, lock.getTranslationY(), 0);
        touch(lock.binding.swipeArea, MotionEvent.ACTION_UP, 500);
        idle(1000);
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(View.VISIBLE, service.homeBar.getVisibility());
    }

    @Test
    public void tickerAndSignalSetTheStatusIcons() {
        lock.postTickerUpdate("12:00", "Monday", 0, 2, "", true, true);
        idle(10);
        assertEquals(View.VISIBLE, lock.binding.batteryIcon.getVisibility());
        assertEquals(R.drawable.g_battery_3, icon(lock.binding.batteryIcon));
        assertEquals(View.GONE, lock.binding.batteryText.getVisibility());
        assertEquals(View.VISIBLE, lock.binding.alertIcon.getVisibility());
        assertEquals(R.drawable.g_notifications_none, icon(lock.binding.alertIcon));
        assertEquals(View.VISIBLE, lock.binding.dndIcon.getVisibility());
        assertEquals(View.GONE, lock.binding.signalIcon.getVisibility());

        lock.postTickerUpdate("12:01", "Monday", 1, 0, "Charging", false, false);
        idle(10);
        assertEquals(View.GONE, lock.binding.batteryIcon.getVisibility());
        assertEquals("Charging", lock.binding.batteryText.getText().toString());
        assertEquals(View.GONE, lock.binding.alertIcon.getVisibility());
        assertEquals(View.GONE, lock.binding.dndIcon.getVisibility());
        assertEquals(View.VISIBLE, lock.binding.signalIcon.getVisibility());

        Application.getInstance().signalLevel = 3;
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
        assertEquals(4, lock.notificationAdapter.items.size());
        assertEquals(5, lock.notificationAdapter.getItemCount());
        assertEquals(SbnExtNew.ITEM_TYPE.GROUP, lock.notificationAdapter.items.get(0).getType());
        assertEquals(3, lock.binding.topNotifications.items.size());
        assertEquals(3, lock.binding.topNotifications.getChildCount());
        assertEquals(View.GONE, lock.binding.topNotifications.getVisibility());

        // A pull down collapses the list into the carousel; a pull up expands it again.
        touch(lock, MotionEvent.ACTION_DOWN, 300);
        touch(lock, MotionEvent.ACTION_MOVE, 500);
        touch(lock, MotionEvent.ACTION_UP, 500);
        assertEquals(0, lock.notificationAdapter.items.size());
        assertEquals(View.VISIBLE, lock.binding.topNotifications.getVisibility());
        touch(lock, MotionEvent.ACTION_DOWN, 500);
        touch(lock, MotionEvent.ACTION_MOVE, 300);
        touch(lock, MotionEvent.ACTION_UP, 300);
        await(() -> lock.notificationAdapter.items.size() == 4);
        assertEquals(View.GONE, lock.binding.topNotifications.getVisibility());
    }

    @Test
    public void holdingTheFlashlightSwitchesTheTorch() {
        CameraManager cameras = Application.getInstance().getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(flash)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);

        for (boolean on : new boolean[]{true, false}) {
            touch(lock.binding.flashlightButton, MotionEvent.ACTION_DOWN, 0);
            idle(300);
            touch(lock.binding.flashlightButton, MotionEvent.ACTION_UP, 0);
            idle(200);
            assertEquals(on, shadowOf(cameras).getTorchMode("0"));
            assertEquals(on ? R.drawable.d_ls_flashlight_off : R.drawable.d_ls_flashlight_on, icon(lock.binding.flashlightButton));
        }
    }

    @Test
    public void longPressOpensTheWallpapersToSelectAndDelete() {
        Database db = Application.getInstance().getDatabase();
        db.getWritableDatabase().execSQL("INSERT INTO wallpapers (name, status) VALUES ('w1', 0), ('w2', 1), ('w3', 0)");
        show();
        lock.resetNotifications(true);
        touch(lock, MotionEvent.ACTION_DOWN, 300);
        idle(ViewConfiguration.getLongPressTimeout() + 500);
        touch(lock, MotionEvent.ACTION_UP, 300);
        assertEquals(View.VISIBLE, lock.binding.customizePanel.getVisibility());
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
}
