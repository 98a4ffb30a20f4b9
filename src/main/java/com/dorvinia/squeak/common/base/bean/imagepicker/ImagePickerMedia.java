package com.dorvinia.squeak.common.base.bean.imagepicker;

/**
 * A picture or video chosen in the app's gallery (CommonGallerySelectorActivity): its file path
 * and thumbnail, whether the original was asked for, its MIME type ("image/jpeg", "video/mp4",
 * "image/gif"), duration, size and dimensions.
 */
public class ImagePickerMedia {
    public String originPath;
    public String thumbPath;
    public boolean origin;
    public String format;
    public long duration;
    public long fileSize;
    public int width;
    public int height;

    public boolean isOrigin() {
        return origin;
    }

    /** A still picture: an image type other than GIF. */
    public static boolean isImage(String format) {
        return format != null && format.startsWith("image") && !isGIF(format);
    }

    public static boolean isVideo(String format) {
        return format != null && format.startsWith("video");
    }

    public static boolean isGIF(String format) {
        return format != null && format.toLowerCase().endsWith("gif");
    }
}
