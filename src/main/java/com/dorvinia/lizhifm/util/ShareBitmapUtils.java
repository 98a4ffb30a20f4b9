package com.dorvinia.lizhifm.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps for the share platforms and the seek bar: drawables as bitmaps, and JPEG bytes that
 * fit a platform's size limit (thumbnails scaled into a box first).
 */
public class ShareBitmapUtils {

    public static Bitmap getBitmapFromDrawableResId(Resources resources, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = resources.getDrawable(resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap buildBitmapFromDrawableResIdBySize(Resources resources, int resId, int width, int height) {
        Bitmap source = getBitmapFromDrawableResId(resources, resId);
        if (width <= 0 || height <= 0 || (source.getWidth() == width && source.getHeight() == height)) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /** JPEG bytes of the bitmap no larger than maxBytes: lower quality first, then smaller size. */
    public static byte[] getScaledImageBytes(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        while (true) {
            for (int quality = 90; quality >= 30; quality -= 20) {
                byte[] bytes = compress(current, quality);
                if (bytes.length <= maxBytes) {
                    return bytes;
                }
            }
            int width = current.getWidth() * 3 / 4;
            int height = current.getHeight() * 3 / 4;
            if (width < 1 || height < 1) {
                return compress(current, 30);
            }
            current = Bitmap.createScaledBitmap(current, width, height, true);
        }
    }

    /** A thumbnail: the bitmap scaled to fit maxWidth x maxHeight, as JPEG within maxBytes. */
    public static byte[] getThumbImageData(Bitmap bitmap, int maxBytes, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        Bitmap thumb = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true)
                : bitmap;
        return getScaledImageBytes(thumb, maxBytes);
    }

    /** Decode options that sample the image down (powers of two) until about maxSize bytes. */
    public static BitmapFactory.Options getBitmapOptions(int length, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (maxSize > 0 && (long) length / ((long) sample * sample) > maxSize) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        return options;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
