/*
 * Draws two 30-dot spirals around the view centre from the spectrum the base class stores, and
 * slowly rotates the whole drawing. A cyan spiral marks fixed positions, and a red spiral drawn
 * over it pushes each dot outward by its spectrum value. The rotation is driven by an
 * ObjectAnimator that moves mLargen toward a random target and restarts itself when it ends.
 * Attaching to and detaching from the window resume and stop this loop through mCoreLoopDetached.
 */
package com.dorvinia.squeak.pair.base.views.view.voicevisualizer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.dorvinia.squeak.pair.R;

/**
 * 阿基米德螺旋线
 */
public class ZYArchimedeWormVisualizer extends ZYBaseVisualizer {

    private Paint circlePaint = null;
    private Paint redPaint = null;
    private Context mContext;

    /**
     * Only this constructor starts the rotation loop. onAttachedToWindow restarts it only after a
     * detach that found a running animator, so the other constructors need an outside call to
     * startCoreCircleAnimation.
     */
    public ZYArchimedeWormVisualizer(Context context) {
        super(context);
        mContext = context;
        initCustomAttrs(null);
        startCoreCircleAnimation();
    }

    public ZYArchimedeWormVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initCustomAttrs(null);
    }

    public ZYArchimedeWormVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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


    /**
     * A stroke width of 40 with a round cap makes each drawPoint a round dot 40 px across.
     */
    protected void initCustomAttrs(AttributeSet attrs) {
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(40f);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setColor(0xff00fdff);

        redPaint = new Paint();
        redPaint.setStrokeWidth(40f);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        redPaint.setColor(0xffff7e79);

        mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.ZYCircleBarVisualizer, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(36 * mLargen, getWidth() / 2,getHeight() / 2);

        if (spectrum !=null){
            float len = 10;
            int angle = 0;

            // Each step moves 1536/length px outward and 10240/length degrees around, using
            // integer division for the angle. With 512 entries that is 3 px and 20 degrees, so the
            // last dot sits at radius 97 after 580 degrees.
            for(int i = 0; i < 30; i++){
                float showLength=len;
                float startX = (float) (getWidth() / 2 + showLength * Math.cos(Math.toRadians(angle)));
                float startY = (float) (getHeight() / 2 + showLength * Math.sin(Math.toRadians(angle)));
                canvas.drawPoint(startX,startY,circlePaint);
                len += 1536f / spectrum.length;
                angle += 10240 / spectrum.length;
            }


            len = 10;
            angle = 0;
            for(int i = 0; i < 30; i++){
                if(spectrum != null && spectrum.length > i) {
                    // Scaling by 1+spectrum[i] moves the dot outward along its own angle: a value
                    // of 0.5 at radius 40 puts it at 60.
                    float showLength=len*(1+spectrum[i]);
                    if (spectrum[i] > 0.0001f) {
                        float startX = (float) (getWidth() / 2 + showLength * Math.cos(Math.toRadians(angle)));
                        float startY = (float) (getHeight() / 2 + showLength * Math.sin(Math.toRadians(angle)));
                        canvas.drawPoint(startX,startY,redPaint);
                    }
                }
                len += 1536f / spectrum.length;
                angle += 10240 / spectrum.length;
            }

        }

        canvas.restore();
        super.onDraw(canvas);
    }



    private float mLargen = 1;
    private float mMaxLargen = 2;
    private ObjectAnimator mCoreAnimator = null;
    private boolean mCoreLoopDetached = false;

    public float getLargen() {
        return mLargen;
    }

    /**
     * The animator calls this setter through the property name "largen". It does not invalidate,
     * so a new angle shows at the next redraw, such as the one changeSpectrum posts.
     */
    public void setLargen(float argen) {
        this.mLargen = argen;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCoreLoopDetached) {
            mCoreLoopDetached = false;
            startCoreCircleAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCoreAnimator != null) {
            // The flag is set before cancel because cancelling also fires onAnimationEnd. The
            // listener must see the flag there, or it would start a new animator on a detached
            // view.
            mCoreLoopDetached = true;
            mCoreAnimator.cancel();
        }
    }



    public void startCoreCircleAnimation()
    {
        mMaxLargen = mMaxLargen;

        // The duration is 800 ms per unit of change, so the rotation speed stays constant: the
        // first run from 1 to 2 takes 800 ms.
        long duration = (long)(Math.abs(mMaxLargen - mLargen) * 800);
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "largen", mLargen, mMaxLargen);
        mCoreAnimator = oa;

        oa.setInterpolator(new LinearInterpolator());
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mCoreLoopDetached) {
                    return;
                }
                mLargen = mMaxLargen;

                mMaxLargen = (float)(1 + Math.random() * 2);
                startCoreCircleAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oa.setDuration(duration);
        oa.start();
    }

}
