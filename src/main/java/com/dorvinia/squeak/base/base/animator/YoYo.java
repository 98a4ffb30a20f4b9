package com.dorvinia.squeak.base.base.animator;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent wrapper around a BaseAnimator. The Builder collects settings, and playOn copies them into
 * a YoYo and starts the animation at once.
 */
public class YoYo {
    /**
     * Same value as ValueAnimator.INFINITE, so it is passed straight through as the repeat count.
     */
    public static final int INFINITE_REPEAT = -1;
    /**
     * Sentinel meaning "centre the pivot on this axis"; a real pivot of Float.MAX_VALUE cannot be
     * requested.
     */
    public static final float UNSET_PIVOT = Float.MAX_VALUE;
    /**
     * Matches BaseAnimator's own default of 1000 ms.
     */
    private static final long DEFAULT_DURATION = 1000;
    private static final long DEFAULT_DELAY = 0;

    private BaseAnimator animator;
    private long duration;
    private long startDelay;
    private boolean repeat;
    private int repeatCount;
    private int repeatMode;
    private Interpolator interpolator;
    private float pivotX;
    private float pivotY;
    private List<AnimatorListener> listeners;
    private View target;


    /**
     * animate() must run first: it resets the view's transform and adds the child animators that
     * startAnimatorSet later configures.
     */
    private BaseAnimator prepareAnimator() {
        animator.animate(target);
        // The centre comes from the measured size. A view that has not been measured yet has width
        // 0, so the pivot ends up at its left and top edges.
        if (pivotX == UNSET_PIVOT) {
            ViewCompat.setPivotX(target,target.getMeasuredWidth() / 2.0f);
        } else {
            target.setPivotX(pivotX);
        }
        if (pivotY == UNSET_PIVOT) {
            ViewCompat.setPivotY(target,target.getMeasuredHeight() / 2.0f);
        } else {
            target.setPivotY(pivotY);
        }

        // Duration and repeat settings are only stored here and reach the child animators inside
        // start(), so they must be set before it. Interpolator and delay go straight to the set.
        animator.setDuration(duration)
                .setRepeatCount(repeatCount)
                .setRepeatMode(repeatMode)
                .setInterpolator(interpolator)
                .setStartDelay2(startDelay);
        // Listeners are attached to the AnimatorSet, not to each child. Playing the same Builder
        // again re-adds every listener to the same BaseAnimator.
        if (listeners.size() > 0) {
            for (AnimatorListener listener : listeners) {
                animator.addListener(listener);
            }
        }

        animator.start();
        return animator;
    }



    /**
     * Handle returned by playOn; it shares the started BaseAnimator and its target view.
     */
    public static final class AnimatorController {
        private BaseAnimator animator;
        private View target;

        /**
         * Determines whether the animator are running, note if the animator is still waiting to start
         * after a given delay will return true
         *
         * @return the boolean of whether the animator is running or not
         */
        public boolean isRunning() {
            return animator.isRunning();
        }

        /**
         * Determines if the animator has been started yet
         *
         * @return the boolean of whether the animator has been started or not
         */
        public boolean isStarted() {
            return animator.isStarted();
        }

        /**
         * Stops the animation and resets the view to its original.
         */
        public void stopAndReset() {
            stop(true);
        }

        /**
         * Stops the animation
         *
         * @param reset true if we should reset the view.
         */
        public void stop(boolean reset) {
            // Cancel comes before reset; otherwise a still-running animation could overwrite the
            // reset values on its next frame.
            animator.cancel();

            if (reset) {
                animator.resetView(target);
            }
        }

        private AnimatorController(BaseAnimator animator, View target) {
            this.target = target;
            this.animator = animator;
        }
    }

