/*
 * AppCompatTextView subclass that adds nothing; its only constructor is the XML-inflation one.
 */
package com.alnolor.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text view used by the launcher layouts. */
public class TextViewExt extends AppCompatTextView {

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
