/*
 * Binds view_calendar's adOverlay view, throwing a NullPointerException that names the id when it
 * is missing.
 */
package calendarbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.benny.openlauncher.R;

/**
 * Views of one inflated view_calendar tree: the overlay that covers the screen until the ad flow
 * ends. The fragment container is found by id through calendarres.CalendarIds.
 */
public final class ViewCalendarBinding {
    private final FrameLayout rootView;

    public final View adOverlay;

    private ViewCalendarBinding(FrameLayout rootView, View adOverlay) {
        this.rootView = rootView;
        this.adOverlay = adOverlay;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewCalendarBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes give no layout params and the
        // tree stays detached.
        return bind(inflater.inflate(R.layout.view_calendar, null, false));
    }

    public static ViewCalendarBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.adOverlay;
            // Searches the root's children and their subtrees, never the root itself.
            View adOverlay = ViewBindings.findChildViewById(rootView, id);
            if (adOverlay == null)
                break missingId;

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ViewCalendarBinding((FrameLayout) rootView, adOverlay);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
