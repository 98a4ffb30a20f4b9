/*
 * Builds thumbnail URLs for images on two CDN hosts by inserting "_WxH" before the extension and
 * switching it to .webp. URLs whose last underscore segment already holds a size from the built-in
 * table come back unchanged, and other URLs pass through untouched.
 */
package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.util.ArrayList;

public class PictureUtil {

    /**
     * Square sizes 60x60 through 590x590 in steps of 10, 54 entries.
     */
    private static ArrayList<String> imgPixel = new ArrayList<>();

    static {
        if (imgPixel == null) {
            imgPixel = new ArrayList<>();
        }
        for (int i = 60; i < 600; i += 10) {
            imgPixel.add(String.valueOf(i) + "x" + String.valueOf(i));
        }
    }

    /**
     * Null or empty input yields ""; example: ".../cdn/a.jpg" with 120 and 120 becomes
     * ".../cdn/a_120x120.webp".
     */
    public static String getImageThumbUrl(String imgUrl, int width, int height) {
        if (TextUtils.isNullOrEmpty(imgUrl)) {
            imgUrl = "";
        } else if ((imgUrl.contains("media-one.example") || imgUrl.contains("media-two.example")) && imgUrl.contains("cdn")) {
            if (imgPixel != null) {
                //已经带了包含特定分辨率的url不再二次处理
                int lastPosition = imgUrl.lastIndexOf("_");
                int lastDot = imgUrl.lastIndexOf(".");
                // Only the text between the last underscore and the last dot is checked for a
                // size.
                if (lastPosition > 0 && lastDot > lastPosition) {
                    String sub = imgUrl.substring(lastPosition, lastDot);
                    for (int i = 0; i < imgPixel.size(); i++) {
                        if (sub.contains(imgPixel.get(i))) {
                            return imgUrl;
                        }
                    }
                }
            }
            // A non-positive width or height leaves the URL as it is.
            if (width > 0 && height > 0) {
                int position = imgUrl.lastIndexOf(".");
                // The dot must follow the last slash to be an extension; otherwise the size is
                // appended at the end.
                if (position > imgUrl.lastIndexOf("/")) {
                    imgUrl = imgUrl.substring(0, position) + "_" + width + "x" + height + getImageFormat(imgUrl);
                } else {
                    imgUrl += "_" + width + "x" + height;
                }
            }
        }
        return imgUrl;
    }

    private static String getImageFormat(String imgUrl) {
        return ".webp";
    }


}
