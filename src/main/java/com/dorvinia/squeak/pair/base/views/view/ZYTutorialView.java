/*
 * Runs a three-stage pairing tutorial overlay: a like stage, a dislike stage with a skip option,
 * and a closing animation. Tapping the like button slides the like views off the bottom of the
 * screen. When that slide ends, the dislike background starts and the skip text fades in. A skip
 * tap or shakeFinishAnimation slides the dislike views off to the right, and when that slide ends
 * the last SVGA clip starts; its finish fires the final callback. Each stage plays a guide voice
 * through playVoice and reports to an optional OnPairTutorialListener, and finished views are
 * stopped and their fields nulled so the stages only move forward.
 */
package com.dorvinia.squeak.pair.base.views.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGARange;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.pair.R;

/**
 * 新手教程view
 * 播放新手教程：1.LIKE泡泡 2.DISLIKE气泡 3.恭喜完成新手教程！去浪！
 */
public class ZYTutorialView extends RelativeLayout {
    /**
     * Voice selectors for playVoice, one per stage, numbered 1, 2 and 3 in stage order.
     */
    public static final int LIKE_GUIDE = 1;
    public static final int DISLIKE_GUIDE = LIKE_GUIDE + 1;
    public static final int FINISH_GUIDE = DISLIKE_GUIDE + 1;

    private RelativeLayout mRlLayout;
    private SVGAImageView mTutorialLikeBgView, mTutorialLikeButton;
    private SVGAImageView mTutorialDislikeBgView, mTutorialLastStep;
    private TextView mTvSkip;
    /**
     * One-shot guards that are never cleared, so a second tap, or a shake after a skip tap, is
     * ignored.
     */
    private boolean mIsClickSkipTv, mIsClickLikeBtn;
    private OnPairTutorialListener pairTutorialListener;

    public void setPairTutorialListener(OnPairTutorialListener pairTutorialListener) {
        this.pairTutorialListener = pairTutorialListener;
    }

    /**
     * Ends the dislike stage the same way as the skip tap but reports isSkip false. It shares the
     * mIsClickSkipTv guard with the skip tap, so only the first of the two ever runs.
     */
    public void shakeFinishAnimation() {
        if (mTutorialDislikeBgView != null && !mIsClickSkipTv) {
            mIsClickSkipTv = true;
            mTutorialDislikeBgView.stopAnimation();
            playVoice(FINISH_GUIDE);
            playDislikeDisappearAnimator(false);
        }
    }

    public interface OnPairTutorialListener {
        void onTutorialLikeAnimationFinish();

        /**
         * isSkip is true when the stage ended by tapping the skip text and false when it ended
         * through shakeFinishAnimation.
         */
        void onTutorialDisLikeAnimationFinish(boolean isSkip);

        void onTutorialAnimationFinish();
    }

    public ZYTutorialView(Context context) {
        super(context);
        initTutorialView(context);
    }

