package com.dorvinia.squeak.base.base.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorvinia.squeak.base.R;
import com.dorvinia.squeak.base.base.utils.TypefaceCache;

/**
 * The app's icon-font text view: its text is glyph codepoints of the app's icon font
 * (iconfont/zhiya_2.ttf, as its sibling icon views use). It dims when pressed or disabled (the
 * EnableAlpha subclasses undo that), and with if_strokeColor set it draws a circle behind the glyph.
 */
public class IconFontTextView extends AppCompatTextView {
    private Paint strokePaint;
    private int strokeColor;
    private int strokeWidth;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceCache.loadTypeface("iconfont/zhiya_2.ttf"));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView, defStyleAttr, 0);
        strokeColor = a.getColor(R.styleable.IconFontTextView_if_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.IconFontTextView_if_strokeWidth, 0);
        a.recycle();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeColor != 0) {
            int centerX = getWidth() / 2;
            if (strokeWidth != 0) {
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth);
            }
            strokePaint.setColor(strokeColor);
            canvas.drawCircle(centerX, centerX, getWidth() / 2 - (strokeWidth / 2), strokePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.2f);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (!isEnabled()) {
            return;
        }
        setAlpha(pressed ? 0.5f : 1f);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }
}
