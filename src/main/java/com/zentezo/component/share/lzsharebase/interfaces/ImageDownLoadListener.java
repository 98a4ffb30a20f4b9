package com.zentezo.component.share.lzsharebase.interfaces;

import android.graphics.Bitmap;

/**
 * Result of loading a share image from a url or a local path.
 */
public interface ImageDownLoadListener {
    void onResourceReady(String url, Bitmap bitmap);

    void onException(String url, Exception e);
}
