/*
 * RelativeLayout subclass that adds nothing; its only constructor is the XML-inflation one.
 */
package com.alnolor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Full-screen splash cover shown until an ad flow ends. */
public class RlSplash extends RelativeLayout {

    public RlSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
