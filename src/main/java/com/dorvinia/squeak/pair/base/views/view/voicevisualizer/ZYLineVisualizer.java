/*
 * Draws nine coloured vertical bars spread across the view. Each bar is centred on the vertical
 * midline and lengthened in both directions by one sampled spectrum value. The paints are built on
 * the first onDraw from the lineWidth read in the constructors. The animation hooks are empty, so
 * the bars change only when the view is redrawn with a new spectrum.
 */
package com.dorvinia.squeak.pair.base.views.view.voicevisualizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dorvinia.squeak.pair.R;

public class ZYLineVisualizer extends ZYBaseVisualizer {

    /**
     * Must match the nine entries of colors, and the horizontal spacing in onDraw divides by eight
     * gaps, which assumes nine bars.
     */
    private static final int LINE_COUNT = 9; //线条数量

    private float minLineHeight;//线条基础高度
    private float maxLineHeight;//线条最大高度

    private float lineWidth;//线条宽度

    /**
     * Colour of each bar, in left-to-right order.
     */
    private int colors[] = {0xFFFF7E79, 0xFFFFD479, 0xFFFFFC79, 0xFFD4FB79, 0xFF73FA79, 0xFF73FCD6, 0xFF73FDFF, 0xFF76D6FF, 0xFF7A81FF};
    private float percents[] = {0.4f, 0.2f, 0.2f, 0.15f, 0.6f, 0.15f, 0.8f, 0.2f, 0.4f};

    private Paint paints[] = null;

    private Context mContext;

    public ZYLineVisualizer(Context context) {
        super(context);
        this.mContext = context;
        initCustomAttrs(null);
    }

    public ZYLineVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initCustomAttrs(attrs);
    }

    public ZYLineVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initCustomAttrs(attrs);
    }

    @Override
    public void stopAnimation() { }

    @Override
    public void startAnimation() { }

    @Override
    public void onAnimationTick() { }

    // 初始化自定义属性
    protected void initCustomAttrs(AttributeSet attrs) {
        TypedArray typeArray = mContext.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ZYLineVisualizer,
                0,
                0);

        minLineHeight = typeArray.getDimension(
                R.styleable.ZYLineVisualizer_minLineHeight,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        getResources().getDisplayMetrics()));

        maxLineHeight = typeArray.getDimension(
                R.styleable.ZYLineVisualizer_maxLineHeight,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        90,
                        getResources().getDisplayMetrics()));

        lineWidth = typeArray.getDimension(
                R.styleable.ZYLineVisualizer_lineWidth,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15,
                        getResources().getDisplayMetrics()));

        typeArray.recycle();
    }

    @Override
    protected void init() {

    }


    public void setStrokeWidth(int strokeWidth) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints are built once on the first draw, so a later change to lineWidth does not reach
        // them.
        if (paints == null) {
            paints = new Paint[LINE_COUNT];
            for (int i = 0; i < LINE_COUNT; i++) {
                Paint paint = new Paint();
                paint.setStrokeWidth(lineWidth);
                paint.setColor(colors[i]);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paints[i] = paint;
            }
        }
        for (int i = 0; i < LINE_COUNT; i++) {
            int offset = 0;
            if (spectrum != null) {
                // Spreads the bars over the spectrum by integer arithmetic. With 128 entries, bar
                // 8 reads index 127 * 8 / 9 = 112.
                int indexInSpectrum = (spectrum.length - 1) * i / LINE_COUNT;
                // With the defaults (20 and 90 dp), a sample of 1.0 adds 70 dp to each half of the
                // bar.
                offset = (int) ((maxLineHeight - minLineHeight) * spectrum[indexInSpectrum]);
            }
            // Bars run from a tenth of the width to a tenth short of the edge. For a width of 1000
            // they sit at 100, 200, ..., 900.
            int startX = canvas.getWidth() / 10 + (canvas.getWidth() - canvas.getWidth() / 10 * 2) * i / 8;
            // The bar spans minLineHeight + offset above and below the midline, so its total
            // length is twice that.
            int startY = (int) (canvas.getHeight() / 2 - minLineHeight - offset);
            int stopX = startX;
            int stopY = (int) (canvas.getHeight() / 2 + minLineHeight + offset);
            Paint paint = paints[i];
            canvas.drawLine(startX, startY, stopX, stopY, paint);

        }
        super.onDraw(canvas);
    }
}
