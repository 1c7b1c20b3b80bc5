/*
 * Draws one centred dot per adapter page of a bound ViewPager, and redraws whenever a page is
 * selected. setViewPager must be called first; until then, or while the pager has no adapter,
 * nothing is drawn.
 */
package com.benny.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per page of the bound pager; the current page's dot is opaque. */
public class PagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /** Binds the dots to the pager's current adapter; page changes redraw them. */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // This removes every page-change listener on the pager, not only one added here, so
        // binding again never stacks listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        // The radius is a quarter of the height, and the centres are two diameters apart. Example:
        // height 40, width 400 and 3 pages give r 10 and step 40, so x starts at (400 - 80) / 2 =
        // 160 and the dots sit at 160, 200 and 240. With 0 pages the loop draws nothing.
        float r = getHeight() / 4f, step = r * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            // Dots other than the current page are drawn at alpha 90 of 255.
            paint.setAlpha(i == pager.getCurrentItem() ? 255 : 90);
            canvas.drawCircle(x, getHeight() / 2f, r, paint);
        }
    }
}
