/*
 * Holds the widest set of share fields in one mutable bean extending ShareBase: strings for title,
 * descriptions, links, image address, text, extra, file path and app name, plus a thumbnail
 * Bitmap, an int type and a long duration. Each getter returns exactly what its setter last
 * stored, with no checks or conversion, so callers must fill the fields they need before reading
 * them.
 */
package com.zentezo.component.share.lzsharebase.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

/**
 * =============================完整版(图，链接，文件,音乐,小程序)======================================
 */
public final class FullShareBean extends ShareBase {

    /**
     * Every reference field starts as null and stays null unless its setter is called, so readers
     * must handle null.
     */
    @Nullable
    private String title;

    @Nullable
    private String description3;


    @Nullable
    private String linkUrl;

    @Nullable
    private String url;


    @Nullable
    private String imageUrl2;

    /**
     * Held by reference: setThumbnail stores the caller's Bitmap itself, so later changes to or
     * recycling of that Bitmap show through getThumbnail.
     */
    @Nullable
    private Bitmap thumbnail;


    @Nullable
    private String extra;

    @Nullable
    private String text;

    /**
     * Defaults to 0 until setType2 is called; no range is enforced, so any int is kept.
     */
    private int type2;


    @Nullable
    private String filePath;

    /**
     * Defaults to 0L; the value is stored as given, negative numbers included, with no unit
     * conversion here.
     */
    private long duration;

    @Nullable
    private String appName;

    @Nullable
    public final String getDescription3() {
        return description3;
    }

    public final int getType2() {
        return type2;
    }


    @Nullable
    public final String getAppName() {
        return appName;
    }

    @Nullable
    public final String getFilePath() {
        return filePath;
    }

    public final long getDuration() {
        return duration;
    }


    @Nullable
    public final String getUrl() {
        return url;
    }

    @Nullable
    public final String getExtra() {
        return extra;
    }

    @Nullable
    public final String getText() {
        return text;
    }


    @Nullable
    public final String getImageUrl2() {
        return imageUrl2;
    }


    @Nullable
    public final String getLinkUrl() {
        return linkUrl;
    }

    @Nullable
    public final Bitmap getThumbnail() {
        return thumbnail;
    }


    @Nullable
    public final String getTitle() {
        return title;
    }


    public final void setDescription3(@Nullable String description3) {
        this.description3 = description3;
    }

    public final void setType2(int type2) {
        this.type2 = type2;
    }

    public final void setAppName(@Nullable String appName) {
        this.appName = appName;
    }

    public final void setFilePath(@Nullable String filePath) {
        this.filePath = filePath;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }


    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    public final void setExtra(@Nullable String extra) {
        this.extra = extra;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    public final void setImageUrl2(@Nullable String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public final void setLinkUrl(@Nullable String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final void setThumbnail(@Nullable Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }
}
