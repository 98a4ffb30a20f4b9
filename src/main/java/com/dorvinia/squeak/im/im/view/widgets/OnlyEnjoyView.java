/*
 * Shows a heart card that pops in and fades away on its own after a delay or on a touch. show()
 * resets the heart's scale and the card's alpha, grows the heart with an overshoot while fading
 * the card in, and posts dismissCard 2.5 s later on the main handler. dismissCard fades the card
 * out over 300 ms and then hides the whole view. mIsPlayDismiss keeps a second fade from starting
 * while one runs.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.squeak.im.R;

public class OnlyEnjoyView extends RelativeLayout{
    private ImageView mIvLove;
    private View mEnjoyLayout;

    private Context mContext;

    /**
     * True only while the fade-out runs; set when it starts and cleared when it ends.
     */
    private boolean mIsPlayDismiss;

    public OnlyEnjoyView(Context context) {
        this(context,null);
    }

    public OnlyEnjoyView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OnlyEnjoyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_only_enjoy, this);
        mEnjoyLayout = inflate.findViewById(R.id.cvEnjoy);
        mIvLove = inflate.findViewById(R.id.ivLove);
    }

    public void show(){
        // Reset before animating so a repeat show starts from a transparent card and a collapsed
        // heart.
        mIvLove.setScaleX(0);
        mIvLove.setScaleY(0);
        mEnjoyLayout.setAlpha(0);
        setVisibility(VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator bigScaleXAnimator = ObjectAnimator.ofFloat(mIvLove, "scaleX", 0f, 1.0f).setDuration(700);
        ObjectAnimator bigScaleYAnimator = ObjectAnimator.ofFloat(mIvLove, "scaleY", 0f, 1.0f).setDuration(700);
        bigScaleXAnimator.setInterpolator(new OvershootInterpolator());
        bigScaleYAnimator.setInterpolator(new OvershootInterpolator());
        ObjectAnimator layoutAlphaAnimator = ObjectAnimator.ofFloat(mEnjoyLayout, "alpha", 0f, 1f).setDuration(200);
        // The heart scales over 700 ms while the card fades in over 200 ms, both after a 30 ms
        // delay.
        animatorSet.play(bigScaleXAnimator).with(bigScaleYAnimator).with(layoutAlphaAnimator);
        animatorSet.setStartDelay(30);
        animatorSet.start();
        // Dismiss runs 2500 ms after show, whether or not a touch already dismissed the card.
        ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissCard();
            }
        },2500);
    }

    private void dismissCard() {
        // A call during a running fade does nothing, so the timer and a touch cannot stack fades.
        if(!mIsPlayDismiss) {
            mIsPlayDismiss = true;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mEnjoyLayout, "alpha", 1f, 0f).setDuration(300);
            animatorSet.play(alphaAnimator);
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Cleared before hiding, so a later show can dismiss again.
                    mIsPlayDismiss = false;
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animatorSet.start();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handle;
        // Outside a fade, a touch starts the dismiss and is consumed; events during the fade reach
        // the children as usual.
        if (!mIsPlayDismiss){
            dismissCard();
            handle = true;
        }else {
            handle = super.dispatchTouchEvent(ev);
        }
        return handle;
    }
}
