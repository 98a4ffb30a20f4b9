/*
 * Declares the loading operations a concrete image loader has to supply: static images from a
 * resource id, File, string path or Uri, string-path variants with a Glide priority, a fixed
 * decode size or a listener, circle and rounded crops, and GIFs from the same four kinds of
 * source.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

import java.io.File;

public abstract class AImageLoader {

    public abstract void loadCircleImage(Context context, String url, ImageView imageView);

    public abstract void loadRoundImage(Context context, String url, ImageView imageView, int corner);

    /**
     * In GlideImageLoader this int goes to Glide's load(Integer), which treats it as an Android
     * resource id.
     */
    public abstract void loadImage(Context context, int thumbPath, ImageView imageView);

    public abstract void loadImage(Context context, File file, ImageView imageView);

    public abstract void loadImage(Context context, String path, ImageView imageView);

    public abstract void loadImage(Context context, Uri path, ImageView imageView);

    /**
     * Because this signature uses Glide's Priority type, callers and implementers depend on Glide
     * even through this abstract type.
     */
    public abstract void loadImage(Context context, String path, ImageView imageView,  Priority priority);

    public abstract void loadImage(Context context, String path, ImageView imageView,  int w, int h);

    public abstract void loadImage(Context context, String path, ImageView imageView,  LoadingImageListener imageListener);


    public abstract void loadGif(Context context, String path, ImageView imageView);

    public abstract void loadGif(Context context, int resId, ImageView imageView);

    public abstract void loadGif(Context context, File file, ImageView imageView);

    public abstract void loadGif(Context context, Uri path, ImageView imageView);

}
