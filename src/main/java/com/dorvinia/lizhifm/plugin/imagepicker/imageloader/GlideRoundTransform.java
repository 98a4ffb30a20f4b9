/*
 * Rounds the corners of a bitmap for Glide requests. It draws the source through a clamped
 * BitmapShader into a same-size ARGB_8888 bitmap, taken from Glide's pool when one matches, as a
 * single rounded rectangle. The corner radius is a dp value converted to pixels with the system
 * display density, and it defaults to 4 dp.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // Uses the system density rather than the context's, so dp 4 at density 2.75 gives an 11
        // px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        BlockTracer2.begin(76601);
        Bitmap tmpResource = roundCrop(pool, toTransform);
        BlockTracer2.end(76601);
        return tmpResource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        BlockTracer2.begin(76602);
        if (source == null) {
            BlockTracer2.end(76602);
            return null;
        }
        // Glide's pool returns a bitmap cleared to transparent pixels, so the area outside the
        // rounded corners stays transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Since the rectangle matches the source size, the shader maps source pixels one to one,
        // and CLAMP never has to extend an edge.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Equal x and y radii make circular corners; a radius over half the shorter side is
        // limited by Canvas to that half.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        BlockTracer2.end(76602);
        return result;
    }
}
