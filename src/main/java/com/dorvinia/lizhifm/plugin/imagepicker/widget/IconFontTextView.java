/*
 * Draws glyphs from an icon font loaded from the app's assets, and can paint a circle behind the
 * glyph in a stroke colour and width read from XML attributes. The circle is drawn in onDraw
 * before the text, so the glyph always sits on top. Enabled and pressed states are shown only
 * through the view's alpha: 0.2 while disabled, 0.5 while pressed, 1 otherwise.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;

/**
 * 字体图标TextView
 */
@Deprecated
public class IconFontTextView extends AppCompatTextView {
    /**
     * Shared by every onDraw call; its style and width are set once a non-zero width is seen and
     * then stay set.
     */
    private Paint strokePaint;
    /**
     * Zero means no circle is drawn.
     */
    private int strokeColor;
    /**
     * Pixel width read once at construction; zero leaves the paint in its default fill style, so
     * the circle is solid.
     */
    private int strokeWidth;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/tiya_image_picker.ttf"));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView, defStyleAttr, 0);
        strokeColor = a.getColor(R.styleable.IconFontTextView_if_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.IconFontTextView_if_strokeWidth, 0);
        a.recycle();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BlockTracer2.enter(77047);
        if (strokeColor != 0) {
            int centerX = getWidth() / 2;
            if (strokeWidth != 0) {
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth);
            }
            strokePaint.setColor(strokeColor);
            if (strokeWidth != -1) {
                // The stroke is centred on the radius, so half the width is subtracted to keep it
                // inside the view; for width 100 and stroke 4, the radius is 48 and the ring spans
                // 46 to 50 from the centre.
                canvas.drawCircle(centerX, centerX, getWidth() / 2 - (strokeWidth / 2), strokePaint);
            } else {
                // The centre uses width/2 for both x and y, so the circle fits a square view.
                canvas.drawCircle(centerX, centerX, getWidth() / 2, strokePaint);
            }
        }
        super.onDraw(canvas);
        BlockTracer2.exit(77047);
    }

    @Override
    public void setEnabled(boolean enabled) {
        BlockTracer2.enter(77046);
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.2f);
        }
        BlockTracer2.exit(77046);
    }

    @Override
    public void setPressed(boolean pressed) {
        BlockTracer2.enter(77045);
        super.setPressed(pressed);
        // A disabled view keeps its 0.2 alpha while being pressed.
        if (!isEnabled()) {
            BlockTracer2.exit(77045);
            return;
        }
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
        BlockTracer2.exit(77045);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        BlockTracer2.enter(77044);
        this.strokeColor = strokeColor;
        // Redraws so the circle appears, changes colour or, with 0, disappears.
        invalidate();
        BlockTracer2.exit(77044);
    }
}
