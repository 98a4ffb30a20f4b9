// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served; this class is
// com.zxy.tiny.core.l in the obfuscated jar), written from its caller PhotoPreviewAdapter: the rotation (0, 90, 180,
// 270) that an image file's Exif data asks for.
package com.zxy.tiny.core;

import android.media.ExifInterface;

public class ExifRotation {
    public static int getDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
