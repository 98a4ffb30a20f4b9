// Small working replacement for SVGAPlayer (not served): an ImageView that shows its SVGADrawable and plays it
// as a frame count over time (frames / fps), telling its SVGACallback each step, repeat and the end. loops = 0
// repeats without end; clearsAfterStop removes the drawable when playback ends.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) { this.loops = loops; }

    public int getLoops() { return loops; }

    public void setClearsAfterStop(boolean clearsAfterStop) { this.clearsAfterStop = clearsAfterStop; }

    public void setCallback(SVGACallback callback) { this.callback = callback; }

    public boolean isAnimating() { return animating; }

    public void startAnimation() {
        startAnimation(null, false);
    }

    public void startAnimation(SVGARange range, boolean reverse) {
        stopAnimation(false);
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) return;
        final SVGADrawable svga = (SVGADrawable) drawable;
        SVGAVideoEntity video = svga.getVideoItem();
        final int start = range == null ? 0 : Math.max(0, Math.min(range.getLocation(), video.getFrames() - 1));
        final int end = range == null ? video.getFrames() - 1 : Math.min(video.getFrames() - 1, range.getLocation() + range.getLength() - 1);
        final int total = video.getFrames();
        animator = reverse ? ValueAnimator.ofInt(end, start) : ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(playDuration((long) ((end - start + 1) * (1000.0 / video.getFPS()))));
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                svga.setCurrentFrame(frame);
                if (callback != null) callback.onStep(frame, (frame + 1) / (double) total);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (canceled) return;
                if (clearsAfterStop) setImageDrawable(null);
                if (callback != null) callback.onFinished();
            }
        });
        animating = true;
        animator.start();
    }

    /** How long one play of the frames lasts, in ms; the file's own length unless a subclass says otherwise. */
    protected long playDuration(long fileDuration) {
        return fileDuration;
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator = null;
        }
        animating = false;
        if (clear) setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
