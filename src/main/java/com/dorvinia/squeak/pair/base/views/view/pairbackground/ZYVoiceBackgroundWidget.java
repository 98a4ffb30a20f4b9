/*
 * Shows a tappable background of rotating-circle visualizers, sliding a randomly chosen one in
 * from the right while the current one slides out to the left. It also feeds the current
 * visualizer a smoothed spectrum. changeSpectrum only stores targets and per-tick steps; a 20 ms
 * main-thread interval started by startSmoothAnimation moves the shown values toward them.
 * stopAnimation and resetSpectrum end that interval and zero the arrays. Spectra are ignored until
 * startSmoothAnimation runs, and the first changeNextBackground call creates and shows the first
 * visualizer.
 */
package com.dorvinia.squeak.pair.base.views.view.pairbackground;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.pair.base.views.view.voicevisualizer.ZYBaseVisualizer;
import com.dorvinia.squeak.pair.base.views.view.voicevisualizer.ZYCircleRotateVisualizer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class ZYVoiceBackgroundWidget implements View.OnClickListener {

    /**
     * Slide duration in milliseconds for one background change.
     */
    private static final int ANIM_TIME = 300;

    private RelativeLayout rlVoiceBackgrounds = null;
    private LinkedList<ZYBaseVisualizer> mViewCache = null;

    private Context mContext;
    private AnimatorSet mAnimatorSet;

    /**
     * Values passed to the visualizer on each tick; each one moves by its step per tick and is
     * kept within 0 to 1.
     */
    private float[] lastFFTArr;
    /**
     * Latest input spectrum after rotation: the target that lastFFTArr moves toward.
     */
    private float[] offsetFFTArr;
    /**
     * Per-tick increment, one fifth of the gap between target and shown value as measured by the
     * last changeSpectrum call.
     */
    private float[] stepFFTArr;
    private int offset = 0;
    /**
     * Non-null while the smoothing interval runs; it blocks a second start and gates
     * changeSpectrum.
     */
    private Disposable mDisposable;
    /**
     * Set once from the first non-null spectrum to a fifth of its length; all three arrays share
     * this size.
     */
    private int fftArrLength = 0;

    private ZYBaseVisualizer mCurrentVisualizer;
    /**
     * View sliding in; it becomes mCurrentVisualizer once the slide ends.
     */
    private ZYBaseVisualizer mNextVisualizer;

    /**
     * The parent view is the RelativeLayout that holds the visualizers.
     */
    public ZYVoiceBackgroundWidget(Context context, View parentView) {
        this.mContext = context;
        this.mViewCache = new LinkedList<>();
        this.rlVoiceBackgrounds = (RelativeLayout) parentView;
        this.rlVoiceBackgrounds.setOnClickListener(this);
    }

    private OnClickBackgroundListener onClickBackgroundListener;

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before forwarding it.
        VdsAgent.onClick(this, v);
        if (onClickBackgroundListener != null) {
            onClickBackgroundListener.onClickPlayOrPause();
        }
    }

    public void setOnClickBackgroundListener(OnClickBackgroundListener onClickBackgroundListener) {
        this.onClickBackgroundListener = onClickBackgroundListener;
    }

    public void setVisibility(int visibility) {
        rlVoiceBackgrounds.setVisibility(visibility);
    }

    public void changeNextBackground() {
        // First call only: builds the three cached views and attaches one at random, with no
        // slide.
        if (mCurrentVisualizer == null) {
            ZYCircleRotateVisualizer view1 = new ZYCircleRotateVisualizer(mContext);
            ZYCircleRotateVisualizer view2 = new ZYCircleRotateVisualizer(mContext);
            ZYCircleRotateVisualizer view3 = new ZYCircleRotateVisualizer(mContext);
            // Each visualizer fills the container.
            view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewCache.add(view1);
            mViewCache.add(view2);
            mViewCache.add(view3);
            // Math.random() is in [0, 1), so the index is 0, 1 or 2.
            int index = (int) (Math.random() * mViewCache.size());
            mCurrentVisualizer = mViewCache.get(index);
            rlVoiceBackgrounds.addView(mCurrentVisualizer);
            return;
        }
        // Cancelling a running slide triggers onAnimationCancel, which snaps both views to their
        // end positions, and then onAnimationEnd, which promotes the incoming view before the new
        // slide begins.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        int index = (int) (Math.random() * mViewCache.size());
        // Steps to the next view so the incoming view differs from the shown one: with current at
        // index 2 and a draw of 2, (2 + 1) % 3 picks 0.
        if (mViewCache.get(index) == mCurrentVisualizer) {
            index = (index + 1) % mViewCache.size();
        }
        mNextVisualizer = mViewCache.get(index);
        int width = rlVoiceBackgrounds.getWidth();
        // Places the view off the right edge before it is attached, so it does not appear at x 0.
        mNextVisualizer.setX(width);
        // A view can have only one parent, so views attached by an earlier change are not added
        // again.
        if (mNextVisualizer.getParent() == null) {
            rlVoiceBackgrounds.addView(mNextVisualizer);
        }
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(mNextVisualizer, "X", width, 0);
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(mCurrentVisualizer, "X", 0, -width);
        mAnimatorSet.playTogether(inAnimator, outAnimator);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only now does the new view receive spectra and become the one excluded from the
                // next random pick.
                mCurrentVisualizer = mNextVisualizer;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                int width = rlVoiceBackgrounds.getWidth();
                mCurrentVisualizer.setX(-width);
                mNextVisualizer.setX(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimatorSet.setDuration(ANIM_TIME).start();
    }

    public synchronized void changeSpectrum(float[] fft, int len) {
        // Spectra arriving before startSmoothAnimation, or after a stop, are dropped.
        if (mDisposable == null) {
            return;
        }
        if (fft == null) {
            return;
        }
        // Example: a 100-value fft gives 20 bins.
        if (fftArrLength == 0) {
            fftArrLength = fft.length / 5;
        }
        if (lastFFTArr == null) {
            lastFFTArr = new float[fftArrLength];
        }
        if (stepFFTArr == null) {
            stepFFTArr = new float[fftArrLength];
        }
        if (offsetFFTArr == null) {
            offsetFFTArr = new float[fftArrLength];
        }
        // rotate the spectrum by an offset taken from one of its bins
        offset = (int) (fft[20] * fftArrLength);
        for (int i = 0; i < fftArrLength; i++) {
            offsetFFTArr[(offset + i) % fftArrLength] = fft[i];
        }
        for (int i = 0; i < fftArrLength; i++) {
            // Splitting the gap into fifths lets five 20 ms ticks, about 100 ms, close it unless a
            // newer spectrum resets the steps first.
            stepFFTArr[i] = (offsetFFTArr[i] - lastFFTArr[i]) / 5;
        }
    }

    public synchronized void resetSpectrum() {
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = null;
            }
        }
        // Zeroing all three arrays makes the next session start from silence with no leftover
        // motion.
        for (int i = 0; i < fftArrLength; i++) {
            lastFFTArr[i] = 0;
            stepFFTArr[i] = 0;
            offsetFFTArr[i] = 0;
        }
    }

    public void startSmoothAnimation() {
        if (mDisposable != null) {
            return;
        }
        // Emits on the main thread at once and then every 20 ms; onSubscribe stores the disposable
        // while subscribe runs, so the guard above is already set when this returns.
        Observable.interval(0, 20, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        smoothValueAnimation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable != null) {
                            if (!mDisposable.isDisposed()) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The visualizer's own animation starts alongside the value smoothing.
        if (mCurrentVisualizer != null) {
            mCurrentVisualizer.startAnimation();
        }
    }

    private synchronized void smoothValueAnimation() {
        if (lastFFTArr == null) {
            return;
        }
        for (int i = 0; i < fftArrLength; i++) {
            lastFFTArr[i] += stepFFTArr[i];
            // Clamping keeps overshoot from a large step within 0 to 1.
            lastFFTArr[i] = Math.max(lastFFTArr[i], 0);
            lastFFTArr[i] = Math.min(lastFFTArr[i], 1);
        }
        if (mCurrentVisualizer != null) {
            mCurrentVisualizer.changeSpectrum(lastFFTArr, fftArrLength);
        }
    }

    public synchronized void stopAnimation() {
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = null;
            }
        }
        // Cleared as in resetSpectrum, so a later start does not resume stale values.
        for (int i = 0; i < fftArrLength; i++) {
            lastFFTArr[i] = 0;
            stepFFTArr[i] = 0;
            offsetFFTArr[i] = 0;
        }
        if (mCurrentVisualizer != null) {
            mCurrentVisualizer.stopAnimation();
        }
    }

    /**
     * Callback for a tap anywhere on the background container.
     */
    public interface OnClickBackgroundListener {
        void onClickPlayOrPause();
    }
}
