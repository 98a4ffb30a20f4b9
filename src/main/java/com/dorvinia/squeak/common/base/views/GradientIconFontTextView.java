/*
 * Paints the glyphs of an icon-font text view with a two-colour linear gradient, either horizontal
 * or vertical. onDraw builds the gradient lazily and caches it. The setters only store the colours
 * and orientation and drop the cached shader, so the next draw rebuilds it.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

public class GradientIconFontTextView extends IconFontTextView {

    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;

    /**
     * The constructor overwrites this with the styled start and end colours, which default to
     * green then red.
     */
    private int[] colors = new int[]{Color.RED, Color.GREEN};
    private LinearGradient gradient;

    // 梯度的起始颜色
    private int startColor;
    // 梯度的终止颜色
    private int endColor;
    // 梯度的方向
    private int orientation;

    public GradientIconFontTextView(Context context) {
        this(context, null);
    }

    public GradientIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientIconFontTextView);
        startColor = typedArray.getColor(R.styleable.GradientIconFontTextView_gradient_font_start_color, Color.GREEN);
        endColor = typedArray.getColor(R.styleable.GradientIconFontTextView_gradient_font_end_color, Color.RED);
        orientation = typedArray.getInt(R.styleable.GradientIconFontTextView_gradient_font_orientation, ORIENTATION_HORIZONTAL);
        colors = new int[]{startColor, endColor};
        typedArray.recycle();
    }

    /**
     * 设置梯度颜色数组，沿用当前梯度方向
     *
     * @param startColor 渐变色开始的颜色
     * @param endColor   渐变色渐变至结尾的颜色
     */
    public void setGradientColors(int startColor, int endColor) {
        BlockTracer2.enter(60337);
        this.startColor = startColor;
        this.endColor = endColor;
        colors = new int[]{startColor, endColor};
        // Dropping the cached gradient makes onDraw rebuild it with the new colours.
        gradient = null;
        invalidate();
        BlockTracer2.exit(60337);
    }

    /**
     * 设置梯度颜色数组及梯度方向
     *
     * @param startColor  渐变色开始的颜色
     * @param endColor    渐变色渐变至结尾的颜色
     * @param orientation 渐变方向
     */
    public void setGradientWithOrientation(int startColor, int endColor, int orientation) {
        BlockTracer2.enter(60338);
        // The orientation is stored before setGradientColors because that call starts the rebuild.
        this.orientation = orientation;
        setGradientColors(startColor, endColor);
        BlockTracer2.exit(60338);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BlockTracer2.enter(60336);
        if (gradient == null) {
            // The gradient spans one text size in pixels from the origin, so with a 24 px font it
            // runs from x 0 to 24 and CLAMP keeps endColor beyond that.
            if (orientation == ORIENTATION_HORIZONTAL) {
                gradient = new LinearGradient(0, 0, getPaint().getTextSize(), 0, colors, null, Shader.TileMode.CLAMP);
            } else if (orientation == ORIENTATION_VERTICAL) {
                gradient = new LinearGradient(0, 0, 0, this.getPaint().getTextSize(), colors, null, Shader.TileMode.CLAMP);
            }
            // When the orientation is neither 1 nor 2, gradient stays null, so this clears the
            // shader and the build is retried on every draw.
            getPaint().setShader(gradient);
        }

        super.onDraw(canvas);
        BlockTracer2.exit(60336);
    }
}
