package app.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Rows fade in when added and fade out when removed. */
public class FadeItemAnimator extends DefaultItemAnimator {
}
