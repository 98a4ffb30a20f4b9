/*
 * Fluent image-request contract: each option method returns the builder so calls chain, and into
 * starts the load into the given ImageView as the last step.
 */
package com.dorvinia.squeak.live.common.base.utils;

import androidx.annotation.DrawableRes;
import android.widget.ImageView;

public interface ILiveImageLoaderBuilderService {
    public ILiveImageLoaderBuilderService load(String url);
    public ILiveImageLoaderBuilderService placeholder(@DrawableRes int resId);
    public ILiveImageLoaderBuilderService centerCrop();
    public ILiveImageLoaderBuilderService circle();
    public ILiveImageLoaderBuilderService roundCorner(int roundingRadius);
    public void into(ImageView imageView);
}
