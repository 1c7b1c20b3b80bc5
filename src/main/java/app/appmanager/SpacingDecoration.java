/*
 * Adds a fixed top and bottom offset around every item of a RecyclerView, with both taken from
 * ls_item_spacing in the Context constructor.
 */
package app.appmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.R;

/** Space above and below each notification row, in px. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;

    public SpacingDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public SpacingDecoration(Context context) {
        this(context.getResources().getDimensionPixelSize(R.dimen.ls_item_spacing),
                context.getResources().getDimensionPixelSize(R.dimen.ls_item_spacing));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, so two neighbouring rows end up top + bottom apart; with an 8 px
        // dimension that is 16 px.
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
