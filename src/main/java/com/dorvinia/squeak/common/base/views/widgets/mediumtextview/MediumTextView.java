/*
 * Text view whose weight follows boldType: every setText passes through the override, which either
 * resets to a normal typeface, builds medium-weight text through Spanny with boldSize, or switches
 * to a bold typeface and keeps the text as given. setBoldType re-applies the current text at once.
 */
package com.dorvinia.squeak.common.base.views.widgets.mediumtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class MediumTextView extends AppCompatTextView {
    public static final float DEFAULT_BOLD_SIZE = 1.0f;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_BOLD = 2;

    private float boldSize = DEFAULT_BOLD_SIZE;
    private int boldType = TYPE_MEDIUM;

    public MediumTextView(Context context) {
        super(context);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor called setText before this class's field initializers ran, so
        // it saw boldType 0 and took the normal branch; setting the text again applies the
        // TYPE_MEDIUM default.
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        setText(getText());
    }

    /**
     * Only later setText or setBoldType calls use the new size; the current text is not rebuilt.
     */
    public void setBoldSize(float boldSize) {
        this.boldSize = boldSize;
    }

    public void setBoldType(int boldType) {
        BlockTracer2.enter(58667);
        this.boldType = boldType;
        setText(getText());
        BlockTracer2.exit(58667);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        BlockTracer2.enter(58666);
        if (boldType == TYPE_NORMAL) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            super.setText(new Spanny().append(text), type);
        } else if (boldType == TYPE_MEDIUM) {
            super.setText(new Spanny().appendMedium(text, boldSize), type);
        } else {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            super.setText(text, type);
        }
        BlockTracer2.exit(58666);
    }
}
