/*
 * Text view that draws glyphs from an icon font in the app's assets, can paint a circle behind
 * them, and shows the pressed and disabled states through alpha. The stroke colour and width come
 * from attributes or setStrokeColor; onDraw paints the circle before calling the superclass, so
 * the glyph is drawn on top of it.
 */
package com.dorvinia.lizhifm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorvinia.lizhifm.share.R;

public class ShareIconFontTextView extends AppCompatTextView {

    private int strokeColor;
    private int strokeWidth;
    private Paint strokePaint;

    public ShareIconFontTextView(Context context) {
        this(context, null);
    }

    public ShareIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 设置IconFont样式
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/lizhifm.ttf");
        this.setTypeface(iconfont);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShareIconFontTextView, defStyleAttr, 0);
        // A colour of 0 turns the circle off completely.
        strokeColor = typedArray.getColor(R.styleable.ShareIconFontTextView_if_strokeColor, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShareIconFontTextView_if_strokeWidth, 0);
        typedArray.recycle();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }


    /**
     * iconfont展示不好使用透明度表示按压效果
     *
     * @param pressed
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressing changes alpha only while the view is enabled, so the 0.2 disabled alpha is not
        // overwritten.
        if (isEnabled()) {
            if (pressed) {
                setAlpha(0.5f);
            } else {
                setAlpha(1f);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeColor != 0) {
            int cx = getWidth() / 2;
            // A non-zero width makes the circle an outline; with width 0 the paint keeps its fill
            // style and the circle is a filled disc.
            if (strokeWidth != 0) {
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth);
            }
            strokePaint.setColor(strokeColor);
            // The radius is reduced by half the stroke so the outline stays inside the view, e.g.
            // width 40 and stroke 4 give 18; the centre's y equals its x, which is the middle only
            // for a square view.
            if (strokeWidth != -1) {
                canvas.drawCircle(cx, cx, getWidth() / 2 - strokeWidth / 2, strokePaint);
            } else {
                canvas.drawCircle(cx, cx, getWidth() / 2, strokePaint);
            }
        }
        super.onDraw(canvas);
    }
}
