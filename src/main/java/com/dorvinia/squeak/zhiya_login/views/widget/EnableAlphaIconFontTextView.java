/*
 * An icon-font text view whose setEnabled override sets alpha to 1 in both branches.
 */
package com.dorvinia.squeak.zhiya_login.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;

public class EnableAlphaIconFontTextView extends IconFontTextView {
    public EnableAlphaIconFontTextView(Context context) {
        this(context, null);
    }

    public EnableAlphaIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnableAlphaIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Enabled state still goes to the superclass first, but the view stays fully opaque either
     * way.
     */
    @Override
    public void setEnabled(boolean enabled) {
        BlockTracer2.enter(42982);
        super.setEnabled(enabled);

        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(1.0f);
        }
        BlockTracer2.exit(42982);
    }
}
