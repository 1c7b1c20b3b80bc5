/*
 * AppCompatImageView subclass that adds nothing; its only constructor is the XML-inflation one.
 */
package com.alnolor.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view used by the launcher layouts. */
public class ImageViewExt extends AppCompatImageView {

    public ImageViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
