/*
 * Draws the text with a horizontal two-colour linear gradient that spans the view's full measured
 * width. The colours come from XML attributes, defaulting to green then red, or from
 * setGradientColors. Each onDraw rebuilds the shader on the TextView's own paint and measures the
 * current text's glyph bounds. It then draws the text itself, centred in the view, without calling
 * super.onDraw.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.R;

public class GradientTextView extends AppCompatTextView {
    private int measuredWidth = 0;
    private Paint paint;
    private LinearGradient mLinearGradient;
    private Rect mTextBounds = new Rect();
    private int startColor;
    private int endColor;
    /**
     * Every constructor chains to the three-argument one, which always replaces this red/green
     * array with the resolved start and end colours.
     */
    private int[] gradientColors = new int[]{Color.RED, Color.GREEN};

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from attrs fall back to green for the start colour and red for the
        // end colour.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        startColor = ta.getColor(R.styleable.GradientTextView_gradient_start_color, Color.GREEN);
        endColor = ta.getColor(R.styleable.GradientTextView_gradient_end_color, Color.RED);
        gradientColors = new int[]{startColor, endColor};
        ta.recycle();
    }

    public void setGradientColors(int startColor, int endColor) {
        BlockTracer2.enter(69474);
        this.startColor = startColor;
        this.endColor = endColor;
        // A new array is stored and invalidate schedules a redraw; the gradient is rebuilt from
        // this array on the next onDraw, so no shader needs updating here.
        gradientColors = new int[]{startColor, endColor};
        invalidate();
        BlockTracer2.exit(69474);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BlockTracer2.enter(69473);
        measuredWidth = getMeasuredWidth();
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), mTextBounds);
        // The gradient runs from x=0 to the measured width, so the colours are tied to the view's
        // edges, not the text's extent. With a width of 200, x=0 gets the start colour and x=200
        // the end colour.
        mLinearGradient = new LinearGradient(0, 0, measuredWidth, 0, gradientColors, null, Shader.TileMode.REPEAT);
        paint.setShader(mLinearGradient);
        // Integer centring: with width 200 and bounds width 80, x = 100 - 40 = 60. With height 50
        // and bounds height 20, the baseline y = 25 + 10 = 35, which puts the bottom of the glyph
        // bounds at the vertical centre plus half the text height.
        canvas.drawText(text, getMeasuredWidth() / 2 - mTextBounds.width() / 2, getMeasuredHeight() / 2 + mTextBounds.height() / 2, paint);
        BlockTracer2.exit(69473);
    }

}
