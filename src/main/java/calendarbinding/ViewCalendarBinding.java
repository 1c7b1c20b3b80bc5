package calendarbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

/**
 * Holds the views of one inflated view_calendar tree: the fragment container and the overlay that
 * covers the screen until the ad flow ends. After bind returns, every field is non-null.
 */
public final class ViewCalendarBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout calendarContainer;
    public final View adOverlay;

    private ViewCalendarBinding(FrameLayout rootView, FrameLayout calendarContainer, View adOverlay) {
        this.rootView = rootView;
        this.calendarContainer = calendarContainer;
        this.adOverlay = adOverlay;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewCalendarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCalendarBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.calendarContainer;
            FrameLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
            if (calendarContainer == null)
                break missingId;

            id = R.id.adOverlay;
            View adOverlay = ViewBindings.findChildViewById(rootView, id);
            if (adOverlay == null)
                break missingId;

            return new ViewCalendarBinding((FrameLayout) rootView, calendarContainer, adOverlay);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
