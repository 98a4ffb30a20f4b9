/*
 * Icon-font text view that keeps its alpha at full opacity whenever its pressed or enabled state
 * changes, so neither state dims it.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;

public class EnableAlphaIconFontTextView extends IconFontTextView {

    public EnableAlphaIconFontTextView(Context context) {
        this(context, null);
    }

    public EnableAlphaIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnableAlphaIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // Runs after super, so the view ends at alpha 1.0 whatever super set.
        setAlpha(1.0f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(1.0f);
        }
    }
}
