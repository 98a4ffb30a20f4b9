/*
 * Loads images through Glide into ImageViews, into listener-only bitmap targets and into
 * notification views, and looks up files in Glide's disk cache. Network URLs, along with null and
 * empty ones, that are shown in a view go through actualDisplayImage. It tags each attempt with a
 * transaction id and, on failure, either parks the view with ImageNoNetResumer when offline,
 * retries with the https variant, or swaps in a configured 403 image. Any other string is handed
 * to Glide unchanged. View loads get their request type from loadRequest and their RequestOptions
 * from loadOptions, which choose bitmap, GIF or drawable in the same order. init must run first,
 * because it sets the context, the static cache directory and the key generator that the cache
 * lookup needs.
 */
package com.dorvinia.lizhifm.library;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.annotations.VisibleForTesting;
import com.dorvinia.lizhifm.library.glide.Util;
import com.dorvinia.lizhifm.library.glide.cdn.CdnKeeper;
import com.dorvinia.lizhifm.library.glide.cdn.CdnUtil;
import com.bumptech.glide.signature.EmptySignature;
import com.dorvinia.lizhifm.library.glide.diskCache.OriginalKey;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.lizhifm.library.glide.model.CustomImageSizeModel;
import com.dorvinia.lizhifm.library.glide.netstate.ImageNoNetResumer;
import com.dorvinia.lizhifm.library.glide.netstate.NetWorkStatePoster;
import com.dorvinia.lizhifm.library.glide.rds.GlideRdsUtil;
import com.dorvinia.lizhifm.library.glide.transformation.RoundedCornersTransformation;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * An instance holds the context and key generator that init sets. cacheDirectory is static, so a
 * later init on any instance moves the cache directory for every instance.
 */
public class GlideImageLoaderStrategy implements ImageLoaderStrategy {

    /**
     * Resolved once, from the external storage root, when the class initializes. init(Context)
     * passes this path on as the cache directory.
     */
    public static final String DEFAULT_DISK_CACHE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/183/LizhiFM/Caches/Image/";

    /**
     * Built with every builder default. All overloads that take no options share this one object,
     * so any change to it would reach all of them.
     */
    private static final ImageLoaderOptions DEFAULT_IMAGE_LOADER_OPTIONS =
            new ImageLoaderOptions.Builder()
                    .build();
    /**
     * Starts at the default path. init(Context, String) replaces it, and it is package-visible for
     * tests.
     */
    @VisibleForTesting
    static File cacheDirectory = new File(DEFAULT_DISK_CACHE_DIR);
    /**
     * 350 * 1024 * 1024 = 367,001,600 bytes, which is 350 MiB; the field is public and not final.
     */
    public static int DEFAULT_DISK_CACHE_SIZE = 350 * 1024 * 1024;
    private Context context;
    /**
     * Bound to the main looper, so the retries and results posted through it run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until init runs, and getDiskCacheKey dereferences it, so a cache lookup before init
     * cannot succeed.
     */
    private SafeKeyGenerator keyGenerator;

