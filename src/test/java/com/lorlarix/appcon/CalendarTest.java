/*
 * Checks that ViewCalendarActivity puts a CalendarFragment whose view is a CalendarView into its
 * container. It also checks that the ad overlay, visible from creation, goes away once the
 * app-open ad flow calls back.
 */
package com.lorlarix.appcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;

import androidx.fragment.app.Fragment;

import com.lorlarix.appcon.calendar.CalendarFragment;
import com.lorlarix.appcon.calendar.ViewCalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.ads.AppOpenAdManager;
import calendarres.CalendarIds;
import com.benny.openlauncher.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Test
    public void showsMonthCalendarAndDropsOverlayWhenAdFlowCallsBack() throws Exception {
        // Clears the AppOpenAdManager singleton field so the activity gets a new manager instead
        // of one left by an earlier test.
        ReflectionHelpers.setStaticField(AppOpenAdManager.class, "instance", null);
        // Only create() runs here, so the overlay is checked before start and resume can set off
        // the ad flow.
        ActivityController<ViewCalendarActivity> controller = Robolectric.buildActivity(ViewCalendarActivity.class).create();
        View overlay = controller.get().findViewById(R.id.adOverlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ViewCalendarActivity activity = controller.start().resume().visible().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(CalendarIds.container);
        assertTrue(fragment instanceof CalendarFragment);
        assertTrue(fragment.getView() instanceof CalendarView);

        // The callback does not follow the looper's clock, so the loop sleeps in 100 ms steps and
        // idles the main looper to run what was posted. It gives up after 150 rounds, about 15 s.
        for (int i = 0; i < 150 && overlay.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
