/*
 * Draws 12 coloured bars radiating from a circle of baseRadius around the view centre, plus a
 * filled centre dot. Bar lengths and the dot radius are scaled by entries of the spectrum. Sizes
 * come from XML attributes with dp defaults, and paints are built lazily on the first onDraw.
 * Without a spectrum, every bar is minLineHeight long and the dot has radius minPointWidth.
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

/**
 * 圈形渲染器:使用FFT去划线
 *
 * 沿圆周画12根线，每根线的最短长度都固定，最长的长度根据响应算出；
 * 中心小球的大小也随响应变化
 */
public class ZYCircleBarVisualizer extends ZYBaseVisualizer {

    // 定义颜色数字
    private int[] colors = {0xffff7e79, 0xffffd479,
            0xfffffc79, 0xffd4fb79, 0xff73fa79, 0xff73fcd6,
            0xff73fdff, 0xff76d6ff, 0xff7a81ff, 0xffd783ff,
            0xffff85ff, 0xffff8ad8, 0xffff2f92};

    //小球最小大小 宽度
    private float minPointWidth;
    /**
     * This is the dot radius reached when spectrum[20] is 1.
     */
    private float maxPointWidth;

    // 属性：圆半径
    private  float baseRadius;
    // 定义直线的最小长度
    private float minLineHeight;
    // 定义直线的最大长度
    private float maxLineHeight;
    // 定义直线宽度
    private float lineWidth;

    //画线的小数组
    private static final int LINE_COUNT = 12;
    /**
     * Holds one paint per bar, filled from the first 12 of the 13 colours.
     */
    private Paint[] paints = null;
    private Paint circlePaint = null;
    //旋转方向
    private int direction;
    private Context mContext;


    public ZYCircleBarVisualizer(Context context) {
        super(context);
        mContext = context;
        initCustomAttrs(null);
    }

    public ZYCircleBarVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initCustomAttrs(attrs);
    }

    public ZYCircleBarVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initCustomAttrs(attrs);
    }

    @Override
    public void stopAnimation() {

    }

    @Override
    public void startAnimation() {

    }

    @Override
    public void onAnimationTick() {

    }


    protected void initCustomAttrs(AttributeSet attrs) {
        // Each dimension falls back to a dp value converted to pixels for this display when the
        // attribute is absent. The array is recycled once it has been read.
        TypedArray typeArray = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.ZYCircleBarVisualizer, 0, 0);

        minLineHeight = typeArray.getDimension(R.styleable.ZYCircleBarVisualizer_minCircleLineHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        baseRadius = typeArray.getDimension(R.styleable.ZYCircleBarVisualizer_baseRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        maxLineHeight = typeArray.getDimension(R.styleable.ZYCircleBarVisualizer_maxCircleLineHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
        lineWidth = typeArray.getDimension(R.styleable.ZYCircleBarVisualizer_circleLineWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

        minPointWidth = typeArray.getDimension(R.styleable.ZYCircleBarVisualizer_minPointWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        maxPointWidth = typeArray.getDimension(R.styleable.ZYCircleBarVisualizer_maxPointWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

        typeArray.recycle();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Paints are created on the first draw, after the constructors have set lineWidth, and are
        // reused on later frames.
        if(paints ==null) {
            paints = new Paint[LINE_COUNT];

            for(int i = 0; i < LINE_COUNT; i++)
            {
                Paint paint = new Paint();
                paint.setStrokeWidth(lineWidth);
                paint.setColor(colors[i]);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paints[i] = paint;
            }

            circlePaint = new Paint();
            circlePaint.setColor(0xff00fdff);
        }

        int index = 0;

        // Steps of 30 degrees give exactly 12 bars, starting at the right and going clockwise on
        // screen because y grows downward. index picks each bar's colour and spectrum sample.
        for(int i = 0; i < 360; i+=30){

            // Bars start on the base circle, so the area inside baseRadius holds only the dot.
            float startX = (float) (getWidth() / 2 + baseRadius * Math.cos(Math.toRadians(i)));
            float startY = (float) (getHeight() / 2 + baseRadius * Math.sin(Math.toRadians(i)));

            float height = baseRadius + minLineHeight;
            if(spectrum != null){

                //spectrumIndex 在频域数据中的下标
                int  spectrumIndex = ((spectrum.length-1) * index / LINE_COUNT);
                // Samples are spread evenly over the array: with 128 entries, bar 5 reads index
                // 127*5/12 = 52. A value of 1 makes the bar maxLineHeight long beyond the circle.
                height = baseRadius  + minLineHeight+ (maxLineHeight - minLineHeight) *  spectrum[spectrumIndex];
            }

            float endX = (float) (getWidth() / 2 + height * Math.cos(Math.toRadians(i) ));
            float endY = (float) (getHeight() / 2 + height * Math.sin(Math.toRadians(i)));

            canvas.drawLine(startX,startY,endX,endY, paints[index]);

            index++;
            // With 12 steps and 12 paints, the wrap happens only after the last bar.
            if (index >= paints.length){
                index = 0;
            }
        }

        float pointR = minPointWidth;
        if(spectrum != null){
            // The dot follows spectrum[20], so a spectrum reaching this point must hold at least
            // 21 entries.
            pointR = minPointWidth + (maxPointWidth - minPointWidth) * spectrum[20];
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, pointR, circlePaint);

        super.onDraw(canvas);
    }
}
