/*
 * Glide bitmap transformation that tints a bitmap with a color, can shrink it, blurs it with the
 * RenderScript Toolkit, then scales it back to the source size. Constructors cap the radius at
 * MAX_RADIUS and turn any excess into a sampling factor, so a stronger blur is reached by
 * shrinking the image first rather than widening the kernel. getId folds radius, color and
 * sampling into one string, and updateDiskCacheKey hashes that string; equals compares the same
 * three fields.
 */
package com.dorvinia.squeak.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.renderscript.Toolkit;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.security.MessageDigest;

/**
 * 高斯模糊， 统一使用Google提供的RenderScript
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.example.glide.BlurTransformation";


    /**
     * Caps the integer radius handed to Toolkit.blur; a larger request becomes downsampling
     * instead.
     */
    public static final float DEFAULT_RADIUS = 25;
    public static final float MAX_RADIUS = 25;

    private static final float DEFAULT_SAMPLING = 1;

    private Context mContext;

    private float mRadius;
    private int mColor;
    private float mSampling;

    /**
     * Sampling is set after delegating, so an explicit sampling overrides any factor the delegated
     * constructor derived from an oversize radius.
     */
    public BlurTransformation(@FloatRange(from = 0) float radius, float sampling, @ColorInt int color) {
        this(radius, color);
        this.mSampling = sampling;
    }

    /**
     * Same override with color 0; the radius is still capped at MAX_RADIUS first.
     */
    public BlurTransformation(@FloatRange(from = 0) float radius, float sampling) {
        this(radius, 0);
        this.mSampling = sampling;
    }

    public BlurTransformation(@FloatRange(from = 0) float radius, @ColorInt int color) {
        this.mSampling = DEFAULT_SAMPLING;
        mContext = ApplicationContext.getContext();
        // Example: radius 50 gives sampling 50 / 25 = 2 and radius 25, so the image is halved
        // before a 25 px blur.
        if (radius > MAX_RADIUS) {
            mSampling = radius / MAX_RADIUS;
            radius = MAX_RADIUS;
        }
        mRadius = radius;
        mColor = color;
    }

    public BlurTransformation(@FloatRange(from = 0) float radius) {
        this(radius, 0);
    }

    public BlurTransformation() {
        this(DEFAULT_RADIUS);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            // Equality covers radius, color and sampling, the fields that change the output.
            return mRadius - other.mRadius == 0 && mColor == other.mColor
                    && mSampling - other.mSampling == 0;
        }
        return false;
    }

    public String getId() {
        BlockTracer2.start(68931);

        String id = BlurTransformation.ID + "-" + mRadius + "-" + mColor + "-" + mSampling;
        BlockTracer2.end(68931);
        return id;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        BlockTracer2.start(68930);

        // With sampling 1 the work is done at full size and the blurred bitmap is returned without
        // a rescale.
        boolean noSampling = (mSampling == 1);
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();

        // Example: a 400x300 source with sampling 2 gives a 200x150 working bitmap; the int cast
        // truncates any fraction.
        int scaledWidth = noSampling ? width : (int) (width / mSampling);
        int scaledHeight = noSampling ? height : (int) (height / mSampling);
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets drawBitmap at 0,0 shrink the full source into the smaller
        // working bitmap.
        if (mSampling != 1) {
            canvas.scale(1 / mSampling, 1 / mSampling);
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP paints the color only where the source has alpha; with color 0, which is fully
        // transparent, the pixels stay unchanged.
        paint.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);


        // The radius is truncated to an int for the blur call.
        Bitmap resultBitmap = Toolkit.INSTANCE.blur(bitmap, (int) mRadius);
        if (noSampling) {
            BlockTracer2.end(68930);
            return resultBitmap;
        }
        // Rescales to the source size with filtering; the intermediate blurred bitmap is recycled
        // because only the scaled copy is returned.
        Bitmap result = Bitmap.createScaledBitmap(resultBitmap, width, height, true);
        resultBitmap.recycle();
        BlockTracer2.end(68930);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        BlockTracer2.start(68932);
        // Hashing the id keeps cache entries apart for each radius, color and sampling
        // combination.
        messageDigest.update(getId().getBytes());
        BlockTracer2.end(68932);
    }

}
