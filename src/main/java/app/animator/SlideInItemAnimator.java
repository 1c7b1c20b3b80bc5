/*
 * Animates RecyclerView adds, removes and moves immediately through each view's
 * ViewPropertyAnimator, tracking every animating holder in running. start attaches an end listener
 * that resets the view, makes the matching dispatch call for the kind and, once running is empty,
 * calls dispatchAnimationsFinished. Each animate method returns false because runPendingAnimations
 * has nothing queued to start, and changes finish at once without animation.
 */
package app.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/** Added rows slide down into place, removed rows slide down and fade out. */
public class SlideInItemAnimator extends SimpleItemAnimator {

    /**
     * Holders whose animation is still running; isRunning and endAnimations read it.
     */
    private final ArrayList<RecyclerView.ViewHolder> running = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Starts one row height above its slot and slides down to translation 0 while fading in.
        view.setTranslationY(-view.getHeight());
        view.setAlpha(0);
        start(holder, view.animate().translationY(0).alpha(1).setDuration(getAddDuration()), 0);
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        start(holder, view.animate().translationY(view.getHeight()).alpha(0).setDuration(getRemoveDuration()), 1);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is added so a row caught mid-animation moves on from where it is
        // drawn. Example: fromY 100 with translation 20 and toY 200 starts at -80 and animates to
        // 0.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // No visible movement, so it finishes at once to keep the RecyclerView from waiting on it.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        start(holder, view.animate().translationX(0).translationY(0).setDuration(getMoveDuration()), 2);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromLeft, int fromTop, int toLeft, int toTop) {
        // Both holders are reported finished without animating; the second call happens only for a
        // distinct new holder.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) dispatchChangeFinished(newHolder, false);
        return false;
    }

    private void start(RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, int kind) {
        running.add(holder);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is cleared first because a view's ViewPropertyAnimator is reused,
                // and a later animation on the same view would otherwise run this cleanup again.
                animator.setListener(null);
                View view = holder.itemView;
                // Translation and alpha are reset so a recycled view is never left offset or
                // transparent.
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setAlpha(1);
                running.remove(holder);
                // kind comes from start's caller: 0 for add, 1 for remove, 2 for move.
                if (kind == 0) dispatchAddFinished(holder);
                else if (kind == 1) dispatchRemoveFinished(holder);
                else dispatchMoveFinished(holder);
                if (running.isEmpty()) dispatchAnimationsFinished();
            }
        }).start();
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
    }

    @Override
    public void endAnimations() {
        // Iterates over a copy because ending an animation can remove its holder from running
        // during the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) endAnimation(holder);
    }

    @Override
    public boolean isRunning() {
        return !running.isEmpty();
    }
}
