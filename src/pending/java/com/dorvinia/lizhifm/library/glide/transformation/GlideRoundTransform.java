package com.dorvinia.lizhifm.library.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Scales and center-crops to the output size, then draws it with rounded corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;

    /**
     * The value is used directly as the pixel radius; no dp-to-px conversion happens here.
     */
    public GlideRoundTransform(int dp) {
        super();
        this.radius = dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap scaledBitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, scaledBitmap, radius);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source, float roundPx) {
        if (source == null) return null;
        // The result is always ARGB_8888 so the area outside the rounded corners can stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP with a rect the size of the source maps the bitmap 1:1, so only the corners are
        // cut.
        BitmapShader shader = new BitmapShader(source,  BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        return result;
    }

    public String getId(){
        // The radius is rounded in the key, so 4.0 and 4.4 share a disk cache entry while equals
        // still tells them apart.
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform another = (GlideRoundTransform) o;
            return radius == another.radius;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Scales the class-name hash by the radius, so a radius of 0 hashes to 0.
        return (int)(GlideRoundTransform.class.getName().hashCode()*radius);
    }
}
