package com.dorvinia.squeak.pair.base.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The rising bubbles of the pairing screen (written from PairFragment and fragment_pair):
 * startAnimation lets bubbles rise from the bottom and fade near the top, stop clears them.
 */
public class BubbleView extends View {

    private static final int COUNT = 12;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float[] mX = new float[COUNT];
    private final float[] mY = new float[COUNT];
    private final float[] mR = new float[COUNT];
    private final float[] mSpeed = new float[COUNT];
    private boolean mRunning;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0x55FFFFFF);
    }

    public void startAnimation() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        for (int i = 0; i < COUNT; i++) {
            seed(i, true);
        }
        postInvalidateOnAnimation();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    private void seed(int i, boolean anywhere) {
        float density = getResources().getDisplayMetrics().density;
        mX[i] = mRandom.nextFloat() * Math.max(1, getWidth());
        mY[i] = anywhere ? mRandom.nextFloat() * Math.max(1, getHeight()) : getHeight();
        mR[i] = (2 + mRandom.nextFloat() * 6) * density;
        mSpeed[i] = (0.5f + mRandom.nextFloat() * 1.5f) * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning || getHeight() <= 0) {
            return;
        }
        for (int i = 0; i < COUNT; i++) {
            mY[i] -= mSpeed[i];
            if (mY[i] < -mR[i]) {
                seed(i, false);
            }
            mPaint.setAlpha((int) (0x55 * Math.max(0f, Math.min(1f, mY[i] / getHeight()))));
            canvas.drawCircle(mX[i], mY[i], mR[i], mPaint);
        }
        postInvalidateOnAnimation();
    }
}
