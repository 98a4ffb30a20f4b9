/*
 * Redraws each bitmap Glide loads with rounded corners, keeping the source's size and leaving the
 * cut corners transparent. The radius is given in dp and converted once to pixels with the system
 * display density.
 */
package com.dorvinia.squeak.common.base.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.security.MessageDigest;

/**
 * 圆角变换
 */
public class CornersTransform extends BitmapTransformation {

    /**
     * 圆角像素
     */
    private float radius;

    /**
     * Defaults to a 4 dp radius.
     */
    public CornersTransform(Context context) {
        this(context, 4);
    }


    /**
     * With density 3.0, 12 dp becomes 36 px; 0 dp gives square corners.
     */
    public CornersTransform(Context context, int dp) {
        // Each instance keeps its own radius in pixels.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        BlockTracer2.enter(60416);
        if (source == null) {
            BlockTracer2.exit(60416);
            return null;
        }
        // A pooled bitmap of the same size is reused when one is available; otherwise a new
        // ARGB_8888 bitmap is made.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //获得画布
        Canvas canvas = new Canvas(result);
        //获得画笔
        Paint paint = new Paint();
        // The rectangle matches the source bounds, so the shader maps source pixels one to one and
        // the rounded rectangle paints only the area inside the corners.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        BlockTracer2.exit(60416);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        BlockTracer2.enter(60415);
        Bitmap bitmap = roundCrop(pool, toTransform);
        BlockTracer2.exit(60415);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
