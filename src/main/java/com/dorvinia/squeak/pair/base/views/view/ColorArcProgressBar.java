package com.dorvinia.squeak.pair.base.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice score dial of my voice bottle (written from MyVoiceBottleActivity and
 * activity_my_voice_bottle): a 270-degree arc filled to the score out of 100, with the score in
 * the middle; the arc, text and track colours can be set.
 */
public class ColorArcProgressBar extends View {

    private static final float MAX = 100f;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCurrentValue;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(6 * density);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(0x4DFFFFFF);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(6 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(0xFF00FA92);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(28 * density);
        mTextPaint.setColor(0xFFFFFFFF);
    }

    public void setCurrentValues(float value) {
        mCurrentValue = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    public void setProcessTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setProcessCircleColor(int color) {
        mArcPaint.setColor(color);
        invalidate();
    }

    public void setHintColor(int color) {
        mTrackPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        mRect.set((getWidth() - size) / 2f + inset, (getHeight() - size) / 2f + inset,
                (getWidth() + size) / 2f - inset, (getHeight() + size) / 2f - inset);
        canvas.drawArc(mRect, 135, 270, false, mTrackPaint);
        canvas.drawArc(mRect, 135, 270 * mCurrentValue / MAX, false, mArcPaint);
        canvas.drawText(String.valueOf((int) mCurrentValue), getWidth() / 2f,
                getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
