/*
 * Inflates fragment_calendar without attaching it, so the fragment manager adds the returned view
 * to its container.
 */
package com.lorlarix.appcon.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.benny.openlauncher.R;

/**
 * The month calendar that ViewCalendarActivity puts in its container.
 */
public class CalendarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }
}
