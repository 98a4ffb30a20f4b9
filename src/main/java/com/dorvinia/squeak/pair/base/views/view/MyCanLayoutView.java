package com.dorvinia.squeak.pair.base.views.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * My voice bottle (written from MyVoiceBottleActivity and activity_my_voice_bottle): a tap tells
 * the listener whether the voice is playing now, so it can stop or start it; startAnim and
 * stopAnim follow the playback, and isPlay says whether it plays.
 */
public class MyCanLayoutView extends FrameLayout {

    public interface OnTouchClickListener {
        void OnTouchClick(boolean isPlay);
    }

    private OnTouchClickListener mListener;
    private boolean mIsPlay;
    private ObjectAnimator mAnimator;

    public MyCanLayoutView(Context context) {
        this(context, null);
    }

    public MyCanLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCanLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTouchClick(mIsPlay);
                }
            }
        });
    }

    public void setTouchClickListener(OnTouchClickListener listener) {
        mListener = listener;
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void startAnim() {
        mIsPlay = true;
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(this, "rotation", -5f, 5f, -5f);
            mAnimator.setDuration(1200);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator.start();
    }

    public void stopAnim() {
        mIsPlay = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setRotation(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
