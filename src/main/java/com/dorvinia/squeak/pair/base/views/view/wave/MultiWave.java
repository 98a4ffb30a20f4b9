package com.dorvinia.squeak.pair.base.views.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The waves around the voice bottle (written from PairFragment and fragment_pair): while started,
 * three rings spread from the centre and fade; stop clears them.
 */
public class MultiWave extends View {

    private static final long PERIOD = 2400;
    private static final int WAVES = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStartTime;
    private boolean mRunning;

    public MultiWave(Context context) {
        this(context, null);
    }

    public MultiWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        for (int i = 0; i < WAVES; i++) {
            float phase = ((elapsed + i * PERIOD / WAVES) % PERIOD) / (float) PERIOD;
            mPaint.setAlpha((int) (255 * (1 - phase) * 0.6f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, mPaint);
        }
        postInvalidateOnAnimation();
    }
}
