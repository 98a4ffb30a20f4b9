/*
 * Gives the live module a chained image-loading API. with() returns a fresh Builder that records
 * one source, a URL or a drawable resource, and forwards every display option to an
 * ImageLoaderOptions.Builder. into(ImageView) checks that the view and its Activity are still
 * usable, builds the options and hands the request to LZImageLoader, choosing the call by source
 * type. prload warms Glide's disk cache for a URL without touching the builder's state.
 */
package com.dorvinia.squeak.live.common.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvinia.lizhifm.library.ImageLoaderOptions;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.lizhifm.library.glide.transformation.RoundedCornersTransformation;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LiveImageLoader {

    private static final String TAG = "LiveImageLoader";

    private LiveImageLoader() {
    }

    public static Builder with() {
        return new Builder();
    }

    public static final class Builder implements ILiveImageLoaderBuilderService {

        private ImageLoadingListener mLoadingListener;
        /**
         * Collects every display option; it is turned into ImageLoaderOptions only when a load
         * starts, through options().
         */
        private ImageLoaderOptions.Builder realBuilder = new ImageLoaderOptions.Builder();
        private String url;
        private int drawableId;

        private Builder() {
        }

        @Override
        public Builder load(String url) {
            this.url = url;
            // Clearing the drawable id makes the URL the active source. load(int) does the reverse
            // by clearing the URL, so whichever load was called last wins.
            this.drawableId = 0;
            return this;
        }

        public Builder load(int drawableId) {
            this.drawableId = drawableId;
            this.url = null;
            return this;
        }

        @Override
        public Builder placeholder(@DrawableRes int resId) {
            realBuilder.placeholder(resId);
            return this;
        }

        public Builder placeholder(Drawable drawable) {
            realBuilder.placeholder(drawable);
            return this;
        }

        @Override
        public Builder centerCrop() {
            realBuilder.centerCrop();
            return this;
        }

        public Builder fitCenter() {
            realBuilder.fitCenter();
            return this;
        }

        public Builder asBitmap() {
            realBuilder.asBitmap();
            return this;
        }

        public Builder asGif() {
            realBuilder.asGif();
            return this;
        }

        public Builder diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy val) {
            realBuilder.diskCacheStrategy(val);
            return this;
        }

        public Builder dontAnimate() {
            realBuilder.dontAnimate();
            return this;
        }

        public Builder error(@DrawableRes int resId) {
            realBuilder.error(resId);
            return this;
        }

        public Builder error(Drawable drawable) {
            realBuilder.error(drawable);
            return this;
        }

        public Builder override(ImageLoaderOptions.ImageSize val) {
            realBuilder.override(val.getWidth(), val.getHeight());
            return this;
        }

        public Builder override(int width, int height) {
            realBuilder.override(width, height);
            return this;
        }

        @Override
        public Builder circle() {
            realBuilder.circle();
            return this;
        }

        @Override
        public Builder roundCorner(int roundingRadius) {
            realBuilder.roundCorner(roundingRadius);
            return this;
        }

        public Builder roundCorner(RoundedCornersTransformation.CornerType cornerType, int roundingRadius) {
            realBuilder.roundCorner(cornerType, roundingRadius);
            return this;
        }

        public Builder listener(ImageLoadingListener listener) {
            mLoadingListener = listener;
            return this;
        }

        /**
         * Ignores the builder's source, options and listener: it fetches the URL through Glide
         * with the application context, caches the original data on disk and binds it to no view.
         */
        public Builder prload(String url) {
            Glide.with(ApplicationContext.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
            return this;
        }

        @Override
        public void into(ImageView imageView) {
            // A missing view or context ends the request after logging, and the listener gets no
            // callback.
            if (imageView == null || imageView.getContext() == null) {
                Ln.e("%s ImageView  or ImageView.getContext is null : %s", TAG, imageView);
                return;
            }
            //如果是activity上下文则做特殊safe check  确保activity没有销毁或者isDestroyed
            if (imageView.getContext() instanceof Activity) {
                Activity activity = (Activity) imageView.getContext();
                // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
                // alone; loading into a finishing or destroyed Activity is skipped.
                if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                    Ln.e("%s Activity isFinishing or isDestroyed: %s", TAG, activity);
                    return;
                }
            }
            try {
                if (url != null) {
                    // URL loads always pass a listener, falling back to the shared no-op adapter.
                    // The assignment stays on this builder for later into calls.
                    if (mLoadingListener == null) {
                        mLoadingListener = ImageLoadingAdapter.DEFAULT;
                    }
                    if (url.indexOf("file://") == 0) {
                        LZImageLoader.getInstance().displayImageWithoutChangeUrl(url, imageView, options(), mLoadingListener);
                    } else {
                        LZImageLoader.getInstance().displayImage(url, imageView, options(), mLoadingListener);
                    }
                } else {
                    // A listener set for a resource load is only reported in the log, and the load
                    // still goes ahead. With no load call at all, url is null and drawableId is 0,
                    // so this branch runs with resource 0.
                    if (mLoadingListener != null) {
                        Ln.e(new Exception("LoadingListener on local resource is not support yet"));
                    }
                    LZImageLoader.getInstance().displayImage(drawableId, imageView, options());
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        /**
         * Loads without a target view and reports to the listener. It skips the null and Activity
         * checks and always uses url, even if load(int) was called last.
         */
        public void into(ImageLoadingListener listener) {
            LZImageLoader.getInstance().loadImage(url, options(), listener);
        }

        /**
         * Builds a new options object from the collected settings on each call.
         */
        private ImageLoaderOptions options() {
            return realBuilder.build();
        }
    }

    /**
     * Empty listener; DEFAULT is the one shared instance used when a URL load has no listener of
     * its own.
     */
    public static class ImageLoadingAdapter implements ImageLoadingListener {

        private static final ImageLoadingAdapter DEFAULT = new ImageLoadingAdapter();

        @Override
        public void onResourceReady(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onException(String imageUri, View view, Exception e) {

        }
    }
}
