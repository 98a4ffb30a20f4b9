/*
 * Shows glyphs from a font file in the app's assets and can paint a filled disc or an outlined
 * ring behind them. The constructor loads that font and reads the stroke colour and width from XML
 * attributes. onDraw uses those two fields to draw the circle before the text. setEnabled and
 * setPressed dim the view by changing its alpha, and the pressed tint is skipped while the view is
 * disabled.
 */
package com.zentezo.component.share.lzsharesdk.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentezo.component.share.lzsharesdk.R;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ShareIconFontTextView extends AppCompatTextView {

    private int strokeColor;
    private int strokeWidth;
    private Paint paint;

    public ShareIconFontTextView(Context context) {
        this(context, null);
    }

    public ShareIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/lizhifm.ttf"));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lz_shareIconFontTextView, defStyleAttr, 0);
        // The default colour 0 means onDraw draws no circle at all.
        strokeColor = typedArray.getColor(R.styleable.lz_shareIconFontTextView_if_strokeColor, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.lz_shareIconFontTextView_if_strokeWidth, 0);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BlockTracer2.start(12451);
        if (strokeColor != 0) {
            // Both centre coordinates use half the width, so the circle is centred at (w/2, w/2).
            int c = getWidth() / 2;
            // With a stroke width of 0 the paint keeps the default FILL style, so a solid disc is
            // drawn.
            if (strokeWidth != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
            }
            paint.setColor(strokeColor);
            // The radius is cut by half the stroke so that the stroke, which is centred on the
            // path, stays inside the view: width 100 and stroke 4 give a radius of 48. A width of
            // -1 uses the full half-width instead.
            if (strokeWidth != -1) {
                canvas.drawCircle(
                        c, c, getWidth() * 1.f / 2 - strokeWidth * 1.f / 2, paint
                );
            } else {
                canvas.drawCircle(
                        c, c, getWidth() * 1.f / 2 , paint
                );
            }
        }
        // The circle is painted first so the glyph text lands on top of it.
        super.onDraw(canvas);
        BlockTracer2.end(12451);
    }


    @Override
    public void setEnabled(boolean enabled) {
        BlockTracer2.start(12450);
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1.0f);
        } else {
            // Disabled views drop to 20% opacity, and setPressed then leaves that value alone.
            setAlpha(0.2f);
        }
        BlockTracer2.end(12450);
    }


    @Override
    public void setPressed(boolean pressed) {
        BlockTracer2.start(12449);
        super.setPressed(pressed);
        if (!isEnabled()) {
            // Each early return closes the traced block before leaving.
            BlockTracer2.end(12449);
            return;
        }
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1.0f);
        }
        BlockTracer2.end(12449);
    }


    public void setStrokeColor(@ColorInt int color) {
        BlockTracer2.start(12448);
        this.strokeColor = color;
        // invalidate schedules onDraw so the new colour shows, and passing 0 removes the circle.
        invalidate();
        BlockTracer2.end(12448);
    }


}
