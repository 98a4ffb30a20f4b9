/*
 * Wraps its children in a FrameLayout and draws a circular stroke over them, coloured by a linear
 * gradient that runs from the top-left corner to the centre. Attributes set the stroke width and
 * the two colours. onSizeChanged and setGradientColors rebuild the shader from the stored size,
 * and dispatchDraw paints the circle after the children so it lies on top of them.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.R;

/**
 * 渐变色圆形边框布局（借助了paint）
 */
public class GradientBorderLayout extends FrameLayout {
    private Paint paint;
    /**
     * Stroke thickness in pixels; 0 turns the border off.
     */
    private int borderWidth;
    /**
     * Last size reported to onSizeChanged. It stays 0 until the first layout, so a gradient built
     * by setGradientColors before then is replaced once the size is known.
     */
    private int width;
    private int height;

    @ColorInt
    private int startColor = Color.WHITE;
    @ColorInt
    private int endColor = Color.WHITE;

    public GradientBorderLayout(Context context) {
        this(context, null);
    }

    public GradientBorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        BlockTracer2.enter(68100);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientBorderLayout);
        borderWidth = typedArray.getDimensionPixelOffset(R.styleable.GradientBorderLayout_border_width, 0);
        startColor = typedArray.getColor(R.styleable.GradientBorderLayout_start_color, Color.WHITE);
        endColor = typedArray.getColor(R.styleable.GradientBorderLayout_end_color, Color.WHITE);
        typedArray.recycle();

        paint.setStrokeWidth(borderWidth);
        BlockTracer2.exit(68100);
    }

    public void setGradientColors(@ColorInt int startColor, @ColorInt int endColor) {
        BlockTracer2.enter(68105);
        this.startColor = startColor;
        this.endColor = endColor;

        // The gradient runs from (0,0) to the centre, and CLAMP fills everything past the centre
        // with endColor.
        LinearGradient gradient = new LinearGradient(0, 0, width / 2, height / 2.0f,
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        invalidate();
        BlockTracer2.exit(68105);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        BlockTracer2.enter(68103);
        super.dispatchDraw(canvas);
        if (borderWidth > 0) {
            // The radius is reduced by half the stroke because the stroke straddles the circle. In
            // a 100x80 view with width 4 the radius is 38, so the outer edge reaches 40 and
            // touches the shorter sides.
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F,
                    (Math.min(getWidth(), getHeight()) - borderWidth) / 2.0f, paint);
        }
        BlockTracer2.exit(68103);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        BlockTracer2.enter(68102);
        // Each axis asks for twice the border width more than it was offered and keeps the
        // parent's mode, so 100 px with a border of 4 becomes 108.
        int width = MeasureSpec.getSize(widthMeasureSpec) + (borderWidth * 2);
        int height = MeasureSpec.getSize(heightMeasureSpec) + (borderWidth * 2);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
        BlockTracer2.exit(68102);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        BlockTracer2.enter(68101);
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        LinearGradient gradient = new LinearGradient(0, 0, w / 2.0f, h / 2.0f,
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        BlockTracer2.exit(68101);
    }

    /**
     * Only triggers a redraw; onMeasure adds the new width to the measured size on the next layout
     * pass.
     */
    public void setBorderWidth(int borderWidth) {
        BlockTracer2.enter(68104);
        this.borderWidth = borderWidth;
        paint.setStrokeWidth(borderWidth);
        invalidate();
        BlockTracer2.exit(68104);
    }
}
