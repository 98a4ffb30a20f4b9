/*
 * Draws a circular progress arc whose length is progress/max of the sweep angle, starting at
 * startAngle and stroked either in one flat colour or with a sweep gradient around the centre. XML
 * attributes seed the fields once in the constructor. onMeasure then fixes the size, centre and
 * radius, and rebuilds the gradient unless a shader was passed to setShader. onDraw strokes the
 * arc from those values. start() spins the whole view by animating its rotation property in an
 * endless loop, and detaching from the window cancels that spin.
 */
package com.dorvinia.squeak.common.base.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.common.R;

public class CircleProgressView extends View {
    private Paint paint;
    private float circleCenterX;//圆心坐标
    private float circleCenterY;

    private int startAngle = 270;//开始旋转角度
    private int sweepAngle = 360;//顺时针画过的角度

    private int max = 100;//最大进度值
    private int progress = 100;//当前进度值
    private float circlePadding;//圆：控制圆半径，圆周边距
    private int progressColor = 0xFF4FEAAC;
    private int[] gradientColors = new int[]{0xFF00DBDE, 0xFFFC00FF, 0xFF00DBDE};
    /**
     * True by default; the cpvProgressColor attribute or setProgressColor(int) turn it off, so the
     * flat progressColor is drawn instead of the shader.
     */
    private boolean useShader = true;
    private Shader shader;
    /**
     * Set by setShader so that onMeasure keeps the passed shader rather than replacing it with a
     * gradient built from gradientColors.
     */
    private boolean customShader = false;
    private int duration = 3000;//默认时间
    private float strokeWidth;// 描边宽度
    private float radius;
    /**
     * Created on the first start() and reused by later calls.
     */
    private ObjectAnimator animator = null;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void drawProgress(Canvas canvas) {
        // The single Paint is shared by every frame, so it is reset and each property is applied
        // again before drawing.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        if (useShader && shader != null) {
            paint.setShader(shader);
        } else {
            paint.setColor(progressColor);
        }
        // A square of side 2 × radius around the centre; a centre of (100, 100) with radius 90
        // gives (10, 10, 190, 190).
        RectF rect = new RectF(circleCenterX - radius, circleCenterY - radius, circleCenterX - radius + radius * 2, circleCenterY - radius + radius * 2);
        // useCenter is false, so an open arc is stroked. Angles run clockwise from three o'clock,
        // so 270 starts at the top. For example, 360 × 25/100 gives a 90° arc.
        canvas.drawArc(rect, startAngle, sweepAngle * getRatio(), false, paint);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // Defaults of 2dp stroke and 0 padding apply when the matching attribute is absent.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        circlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, displayMetrics);
        // Only attributes actually present in the XML are visited, so the fallback values in the
        // getters below are not reached on this path.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CircleProgressView_cpvStrokeWidth) {
                strokeWidth = typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
            } else if (attr == R.styleable.CircleProgressView_cpvProgressColor) {
                progressColor = typedArray.getColor(attr, 0xFF4FEAAC);
                // An explicit colour switches off the gradient, whatever order the attributes
                // appear in.
                useShader = false;
            } else if (attr == R.styleable.CircleProgressView_cpvStartAngle) {
                startAngle = typedArray.getInt(attr, 270);
            } else if (attr == R.styleable.CircleProgressView_cpvSweepAngle) {
                sweepAngle = typedArray.getInt(attr, 360);
            } else if (attr == R.styleable.CircleProgressView_cpvMax) {
                max = typedArray.getInt(attr, 100);
            } else if (attr == R.styleable.CircleProgressView_cpvProgress) {
                progress = typedArray.getInt(attr, 100);
            } else if (attr == R.styleable.CircleProgressView_cpvDuration) {
                duration = typedArray.getInt(attr, 500);
            } else if (attr == R.styleable.CircleProgressView_cpvCirclePadding) {
                circlePadding = typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, displayMetrics));
            }
        }
        typedArray.recycle();
        paint = new Paint();
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default at it, and UNSPECIFIED uses the
     * default. With AT_MOST 150px and a 400px default, the result is 150.
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        int result;
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                result = measureSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, measureSize);
                break;
        }
        return result;
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    private float getRatio() {
        // Float division: progress 50 with max 200 gives 0.25.
        return progress * 1f / max;
    }

    public void start() {
        if (animator == null) {
            // Linear timing from 0° to 359° repeated without end gives one steady turn per
            // duration milliseconds.
            animator = ObjectAnimator.ofFloat(this, "rotation", 0, 359);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(duration);
        }
        // Without this check, a second call would restart the spin from 0°.
        if (!animator.isStarted())
            animator.start();
    }

    public void cancel() {
        if (animator != null)
            animator.cancel();
    }

    public float getCircleCenterX() {
        return circleCenterX;
    }

    public float getCircleCenterY() {
        return circleCenterY;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public float getRadius() {
        return radius;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly repeating animator once the view leaves the window.
        cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 200dp is the default size whenever the parent does not force one.
        int minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getDisplayMetrics());
        int width = measureDimension(widthMeasureSpec, minSize);
        int height = measureDimension(heightMeasureSpec, minSize);
        // Uneven padding shifts the centre: a width of 200 with 20 left and 0 right padding puts x
        // at 110.
        circleCenterX = (width + getPaddingLeft() - getPaddingRight()) / 2f;
        circleCenterY = (height + getPaddingTop() - getPaddingBottom()) / 2f;
        // Only the width and the larger padding sum are used, and the stroke width is subtracted
        // so the outer half of the stroke stays inside. For example, a width of 200, no padding
        // and a stroke of 4 give a radius of 98.
        radius = (width - Math.max(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom()) - strokeWidth) / 2f - circlePadding;
        // SweepGradient is anchored to the centre, so unless a shader was passed to setShader it
        // is built again whenever measuring moves the centre.
        if (!customShader)
            shader = new SweepGradient(circleCenterX, circleCenterY, gradientColors, null);
        // Replaces the size that super.onMeasure recorded.
        setMeasuredDimension(width, height);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        // The gradient stays off until setShader or the varargs setProgressColor is called.
        this.useShader = false;
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressColor(int... colors) {
        this.gradientColors = colors;
        // The gradient is built at the centre from the last measure, which is (0, 0) before the
        // first one.
        setShader(new SweepGradient(circleCenterX, circleCenterY, colors, null));
        // Cleared after setShader has set it, so the next onMeasure rebuilds the gradient from
        // gradientColors at the new centre.
        this.customShader = false;
    }

    public void setShader(Shader shader) {
        this.useShader = true;
        this.customShader = true;
        this.shader = shader;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        // The argument goes through ViewUtils.dpToPx, whereas the XML attribute is read as a
        // dimension. The radius keeps its value from the last measure until layout runs again.
        this.strokeWidth = ViewUtils.dpToPx(strokeWidth);
        invalidate();
    }
}
