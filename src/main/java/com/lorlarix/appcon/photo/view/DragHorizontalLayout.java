/*
 * Lets a frame slide right under the finger while its children still get taps and vertical
 * scrolls. dispatchTouchEvent records the start point on every down, before any child sees it.
 * onInterceptTouchEvent measures later moves from that point and takes the gesture once it is a
 * rightward swipe. From then on, onTouchEvent shifts the layout and reports deltas to the single
 * listener.
 */
package com.lorlarix.appcon.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout that follows a drag to the right: it takes over the touch once a move is mostly
 * horizontal and to the right, shifts with the finger, and springs back on release. The listener
 * gets the raw start point, then the distances from it.
 */
public class DragHorizontalLayout extends FrameLayout {
    /**
     * Scaled for the device; a rightward move has to exceed it before the layout takes over.
     */
    private final int touchSlop;
    private DragListener dragListener;
    private float startX;
    private float startY;

    public DragHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates keep the deltas correct while this layout's own translation
            // changes under the finger.
            startX = event.getRawX();
            startY = event.getRawY();
            if (dragListener != null) dragListener.onDragStart(startX, startY);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Example with a slop of 16: a move of dx 30, dy 10 is taken; dx 30, dy 40 or dx -30 is
        // left to the children.
        float deltaX = event.getRawX() - startX;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && deltaX > touchSlop
                && deltaX > Math.abs(event.getRawY() - startY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaX = event.getRawX() - startX;
        float deltaY = event.getRawY() - startY;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Clamped at 0 so a leftward drag leaves the layout in place, while the listener still
            // gets the negative delta.
            setTranslationX(Math.max(0, deltaX));
            if (dragListener != null) dragListener.onDragMove(deltaX, deltaY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setTranslationX(0);
            if (dragListener != null) dragListener.onDragEnd(deltaX, deltaY);
        }
        // Always true, so a down that no child handled keeps this view as the target for the rest
        // of the gesture.
        return true;
    }

    public interface DragListener {
        void onDragStart(float startRawX, float startRawY);

        void onDragMove(float deltaX, float deltaY);

        void onDragEnd(float deltaX, float deltaY);
    }
}
