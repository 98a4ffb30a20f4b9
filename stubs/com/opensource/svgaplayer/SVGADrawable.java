// Small working replacement for SVGAPlayer (not served): draws the file's first image (or the first dynamic image)
// scaled to its bounds, with the dynamic texts over it; no vector frames are drawn.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Map;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGAVideoEntity getVideoItem() { return videoItem; }

    public SVGADynamicEntity getDynamicItem() { return dynamicItem; }

    public int getCurrentFrame() { return currentFrame; }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Bitmap bitmap = first(videoItem.getImages());
        if (bitmap == null) bitmap = first(dynamicItem.images);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
        float y = bounds.exactCenterY();
        for (Map.Entry<String, String> text : dynamicItem.texts.entrySet()) {
            TextPaint textPaint = dynamicItem.textPaints.get(text.getKey());
            if (textPaint != null) {
                float x = bounds.exactCenterX() - textPaint.measureText(text.getValue()) / 2;
                canvas.drawText(text.getValue(), x, y, textPaint);
            }
        }
        for (StaticLayout layout : dynamicItem.layouts.values()) {
            canvas.save();
            canvas.translate(bounds.exactCenterX() - layout.getWidth() / 2f, y);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private static Bitmap first(Map<String, Bitmap> images) {
        for (Bitmap bitmap : images.values()) {
            if (bitmap != null) return bitmap;
        }
        return null;
    }

    @Override
    public int getIntrinsicWidth() { return (int) videoItem.getVideoSize().getWidth(); }

    @Override
    public int getIntrinsicHeight() { return (int) videoItem.getVideoSize().getHeight(); }

    @Override
    public void setAlpha(int alpha) { paint.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
