/*
 * Mutable bean extending ShareBase for a linked image share: title, url and image, plus summary
 * and targetUrl fields that sit beside url rather than replacing it. Setters store values without
 * checks, getters return them unchanged, and unset fields read as null.
 */
package com.zentezo.component.share.lzsharebase.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

/**
 * ==========================图文类（带链接）==========================
 */
public final class ImageLinkShareBean extends ShareBase {

    @Nullable
    private String title;

    @Nullable
    private String url;

    /**
     * Stored by reference; setImage does not copy the Bitmap.
     */
    @Nullable
    private Bitmap image;

    @Nullable
    public final Bitmap getImage() {
        return image;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    @Nullable
    public final String getUrl() {
        return url;
    }

    public final void setImage(@Nullable Bitmap image) {
        this.image = image;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }


    /**
     * The video share to QZone: its summary and the page it links to.
     */
    @Nullable
    private String summary;

    /**
     * Separate from url: setting one leaves the other as it was, so a reader must pick whichever
     * field it needs.
     */
    @Nullable
    private String targetUrl;

    @Nullable
    public final String getSummary() {
        return summary;
    }

    public final void setSummary(@Nullable String summary) {
        this.summary = summary;
    }

    @Nullable
    public final String getTargetUrl() {
        return targetUrl;
    }

    public final void setTargetUrl(@Nullable String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
