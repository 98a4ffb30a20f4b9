/*
 * Loads a bitmap from a URL with Glide for notification use, always through CornersTransform with
 * the given radius in dp, and reports the result to a listener. A null or empty URL fails at once
 * on the calling thread. Otherwise the request runs asynchronously and the method returns before
 * any callback. success is called only with a non-null, non-recycled bitmap; a null or recycled
 * bitmap and a Glide load failure all end in fail(url).
 */
package com.dorvinia.squeak.common.base.utils.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.utils.glide.CornersTransform;

public class NotificationBitmapUtil {
    /**
     * Radius 0 still passes through the transform, which then draws square corners.
     */
    public static void loadBitmapNoRound(Context context, String url, GetBitmapResultListener listener) {
        BlockTracer2.enter(41648);
        loadBitmap(context, 0, url, listener);
        BlockTracer2.exit(41648);
    }

    public static void loadRoundedBitmap(Context context, String url, GetBitmapResultListener listener) {
        BlockTracer2.enter(41649);
        // 12 dp, which is 24 px at density 2.0.
        loadBitmap(context, 12, url, listener);
        BlockTracer2.exit(41649);
    }

    public interface GetBitmapResultListener {
        /**
         * 获得bitmap成功时的回调
         */
        void success(String url, Bitmap bitmap);

        /**
         * 获得bitmap失败时的回调
         */
        void fail(String url);
    }

    public static void loadBitmap(Context context, int radius, String url, GetBitmapResultListener listener) {
        BlockTracer2.enter(41650);
        // The listener is called before any request is made, so callers must cope with fail
        // arriving synchronously.
        if (TextUtils.isNullOrEmpty(url)) {
            listener.fail(url);
            BlockTracer2.exit(41650);
            return;
        }

        // Glide.with ties the request to the given context's lifecycle.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .transform(new CornersTransform(context, radius))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BlockTracer2.enter(34351);
                        if (resource == null) {
                            listener.fail(url);
                            Log.d("NotificationBitmapUtil", "NotificationBitmapUtil get resource == null");
                        } else {
                            // A recycled bitmap can no longer be drawn, so it is reported as a
                            // failure.
                            if (!resource.isRecycled()) {
                                listener.success(url, resource);
                                Log.d("NotificationBitmapUtil", "NotificationBitmapUtil get bitmapSuccess");
                            } else {
                                listener.fail(url);
                                Log.d("NotificationBitmapUtil", "NotificationBitmapUtil get resource isRecycled");
                            }
                        }
                        BlockTracer2.exit(34351);
                    }

                    // Nothing is done when the load is cleared; the listener gets no callback for
                    // this case.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        BlockTracer2.enter(34352);
                        super.onLoadFailed(errorDrawable);
                        listener.fail(url);
                        Log.d("NotificationBitmapUtil", "NotificationBitmapUtil get bitmapFailed");
                        BlockTracer2.exit(34352);
                    }
                });
        BlockTracer2.exit(41650);
    }


}