    public ZYTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTutorialView(context);
    }

    public ZYTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTutorialView(context);
    }

    /**
     * Every constructor comes through here. The layout is inflated into this view, so each
     * findViewById searches this view's own children.
     */
    private void initTutorialView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_pair_tutorial, this);

        mTutorialLikeBgView = inflate.findViewById(R.id.pair_tutorial_like_background);
        mTutorialLikeButton = inflate.findViewById(R.id.pair_tutorial_like_btn);
        mTutorialDislikeBgView = inflate.findViewById(R.id.pair_tutorial_dislike_background);
        mTutorialLastStep = inflate.findViewById(R.id.pair_tutorial_last_step);
        mTvSkip = inflate.findViewById(R.id.tv_skip);
        mRlLayout = inflate.findViewById(R.id.rl_root_layout);

        // Runs after the lookups above, because it registers callbacks and click handlers on those
        // fields.
        initListener();
    }

    public void playVoice(int type) {
        // Builds a file URL inside the pair guide folder; for example, LIKE_GUIDE appends
        // pair_guide_like.mp3. Any other type leaves only the folder URL, which is still handed to
        // the player.
        String guildZipPath = "file://" + FileModel.getInstance().getPairGuidePath();
        switch (type) {
            case LIKE_GUIDE:
                guildZipPath += "pair_guide_like.mp3";
                break;
            case DISLIKE_GUIDE:
                guildZipPath += "pair_guide_unlike.mp3";
                break;
            case FINISH_GUIDE:
                guildZipPath += "pair_guide_finish.mp3";
                break;
            default:
                break;
        }
        ZYVoicePlayer.getInstance().playUrl(guildZipPath, false);
    }

    private void initListener() {
        mTutorialLikeBgView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Restarts a fixed frame range each time playback finishes, so after one full pass
                // the like background keeps looping only that range instead of the whole clip.
                SVGARange range = new SVGARange(40, 36);
                mTutorialLikeBgView.startAnimation(range, false);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        mTutorialLikeButton.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Same looping scheme for the like button, with its own frame range.
                SVGARange range = new SVGARange(27, 33);
                mTutorialLikeButton.startAnimation(range, false);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        mTutorialDislikeBgView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Same looping for the dislike background, which keeps cycling until the skip tap
                // or a shake calls stopAnimation.
                SVGARange range = new SVGARange(20, 30);
                mTutorialDislikeBgView.startAnimation(range, false);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        mTutorialLikeButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The guard makes the transition run once, even if the button is tapped again
                // during the 800 ms slide.
                if (!mIsClickLikeBtn) {
                    mIsClickLikeBtn = true;
                    // Stops the button's loop, and dropping the field marks the like stage as
                    // over.
                    mTutorialLikeButton.stopAnimation(true);
                    mTutorialLikeButton = null;
                    // The next stage's voice starts at tap time, alongside the slide rather than
                    // after it.
                    playVoice(DISLIKE_GUIDE);
                    playLikeDisappearAnimator();
                }
            }
        });

        mTvSkip.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same guard as shakeFinishAnimation, but this path reports isSkip true.
                if (!mIsClickSkipTv) {
                    mIsClickSkipTv = true;
                    mTutorialDislikeBgView.stopAnimation();
                    playVoice(FINISH_GUIDE);
                    playDislikeDisappearAnimator(true);
                }
            }
        });
    }

    private void playLikeDisappearAnimator() {
        ObjectAnimator animatorBg = getLikeDisappearAnimator(mTutorialLikeBgView);
        animatorBg.start();
        ObjectAnimator animatorIftvLike = getLikeDisappearAnimator(mTutorialLikeButton);
        animatorIftvLike.start();
        // The end listener is attached only to the background animator. Both animators run 800 ms,
        // so its end stands for the whole slide.
        animatorBg.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pairTutorialListener != null) {
                    pairTutorialListener.onTutorialLikeAnimationFinish();
                }
                mTutorialLikeBgView.stopAnimation(true);
                mTutorialLikeBgView = null;
                // Chains the next stage, so the dislike background starts only once the like views
                // have slid away.
                mTutorialDislikeBgView.startAnimation();
                showSkipTextView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    private void showSkipTextView() {
        mTvSkip.setVisibility(View.VISIBLE);
        // With evenly spaced keyframes over 600 ms, alpha reaches 0.1 in the first 300 ms and
        // becomes fully opaque in the last 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvSkip, "alpha", 0f, 0.1f, 1f);
        animator.setDuration(600);
        animator.start();
    }

    private void playDislikeDisappearAnimator(boolean isSkip) {
        ObjectAnimator animatorBg = getDislikeDisappearAnimator(mTutorialDislikeBgView);
        animatorBg.start();
        ObjectAnimator animatorTv = getDislikeDisappearAnimator(mTvSkip);
        animatorTv.start();
        animatorBg.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pairTutorialListener != null) {
                    pairTutorialListener.onTutorialDisLikeAnimationFinish(isSkip);
                }
                // The skip text is hidden only after it has slid out, and then the final clip
                // begins.
                mTvSkip.setVisibility(View.GONE);
                mTutorialDislikeBgView.stopAnimation(true);
                mTutorialDislikeBgView = null;
                playLastAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void playLastAnimation() {
        // The callback is set just before starting, so its onFinished reports completion and
        // releases the last view after this run.
        mTutorialLastStep.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (pairTutorialListener != null) {
                    pairTutorialListener.onTutorialAnimationFinish();
                }
                mTutorialLastStep.stopAnimation(true);
                mTutorialLastStep = null;
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double v) {

            }
        });
        mTutorialLastStep.startAnimation();
    }

    private ObjectAnimator getLikeDisappearAnimator(View view) {
        // Moves the view down by a full screen height from its laid-out spot; on a 1920 px tall
        // screen it goes from 0 to 1920 px over 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, getScreenHeight());
        animator.setDuration(800);
        return animator;
    }

    private ObjectAnimator getDislikeDisappearAnimator(View view) {
        // Same as the like slide, but sideways to the right by the screen width.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, getScreenWidth());
        animator.setDuration(800);
        return animator;
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 600 px is the fallback when no default display is returned.
        int width = 600;
        if (windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        }
        return width;
    }

    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 800 px is the fallback when no default display is returned.
        int height = 800;
        if (windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            height = outMetrics.heightPixels;
        }
        return height;
    }


    /**
     * 拦截press事件
     *
     * @return true拦截
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the overlay, so views beneath it get no input while
        // the tutorial is shown.
        return true;
    }
}