    /**
     * No-op base, so each onX helper overrides just one callback.
     */
    private static class EmptyAnimatorListener implements AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }


    public interface AnimatorCallback {
        /**
         * called when fired the AnimatorListener methods
         *
         * @param animator In case you need to do any operations on the animator itself
         */
        void call(Animator animator);
    }


    public static final class Builder {
        private BaseAnimator animator;

        /**
         * Handed to YoYo by reference, not copied, so listeners added after playOn still land in
         * the same list.
         */
        private List<AnimatorListener> listeners = new ArrayList<>();

        private long duration = DEFAULT_DURATION;
        private long delay = DEFAULT_DELAY;
        private boolean repeat = false;
        private int repeatCount = 0;
        private int repeatMode = ValueAnimator.RESTART;
        private Interpolator interpolator;
        /**
         * Both pivots default to the sentinel, which centres the pivot on the view.
         */
        private float pivotX = UNSET_PIVOT;
        private float pivotY = UNSET_PIVOT;
        private View target;

        /**
         * The delay that we should specify for the animation.
         *
         * @param delay the delay in milliseconds
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        /**
         * The duration of the animation.
         *
         * @param duration the duration in milliseconds
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * The interpolator that we should use for the animation.
         *
         * @param interpolator The {@link Interpolator} object.
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * Add a listener to the listeners list to be attached to this animation
         *
         * @param callback You must implement an AnimatorCallback object to get the listener callbacks
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder onCancel(final AnimatorCallback callback) {
            // Each call adds a separate listener, and earlier ones are kept. A null callback fails
            // only when the event fires, not when it is added.
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    callback.call(animator);
                }
            });

            return this;
        }

        /**
         * This is a short cut method to add default animator listener end method.
         *
         * @param callback you must implment an AnimatorCallback object to get the listener callbacks.
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder onEnd(final AnimatorCallback callback) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    callback.call(animator);
                }
            });

            return this;
        }

        /**
         * This is a short cut method to add default animator listener onAnimationRepeat method
         *
         * @param callback You must implement an AnimatorCallback object to get the listeners callbacks.
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder onRepeat(final AnimatorCallback callback) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                    callback.call(animator);
                }

            });

            return this;
        }

        /**
         * This is a short cut metho to add default animator listener onAnimationStart method
         *
         * @param callback You must implement an AnimatorCallback object to get the listeners callbacks
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder onStart(final AnimatorCallback callback) {
            listeners.add(new EmptyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    callback.call(animator);
                }

            });

            return this;
        }


        /**
         * Set Both PivotX, PivotY to custom relative position location
         *
         * @param pivotX the offset of the pivot on the x axis
         * @param pivotY the offset of the pivot on the y axis
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setPivot(float pivotX, float pivotY) {
            // The values are passed to View.setPivotX and setPivotY, which take pixels from the
            // view's left and top. Pass UNSET_PIVOT to centre one axis again.
            this.pivotX = pivotX;
            this.pivotY = pivotY;

            return this;
        }

        /**
         * Set PivotX to custom relative position location
         *
         * @param pivotX the offset of the pivot on the X axis
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setPivotX(float pivotX) {
            this.pivotX = pivotX;
            return this;
        }

        /**
         * Set PivotY to custom relative position location
         *
         * @param pivotY the offset of the pivot on the Y axis
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setPivotY(float pivotY) {
            this.pivotY = pivotY;
            return this;
        }

        /**
         * Starts the animation playback on the given target.
         *
         * @param target The View on which the animation will be played.
         * @return a controller for the started animation
         */
        public AnimatorController playOn(View target) {
            this.target = target;
            // Starts playing immediately. The target must be non-null, because prepareAnimator
            // reads its measured size and sets its pivot.
            return new AnimatorController(new YoYo(this).prepareAnimator(), this.target);
        }

        /**
         * Set the number of times that the animation should repeat
         *
         * @param repeatCount the number of repeats, -1 repeats infinitely
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setRepeatCount(int repeatCount) {
            // A count of -1 repeats forever and 0 plays once. It applies per child, so 2 plays
            // each child three times in total.
            if (repeatCount < -1) {
                throw new RuntimeException("Can not be less than -1, -1 is infinite loop");
            }
            this.repeat = repeatCount != 0;
            this.repeatCount = repeatCount;
            return this;
        }

        /**
         * Set the repeat mode, see {@link ValueAnimator#setRepeatMode(int)}
         *
         * @param repeatMode the repeat mode
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder setRepeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        /**
         * Add an animator listener to the listeners list, this must implement the
         * {@link AnimatorListener} class to get callbacks.
         *
         * @param listener The listener to be added to the listeners list
         * @return The Builder object to allow for chaining of calls.
         */
        public Builder addListener(AnimatorListener listener) {
            listeners.add(listener);
            return this;
        }

        /**
         * The animator is taken from the technique once, when the Builder is created, so every
         * playOn of this Builder drives that one instance.
         */
        private Builder(Techniques technique) {
            this.animator = technique.getAnimator();
        }

        private Builder(BaseAnimator animator) {
            this.animator = animator;
        }

    }

    /**
     * Creates a Builder for the given animator.
     *
     * @param animator the animator to play
     * @return a {@link Builder} object to continue configuring the animator
     */
    public static Builder withAnimator(BaseAnimator animator) {
        return new Builder(animator);
    }


    public static Builder with(Techniques technique) {
        return new Builder(technique);
    }


    /**
     * Takes a snapshot of the Builder's values at playOn. Later setter calls have no effect on a
     * started YoYo, except listeners, which share the list.
     */
    private YoYo(Builder builder) {
        this.animator = builder.animator;
        this.duration = builder.duration;
        this.startDelay = builder.delay;
        this.repeat = builder.repeat;
        this.repeatCount = builder.repeatCount;
        this.repeatMode = builder.repeatMode;
        this.interpolator = builder.interpolator;
        this.pivotX = builder.pivotX;
        this.pivotY = builder.pivotY;
        this.listeners = builder.listeners;
        this.target = builder.target;
    }
}
