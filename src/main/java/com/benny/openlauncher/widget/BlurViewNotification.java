/*
 * Draws a scaled crop of a shared bitmap as its own content. The crop is the view's screen
 * rectangle mapped into the bitmap by the ratio of bitmap width to display width. applyBlur stores
 * the bitmap, refreshBlur is meant to be called repeatedly and redraws only on change, and onDraw
 * recomputes the crop on every draw.
 */
package com.benny.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The background of a notification card: it draws the part of the shared blurred wallpaper that
 * lies behind it on screen. The blurred bitmap covers the whole screen at a smaller scale.
 */
public class BlurViewNotification extends View {

    /**
     * Null until applyBlur runs with enabled true; until then onDraw draws nothing.
     */
    private Bitmap blur;
    /**
     * Reused for every getLocationOnScreen call so per-frame checks allocate nothing; refreshBlur
     * also reads it as the last known position.
     */
    private final int[] location = new int[2];
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public BlurViewNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the bitmap (when enabled) and redraws. */
    public void applyBlur(boolean enabled, Bitmap bitmap) {
        // A disabled call keeps the previous bitmap and does not redraw.
        if (!enabled) return;
        blur = bitmap;
        invalidate();
    }

    /** Per frame: redraws only when the bitmap or the view's place on screen has changed. */
    public void refreshBlur(boolean enabled, Bitmap bitmap) {
        if (!enabled) return;
        // The old position is copied out before getLocationOnScreen overwrites the shared array,
        // so that movement can be detected.
        int x = location[0], y = location[1];
        getLocationOnScreen(location);
        if (bitmap != blur || x != location[0] || y != location[1]) applyBlur(true, bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blur == null || getWidth() == 0) return;
        getLocationOnScreen(location);
        // Example: a 270-pixel-wide bitmap on a 1080-pixel display gives a scale of 0.25, so a
        // 1080 by 200 view at (0, 400) crops (0, 100, 270, 150) and stretches it over the whole
        // view.
        float scale = blur.getWidth() / (float) getResources().getDisplayMetrics().widthPixels;
        src.set((int) (location[0] * scale), (int) (location[1] * scale),
                (int) ((location[0] + getWidth()) * scale), (int) ((location[1] + getHeight()) * scale));
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(blur, src, dst, null);
    }
}
