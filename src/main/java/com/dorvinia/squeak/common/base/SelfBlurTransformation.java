/*
 * Glide bitmap transformation that tints a bitmap, can shrink it, blurs it and rescales it, with
 * the blur step guarded. The Toolkit blur runs only on API 23 (M) and above, and any exception it
 * throws is printed and swallowed, so the tinted but unblurred bitmap goes on through the rest of
 * the method. Radii above MAX_RADIUS become a sampling factor in the constructor. The cache key
 * built by getId combines radius and color.
 */
package com.dorvinia.squeak.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.renderscript.Toolkit;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.security.MessageDigest;

/**
 * 高斯模糊， 统一使用Google提供的RenderScript
 */
public class SelfBlurTransformation extends BitmapTransformation {
    private static final String ID = "com.example.glide.SelfBlurTransformation";


    public static final float DEFAULT_RADIUS = 25;
    public static final float MAX_RADIUS = 25;

    private static final float DEFAULT_SAMPLING = 1;

    private Context mContext;

    private float mRadius;
    private int mColor;
    private float mSampling;

    public SelfBlurTransformation(@FloatRange(from = 0) float radius, @ColorInt int color) {
        this.mSampling = DEFAULT_SAMPLING;
        mContext = ApplicationContext.getContext();
        // Example: radius 75 yields sampling 3 and radius 25, so the source is drawn at a third of
        // its size before blurring.
        if (radius > MAX_RADIUS) {
            mSampling = radius / MAX_RADIUS;
            radius = MAX_RADIUS;
        }
        mRadius = radius;
        mColor = color;
    }

    public SelfBlurTransformation(@FloatRange(from = 0) float radius) {
        this(radius, 0);
    }

    public SelfBlurTransformation(){
        this(DEFAULT_RADIUS);
    }
    public String getId() {
        BlockTracer2.start(40272);

        String id = SelfBlurTransformation.ID + "-" + mRadius + "-" + mColor;
        BlockTracer2.end(40272);
        return id;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        BlockTracer2.start(40271);

        boolean noSampling = (mSampling == 1);
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();

        // The working size is the source size divided by sampling and truncated; 90x60 with
        // sampling 3 gives 30x20.
        int scaledWidth = noSampling ? width : (int) (width / mSampling);
        int scaledHeight = noSampling ? height : (int) (height / mSampling);
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (mSampling != 1) {
            // The canvas scale makes the full-size source fit the reduced bitmap when it is drawn
            // at the origin.
            canvas.scale(1 / mSampling, 1 / mSampling);
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP tints only where the source has alpha; color 0 leaves the pixels as they are.
        paint.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // Below API 23, or if the blur throws, bitmap keeps the tinted image and the steps below
        // still run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                bitmap = Toolkit.INSTANCE.blur(bitmap, (int) mRadius);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (noSampling) {
            BlockTracer2.end(40271);
            return bitmap;
        }
        // Scales back to the source size; the working bitmap, blurred or not, is recycled because
        // only the scaled copy is returned.
        Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        BlockTracer2.end(40271);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        BlockTracer2.start(40273);
        // Writes the id bytes so the disk cache separates results by radius and color.
        messageDigest.update(getId().getBytes());
        BlockTracer2.end(40273);
    }

}
