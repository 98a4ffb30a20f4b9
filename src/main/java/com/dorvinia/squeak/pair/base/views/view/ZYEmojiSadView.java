/*
 * Draws a yellow face with two slanted black eye lines and a small black mouth dot; setSadLevel
 * tilts the eyes and triggers a redraw.
 */
package com.dorvinia.squeak.pair.base.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ZYEmojiSadView extends View {

    private Paint mPaint;
    private Paint mEyePaint;
    /**
     * Tilt of the eyes: the outer end of each eye moves down by mLevel * width / 6 pixels, so 0
     * draws flat eyes.
     */
    private float mLevel;

    public ZYEmojiSadView(Context context) {
        super(context);
    }

    public ZYEmojiSadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYEmojiSadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSadLevel(float level) {
        mLevel = level;
        // postInvalidate schedules the redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are created once, on the first draw, and reused on every later draw.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(Color.YELLOW);
            mEyePaint = new Paint();
            mEyePaint.setColor(Color.BLACK);
            mEyePaint.setStrokeCap(Paint.Cap.ROUND);
            mEyePaint.setStrokeWidth(10);
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The face radius is half the width, so the circle spans the full width.
        canvas.drawCircle(width / 2, height / 2, width / 2, mPaint);
        // With a 300 by 300 canvas and a level of 1, the left eye runs from (60, 125) to (120, 75)
        // and the right eye from (180, 75) to (240, 125).
        canvas.drawLine(width / 5, height / 4 + mLevel * width / 6, width * 2 / 5, height / 4,
                mEyePaint);
        canvas.drawLine(width * 3 / 5, height / 4, width * 4 / 5,
                height / 4 + mLevel * width / 6, mEyePaint);
        canvas.drawCircle(width / 2, height * 4 / 5, 20, mEyePaint);

    }
}
