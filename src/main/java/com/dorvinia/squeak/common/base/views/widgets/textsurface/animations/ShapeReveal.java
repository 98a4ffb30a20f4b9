package com.dorvinia.squeak.common.base.views.widgets.textsurface.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.Text;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.TextSurface;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.IEndListener;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.ISurfaceAnimation;

/**
 * Shows or hides a Text over duration ms through a SideCut. With hideWhenFinished the text is made
 * invisible once the animation has ended.
 */
public class ShapeReveal implements ISurfaceAnimation {

    private final Text text;
    private final long duration;
    private final SideCut cut;
    private final boolean hideWhenFinished;
    private TextSurface textSurface;
    private ValueAnimator animator;

    private ShapeReveal(Text text, long duration, SideCut cut, boolean hideWhenFinished) {
        this.text = text;
        this.duration = duration;
        this.cut = cut;
        this.hideWhenFinished = hideWhenFinished;
    }

    public static ShapeReveal create(Text text, long duration, SideCut cut, boolean hideWhenFinished) {
        return new ShapeReveal(text, duration, cut, hideWhenFinished);
    }

    @Override
    public void setTextSurface(TextSurface textSurface) {
        this.textSurface = textSurface;
        if (cut.isToShow()) text.setAlpha(0);
        textSurface.addText(text);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void start(final IEndListener listener) {
        text.setOwner(this);
        text.setAlpha(255);
        text.setCut(cut, 0f);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (text.getOwner() != ShapeReveal.this) return;
                text.setCut(cut, (Float) animation.getAnimatedValue());
                if (textSurface != null) textSurface.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (text.getOwner() != ShapeReveal.this) {
                    if (!cancelled && listener != null) listener.onAnimationEnd(ShapeReveal.this);
                    return;
                }
                if (hideWhenFinished || !cut.isToShow()) {
                    text.setAlpha(0);
                } else {
                    text.setCut(null, 0f);
                }
                if (textSurface != null) textSurface.invalidate();
                if (!cancelled && listener != null) listener.onAnimationEnd(ShapeReveal.this);
            }
        });
        animator.start();
    }

    @Override
    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
