/*
 * An IconFontTextView whose setEnabled override resets alpha to fully opaque in both states, so
 * enabling or disabling never dims it. The shorter constructors chain down with null attributes
 * and a zero style attribute.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.widget;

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

    @Override
    public void setEnabled(boolean enabled) {
        BlockTracer2.begin(48045);
        super.setEnabled(enabled);
        // Both branches set 1.0, so any alpha set earlier is overwritten on every setEnabled call.
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(1.0f);
        }
        BlockTracer2.end(48045);
    }


}
