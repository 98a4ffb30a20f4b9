/*
 * A Glide transformation that crops the centre square of a bitmap and paints it as a circle, with
 * an optional stroked ring along the edge. transform ignores the requested output size and hands
 * only the source to circleCrop, which does all the work.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.security.MessageDigest;

/**
 * glide 圆形描边
 * Allows transforming an {@link Bitmap} into a circular {@link Bitmap} with
 * Border
 */
public class GlideCircleTransform extends BitmapTransformation {

    private Paint mBorderPaint;
    private float mBorderWidth;

    /**
     * This constructor leaves the border paint null and the width zero, so circleCrop draws no
     * ring and keeps the full shorter side.
     */
    public GlideCircleTransform(Context context) {
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        // borderWidth is converted from dp to pixels with the system display density; for example,
        // 2 at density 3 gives 6.
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        BlockTracer2.enter(69220);
        Bitmap bitmap = circleCrop(pool, toTransform);
        BlockTracer2.exit(69220);
        return bitmap;
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        BlockTracer2.enter(69221);
        if (source == null) {
            BlockTracer2.exit(69221);
            return null;
        }

        // Half the border width is taken off the shorter side. A 100x80 source with a 6px border
        // gives a size of 77, an x offset of 11 and a y offset of 1.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - mBorderWidth / 2);
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap of the same size and config is reused when one is available, and a new
        // one is allocated otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (mBorderPaint != null) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap. With size 77 and width 6, r is 38.5 and the ring
            // is drawn at 35.5.
            float borderRadius = r - mBorderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, mBorderPaint);
        }
        BlockTracer2.exit(69221);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
