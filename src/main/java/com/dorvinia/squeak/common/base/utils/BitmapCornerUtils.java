/*
 * Rounds only the chosen corners of a bitmap and returns the result as a new ARGB_8888 bitmap.
 * roundCorners first paints an opaque rounded-rectangle mask on a transparent canvas. For each
 * corner not named in the flags, a helper fills a square patch back in, so that corner stays
 * square. The source is then drawn with SRC_IN, so it shows only where the mask is opaque. If
 * anything throws, the caller gets the input bitmap back.
 */
package com.dorvinia.squeak.common.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * description : bitmap圆角工具
 */
public class BitmapCornerUtils {

    /**
     * Each corner is one bit, and groups are ORs of those bits: CORNER_TOP is 1|2 = 3 and
     * CORNER_ALL is 1|2|4|8 = 15.
     */
    public static final int CORNER_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT |
            CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static final int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static final int CORNER_RIGHT = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;

    /**
     * 矩形时，带圆角的bitmap
     *
     * @param bitmap      需处理的bitmap
     * @param pixels      圆角半径
     * @param cornerFlags 指定哪几个圆角，多个圆角单独设置，可使用 | 运算符连接
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels, int cornerFlags) {
        // Any exception, such as Bitmap.createBitmap rejecting a zero width or height, is
        // swallowed here. The method then falls through to return the input.
        try {

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);
            // A fully transparent start means pixels outside the mask keep alpha 0, so SRC_IN
            // drops the source there.
            canvas.drawARGB(0, 0, 0, 0);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Only the alpha of this colour matters, because SRC_IN uses the mask's alpha and not
            // its RGB.
            paint.setColor(0xff000000);

            RectF rectF = new RectF(0, 0, width, height);

            // This rounds all four corners first; the corners the caller did not ask for are
            // squared again below.
            canvas.drawRoundRect(rectF, pixels, pixels, paint);


            // Inverting within the low four bits gives the corners to square again. For
            // cornerFlags = CORNER_TOP (3), ~3 & 15 = 12, so both bottom corners get patches. Bits
            // above CORNER_ALL are ignored.
            int keepCornerFlags = ~cornerFlags & CORNER_ALL;

            if ((keepCornerFlags & CORNER_TOP_LEFT) == CORNER_TOP_LEFT) {
                drawTopLeftCorner(canvas, paint, pixels, width, height);
            }
            if ((keepCornerFlags & CORNER_TOP_RIGHT) == CORNER_TOP_RIGHT) {
                drawTopRightCorner(canvas, paint, pixels, width, height);
            }
            if ((keepCornerFlags & CORNER_BOTTOM_LEFT) == CORNER_BOTTOM_LEFT) {
                drawBottomLeftCorner(canvas, paint, pixels, width, height);
            }
            if ((keepCornerFlags & CORNER_BOTTOM_RIGHT) == CORNER_BOTTOM_RIGHT) {
                drawBottomRightCorner(canvas, paint, pixels, width, height);
            }


            // With SRC_IN, source pixels survive only where the mask is painted, scaled by the
            // mask's alpha. Antialiased arc edges therefore come out partly transparent.
            paint.setXfermode(new
                    PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same rect is used for source and destination, so the bitmap is copied at 1:1
            // with no scaling.
            Rect dst = new Rect(0, 0, width,
                    height);
            canvas.drawBitmap(bitmap, dst, dst,
                    paint);

            return output;
        } catch (Exception ignored) {
        }
        // This is the path after a failure: the original bitmap object is returned, not a copy.
        return bitmap;
    }

    /**
     * A pixels-by-pixels square at the corner covers the rounded arc, so this corner keeps the
     * source's square shape.
     */
    private static void drawTopLeftCorner(Canvas canvas, Paint paint, int pixels,
                                          int width, int height) {
        Rect rect = new Rect(0, 0, pixels, pixels);
        canvas.drawRect(rect, paint);
    }

    private static void drawTopRightCorner(Canvas canvas, Paint paint, int pixels,
                                           int width, int height) {
        Rect rect = new Rect(width - pixels, 0, width,
                pixels);
        canvas.drawRect(rect, paint);
    }

    private static void drawBottomLeftCorner(Canvas canvas, Paint paint, int pixels,
                                             int width, int height) {
        Rect rect = new Rect(0, height - pixels, pixels,
                height);
        canvas.drawRect(rect, paint);
    }

    private static void drawBottomRightCorner(Canvas canvas, Paint paint, int pixels,
                                              int width, int height) {
        Rect rect = new Rect(width - pixels, height -
                pixels, width, height);
        canvas.drawRect(rect, paint);
    }
}
