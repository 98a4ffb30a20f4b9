/*
 * Draws an animated voice visualiser with four parts: a centre dot scaled by one spectrum sample,
 * two rings of ten blurred dots that spin in opposite directions, and an outer ring of ten dots,
 * each carrying a radial line whose length follows the spectrum. The constructors read the
 * attributes and build the paints once, then onDraw recomputes the centre and draws every part
 * from the current state. The dot rings turn by mLargen and the line ring by mInsideLargen;
 * onAnimationTick steps both toward random targets, and the start...Animation methods drive them
 * with property animators. isPauseAnim, set by stopAnimation, hides the centre dot and makes those
 * start methods cancel instead of animating.
 */
package com.dorvinia.squeak.pair.base.views.view.voicevisualizer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;

import com.dorvinia.squeak.pair.R;

/**
 * Implements the base class's start, stop and tick hooks, and reads the spectrum array it
 * inherits.
 */
public class ZYCircleRotateVisualizer extends ZYBaseVisualizer {

    private float coreCircleRadius;//核心圈半径

    private float coreCircleMargin;//核心圈到声波圈距离

    private float outCircleRadius;//声波圈半径

    private float outCircleMargin;//声波圈之间距离

    /**
     * Number of rings drawn. Ring i takes arcColors[i-1], so this must stay at or below the three
     * colours, and only ring 3 gets lines.
     */
    private int outCircleDeep;//声波圈深度

    private float outLineWidth; //声波线条宽度

    private float outLineHeight; //声波线条基础高度

    private float outLineMaxHeight; //声波线条最大高度

    private int coreCircleColor;//核心圈颜色

    private int outLineColor;//声波线条颜色

    private Paint mCoreCirclePaint;//画笔,用于画核心圈

    private Paint mOutCirclePaint; //画笔,用于画声波圈小圆

    private Paint mOutLinePaint;//画笔,用于画声波线条

    /**
     * Refreshed at the start of every onDraw and read by drawCoreCircle and drawOutCircle, so they
     * hold valid values only during a draw pass.
     */
    private int mXCenter;

    private int mYCenter;

    /**
     * Base length in pixels of each radial line before the spectrum term is added.
     */
    private float mPointLargen = 0;

    /**
     * Per-tick step for mLargen. A new value in [0.04, 0.09) is drawn each time mLargen reaches a
     * rising target.
     */
    private float mSpeed = 0.05f;

    /**
     * Per-tick step for mInsideLargen. A new value is drawn only when mInsideLargen crosses a
     * falling target.
     */
    private float mInsideSpeed = 0.05f;

    /**
     * Rotation multiplier for the dot rings. Each ring's first rotate step is mLargen * 36
     * degrees, so 1.5 turns the whole ring by 54 degrees.
     */
    private float mLargen = 1.0f;

    private float mInsideLargen = 1.0f;

    private float mTargetLargen = 2.0f;

    private float mInsideTargetLargen = 2.0f;

    /**
     * One colour per ring, indexed by ring number minus one, shared by the dot and line paints.
     */
    private int[] arcColors = new int[]{Color.parseColor("#7a81ff"), Color.parseColor("#d783ff"), Color.parseColor("#ff40ff")};

    boolean isPauseAnim = false;
    /**
     * Selects a 108-degree step for the line ring instead of 36 degrees.
     */
    private boolean isIinitOutLine;
    /**
     * Kept so the chained animation can be cancelled when the view is paused.
     */
    private ObjectAnimator mInsideAnimator;

    private Context mContext;
    private ObjectAnimator mAnimator = null;
    private ValueAnimator lineExpandAnim;

    public ZYCircleRotateVisualizer(Context context) {
        super(context);
        initCustomView(context, null);
    }

