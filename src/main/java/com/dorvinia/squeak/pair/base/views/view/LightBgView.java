package com.dorvinia.squeak.pair.base.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The light behind the voice-bottle card (written from PairFragment and fragment_pair): a soft
 * white glow from the centre that fades out to the edges.
 */
public class LightBgView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightBgView(Context context) {
        this(context, null);
    }

    public LightBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.max(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        mPaint.setShader(new RadialGradient(getWidth() / 2f, getHeight() / 2f, radius,
                0x55FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
