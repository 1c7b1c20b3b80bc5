/*
 * A TutorialListener whose onDone is empty; it only keeps the TutorialAnimListener it was given in
 * a package-visible field.
 */
package app.lockscreen;

import app.listener.TutorialListener;

/** Called when the customize panel's tutorial is closed; nothing follows it. */
class TutorialDoneListener implements TutorialListener {

    final TutorialAnimListener animListener;

    TutorialDoneListener(TutorialAnimListener animListener) {
        this.animListener = animListener;
    }

    @Override
    public void onDone() {
    }
}
