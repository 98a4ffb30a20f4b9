/*
 * Holds one Bitmap for an image-only share; the setter keeps the caller's object by reference, and
 * the getter returns it, or null if unset.
 */
package com.zentezo.component.share.lzsharebase.bean;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

/**
 * ========================图片类======================
 */
public final class ImageShareBean extends ShareBase {

    @Nullable
    private Bitmap bitmap;

    @Nullable
    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
