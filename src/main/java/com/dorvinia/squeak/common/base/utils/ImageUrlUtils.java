/*
 * Adds a _WxH size suffix to image URLs that contain both "imagehost.example" and "cdn", and
 * returns every other URL unchanged. A URL that already ends in a recognised size suffix is also
 * left alone. When the path has an extension, the suffix replaces it and the format becomes .webp.
 */
package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.util.ArrayList;

public class ImageUrlUtils {

    /**
     * The static block fills this with squares from 60x60 to 590x590 in steps of 10, which is (600
     * - 60) / 10 = 54 entries.
     */
    private static ArrayList<String> sizeSuffixes = new ArrayList<>();

    static {
        if (sizeSuffixes == null) sizeSuffixes = new ArrayList<>();
        for (int i = 60; i < 600; i += 10) {
            String item = String.valueOf(i) + "x" + String.valueOf(i);
            sizeSuffixes.add(item);
        }
    }

    public static String appendImageSize(String url, int width, int height) {
        // A null or empty URL yields "", not the input.
        if (TextUtils.isNullOrEmpty(url)) return "";
        // 只对cdn域名下的图片追加 _100x100 这种尺寸后缀
        if (url.contains("imagehost.example") && url.contains("cdn")) {
            // 如果已经有XxY这个后缀了，就不加了
            if (sizeSuffixes != null) {
                int underline = url.lastIndexOf("_");
                int dot = url.lastIndexOf(".");
                // The suffix checked is the text between the last "_" and the last ".". For
                // ".../a_120x120.png" that is "_120x120", which contains "120x120", so the URL is
                // returned as is. Only the square sizes in the table are recognised here.
                if (underline > 0 && dot > 0 && underline < dot) {
                    String suffix = url.substring(underline, dot);
                    for (int i = 0; i < sizeSuffixes.size(); i++) {
                        if (suffix.contains(sizeSuffixes.get(i))) {
                            return url;
                        }
                    }
                }
            }
            // If either size is zero or negative, the URL is returned unchanged.
            if (width > 0 && height > 0) {
                String result = url;
                if (url.lastIndexOf(".") > url.lastIndexOf("/")) {
                    // This replaces the extension. For example, a.png with 200x100 becomes
                    // a_200x100.webp. A "." before the last "/" belongs to the host, so the path
                    // then has no extension and only the size is appended.
                    String sub = url.substring(0, url.lastIndexOf("."));
                    String suffix = "_" + width + "x" + height + getImageFormatSuffix(url);
                    result = sub + suffix;
                } else {
                    String suffix = "_" + width + "x" + height;
                    result = result + suffix;
                }
                return result;
            } else {
                return url;
            }
        }
        return url;
    }

    /**
     * 统一使用webp格式后缀
     */
    private static String getImageFormatSuffix(String url) {
        // The url argument is not read; the suffix is always .webp.
        return ".webp";
    }
}
