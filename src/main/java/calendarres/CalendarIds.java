/*
 * Exposes the generated R's calendar container view id as a constant; the class is never
 * instantiated.
 */
package calendarres;

import com.benny.openlauncher.R;

/**
 * Resource ids of the calendar screen, taken from the generated R.
 */
public final class CalendarIds {
    public static final int container = R.id.calendarContainer;

    private CalendarIds() {
    }
}
