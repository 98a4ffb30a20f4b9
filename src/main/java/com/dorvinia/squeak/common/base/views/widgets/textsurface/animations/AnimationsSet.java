package com.dorvinia.squeak.common.base.views.widgets.textsurface.animations;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.TextSurface;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.contants.TYPE;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.IEndListener;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.ISurfaceAnimation;

/**
 * Runs its animations one after another (SEQUENTIAL) or all at once (PARALLEL), and ends when the
 * last one has ended.
 */
public class AnimationsSet implements ISurfaceAnimation {

    private final TYPE type;
    private final ISurfaceAnimation[] animations;
    private boolean cancelled;

    public AnimationsSet(TYPE type, ISurfaceAnimation... animations) {
        this.type = type;
        this.animations = animations;
    }

    @Override
    public void setTextSurface(TextSurface textSurface) {
        for (ISurfaceAnimation animation : animations) {
            animation.setTextSurface(textSurface);
        }
    }

    @Override
    public long getDuration() {
        long duration = 0;
        for (ISurfaceAnimation animation : animations) {
            duration = type == TYPE.SEQUENTIAL ? duration + animation.getDuration()
                    : Math.max(duration, animation.getDuration());
        }
        return duration;
    }

    @Override
    public void start(final IEndListener listener) {
        cancelled = false;
        if (animations.length == 0) {
            if (listener != null) listener.onAnimationEnd(this);
            return;
        }
        if (type == TYPE.SEQUENTIAL) {
            startAt(0, listener);
        } else {
            final int[] ended = {0};
            for (ISurfaceAnimation animation : animations) {
                animation.start(new IEndListener() {
                    @Override
                    public void onAnimationEnd(ISurfaceAnimation a) {
                        ended[0]++;
                        if (ended[0] == animations.length && !cancelled && listener != null) {
                            listener.onAnimationEnd(AnimationsSet.this);
                        }
                    }
                });
            }
        }
    }

    private void startAt(final int index, final IEndListener listener) {
        animations[index].start(new IEndListener() {
            @Override
            public void onAnimationEnd(ISurfaceAnimation a) {
                if (cancelled) {
                    return;
                }
                if (index + 1 < animations.length) {
                    startAt(index + 1, listener);
                } else if (listener != null) {
                    listener.onAnimationEnd(AnimationsSet.this);
                }
            }
        });
    }

    @Override
    public void cancel() {
        cancelled = true;
        for (ISurfaceAnimation animation : animations) {
            animation.cancel();
        }
    }
}
