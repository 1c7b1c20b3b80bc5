/*
 * AppCompatEditText subclass that adds nothing; its only constructor is the XML-inflation one.
 */
package com.alnolor.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Edit field used by the launcher layouts. */
public class EditTextExt extends AppCompatEditText {

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