    public ZYCircleRotateVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCustomView(context, attrs);
    }

    public ZYCircleRotateVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomView(context, attrs);
    }

    @Override
    public void stopAnimation() {
        isPauseAnim = true;
        postInvalidate();
    }

    @Override
    public void startAnimation() {
        isPauseAnim = false;
        postInvalidate();
    }

    @Override
    public void onAnimationTick () {

        if (mTargetLargen > mLargen) {
            mLargen += mSpeed;
            if (mTargetLargen <= mLargen) {
                mTargetLargen = (float) (Math.random() * 4 + 2);
                mSpeed = (float) (Math.random() * 0.05f + 0.04f);
            }
        } else {
            // The falling branch keeps mSpeed, so only rising passes change the outer speed.
            mLargen -= mSpeed;
            if (mTargetLargen > mLargen) {
                mTargetLargen = (float) (Math.random() * 4 + 2);
            }
        }
        if (mInsideTargetLargen > mInsideLargen) {
            mInsideLargen += mInsideSpeed;
            if (mInsideTargetLargen <= mInsideLargen) {
                mInsideTargetLargen = (float) (Math.random() * 4 + 2);
            }
        } else {
            mInsideLargen -= mInsideSpeed;
            if (mInsideTargetLargen > mInsideLargen) {
                mInsideTargetLargen = (float) (Math.random() * 4 + 2);
                mInsideSpeed = (float) (Math.random() * 0.05f + 0.04f);
            }
        }

    }

    /**
     * mContext must be set before initCustomAttrs uses it, and the attributes must be read before
     * the paints are built, because the core paint takes coreCircleColor.
     */
    private void initCustomView(Context context, AttributeSet attrs) {
        this.mContext = context;
        initCustomAttrs(attrs);
        initDrawPaintVariable();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    //初始化自定义属性
    protected void initCustomAttrs(AttributeSet attrs) {
        TypedArray typeArray = mContext.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ZYCircleRotateVisualizer,
                0,
                0);

        // Each fallback is given in dp and converted to pixels with the current display metrics,
        // so sizes scale with screen density.
        coreCircleRadius = typeArray.getDimension(
                R.styleable.ZYCircleRotateVisualizer_coreCircleRadius,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4,
                        getResources().getDisplayMetrics()));

        coreCircleMargin = typeArray.getDimension(
                R.styleable.ZYCircleRotateVisualizer_coreCircleMargin,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        getResources().getDisplayMetrics()));

        outCircleRadius = typeArray.getDimension(
                R.styleable.ZYCircleRotateVisualizer_outCircleRadius,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6,
                        getResources().getDisplayMetrics()));

        outCircleMargin = typeArray.getDimension(
                R.styleable.ZYCircleRotateVisualizer_outCircleMargin,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12,
                        getResources().getDisplayMetrics()));

        outCircleDeep = typeArray.getInteger(
                R.styleable.ZYCircleRotateVisualizer_outCircleDeep,3);


        outLineWidth = typeArray.getDimension(
                R.styleable.ZYCircleRotateVisualizer_outLineWidth,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12,
                        getResources().getDisplayMetrics()));

        outLineHeight = typeArray.getDimension(
                R.styleable.ZYCircleRotateVisualizer_outLineHeight,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0,
                        getResources().getDisplayMetrics()));
        // The lines are drawn at mPointLargen, which the line-expand animation moves up from here.
        mPointLargen = outLineHeight;

        outLineMaxHeight = typeArray.getDimension(
                R.styleable.ZYCircleRotateVisualizer_outLineMaxHeight,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        25,
                        getResources().getDisplayMetrics()));

        coreCircleColor = typeArray.getColor(
                R.styleable.ZYCircleRotateVisualizer_coreCircleColor,
                getResources().getColor(R.color.color_00fdff));

        outLineColor = typeArray.getColor(
                R.styleable.ZYCircleRotateVisualizer_outLineColor,
                getResources().getColor(R.color.color_ff40ff));


        // The TypedArray is recycled only after every attribute has been read from it.
        typeArray.recycle();
    }

    private void initDrawPaintVariable() {

        mCoreCirclePaint = new Paint();
        mCoreCirclePaint.setAntiAlias(true);
        mCoreCirclePaint.setColor(coreCircleColor);
        mCoreCirclePaint.setStyle(Paint.Style.FILL);

        mOutCirclePaint = new Paint();
        mOutCirclePaint.setAntiAlias(true);
        mOutCirclePaint.setStyle(Paint.Style.FILL);

        mOutLinePaint = new Paint();
        mOutLinePaint.setAntiAlias(true);
        mOutLinePaint.setStyle(Paint.Style.STROKE);
        mOutLinePaint.setStrokeCap(Paint.Cap.ROUND);
        // The 16-pixel normal blur gives the dots and lines a soft glow around their edges.
        mOutLinePaint.setMaskFilter(new BlurMaskFilter(16, BlurMaskFilter.Blur.NORMAL));

        mOutCirclePaint.setMaskFilter(new BlurMaskFilter(16, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer halves, so on odd sizes the centre sits half a pixel left of or above the true
        // middle.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        // Pausing hides only the centre dot. The rings are still drawn at whatever rotation they
        // last had.
        if(!isPauseAnim) {
            drawCoreCircle(canvas);
        }

        for (int i = 1; i <= outCircleDeep; i++) {
            mOutCirclePaint.setColor(arcColors[i - 1]);
            mOutLinePaint.setColor(arcColors[i - 1]);
            if (i == 3) {
                drawVoiceLine(canvas, i);
            } else {
                // Ring 1 gets margin 0 and radius offset outCircleRadius, and ring 2 gets
                // outCircleMargin and 3 * outCircleRadius, pushing each ring further out.
                drawOutCircle(canvas, outCircleMargin * (i - 1), (outCircleRadius * (i * 2 - 1)), i);
            }
        }
    }

    //画核心圆
    private void drawCoreCircle(Canvas canvas) {

        float addSize = 1.0f;
        if(spectrum != null) {
            // Reads spectrum[20], so the array needs at least 21 entries. A sample of 0.5 gives a
            // factor of 3, so a 4-pixel radius becomes 12.
            addSize += 4 * spectrum[20];
        }

        canvas.drawCircle(mXCenter, mYCenter, coreCircleRadius * addSize, mCoreCirclePaint);
    }

    //画声波线条
    private void drawVoiceLine(Canvas canvas, int deep) {
        if(spectrum != null){

        }

        // Each rotate stacks on the last one, so the canvas is saved once and restored after all
        // ten dots.
        canvas.save();

        for (int i = 0; i < 10; i++) {

            // onDraw calls this only with deep 3. The branches for 1 and 2 follow the same
            // directions as drawOutCircle.
            if (deep == 1) {
                if (i != 0) {
                    canvas.rotate(36, getWidth() / 2, getHeight() / 2);
                } else {
                    canvas.rotate(mLargen * 36, getWidth() / 2, getHeight() / 2);
                }
            } else if (deep == 2) {
                if (i != 0) {
                    canvas.rotate(-36, getWidth() / 2, getHeight() / 2);
                } else {
                    canvas.rotate(-mLargen * 36, getWidth() / 2, getHeight() / 2);
                }
            } else if (deep == 3) {
                if (i != 0) {
                    // A 108-degree step still lands on ten distinct multiples of 36 (0, 108, 216,
                    // 324, 72, ...), but it covers three full turns.
                    canvas.rotate(isIinitOutLine ? 108 : 36, getWidth() / 2, getHeight() / 2);
                } else {
                    canvas.rotate((isIinitOutLine ? 108 :36) * mInsideLargen, getWidth() / 2, getHeight() / 2);
                }
            }
            mOutLinePaint.setStrokeWidth(outLineWidth);
            // With density 1, a height of 400 and the default sizes, ring 3 gives 200 - 18 - 20 -
            // 4 * 12 * 1.1 = 109.2.
            float startY = getHeight() / 2 - deep * outCircleRadius - coreCircleMargin - (deep + 1) * outCircleMargin * 1.1f;

            canvas.drawCircle(getWidth() / 2, startY, outCircleRadius, mOutCirclePaint);

            // Dot i samples spectrum[20 * i], so the last dot (i = 9) needs more than 180 entries.
            // Otherwise its line falls back to the base length.
            if (spectrum != null && spectrum.length > (20 * i)) {
                // For i = 2, deep 3, a sample of 0.5 and a maximum of 25, the extra length is
                // (12.5 + 6) / 2 = 9.25.
                float maxSpectrum = (spectrum[20 * i]*outLineMaxHeight+i*deep)/2;
                canvas.drawLine(getWidth() / 2, startY, getWidth() / 2, startY - mPointLargen - maxSpectrum, mOutLinePaint);
            } else {
                canvas.drawLine(getWidth() / 2, startY, getWidth() / 2, startY - mPointLargen, mOutLinePaint);
            }


        }
        canvas.restore();
    }

    //画小园圈
    private void drawOutCircle(Canvas canvas, float margin, float circleRadiusMargin, int currentDeep) {
        // The canvas is saved because the ten accumulating 36-degree rotations must not leak into
        // later rings.
        canvas.save();
        for (int i = 0; i < 10; i++) {
            //计算当前圈旋转角度
            if (currentDeep % 2 != 0) {
                //将画布顺时针旋转36度
                if (i != 0) {
                    canvas.rotate(36, getWidth() / 2, getHeight() / 2);
                } else {
                    canvas.rotate(mLargen * 36, getWidth() / 2, getHeight() / 2);
                }
            } else {
                //将画布逆时针旋转36度
                if (i != 0) {
                    canvas.rotate(-36, getWidth() / 2, getHeight() / 2);
                } else {
                    canvas.rotate(-mLargen * 36, getWidth() / 2, getHeight() / 2);
                }
            }
            //计算当前圈之上坐标
            float circleYCenter = (mYCenter - (coreCircleRadius + coreCircleMargin + margin + circleRadiusMargin));
            //画声波圈小圆
            canvas.drawCircle(mXCenter, circleYCenter, outCircleRadius, mOutCirclePaint);
        }
        canvas.restore();
    }

    @Override
    protected void setViewDataBinding() {
        super.setViewDataBinding();

    }

    /**
     * This getter and setLargen back the "largen" property that startCoreCircleAnimation animates
     * by name, so renaming either breaks the animator.
     */
    public float getLargen() {
        return mLargen;
    }

    /**
     * Unlike setInsideLargen, this setter requests a redraw, so every animator frame for the dot
     * rings repaints the view.
     */
    public void setLargen(float largen) {
        this.mLargen = largen;
        postInvalidate();
    }

    public float getInsideLargen() {
        return mInsideLargen;
    }

    /**
     * Does not invalidate, so line-ring changes appear only when something else triggers a redraw.
     */
    public void setInsideLargen(float insideLargen) {
        this.mInsideLargen = insideLargen;
    }

    /**
     * Animates mInsideLargen from its current value to mInsideTargetLargen, then chains itself
     * from onAnimationEnd until paused.
     */
    public void startInsideCircleAnimation () {
        if(isPauseAnim) {
            if (mInsideAnimator != null) {
                mInsideAnimator.cancel();
                mInsideAnimator = null;
            }
        } else {
            float end = mInsideTargetLargen;
            mInsideTargetLargen = end;
            // Duration grows with distance: going from 1.0 to 2.0 takes 800 ms, and equal values
            // give 0 ms.
            long duration = (long)(Math.abs(mInsideTargetLargen - mInsideLargen) * 800);
            // ObjectAnimator finds setInsideLargen by the property name "insideLargen".
            mInsideAnimator = ObjectAnimator.ofFloat(this, "insideLargen", mInsideLargen, end);

            mInsideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Snaps to the target, picks the next target in [1, 3) and starts the next
                    // leg.
                    mInsideLargen = mInsideTargetLargen;
                    mInsideTargetLargen = (float) (1 + Math.random() * 2);
                    startInsideCircleAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mInsideAnimator.setDuration(duration);
            mInsideAnimator.start();
        }
    }

    public void startCoreCircleAnimation() {
        if(isPauseAnim) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        } else {
            float end = mTargetLargen;
            mTargetLargen = end;
            long duration = (long)(Math.abs(mTargetLargen - mLargen) * 800);
            mAnimator = ObjectAnimator.ofFloat(this, "largen", mLargen, end);
            // Unlike the inside animator, this one uses an accelerating interpolator, so each leg
            // speeds up toward its end.
            mAnimator.setInterpolator(new AccelerateInterpolator());

            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mLargen = mTargetLargen;
                    mTargetLargen = (float) (1 + Math.random() * 2);
                    startCoreCircleAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mAnimator.setDuration(duration);
            mAnimator.start();
        }
    }

    public void endCoreCircleAnimation() {
        if (mAnimator != null) {
            // Listeners are removed first because cancel also reports the end of the animation,
            // and onAnimationEnd would otherwise start a new leg.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }


    public void startLineExpandAnimation(float point) {
        // Only one expand animator drives mPointLargen at a time, so a running one is ended before
        // a new one is built.
        if(lineExpandAnim != null && lineExpandAnim.isRunning()) {
            endLineExpandAnimation();
        }
        // Goes from the base height to base plus point and back. One reverse repeat of 800 ms per
        // leg gives 1600 ms in total.
        lineExpandAnim = ValueAnimator.ofFloat(outLineHeight, outLineHeight + point);
        lineExpandAnim.setRepeatCount(1);
        lineExpandAnim.setRepeatMode(ValueAnimator.REVERSE);
        lineExpandAnim.setDuration(800);

        lineExpandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mPointLargen = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        lineExpandAnim.start();
    }

    public void endLineExpandAnimation() {
        if (lineExpandAnim != null) {
            // end() finishes the animator at once rather than leaving it running.
            lineExpandAnim.end();
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
