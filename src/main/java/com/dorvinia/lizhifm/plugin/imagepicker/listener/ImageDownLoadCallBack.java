/*
 * Callbacks for an image download: one call when it starts, then one of two success calls (a saved
 * file or a decoded bitmap), or a failure call.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.listener;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageDownLoadCallBack {
    /**
     * 下载开始
     */
    void onDownLoadStart();

    /**
     * 下载完成
     */
    void onDownLoadSuccess(File file);

    /**
     * 下载完成
     */
    void onDownLoadSuccess(Bitmap bitmap);

    /**
     * 下载失败
     */
    void onDownLoadFailed();
}
