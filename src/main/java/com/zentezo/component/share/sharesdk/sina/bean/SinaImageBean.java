/*
 * Holds the image part of a share, a decoded Bitmap and a file path, on top of the text and
 * platform type inherited from SinaTextBean. Both fields start null and change only through their
 * setters. Nothing links the two, so a caller may set either one, both or neither.
 */
package com.zentezo.component.share.sharesdk.sina.bean;

import android.graphics.Bitmap;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SinaImageBean extends SinaTextBean {
    @Nullable
    private Bitmap imageBitmap;
    @Nullable
    private String imagePath;

    @Nullable
    public final Bitmap getImageBitmap() {
        return this.imageBitmap;
    }

    @Nullable
    public final String getImagePath() {
        return this.imagePath;
    }

    public final void setImageBitmap(@Nullable Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }

    public final void setImagePath(@Nullable String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    @NotNull
    public String toString() {
        BlockTracer2.begin(22731);
        // Lists only the two image fields, not the inherited text. A null field prints as the word
        // null.
        String description = "SinaImageBean(imageBitmap=" + this.imageBitmap + ", imagePath=" + this.imagePath + ")";
        BlockTracer2.end(22731);
        return description;
    }
}
