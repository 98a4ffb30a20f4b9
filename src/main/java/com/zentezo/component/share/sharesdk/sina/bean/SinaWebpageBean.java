/*
 * Webpage share payload. It holds a link target (actionUrl, schema), display strings (title,
 * description, defaultText) and a thumbnail given as an in-memory Bitmap or as a file path. It
 * also inherits text and platform type from SinaTextBean. Every field is nullable and independent
 * of the others. The class checks nothing: no field is required, and the two thumbnail forms are
 * never compared.
 */
package com.zentezo.component.share.sharesdk.sina.bean;

import android.graphics.Bitmap;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SinaWebpageBean extends SinaTextBean {
    @Nullable
    private String actionUrl;
    @Nullable
    private String defaultText;
    @Nullable
    private String description;
    @Nullable
    private String schema;
    @Nullable
    private String title;
    /**
     * Thumbnail as a decoded Bitmap. thumbPath is a separate field, so setting one leaves the
     * other unchanged.
     */
    @Nullable
    private Bitmap thumbData;
    @Nullable
    private String thumbPath;

    /**
     * Runs after the SinaTextBean constructor has already set the platform type and writes the
     * same value again. So this class keeps type 2 even if the superclass constructor changes.
     */
    public SinaWebpageBean() {
        setPlatformType(2);
    }

    @Nullable
    public final String getActionUrl() {
        return this.actionUrl;
    }

    @Nullable
    public final String getDefaultText() {
        return this.defaultText;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    @Nullable
    public final String getSchema() {
        return this.schema;
    }

    @Nullable
    public final Bitmap getThumbData() {
        return this.thumbData;
    }

    @Nullable
    public final String getThumbPath() {
        return this.thumbPath;
    }

    public final void setActionUrl(@Nullable String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setDefaultText(@Nullable String defaultText) {
        this.defaultText = defaultText;
    }

    public final void setDescription(@Nullable String description) {
        this.description = description;
    }

    public final void setSchema(@Nullable String schema) {
        this.schema = schema;
    }

    public final void setThumbData(@Nullable Bitmap bitmap) {
        this.thumbData = bitmap;
    }

    public final void setThumbPath(@Nullable String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Override
    @NotNull
    public String toString() {
        BlockTracer2.begin(22922);
        // Covers only this class's seven fields, not the inherited text. Null fields print as
        // null, and the Bitmap prints through its own toString.
        String result = "SinaWebpageBean(actionUrl=" + this.actionUrl + ", schema=" + this.schema + ", title=" + this.title + ", description=" + this.description + ", defaultText=" + this.defaultText + ", thumbData=" + this.thumbData + ", thumbPath=" + this.thumbPath + ")";
        BlockTracer2.end(22922);
        return result;
    }
}
