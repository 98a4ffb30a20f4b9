/*
 * Holds one preview page's media and the UI state of its full-size image load: the flags, the
 * percent progress and the cached original path. The two methods below reset that state as a pair,
 * so loading is always cleared and progress and done are set to match.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel;

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;

public class PreviewItemMedia {
    /**
     * 个体媒体数据
     */
    public BaseMedia media;

    /**
     * 是否加载缩略图
     */
    public boolean loadThumbnail;

    /**
     * 是否加载大图
     */
    public boolean loadBigImg;

    /**
     * 大图加载好 缩略图不为空 专门为点击大图使用
     */
    public boolean isDone;

    /**
     * 是否正在加载原始图中
     */
    public boolean isLoading;

    /**
     * 进度 传给外部
     */
    public int progress;

    /**
     * 是否被选择
     */
    public boolean isSelect;

    public boolean isReady;

    /**
     * 原图缓存路径
     */
    public String originalCachePath;

    /**
     * 大图加载失败
     */
    public void onLoadFailed(){
        // On failure progress goes back to 0 and done is cleared, so the page offers the original
        // again.
        progress = 0;
        isLoading = false;
        isDone = false;
    }

    /**
     * 大图加载成功
     */
    public void onLoadSuccess(){
        // On success progress is pinned at 100 and done is set, whatever the last progress
        // callback reported.
        progress = 100;
        isLoading = false;
        isDone = true;
    }
}
