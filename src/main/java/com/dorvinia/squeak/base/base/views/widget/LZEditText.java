package com.dorvinia.squeak.base.base.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The edit field inside LZInputText.
 */
public class LZEditText extends AppCompatEditText {

    public LZEditText(Context context) {
        super(context);
    }

    public LZEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
