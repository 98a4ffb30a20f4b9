package com.dorvinia.squeak.common.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the web pages' save-image call (SaveImageFunction): decode options that keep a
 * picture under a byte budget, and saving a bitmap into the shared pictures folder and the gallery.
 */
public class ImageUtils {

    /**
     * Decode options whose sample size (a power of two) brings an image of the given byte length
     * down to at most maxBytes.
     */
    public static BitmapFactory.Options createSampleOptions(int byteLength, int maxBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        while (maxBytes > 0 && (long) byteLength / ((long) sampleSize * sampleSize) > maxBytes) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Writes the bitmap as a JPEG of the given quality into the pictures folder and registers it
     * with the gallery. Returns the gallery uri (null if the gallery refused it) and the file (null
     * if it could not be written).
     */
    public static Pair<Uri, File> insertBitmapToMediaStore(ContentResolver resolver, Bitmap bitmap, int quality) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return new Pair<>(null, null);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Ln.e(e);
            return new Pair<>(null, null);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Ln.e(e);
        }
        return new Pair<>(uri, file);
    }

    /**
     * The bytes of a base64 image (chat video covers); null when the text is empty, not base64, or decodes to
     * more than maxBytes.
     */
    public static byte[] decodeBase64Image(String base64, int maxBytes) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            return bytes.length > maxBytes ? null : bytes;
        } catch (IllegalArgumentException e) {
            Ln.e(e);
            return null;
        }
    }

    /**
     * Saves the bitmap as a jpg of quality DEFAULT_QUALITY at path; returns the path, or "" when there is no
     * bitmap or the file can't be written.
     */
    public static String saveBitmapWithDefaultQuality(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return "";
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, out);
            return path;
        } catch (IOException e) {
            Ln.e(e);
            return "";
        }
    }

    public static final int DEFAULT_QUALITY = 80;

    /** The bitmap scaled to width x height (the bitmap itself when it has that size already). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The bitmap as base64 jpg text of at most limitBytes bytes: the quality steps down by 10 until it fits
     * (at quality 10 the result is taken as it is); null without a bitmap.
     */
    public static String bitmapToBase64WithLimit(Bitmap bitmap, int limitBytes) {
        if (bitmap == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > limitBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
