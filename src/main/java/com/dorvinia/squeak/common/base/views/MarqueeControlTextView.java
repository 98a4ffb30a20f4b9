/*
 * Keeps a TextView scrolling as a marquee without it holding focus. When canMarquee is set,
 * isFocused reports true, since a TextView's marquee runs only while it is focused or selected.
 * setCanMarquee switches the ellipsize mode between MARQUEE and END. If the base draw throws, the
 * view logs it, falls back to END ellipsizing and asks for another draw.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewDebug;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.R;

public class MarqueeControlTextView extends AppCompatTextView {

    /**
     * 是否可以跑马灯
     */
    private boolean canMarquee;

    public MarqueeControlTextView(Context context) {
        this(context, null);
    }

    public MarqueeControlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The constructor only stores the flag; the ellipsize mode stays as XML sets it until
        // setCanMarquee changes the value.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeControlTextView);
        if (a != null) {
            canMarquee = a.getBoolean(R.styleable.MarqueeControlTextView_maq_canmarquee, false);
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        BlockTracer2.enter(61252);
        // Any exception from drawing is logged, then the view switches to END ellipsizing and
        // posts a redraw to retry with the simpler mode.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            Ln.e(e);
            setEllipsize(TextUtils.TruncateAt.END);
            postInvalidate();
        }
        BlockTracer2.exit(61252);
    }

    @ViewDebug.ExportedProperty(category = "focus")
    @Override
    public boolean isFocused() {
        BlockTracer2.enter(61251);
        boolean icFocused = canMarquee || super.isFocused();

        BlockTracer2.exit(61251);
        return icFocused;
    }

    public void setCanMarquee(boolean canMarquee) {
        BlockTracer2.enter(61250);
        // Returning early on an unchanged value avoids setting the ellipsize again, which would
        // happen on every call with the same flag.
        if (this.canMarquee == canMarquee) {
            BlockTracer2.exit(61250);
            return;
        }
        this.canMarquee = canMarquee;

        if (canMarquee) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);

        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        BlockTracer2.exit(61250);
    }
}
