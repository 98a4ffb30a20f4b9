package com.dorvinia.squeak.common.base.views.widgets.textsurface.animations;

import android.os.Handler;
import android.os.Looper;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.TextSurface;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.IEndListener;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.ISurfaceAnimation;

/**
 * Waits the given milliseconds, e.g. between the steps of a Sequential.
 */
public class Delay implements ISurfaceAnimation {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final long duration;
    private Runnable pending;

    private Delay(long duration) {
        this.duration = duration;
    }

    public static Delay duration(long duration) {
        return new Delay(duration);
    }

    @Override
    public void setTextSurface(TextSurface textSurface) {
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void start(final IEndListener listener) {
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) listener.onAnimationEnd(Delay.this);
            }
        };
        HANDLER.postDelayed(pending, duration);
    }

    @Override
    public void cancel() {
        if (pending != null) {
            HANDLER.removeCallbacks(pending);
            pending = null;
        }
    }
}
