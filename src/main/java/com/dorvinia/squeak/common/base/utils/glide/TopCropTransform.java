package com.dorvinia.squeak.common.base.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Keeps the top of a long image: the image is scaled to the target width and cut at the target
 * height, at most maxHeight pixels.
 */
public class TopCropTransform extends BitmapTransformation {

    private static final String ID = "com.dorvinia.squeak.common.base.utils.glide.TopCropTransform";

    private final int maxHeight;

    public TopCropTransform(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        float scale = (float) width / toTransform.getWidth();
        int scaledHeight = Math.round(toTransform.getHeight() * scale);
        int height = Math.max(1, Math.min(scaledHeight, maxHeight > 0 ? maxHeight : scaledHeight));
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransform && ((TopCropTransform) o).maxHeight == maxHeight;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + maxHeight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(maxHeight).array());
    }
}
