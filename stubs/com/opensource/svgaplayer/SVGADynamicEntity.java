// Small working replacement for SVGAPlayer (not served): images and texts that replace named layers when drawn.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, String> imageUrls = new HashMap<>();
    final Map<String, String> texts = new HashMap<>();
    final Map<String, TextPaint> textPaints = new HashMap<>();
    final Map<String, StaticLayout> layouts = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    /** The url is only kept: nothing is fetched here. */
    public void setDynamicImage(String url, String forKey) {
        imageUrls.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        textPaints.put(forKey, textPaint);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        layouts.put(forKey, layoutText);
    }
}
