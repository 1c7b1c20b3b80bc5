/*
 * Keeps a list of notifications and turns each into an inflated card, stacked in this FrameLayout.
 * Callers fill items and then call refresh, which rebuilds every card and reapplies the current
 * page. setCurrentPosition offsets, shrinks and orders the cards by their distance from that page.
 * reset and expand switch the view between shown and gone, and expand tells the listener to reload
 * the list.
 */
package com.benny.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.adapter.NotificationAdapter;
import app.listener.LockScreenExtListener;
import app.util.Dimens;

import com.benny.openlauncher.R;
import com.benny.openlauncher.model.SbnExtNew;

import java.util.ArrayList;

/**
 * The collapsed form of the notification list: up to three cards stacked at the bottom of the lock
 * screen, the current page in front. A vertical reset of the list collapses it into this stack; an
 * upward pull expands it back into the list.
 */
public class TopNotificationsView extends FrameLayout {

    /**
     * Callers edit this list directly; the cards change only when refresh runs.
     */
    public final ArrayList<SbnExtNew> items = new ArrayList<>();
    /** 0: cards stacked on top of each other. */
    public int orientation = 0;
    /**
     * Passed to every card's bind call, and told onCleared when the stack expands. It may be null.
     */
    private LockScreenExtListener listener;
    private int currentPage;

    public TopNotificationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockScreenExtListener(LockScreenExtListener listener) {
        this.listener = listener;
    }

    /** Builds one card per item. */
    public void refresh() {
        removeAllViews();
        for (SbnExtNew item : items) {
            View card = LayoutInflater.from(getContext()).inflate(R.layout.ls_notification_item, this, false);
            NotificationAdapter.bindRow(card, item, listener);
            addView(card);
        }
        // New cards start with no offset, scale or elevation, so the stored page is applied again.
        // It is also clamped to the new card count.
        setCurrentPage(currentPage);
    }

    /** Brings the card of the given page to the front; the ones after it peek out below. */
    public void setCurrentPage(int page) {
        int n = getChildCount();
        // With no cards, currentPage is left unchanged.
        if (n == 0) return;
        // Clamped to 0 through n - 1. For example, page 7 with 3 cards becomes 2.
        currentPage = Math.max(0, Math.min(page, n - 1));
        for (int i = 0; i < n; i++) {
            // Depth counts cyclically from the front card. Example: n 3 and current 1 give depths
            // 2, 0 and 1 for children 0, 1 and 2, so the card before the current one wraps to the
            // back.
            int depth = (i - currentPage + n) % n;
            View card = getChildAt(i);
            // Each level down moves the card 8 dp lower and 5% narrower. Z is n - depth, so the
            // front card is drawn above the rest.
            card.setTranslationY(depth * Dimens.dpToPx(getContext(), 8));
            card.setScaleX(1 - depth * 0.05f);
            card.setZ(n - depth);
        }
    }

    /** A vertical reset shows the stack; any other reset empties and hides it. */
    public void reset(boolean isVertical) {
        // A non-vertical reset clears items and rebuilds, which removes every card.
        if (!isVertical) {
            items.clear();
            refresh();
        }
        setVisibility(isVertical ? VISIBLE : GONE);
    }

    /** Hides the stack and has the list reload the notifications. */
    public void expand() {
        setVisibility(GONE);
        // Hiding comes first, so the stack is already gone when the listener reloads.
        if (listener != null) listener.onCleared();
    }
}
