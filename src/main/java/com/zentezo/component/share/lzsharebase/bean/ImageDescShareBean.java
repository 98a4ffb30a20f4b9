/*
 * Mutable bean extending ShareBase that carries a title, a url and a Bitmap image for an
 * image-and-text share; setters store values as given, null included, and getters return them
 * unchanged.
 */
package com.zentezo.component.share.lzsharebase.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

/**
 * ================================图文（带大图的）=================================
 */
public final class ImageDescShareBean extends ShareBase {

    @Nullable
    private String title;

    @Nullable
    private String url;

    /**
     * Kept by reference, not copied, so a Bitmap the caller later recycles is the one returned
     * here.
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

}
