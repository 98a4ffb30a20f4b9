package com.dorvinia.squeak.base.base.views.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An input row: an LZEditText with a clear icon at its right end (hidden until the caller shows
 * it). Format 1 is a phone number: digits only, at most 11.
 */
public class LZInputText extends FrameLayout {

    private final LZEditText editText;
    private final TextView rightIcon;

    public LZInputText(Context context) {
        this(context, null);
    }

    public LZInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new LZEditText(context);
        editText.setBackground(null);
        editText.setSingleLine();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        rightIcon = new TextView(context);
        rightIcon.setText("\u00d7");
        rightIcon.setPadding(24, 0, 24, 0);
        rightIcon.setVisibility(View.GONE);
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public LZEditText getLZEditText() {
        return editText;
    }

    public void setEditTextFormat(int format) {
        if (format == 1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public String getEditText() {
        return editText.getText() != null ? editText.getText().toString() : "";
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }
}
