/*
 * After the customize panel finishes fading in, this shows the second first-run hint once, for its
 * prefs key. It points a 28 dp hand 10 dp right of the add-wallpaper button's left edge and 10 dp
 * below the top of the panel header, and passes a done listener built from this object.
 */
package app.lockscreen;

import app.appmanager.PrefsManager;

import app.util.Dimens;
import app.util.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.res.ResourcesCompat;

import com.benny.openlauncher.R;

class TutorialAnimListener extends AnimatorListenerAdapter {

    final LongPressRunnable longPress;

    TutorialAnimListener(LongPressRunnable longPress) {
        this.longPress = longPress;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (PrefsManager.getInstance().shouldShowTutorial("tutorial_id_ls_custom_ls1")) {
            // The horizontal position comes from the button, and the vertical position comes from
            // the panel header's top rather than the button's.
            int left = (int) longPress.lockScreen.binding.addWallpaperButton.getX() + Dimens.dpToPx(longPress.lockScreen.getContext(), 10);
            int top = (int) longPress.lockScreen.binding.panelHeader.getY() + Dimens.dpToPx(longPress.lockScreen.getContext(), 10);
            int[] size = {
                    Dimens.dpToPx(longPress.lockScreen.getContext(), 28),
                    Dimens.dpToPx(longPress.lockScreen.getContext(), 28)
            };
            int[] offsetPos = { left, top };
            Logger.verbose(longPress.lockScreen.binding.addWallpaperButton.getX() + "  -  " + longPress.lockScreen.binding.addWallpaperButton.getY());

            longPress.lockScreen.binding.tutorialView.show(ResourcesCompat.getDrawable(longPress.lockScreen.getResources(), R.drawable.ic_mask_hand, null),
                    longPress.lockScreen.getResources().getString(R.string.tutorial_done1),
                    "tutorial_id_ls_custom_ls1", size, offsetPos,
                    new TutorialDoneListener(this)
            );
        }
    } //end onAnimationEnd()

} //end TutorialAnimListener_Class
