/*
 * Callbacks for a load that ends in a file, with placeholder drawables passed on start and
 * failure.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader;

import android.graphics.drawable.Drawable;

import java.io.File;

public interface LoadingImageFileListener {

    void onLoadStart(Drawable placeholder);

    void onLoadSuccess(File file);

    void onLoadFailure(Drawable placeholder);
}
