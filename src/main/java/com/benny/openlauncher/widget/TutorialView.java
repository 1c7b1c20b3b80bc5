/*
 * Builds a dimmed overlay on demand: show clears any earlier content, adds an icon at an absolute
 * margin position and a full-width centred label below it, then makes the layer visible. One click
 * on the layer hides it, removes its children and calls the listener's onDone.
 */
package com.benny.openlauncher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.TutorialListener;

/** A dimmed layer with a hint icon and text; a tap anywhere closes it and reports onDone. */
public class TutorialView extends FrameLayout {

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places icon at offsetPos (left, top) with the given size (width, height), and text below it. */
    public void show(Drawable icon, String text, String tutorialId, int[] size, int[] offsetPos, TutorialListener listener) {
        // Clearing first keeps repeated show calls from stacking icons and labels.
        removeAllViews();
        setBackgroundColor(0x99000000);
        ImageView hand = new ImageView(getContext());
        hand.setImageDrawable(icon);
        LayoutParams handParams = new LayoutParams(size[0], size[1]);
        handParams.leftMargin = offsetPos[0];
        handParams.topMargin = offsetPos[1];
        addView(hand, handParams);

        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // The label starts one icon height below the icon's bottom edge. Example: top offset 300
        // and icon height 100 put the label's top at 500.
        labelParams.topMargin = offsetPos[1] + size[1] * 2;
        addView(label, labelParams);

        // The click listener is replaced on each show, so only the latest listener gets onDone. A
        // null listener simply closes the layer.
        setOnClickListener(v -> {
            setVisibility(GONE);
            removeAllViews();
            if (listener != null) listener.onDone();
        });
        setVisibility(VISIBLE);
    }
}
