package com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * Makes the region decoder of one large image, and tells its size without decoding it.
 */
public interface BitmapDecoderFactory {

    BitmapRegionDecoder made() throws IOException;

    /**
     * @return the image's width and height
     */
    int[] getImageInfo();
}
