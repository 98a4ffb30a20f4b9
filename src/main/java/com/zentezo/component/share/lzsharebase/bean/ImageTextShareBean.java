/*
 * Mutable bean extending ShareBase for an image-and-text share, holding title, description2, image
 * and url. No setter validates or copies its argument, and a getter returns null until the
 * matching setter has run.
 */
package com.zentezo.component.share.lzsharebase.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

/**
 * ==========================图文类==========================
 */
public final class ImageTextShareBean extends ShareBase {

    @Nullable
    private String title;

    @Nullable
    private String description2;

    /**
     * Kept by reference: a Bitmap recycled by the caller after setImage is what getImage then
     * returns.
     */
    @Nullable
    private Bitmap image;

    /**
     * The music page link (WXMusicBuilder: the message action and the music url).
     */
    @Nullable
    private String url;

    @Nullable
    public final String getUrl() {
        return url;
    }

    /**
     * Replaces any earlier url outright; passing null clears it.
     */
    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Nullable
    public final String getDescription2() {
        return description2;
    }

    @Nullable
    public final Bitmap getImage() {
        return image;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final void setDescription2(@Nullable String description2) {
        this.description2 = description2;
    }

    public final void setImage(@Nullable Bitmap image) {
        this.image = image;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

}
