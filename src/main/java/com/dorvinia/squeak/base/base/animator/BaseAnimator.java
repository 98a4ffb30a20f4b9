package com.dorvinia.squeak.base.base.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import java.util.List;

/**
 * Base for animations built on one AnimatorSet. Subclasses add child animators in applyAnimation,
 * while duration and repeat are kept here and pushed to the children only at start.
 */
public abstract class BaseAnimator {

    public static final long DEFAULT_DURATION = 1000;

    /**
     * Kept in a field rather than set on the AnimatorSet; startAnimatorSet applies it to every
     * child.
     */
    private long duration = DEFAULT_DURATION;
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;

    private AnimatorSet animatorSet;


    /**
     * Adds a listener to the list of listeners to be notified of animation events.
     *
     * @param listener the listener to be added to the current set of listeners for this animation.
     */
    public BaseAnimator addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    /**
     * Resets the target view and applies the animation to it.
     *
     * @param target the view that we will perform the animation upon.
     */
    public BaseAnimator animate(View target) {
        // Resets first so each run starts from the default transform, whatever an earlier run left
        // behind.
        resetView(target);
        applyAnimation(target);
        return this;
    }

    /**
     * Actually applies the animation to the view.
     *
     * @param target the view we animate.
     */
    protected abstract void applyAnimation(View target);

    /**
     * Each instance owns a single set. Every animate() call runs applyAnimation again and adds
     * further children to it.
     */
    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    /**
     * Start the animation playing with the current animator set.
     */
    public void start() {
        startAnimatorSet();
    }

    /**
     * Cancels the current animation
     */
    public void cancel() {
        animatorSet.cancel();
    }

    /**
     * Returns the current AnimatorSet backing this Animator.
     *
     * @return the AnimatorSet for this Animator
     */
    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * Get the duration of animator playing.
     *
     * @return the time duration in milliseconds
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Get the start delay in the animator set.
     *
     * @return the start delay in milliseconds
     */
   public long getStartDelay() {
       // Read back from the set, unlike getDuration, which returns the stored field even before
       // start.
       return animatorSet.getStartDelay();
   }


    /**
     * Determins whether the animator are running, note if the animator is still waiting to start
     * after a given delay will return true.
     *
     * @return the boolean of whether the animator is running or not.
     */
    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    /**
     * Determines if the animator has been started yet
     *
     * @return the boolean of whether the animator has been started or not
     */
    public boolean isStarted() {
        return animatorSet.isStarted();
    }

    /**
     * Removes listeners from the set of listeners that are used to inform about animation events.
     */
    public void removeAllListeners() {
        animatorSet.removeAllListeners();
    }

    /**
     * Removes listener from the set of listeners that are used to inform about animation events.
     *
     * @param listener the listener to be removed from the current set of listeners for this animation.
     */
    public void removeListener(Animator.AnimatorListener listener) {
        animatorSet.removeListener(listener);
    }

    /**
     * This method sets the view's alpha, scaleX, scaleY, translationX, translationY, rotation,
     * rotationX and rotationY to their default values.
     *
     * @param target The view that we are resetting to defaults
     */
    public void resetView(View target) {
        // Pivot and visibility are left unchanged; only the transform and alpha return to their
        // defaults.
        ViewCompat.setAlpha(target, 1);
        ViewCompat.setScaleX(target, 1);
        ViewCompat.setScaleY(target, 1);
        ViewCompat.setTranslationX(target, 0);
        ViewCompat.setTranslationY(target, 0);
        ViewCompat.setRotation(target, 0);
        ViewCompat.setRotationY(target, 0);
        ViewCompat.setRotationX(target, 0);
    }

    /**
     * Replaces the animator set with a clone of it and starts the clone.
     */
    public void cloneAnimator() {
       // The clone replaces the field, so later cancel, isRunning and listener calls act on the
       // clone rather than on the set that was playing.
       animatorSet = animatorSet.clone();
       startAnimatorSet();
    }

    /**
     * Set the animation duration we want for this animator.
     *
     * @param duration the time in milliseconds.
     */
   public BaseAnimator setDuration(long duration) {
       this.duration = duration;
       return this;
   }


    /**
     * Sets the time interpolator used to calculate the elapsed fraction of this animation. The
     * interpolator determines whether the animation runs with linear or non-
     * linear motion, such as acceleration and deceleration.
     *
     * @param interpolator the time interpolator to be used by this animator
     */
    public BaseAnimator setInterpolator(Interpolator interpolator) {
        // Set on the AnimatorSet at once, unlike duration and repeat, which wait for
        // startAnimatorSet.
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    /**
     * Sets the repeat mode of the animation, defines whether the animation should restart or reverse
     * when executing a repeated animation
     *
     * @param repeatMode Pass ValueAnimator.Restart or ValueAnimator.REVERSE
     */
    public BaseAnimator setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * Sets the number of times the animation should be repeated.
     *
     * @param repeatCount number of times the animation should be repeated (0 means no repeat).
     *                    Pass {@link ValueAnimator#INFINITE} to repeat the animation
     *                    indefinitely.
     */
    public BaseAnimator setRepeatCount(int repeatCount) {
        // No range check is done here; YoYo.Builder rejects counts below -1.
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * set start delay for animation
     *
     * @param duration the start delay of time in milliseconds
     * @return a reference to this Animator so calls can be chained
     */
    public BaseAnimator setStartDelay2(long duration) {
        getAnimatorSet().setStartDelay(duration);
        return this;
    }

    /**
     * This method starts the animator set and also sets the repeatmode and repeatcount of the
     * animators within the animator set. It also sets the duration that we create from
     * {@link #setDuration(long)}.
     */
    public void startAnimatorSet() {
        // AnimatorSet has no repeat setting of its own, so repeat is applied to each ValueAnimator
        // child. Children of other Animator types never repeat.
        List<Animator> animatorList = animatorSet.getChildAnimations();

        for (Animator animator : animatorList) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator)animator).setRepeatCount(repeatCount);
                ((ValueAnimator)animator).setRepeatMode(repeatMode);
            }
        }

        // AnimatorSet.setDuration overrides every child's duration. With 1000 ms and a repeat
        // count of 1, each child runs for 2000 ms in total.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
