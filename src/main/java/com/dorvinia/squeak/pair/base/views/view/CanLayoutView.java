package com.dorvinia.squeak.pair.base.views.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating voice bottle of the pairing screen (written from PairFragment and fragment_pair):
 * startAnim makes it bob up and down (optionally after a delay), stopAnim holds it, reset puts it
 * back; dropCap and riseCap open and close its cap (a bar on top of the bottle).
 */
public class CanLayoutView extends FrameLayout {

    private final View mCap;
    private final View mBody;
    private ObjectAnimator mFloatAnimator;

    public CanLayoutView(Context context) {
        this(context, null);
    }

    public CanLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBody = new View(context);
        mBody.setBackgroundColor(0x33FFFFFF);
        LayoutParams bodyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyParams.topMargin = dp(12);
        addView(mBody, bodyParams);
        mCap = new View(context);
        mCap.setBackgroundColor(0x66FFFFFF);
        LayoutParams capParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(10), Gravity.TOP);
        addView(mCap, capParams);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void startAnim() {
        startAnim(0);
    }

    public void startAnim(long delay) {
        stopAnim();
        mFloatAnimator = ObjectAnimator.ofFloat(mBody, "translationY", 0, -dp(8), 0);
        mFloatAnimator.setDuration(1600);
        mFloatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mFloatAnimator.setStartDelay(delay);
        mFloatAnimator.start();
    }

    public void stopAnim() {
        if (mFloatAnimator != null) {
            mFloatAnimator.cancel();
            mFloatAnimator = null;
        }
    }

    /** Stops the bobbing; with resetPosition the can also goes back to its rest position, else it holds where it is. */
    public void stopAnim(boolean resetPosition) {
        stopAnim();
        if (resetPosition) {
            mBody.setTranslationY(0);
        }
    }

    public void reset() {
        stopAnim();
        mBody.setTranslationY(0);
        mCap.setTranslationY(0);
        mCap.setRotation(0);
    }

    public void dropCap() {
        mCap.animate().translationY(-dp(16)).rotation(-20).setDuration(300).start();
    }

    public void riseCap() {
        mCap.animate().translationY(0).rotation(0).setDuration(300).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }
}
