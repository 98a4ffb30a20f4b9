/*
 * Wraps one LottieAnimationExView in a frame that always measures to the display size. The frame
 * places the animation using a fit mode and position that arrive once the animation's resources
 * are prepared. Callers pass a file path or URL, and loading goes to the inner view together with
 * a shared listener. On success, that listener stores the reported mode and position and rebuilds
 * the inner view's layout params; on failure it only logs. Speed, looping, playback and animator
 * listeners pass straight through to the inner view.
 */
package com.airbnb.lottie;

import android.animation.Animator;
import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class LottieFullScreenAnimationView extends FrameLayout {

    private LottieAnimationExView mLottieAnimationExView;

    private static final String TAG = "LottieFullScreenView";
    public LottieFullScreenAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public LottieFullScreenAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieFullScreenAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Built once in init and handed over on every setAnimation call, so each load reuses the same
     * success and failure handling.
     */
    private LottieAnimationExView.OnResourcesPreparedListener listener;

    /**
     * 内容适应模式：0 为宽度撑满屏幕、等比例缩放，其他为撑满控件显示
     */
    private int mContentFitMode;

    /**
     * 内容位置：0 居中，1 顶部，2 底部，3 左侧，4 右侧
     */
    private int mContentPosition;

    private void init() {
        listener = new LottieAnimationExView.OnResourcesPreparedListener() {
            @Override
            public void onResourcesPreparedSuccess(int contentFitMode, int contentPosition) {
                Log.d("LottieFullScreenView", "onResourcesPreparedSuccess -->" + "mContentFitMode = " + mContentFitMode + ", mContentPosition = " + mContentPosition);
                // The reported values replace the stored ones before configLottieAnimationView
                // reads them, so the layout always follows the latest prepared animation.
                mContentFitMode = contentFitMode;
                mContentPosition = contentPosition;
                configLottieAnimationView();
            }

            @Override
            public void onResourcesPreparedFailed() {
                //存在错误信息
                Log.d("LottieFullScreenView", "onResourcesPreparedFailed");

            }
        };
        // Screen size is read once at construction and reused by onMeasure, so it is not refreshed
        // if display metrics change later.
        width  = getContext().getResources().getDisplayMetrics().widthPixels;
        height = getContext().getResources().getDisplayMetrics().heightPixels;
        // The inner view is the frame's only child and is created here, so every other method can
        // call it without a null check.
        mLottieAnimationExView = new LottieAnimationExView(getContext());
        this.addView(mLottieAnimationExView);
    }

    public void setLocalAnimation(@NonNull String animationResPath){
        File file = new File(animationResPath);
        // A missing file only logs an error and loads nothing; an existing file is turned into a
        // file: URL and goes through setAnimation.
        if (!file.exists()) {
            Log.e(TAG, "the animation file is not exist.");
        } else {
            try {
                setAnimation(file.toURI().toURL());
            } catch (MalformedURLException e) {
                Log.e(TAG, "error." + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void setAnimation(URL url) {
        // The URL is dereferenced here for logging, so a null argument throws before anything is
        // delegated.
        Log.d("LottieFullScreenView", "setAnimation url = " + url.toString());
        mLottieAnimationExView.setAnimation(url, listener);
    }

    public void setSpeed(float speed) {
        mLottieAnimationExView.setSpeed(speed);
    }

    public void loop(boolean loop) {
        mLottieAnimationExView.loop(loop);
    }

    public void play() {
        mLottieAnimationExView.playAnimation();
    }

    public void setAnimationAdapter(Animator.AnimatorListener adapter){
        mLottieAnimationExView.addAnimatorListener(adapter);
    }

    /**
     * 配置 Lottie View
     */
    private void configLottieAnimationView() {
        Log.d("LottieFullScreenView", "configLottieAnimationView mContentFitMode = " + mContentFitMode + ", mContentPosition = " + mContentPosition);
        // Mode 0 sizes the view from the drawable's intrinsic size, so it needs the drawable to be
        // ready.
        if (mContentFitMode == 0) {
            //fullscreen image
            int viewWidth = mLottieAnimationExView.getDrawable().getIntrinsicWidth();
            int viewHeight = mLottieAnimationExView.getDrawable().getIntrinsicHeight();

            int showWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int showHeight = getContext().getResources().getDisplayMetrics().heightPixels;

            //宽度充满屏幕,等比例放大缩小
            float rate = (showWidth * 1.0f) / viewWidth;

            // Example: a 540×960 drawable on a 1080×1920 screen gives a rate of 2.0 and a height
            // of 1920, which equals the screen height and is kept; a taller result would be capped
            // at 1920.
            int height = (int) (viewHeight * rate);
            if (height > showHeight) {
                height = showHeight;
            }
            LayoutParams lp = new LayoutParams(showWidth, height);

            Log.d("LottieFullScreenView", "viewWidth = " + viewWidth + ","
                    + "viewHeight = " + viewHeight + ","
                    + "showWidth = " + showWidth + ","
                    + "showHeight = " + height);

            // Only positions 0, 1 and 2 set gravity here; 3, 4 or any other value keep the params'
            // default gravity.
            if (mContentPosition == 0) {
                // center display
                lp.gravity = Gravity.CENTER;
            } else if (mContentPosition == 1) {
                //top display
                lp.gravity = Gravity.TOP;
            } else if (mContentPosition == 2) {
                //bottom display
                lp.gravity = Gravity.BOTTOM;
            }
            // CENTER_CROP fills the width-by-capped-height box, cropping the drawable when the
            // height was capped.
            mLottieAnimationExView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mLottieAnimationExView.setLayoutParams(lp);
        } else {
            //non full screen
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // In this branch only 0, 3 and 4 set gravity, so top and bottom (1, 2) keep the
            // default.
            if (mContentPosition == 0) {
                //center
                lp.gravity = Gravity.CENTER;
            } else if (mContentPosition == 3) {
                //left
                lp.gravity = Gravity.LEFT;
            } else if (mContentPosition == 4) {
                //right
                lp.gravity = Gravity.RIGHT;
            }
            mLottieAnimationExView.setLayoutParams(lp);
        }
    }

    private int width;
    private int height;
    /**
     * super.onMeasure runs first so the child is still measured; the frame's own size is then
     * forced to the screen size captured in init, whatever the incoming specs.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

}
