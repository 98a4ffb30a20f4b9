/*
 * Callbacks for a load that ends in a drawable, with placeholders passed on start and failure.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader;

import android.graphics.drawable.Drawable;

public interface LoadingImageListener {

    void onLoadStart(Drawable placeholder);

    void onLoadSuccess(Drawable resource);

    void onLoadFailure(Drawable placeholder);

}
