package com.dorvinia.squeak.common.base.views.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The ring around a voice's play button that runs down while the voice plays
 * (PlayVoiceCountView, LikePlayVoiceCountView): start(seconds) sweeps the arc from full to empty
 * over that many seconds; stop() and cancel() end it early and clear the ring.
 */
public class CountDownView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ValueAnimator animator;
    private float sweep;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        arcPaint.setColor(Color.WHITE);
    }

    public void setPaintArcColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void start(int seconds) {
        cancel();
        animator = ValueAnimator.ofFloat(360f, 0f);
        animator.setDuration(Math.max(seconds, 0) * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        cancel();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        sweep = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sweep <= 0f) {
            return;
        }
        float half = arcPaint.getStrokeWidth() / 2f;
        arcRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(arcRect, -90f, sweep, false, arcPaint);
    }
}