    /**
     * 实际加载并显示图片。加载失败时根据 Util.shouldRetry 的结果换成 https 地址或 403 替代图重新加载。
     */
    private void actualDisplayImage(
            final String transactionId,
            final String originalUrl,
            final String nextUrl,
            final ImageView imageView,
            final ImageLoaderOptions imageLoaderOptions,
            @Nullable final ImageLoadingListener imageLoadingListener,
            final boolean isRetryHttp
    ) {
        // nextUrl is what actually gets fetched: the original URL, its https variant or the
        // fallback image. originalUrl stays the identity reported to the listener and stored with
        // the resumer. The same transaction id is passed to every retry of one display call.
        CustomImageSizeModel sizeModel = new CustomImageSizeModel(nextUrl, transactionId);
        try {
            // The view's own context decides which Glide request manager, and so which lifecycle,
            // owns this request.
            loadRequest(Glide.with(imageView.getContext()), imageLoaderOptions)
                    .load(sizeModel)
                    .apply(loadOptions(imageLoaderOptions))
                    .addListener(new RequestListener<Object>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Object> target, boolean isFirstResource) {
                            // This runs for every failure, before any retry decision, and it
                            // queues removal of the cached entry for the URL that this attempt
                            // fetched.
                            deleteIfCacheError(sizeModel.getSizeUrl());
                            // When offline, the view is handed to the resumer under the caller's
                            // original URL and no retry is attempted. The listener still hears
                            // about the failure.
                            if (addToResumerWhenNoConnect(originalUrl, imageView, imageLoaderOptions)) {
                                if (imageLoadingListener != null) {
                                    try {
                                        imageLoadingListener
                                                .onException(originalUrl, imageView, e);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                // Returning false leaves the failure to Glide, so its own handling
                                // still happens, such as setting the error drawable on the view.
                                return false;
                            }
                            // 1: 换成 https 地址重试; 2: 换成 403 替代图重试
                            int httpsRetryStatus =
                                    Util.shouldRetry(originalUrl, isRetryHttp, e);
                            if (httpsRetryStatus == 1) {
                                // The variant is built from originalUrl, not nextUrl, so it
                                // derives from what the caller asked for.
                                String originalHttpsUrl =
                                        CdnUtil.replaceSchemeToHttpsIgnoreIp(originalUrl);
                                XLog.d("https retry, url: %s", originalHttpsUrl);
                                // Posting defers the new load until this Glide callback has
                                // returned, rather than starting a load from inside it.
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The retry keeps the same view, options and listener, and
                                        // isRetryHttp is now true. The listener is not told about
                                        // the attempt that failed.
                                        actualDisplayImage(transactionId, originalUrl,
                                                originalHttpsUrl, imageView, imageLoaderOptions,
                                                imageLoadingListener, true);
                                    }
                                });
                                // Returning true marks the failure as handled, so Glide does not
                                // apply the error drawable while the retry is pending.
                                return true;
                            } else if (httpsRetryStatus == 2) {
                                // The fallback URL comes from the app-wide ImageLoaderConfig. When
                                // it is empty there is nothing to swap in, and the failure is
                                // reported as it is.
                                String fallbackImageUrl =
                                        ImageLoaderConfig.getInstance().getForbiddenShowImageUrl();
                                XLog.d("403 retry, url: %s", fallbackImageUrl);
                                if (TextUtils.isEmpty(fallbackImageUrl)) {
                                    if (imageLoadingListener != null) {
                                        try {
                                            imageLoadingListener
                                                    .onException(originalUrl, imageView, e);
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    return false;
                                }
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // isRetryHttp goes back to false for the attempt with the
                                        // fallback image.
                                        actualDisplayImage(transactionId, originalUrl,
                                                fallbackImageUrl, imageView, imageLoaderOptions,
                                                imageLoadingListener, false);
                                    }
                                });
                                return true;
                            }
                            // Reached when Util asks for no retry of either kind.
                            if (imageLoadingListener != null) {
                                try {
                                    imageLoadingListener.onException(originalUrl, imageView, e);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model,
                                                       Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                            // A successful load drops any pending offline resume for this view.
                            // Views sharing an id share one resumer slot.
                            ImageNoNetResumer.remove(ImageNoNetResumer.keyOf(imageView));
                            // A bitmap load yields a Bitmap and a drawable load usually yields a
                            // BitmapDrawable. Any other Drawable, such as an animated GIF, leaves
                            // bitmap null for the listener.
                            Bitmap bitmap = null;
                            if (resource instanceof Bitmap) {
                                bitmap = (Bitmap) resource;
                            } else if (resource instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                bitmap = bitmapDrawable.getBitmap();
                            }
                            if (imageLoadingListener != null) {
                                try {
                                    imageLoadingListener
                                            .onResourceReady(originalUrl, imageView, bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returning false lets Glide put the resource into the view and run
                            // any transition.
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            // Exceptions thrown while the request is built or started are swallowed, for example
            // Glide.with on a destroyed activity. They are logged only when the URL is non-empty.
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(originalUrl)) {
                XLog.e(e);
            }
        }
    }

    /**
     * Fetches a bitmap for a listener, with no view. It uses the application context, so no screen
     * lifecycle can cancel the request. targetWidth and targetHeight size the CustomTarget, and
     * Target.SIZE_ORIGINAL keeps the source size. retryWithHttps marks the second attempt.
     */
    private void actualLoadImage(final String transactionId,
                                 final String originalUrl,
                                 final ImageLoaderOptions imageLoaderOptions,
                                 @Nullable final ImageLoadingListener listener,
                                 final int targetWidth,
                                 final int targetHeight,
                                 final boolean retryWithHttps
    ) {
        Glide.with(ApplicationContext.getContext())
                .asBitmap()
                .apply(loadOptions(imageLoaderOptions))
                .load(originalUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        // Removal is queued whether or not a retry follows, keyed by the URL that
                        // this attempt fetched.
                        deleteIfCacheError(originalUrl);
                        // At most one retry: the second attempt runs with retryWithHttps true, and
                        // a URL that already starts with https is not retried. Example: an http
                        // URL fails, so the https variant is posted; if that fails as well, the
                        // listener receives onException carrying the https variant, not the
                        // caller's URL.
                        if (!TextUtils.isEmpty(originalUrl) && !retryWithHttps
                                && !originalUrl.startsWith("https")) {
                            final String originalHttpsUrl =
                                    CdnUtil.replaceSchemeToHttpsIgnoreIp(
                                            originalUrl);
                            // Posted to the main thread, as the view retries are, so the new load
                            // starts after this callback returns.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    actualLoadImage(
                                            transactionId,
                                            originalHttpsUrl,
                                            imageLoaderOptions, listener,
                                            targetWidth, targetHeight,
                                            true);
                                }
                            });
                            // Returning true ends Glide's failure handling here; the retry's own
                            // listener takes over.
                            return true;
                        }
                        if (listener != null) {
                            try {
                                // This load has no view, so the view argument is null.
                                listener.onException(originalUrl, null, e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide deliver the bitmap to the CustomTarget below,
                        // and the listener is called there.
                        return false;
                    }

                })
                .into(new CustomTarget<Bitmap>(targetWidth, targetHeight) {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {

                        if (listener != null) {
                            try {
                                listener.onResourceReady(originalUrl, null, resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    // The target keeps no reference to the bitmap, so nothing needs releasing when
                    // Glide clears it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Returns true, after storing the view with its URL and options in ImageNoNetResumer, only
     * when the URL is non-empty and NetWorkStatePoster reports no connection. An empty URL is
     * never stored.
     */
    private boolean addToResumerWhenNoConnect(final String originalUrl, ImageView imageView,
                                              ImageLoaderOptions options) {
        final boolean addToResumerWhenNoConnect = !TextUtils.isEmpty(originalUrl)
                && !NetWorkStatePoster.getConnectionState();
        if (addToResumerWhenNoConnect) {
            ImageNoNetResumer.put(imageView, originalUrl, options);
        }
        return addToResumerWhenNoConnect;
    }

    /**
     * Returns false for an activity that is finishing, or that is destroyed on API 17 and above,
     * and callers then drop the load. It throws for a null view or context. A context that is not
     * itself an Activity instance, including one that only wraps an activity, passes.
     */
    private static boolean assertNotDestroyed(ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            throw new IllegalArgumentException(
                    "You cannot start a load on a null Context");
        }
        Context ctx = imageView.getContext();
        if (ctx instanceof FragmentActivity || ctx instanceof Activity) {
            // isDestroyed exists only from JELLY_BEAN_MR1 (API 17), so older devices get only the
            // isFinishing check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                boolean isActivityDestroyed = ((Activity) ctx).isDestroyed();
                if (isActivityDestroyed) {
                    return false;
                }
            }
            boolean isFinishing = ((Activity) ctx).isFinishing();
            return !isFinishing;
        }

        return true;
    }

    private static void copy(File src, File dest) throws IOException {
        InputStream is = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[1024];
                int r;
                while ((r = is.read(buf)) > 0) {
                    os.write(buf, 0, r);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * The lookup touches the disk, so it runs on the IO executor. deleteOnExit only schedules
     * removal for when the VM exits; the file stays in place until then.
     */
    private void deleteIfCacheError(final String url) {
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                File file = getDiskCacheFile(url);
                if (file != null) {
                    XLog.d("delete Cache, file: %s", file.getPath());
                    file.deleteOnExit();
                }
            }
        });
    }

    private ImageLoaderOptions getDefaultImageLoaderOptions() {
        return DEFAULT_IMAGE_LOADER_OPTIONS;
    }

    /**
     * Returns the static directory, whether init set it or it is still the default. If init has
     * not created it, the directory may not exist on disk.
     */
    public static File getDiskCacheDir() {
        XLog.d("getDiskCacheDir() called");
        return cacheDirectory;
    }

    /**
     * getDiskCacheFile finds an entry only if this key equals the name the disk cache wrote. The
     * key is the URL wrapped in OriginalKey with the empty signature, hashed by Glide's
     * SafeKeyGenerator.
     */
    private String getDiskCacheKey(String imageUrl) {
        OriginalKey originalKey = new OriginalKey(imageUrl, EmptySignature.obtain());
        return keyGenerator.getSafeKey(originalKey);
    }

    private String getImageMimeType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outMimeType;

    }

    /**
     * Builds options for bitmap loads. A circle wins over every other shape because it is assigned
     * last. Round corners with center crop combine CenterCrop and then Glide's RoundedCorners.
     * Round corners alone use RoundedCornersTransformation with margin 0 and the configured corner
     * type. Center crop alone uses the plain centerCrop option.
     */
    @NonNull
    private RequestOptions loadBitmapOptions(ImageLoaderOptions imageLoaderOptions) {
        RequestOptions options = new RequestOptions();
        // Only ARGB_8888 is forwarded; any other format keeps Glide's default decode format.
        if (imageLoaderOptions.getDecodeFormat()
                == ImageLoaderOptions.DecodeFormat.ARGB_8888) {
            options = options.format(DecodeFormat.PREFER_ARGB_8888);
        }
        if (imageLoaderOptions.isFitCenter()) {
            options = options.fitCenter();
        }
        Transformation transformation = null;
        if (imageLoaderOptions.isRoundCorner()) {
            if (imageLoaderOptions.isCenterCrop()) {
                // CenterCrop runs first, so the corners are rounded on the cropped bitmap;
                // MultiTransformation applies its parts in the order they are given.
                transformation = new MultiTransformation<>(new CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                                imageLoaderOptions.getRoundCornerRadius())
                );
            } else {
                // Uses the context stored by init, so init must run before a bitmap load that is
                // rounded but not cropped.
                transformation = new RoundedCornersTransformation(context,
                        imageLoaderOptions.getRoundCornerRadius(), 0,
                        imageLoaderOptions.getCornerType());
            }
        } else {
            if (imageLoaderOptions.isCenterCrop()) {
                options = options.centerCrop();
            }
        }
        // This overwrites any corner transformation chosen above, so circle and round corner
        // together give a plain circle.
        if (imageLoaderOptions.isCircle()) {
            transformation = new CircleCrop();
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        // The common settings go last. Transformations supplied by the caller there take the place
        // of the shape transformation, because Glide keeps one transformation per resource class.
        options = loadNormalOptions(imageLoaderOptions, options);
        return options;
    }

    /**
     * Drawable loads take only fit-center or center-crop. When both are set, centerCrop is applied
     * second and replaces fitCenter.
     */
    private RequestOptions loadDrawableOptions(ImageLoaderOptions imageLoaderOptions) {
        RequestOptions options = new RequestOptions();
        if (imageLoaderOptions.isFitCenter()) {
            options = options.fitCenter();
        }
        if (imageLoaderOptions.isCenterCrop()) {
            options = options.centerCrop();
        }
        options = loadNormalOptions(imageLoaderOptions, options);
        return options;
    }

    /**
     * Follows the same rules as the drawable path. Decode format and rounded or circular shapes
     * are never applied to GIF loads here.
     */
    private RequestOptions loadGifOptions(ImageLoaderOptions imageLoaderOptions) {
        RequestOptions options = new RequestOptions();
        if (imageLoaderOptions.isFitCenter()) {
            options = options.fitCenter();
        }
        if (imageLoaderOptions.isCenterCrop()) {
            options = options.centerCrop();
        }
        options = loadNormalOptions(imageLoaderOptions, options);
        return options;
    }

    /**
     * Shared by all three option builders and applied after their shape settings.
     */
    private RequestOptions loadNormalOptions(ImageLoaderOptions imageLoaderOptions,
                                             RequestOptions options) {
        // Set from the flag on every call, so false explicitly keeps the memory cache in use.
        options = options.skipMemoryCache(imageLoaderOptions.isSkipMemoryCache());
        // Animation objects are only logged; transitions come from getAnimationId inside
        // loadRequest.
        if (imageLoaderOptions.getAnimation() != null) {
            XLog.d("not support direct Animation any more");
        }
        // A null or empty array adds nothing.
        if (imageLoaderOptions.getTransformations() != null
                && imageLoaderOptions.getTransformations().length > 0) {
            options = options.transform(imageLoaderOptions.getTransformations());
        }

        // Maps the app's cache enum onto Glide's: All to ALL, NONE to NONE, RESULT to RESOURCE
        // (the decoded, transformed result), SOURCE to DATA (the fetched bytes) and DEFAULT to
        // AUTOMATIC. Any other value falls back to DATA.
        switch (imageLoaderOptions.getDiskCacheStrategy()) {
            case All:
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case NONE:
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case RESULT:
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case SOURCE:
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case DEFAULT:
                options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            default:
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
        }
        if (imageLoaderOptions.getErrorDrawable() != null) {
            options = options.error(imageLoaderOptions.getErrorDrawable());
        }
        // -1 means no id. When both a drawable and an id are set, the id is applied after the
        // drawable.
        if (imageLoaderOptions.getErrorId() != -1) {
            options = options.error(imageLoaderOptions.getErrorId());
        }
        // Forces the decode size, so Glide uses it instead of the size of the view or target.
        if (imageLoaderOptions.getOverrideSize() != null) {
            options = options.override(imageLoaderOptions.getOverrideSize().getWidth(),
                    imageLoaderOptions.getOverrideSize().getHeight());

        }
        if (imageLoaderOptions.getPlaceholderDrawable() != null) {
            options = options.placeholder(imageLoaderOptions.getPlaceholderDrawable());
        }
        // -1 means no id, and as with the error image, the id is applied after any placeholder
        // drawable.
        if (imageLoaderOptions.getPlaceholderId() != -1) {
            options = options.placeholder(imageLoaderOptions.getPlaceholderId());
        }
        return options;
    }

    /**
     * Checks isAsBitmap before isAsGif, the same order loadRequest uses, so the options always
     * match the request type. A request with both flags set becomes a bitmap load.
     */
    @NonNull
    private RequestOptions loadOptions(@NonNull ImageLoaderOptions imageLoaderOptions) {
        RequestOptions options;
        if (imageLoaderOptions.isAsBitmap()) {
            options = loadBitmapOptions(imageLoaderOptions);
        } else if (imageLoaderOptions.isAsGif()) {
            options = loadGifOptions(imageLoaderOptions);
        } else {
            options = loadDrawableOptions(imageLoaderOptions);
        }
        return options;
    }

    /**
     * Glide only allows clearing the disk cache off the main thread, hence the new thread. The
     * context comes from init.
     */
    @Override
    public void clearDiskCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Glide requires memory clearing on the main thread, so the work is posted to the main-looper
     * handler, and the method can be called from any thread.
     */
    @Override
    public void clearMemory() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    /**
     * Cancels any load into the view through the request manager for the context stored by init.
     */
    @Override
    public void clearTask(View view) {
        Glide.with(context).clear(view);
    }

    /**
     * Loads a drawable resource with the default options. assertNotDestroyed runs here and again
     * in the overload this calls.
     */
    @Override
    public void displayImage(int drawable, ImageView imageView) {
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        displayImage(drawable, imageView, getDefaultImageLoaderOptions());
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView) {
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        displayImageWithoutChangeUrl(url, imageView, getDefaultImageLoaderOptions(), null);
    }

    @Override
    public void displayNotificationImage(String url, RemoteViews remoteViews,
                                         int viewId, Notification notification, int notificationId) {
        XLog.d("displayNotificationImage() called with: url = [" + url + "], remoteViews = [" + remoteViews
                + "], viewId = [" + viewId + "], notification = [" + notification + "], notificationId = ["
                + notificationId + "]");
        // NotificationTarget sets the bitmap into viewId of the RemoteViews and re-posts the
        // notification under notificationId. This path uses no options, transaction or retry.
        NotificationTarget notificationImageTarget =
                new NotificationTarget(context, viewId, remoteViews, notification, notificationId);
        Glide.with(context.getApplicationContext())
                .asBitmap().load(url).into(notificationImageTarget);
    }

    /**
     * Looks only in this class's cache directory, and returns null for an empty URL or when no
     * entry exists. The .0 suffix names the first value file that Glide's DiskLruCache writes for
     * a key.
     */
    @Nullable
    @Override
    public File getDiskCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = getDiskCacheKey(url);
        File cacheFile = new File(cacheDirectory, path + ".0");
        return cacheFile.exists() ? cacheFile : null;
    }

    @Override
    public void init(Context context) {
        XLog.d("init() called with: context = [" + context + "]");
        // Uses the default external storage cache directory.
        init(context, DEFAULT_DISK_CACHE_DIR);
    }

    @Override
    public void loadImage(String url, ImageLoadingListener imageLoadingListener) {
        // With no size given, the bitmap is decoded at the source size.
        loadImage(url, null, getDefaultImageLoaderOptions(), imageLoadingListener);
    }

    /**
     * Chooses the request type. Null options give a plain drawable request. Bitmap and drawable
     * requests take, in order of priority, dontAnimate, then a cross-fade using getAnimationId
     * when it is not -1, then a default cross-fade when hasDefaultTransition is set. GIF requests
     * get no transition. The raw builder is cast to T unchecked, and the method is protected so
     * tests can replace it.
     */
    @NonNull
    @VisibleForTesting
    protected <T> RequestBuilder<T> loadRequest(RequestManager glideRequests,
                                                ImageLoaderOptions imageLoaderOptions) {
        RequestBuilder requestBuilder = null;
        if (imageLoaderOptions == null) {
            return (RequestBuilder<T>) glideRequests.asDrawable();
        }
        if (imageLoaderOptions.isAsBitmap()) {
            requestBuilder = glideRequests.asBitmap();
            if (imageLoaderOptions.isDontAnimate()) {
                requestBuilder = (RequestBuilder) requestBuilder.dontAnimate();
            } else if (imageLoaderOptions.getAnimationId() != -1) {
                BitmapTransitionOptions animationFactory = BitmapTransitionOptions.withCrossFade()
                        .transition(imageLoaderOptions.getAnimationId());
                requestBuilder =
                        requestBuilder.transition(animationFactory);
            } else if (imageLoaderOptions.hasDefaultTransition()) {
                BitmapTransitionOptions animationFactory =
                        BitmapTransitionOptions.withCrossFade();
                requestBuilder =
                        requestBuilder.transition(animationFactory);
            }
        } else if (imageLoaderOptions.isAsGif()) {
            requestBuilder = glideRequests.asGif();
        } else {
            requestBuilder = glideRequests.asDrawable();
            if (imageLoaderOptions.isDontAnimate()) {
                requestBuilder = (RequestBuilder) requestBuilder.dontAnimate();
            } else if (imageLoaderOptions.getAnimationId() != -1) {
                DrawableTransitionOptions animationFactory =
                        DrawableTransitionOptions.withCrossFade()
                                .transition(imageLoaderOptions.getAnimationId());
                requestBuilder =
                        requestBuilder.transition(animationFactory);
            } else if (imageLoaderOptions.hasDefaultTransition()) {
                DrawableTransitionOptions animationFactory =
                        DrawableTransitionOptions.withCrossFade();
                requestBuilder =
                        requestBuilder.transition(animationFactory);
            }
        }
        return requestBuilder;
    }

    @Override
    public void pauseRequests() {
        XLog.w("pauseRequests");
        // Acts only on the application-level request manager; loads started with an activity's
        // context belong to that activity's manager.
        Glide.with(context.getApplicationContext()).pauseRequests();
    }

    @Override
    public void resumeRequests() {
        XLog.w("resumeRequests");
        // Resumes only the application-level manager, the same one pauseRequests acts on.
        Glide.with(context.getApplicationContext()).resumeRequests();
    }

    @Override
    public void setCdn(String cdn, List<String> preloadImages) {
        CdnKeeper.setCdn(cdn, preloadImages);
    }

    @Override
    public void loadImage(String imageUrl, ImageLoaderOptions imageLoaderOptions,
                          ImageLoadingListener imageLoadingListener) {
        loadImage(imageUrl, null, imageLoaderOptions, imageLoadingListener);
    }

    /**
     * Replaces the static cache directory for every instance and creates it when absent. It then
     * starts the network state poster and the resumer that the view loads use when offline.
     */
    @Override
    public void init(Context context, String diskCacheDir) {
        XLog.d("init() called with: context = [" + context + "], diskCacheDir = [" + diskCacheDir + "]");
        this.context = context;
        cacheDirectory = new File(diskCacheDir);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        keyGenerator = new SafeKeyGenerator();
        NetWorkStatePoster.start(context);
        ImageNoNetResumer.init(context);
    }

    @Override
    public void displayImage(int drawable, ImageView imageView, ImageLoaderOptions imageLoaderOptions) {
        XLog.d("displayImage() called with: drawable = [" + drawable + "], imageView = ["
                + imageView + "], options = [" + imageLoaderOptions + "]");
        if (!assertNotDestroyed(imageView)) {
            return;
        }

        loadRequest(Glide.with(imageView.getContext()), imageLoaderOptions)
                .load(drawable)
                .apply(loadOptions(imageLoaderOptions))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView,
                                             ImageLoaderOptions imageLoaderOptions) {
        XLog.d("displayImageWithoutChangeUrl() called with: url = [" + url + "], imageView = ["
                + imageView + "], options = [" + imageLoaderOptions + "]");
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        displayImageWithoutChangeUrl(url, imageView, imageLoaderOptions, null);
    }

    @Override
    public void loadImage(String url, ImageLoaderOptions.ImageSize imageSize,
                          ImageLoadingListener imageLoadingListener) {
        loadImage(url, imageSize, getDefaultImageLoaderOptions(), imageLoadingListener);
    }

    /**
     * Without imageSize, both sides are Target.SIZE_ORIGINAL. A new transaction id is registered
     * with the URL before the first attempt, and the https retry inside actualLoadImage reuses it.
     */
    @Override
    public void loadImage(String url, @Nullable ImageLoaderOptions.ImageSize imageSize,
                          ImageLoaderOptions imageLoaderOptions, @Nullable ImageLoadingListener listener) {
        XLog.d("loadImage() called with: url = [" + url + "], imageSize = [" + imageSize +
                "], options = [" + imageLoaderOptions + "], listener = [" + listener + "]");
        int targetW = imageSize != null ? imageSize.getWidth() : Target.SIZE_ORIGINAL;
        int targetH = imageSize != null ? imageSize.getHeight() : Target.SIZE_ORIGINAL;
        final String transactionId = GlideRdsUtil.generateTransactionId();
        GlideRdsUtil.createImagePipelineTransaction(transactionId, url);
        actualLoadImage(transactionId, url, imageLoaderOptions, listener, targetW, targetH, false);
    }

    @Override
    public void getDiskCacheFile(final String imageUrl,
                                 final LZImageLoader.RequestDiskCacheListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until Glide has the source file on disk, which is why this runs
                    // on its own thread rather than the caller's.
                    final File file = Glide.with(context.getApplicationContext())
                            .load(imageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL,
                                    Target.SIZE_ORIGINAL).get();
                    // A file, or a null result, is reported on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (file != null) {
                                listener.onFetchCacheSuccess(file);
                            } else {
                                listener.onFetchCacheFail();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception reports failure directly on this worker thread, not on the main
                    // thread.
                    listener.onFetchCacheFail();
                }
            }
        }).start();
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView,
                                             ImageLoadingListener listener) {
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        displayImageWithoutChangeUrl(url, imageView, getDefaultImageLoaderOptions(), listener);
    }

    /**
     * Null, empty and http-prefixed strings, https included, take the retrying path with default
     * options. Any other string, such as a local path, is loaded unchanged.
     */
    @Override
    public void displayImage(String url, ImageView imageView) {
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        if (com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isNullOrEmpty(url)
                || url.startsWith("http")) {
            ImageLoaderOptions imageLoaderOptions = getDefaultImageLoaderOptions();
            displayImage(url, imageView, imageLoaderOptions, null);
        } else {
            displayImageWithoutChangeUrl(url, imageView);
        }
    }

    /**
     * Loads the string exactly as given, with no transaction, https retry, cache removal or
     * offline resumer; failures go straight to the listener.
     */
    @Override
    public void displayImageWithoutChangeUrl(String url, final ImageView imageView,
                                             final ImageLoaderOptions imageLoaderOptions,
                                             @Nullable final ImageLoadingListener listener) {
        XLog.d("displayImageWithoutChangeUrl() called with: url = [" + url + "], imageView = ["
                + imageView + "], options = [" + imageLoaderOptions + "], listener = [" + listener + "]");
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        loadRequest(Glide.with(imageView.getContext()), imageLoaderOptions)
                .load(url)
                .apply(loadOptions(imageLoaderOptions))
                .listener(new RequestListener<Object>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Object> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            try {
                                listener.onException(url, imageView, e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Extracts the bitmap the same way the retrying path does, so GIFs and
                        // other non-bitmap drawables give null.
                        Bitmap bitmap = null;
                        if (resource instanceof Bitmap) {
                            bitmap = (Bitmap) resource;
                        } else if (resource instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                            // TODO 这里需要处理动画gif么?
                            bitmap = bitmapDrawable.getBitmap();
                        }
                        if (listener != null) {
                            try {
                                listener.onResourceReady(url, imageView, bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void displayImage(String url, ImageView imageView, ImageLoaderOptions imageLoaderOptions) {
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        // Routes by URL the same way the two-argument overload does, but keeps the caller's
        // options.
        if (com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isNullOrEmpty(url)
                || url.startsWith("http")) {
            displayImage(url, imageView, imageLoaderOptions, null);
        } else {
            displayImageWithoutChangeUrl(url, imageView, imageLoaderOptions);
        }
    }

    @Override
    public void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        // Routes the same way, keeping the caller's listener and using the default options.
        if (com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isNullOrEmpty(url)
                || url.startsWith("http")) {
            ImageLoaderOptions imageLoaderOptions = getDefaultImageLoaderOptions();
            displayImage(url, imageView, imageLoaderOptions, listener);
        } else {
            displayImageWithoutChangeUrl(url, imageView, listener);
        }
    }

    /**
     * Entry point of the retrying path. The URL is passed as both originalUrl and nextUrl, and a
     * fresh transaction id is registered before the first attempt and reused by every retry.
     */
    @Override
    public void displayImage(String url, final ImageView imageView,
                             final ImageLoaderOptions imageLoaderOptions,
                             @Nullable final ImageLoadingListener listener) {
        XLog.d("displayImage() called with: url = [" + url + "], imageView = ["
                + imageView + "], options = [" + imageLoaderOptions + "], listener = [" + listener + "]");
        if (!assertNotDestroyed(imageView)) {
            return;
        }
        // Null and empty URLs take this path too, but they are never stored for resuming, because
        // addToResumerWhenNoConnect needs a non-empty URL.
        if (com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isNullOrEmpty(url)
                || url.startsWith("http")) {
            final String transactionId = GlideRdsUtil.generateTransactionId();
            GlideRdsUtil.createImagePipelineTransaction(transactionId, url);
            actualDisplayImage(
                    transactionId,
                    url,
                    url,
                    imageView,
                    imageLoaderOptions,
                    listener,
                    false
            );
        } else {
            displayImageWithoutChangeUrl(url, imageView, imageLoaderOptions, listener);
        }
    }
}
