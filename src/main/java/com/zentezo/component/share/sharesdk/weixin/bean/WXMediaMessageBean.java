/*
 * Mutable holder for one media message's fields on top of WXMsgBaseBean. It holds text parts
 * (title2, description4, fileName, extInfo), several URLs, an app package, a duration, a scene2
 * value and a thumbnail in two forms, a Bitmap and a raw byte array. Each field has a plain getter
 * and setter with no checks or conversions. Defaults are Java's: null for references and 0 for
 * duration and scene2. The class declares no toString of its own.
 */
package com.zentezo.component.share.sharesdk.weixin.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public final class WXMediaMessageBean extends WXMsgBaseBean {
    /**
     * A long that starts at 0. No unit is fixed by this class.
     */
    private long duration;
    /**
     * Thumbnail as raw bytes, kept apart from thumbBitmap. Setting one never updates the other.
     */
    @Nullable
    private byte[] thumbData;
    /**
     * Starts at 0 until setScene2 runs; this class gives its values no meaning.
     */
    private int scene2;
    @Nullable
    private String appPackage;
    @Nullable
    private String description4;
    @Nullable
    private String dataUrl;
    @Nullable
    private String extInfo;
    @Nullable
    private String fileName;
    @Nullable
    private String lowBandUrl;
    @Nullable
    private String mediaDataUrl;
    @Nullable
    private String mediaUrl;
    @Nullable
    private Bitmap thumbBitmap;
    @Nullable
    private String title2;

    public final void setDescription4(@Nullable String description4) {
        this.description4 = description4;
    }

    public final void setFileName(@Nullable String fileName) {
        this.fileName = fileName;
    }

    public final void setMediaUrl(@Nullable String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Nullable
    public final String getLowBandUrl() {
        return this.lowBandUrl;
    }

    public final int getScene2() {
        return this.scene2;
    }

    @Nullable
    public final String getAppPackage() {
        return this.appPackage;
    }

    @Nullable
    public final String getDataUrl() {
        return this.dataUrl;
    }

    public final long getDuration() {
        return this.duration;
    }

    @Nullable
    public final String getDescription4() {
        return this.description4;
    }

    @Nullable
    public final String getFileName() {
        return this.fileName;
    }

    @Nullable
    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    @Nullable
    public final String getExtInfo() {
        return this.extInfo;
    }

    @Nullable
    public final String getMediaDataUrl() {
        return this.mediaDataUrl;
    }

    @Nullable
    public final Bitmap getThumbBitmap() {
        return this.thumbBitmap;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it change this
     * bean's thumbnail.
     */
    @Nullable
    public final byte[] getThumbData() {
        return this.thumbData;
    }

    @Nullable
    public final String getTitle2() {
        return this.title2;
    }

    public final void setLowBandUrl(@Nullable String lowBandUrl) {
        this.lowBandUrl = lowBandUrl;
    }

    public final void setScene2(int scene2) {
        this.scene2 = scene2;
    }

    public final void setAppPackage(@Nullable String appPackage) {
        this.appPackage = appPackage;
    }

    public final void setDataUrl(@Nullable String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setExtInfo(@Nullable String extInfo) {
        this.extInfo = extInfo;
    }

    public final void setMediaDataUrl(@Nullable String mediaDataUrl) {
        this.mediaDataUrl = mediaDataUrl;
    }

    public final void setThumbBitmap(@Nullable Bitmap bitmap) {
        this.thumbBitmap = bitmap;
    }

    /**
     * Stores the caller's array reference, so later writes to that array show through
     * getThumbData.
     */
    public final void setThumbData(@Nullable byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public final void setTitle2(@Nullable String title2) {
        this.title2 = title2;
    }
}
