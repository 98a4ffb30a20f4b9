package com.dorvinia.lizhifm.library.glide.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told by LZImageLoader how a load of the url into the view (null when the image was only
 * fetched) ended: the bitmap, or the exception.
 */
public interface ImageLoadingListener {

    void onException(String url, View view, Exception e);

    void onResourceReady(String url, View view, Bitmap bitmap);
}
