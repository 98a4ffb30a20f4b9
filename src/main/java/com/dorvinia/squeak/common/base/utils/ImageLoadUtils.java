/*
 * Loads an image by URL, center-crops it, blurs it and shows it in an ImageView. Three methods run
 * a Glide request through the application context. Each calls preload(), so Glide binds to no view
 * target; the listener puts the finished drawable on the view itself. One variant also runs a
 * callback after that, and another crops the blurred result to a circle. displayBlurredImage does
 * the same through LZImageLoader, with ImageLoaderOptions and a loading listener.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvinia.lizhifm.library.ImageLoaderOptions;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.squeak.common.base.SelfBlurTransformation;

/**
 * 下列函数统一使用ApplicationContext调用Glide加载图片
 */
public class ImageLoadUtils {
    public static void loadBlurredImage(final Context context, String url, final ImageView imageView, int round) {
        // The request uses the application context, so it is tied to the app lifecycle and not to
        // the caller's screen. The transforms run in the order given, so the blur acts on the
        // cropped image.
        Glide.with(context.getApplicationContext()).load(url)
                .transform(new CenterCrop(), new SelfBlurTransformation(round))
                .listener(new RequestListener() {
                    public boolean handleDrawableReady(Drawable bitmapDrawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        if (null != bitmapDrawable && null != imageView) {
                            imageView.setImageDrawable(bitmapDrawable);
                        }
                        // Returning true tells Glide the resource was handled here, so the preload
                        // target is not notified.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                        // Returning false leaves failure handling to Glide; the ImageView keeps
                        // whatever it showed before.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        // Because the listener is raw, the resource arrives as Object and is cast
                        // to Drawable. A non-Drawable resource would throw ClassCastException
                        // here.
                        return handleDrawableReady((Drawable) o, o2, target, dataSource, b);
                    }
                }).preload();
    }

    public static void loadBlurredImageWithCallback(final Context context, String url, final ImageView imageView, int round, final Runnable runnable) {
        Glide.with(context.getApplicationContext()).load(url)
                .transform(new CenterCrop(), new SelfBlurTransformation(round))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        return handleDrawableReady((Drawable) o, o2, target, dataSource, b);
                    }

                    public boolean handleDrawableReady(Drawable bitmapDrawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        if (null != bitmapDrawable && null != imageView) {
                            imageView.setImageDrawable(bitmapDrawable);
                            // The callback runs only after a drawable has actually been set on a
                            // non-null view. A null runnable would throw at this point.
                            runnable.run();
                        }
                        return true;
                    }
                }).preload();
    }

    public static void loadCircleBlurredImage(final Context context, String url, final ImageView imageView) {
        // The blur strength is fixed at 70 for this method. CircleCrop runs last, so the already
        // blurred image is cut into a circle.
        Glide.with(context.getApplicationContext()).load(url)
                .transform(new CenterCrop(), new SelfBlurTransformation(70.0F), new CircleCrop())
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        return handleDrawableReady((Drawable) o, o2, target, dataSource, b);
                    }

                    public boolean handleDrawableReady(Drawable bitmapDrawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        if (null != bitmapDrawable && null != imageView) {
                            imageView.setImageDrawable(bitmapDrawable);
                        }
                        return true;
                    }
                }).preload();
    }

    public static void displayBlurredImage(String url, final ImageView imageView, int roundPix) {
        // The caller's roundPix is passed straight to SelfBlurTransformation, after a center crop.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().centerCrop().transform(new SelfBlurTransformation(roundPix)).build();
        // The listener sets the bitmap itself. onException does nothing, so on failure the view is
        // left unchanged.
        LZImageLoader.getInstance().displayImageWithoutChangeUrl(url, imageView, options, new ImageLoadingListener() {

            @Override
            public void onResourceReady(String uri, View view, Bitmap resource) {
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onException(String uri, View view, Exception e) {

            }
        });
    }
}
