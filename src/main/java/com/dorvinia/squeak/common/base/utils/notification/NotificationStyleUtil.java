/*
 * Chooses how to style a notification from a style string and reports the choice through a
 * NotificationStyle callback. It parses the string and prefers a background image, falls back to a
 * thumbnail, and ends in the default style when neither is set or both loads fail. Images load
 * unrounded through NotificationBitmapUtil, so handleBackground and handleThumbnail arrive later
 * from the Glide callback, while handleDefault may run synchronously inside applyStyle.
 */
package com.dorvinia.squeak.common.base.utils.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class NotificationStyleUtil {

    /**
     * Implemented by the caller; the image handlers receive the parsed style data with the loaded
     * bitmap, and handleDefault receives nothing.
     */
    public interface NotificationStyle {
        void handleBackground(NotificationStyleData data, Bitmap bitmap);

        void handleThumbnail(NotificationStyleData data, Bitmap bitmap);

        void handleDefault();
    }

    public static void applyStyle(Context context, String content, NotificationStyle callback) {
        BlockTracer2.enter(76172);
        // A null callback ends the call before the content is parsed.
        if (callback == null) {
            BlockTracer2.exit(76172);
            return;
        }
        if (TextUtils.isNullOrEmpty(content)) {
            Log.d("NotificationStyle", "处理默认通知栏 return");
            callback.handleDefault();
            BlockTracer2.exit(76172);
            return;
        }
        NotificationStyleData data = NotificationStyleData.Companion.parse(content);
        // When both URLs are present, the background wins and the thumbnail serves only as its
        // fallback.
        if (!TextUtils.isNullOrEmpty(data.getBackground())) {
            Log.d("NotificationStyle", "处理通知栏 背景图url = " + data.getBackground());
            showBackground(context, data, callback);
        } else if (!TextUtils.isNullOrEmpty(data.getThumbnail())) {
            Log.d("NotificationStyle", "处理通知栏 缩略图url = " + data.getThumbnail());
            showThumbnail(context, data, callback);
        } else {
            Log.d("NotificationStyle", "处理通知栏 默认");
            callback.handleDefault();
        }
        BlockTracer2.exit(76172);
    }

    private static void showBackground(Context context, NotificationStyleData data, NotificationStyle callback) {
        BlockTracer2.enter(76173);
        // Radius 0, so the background keeps square corners.
        NotificationBitmapUtil.loadBitmapNoRound(context, data.getBackground(), new NotificationBitmapUtil.GetBitmapResultListener() {
            @Override
            public void success(String url, Bitmap bitmap) {
                BlockTracer2.enter(50295);
                Log.d("NotificationStyle", "处理背景通知栏 获取图片成功");
                callback.handleBackground(data, bitmap);
                BlockTracer2.exit(50295);
            }

            @Override
            public void fail(String url) {
                BlockTracer2.enter(50296);
                // Failure chains to the thumbnail load when one is given, so one call can run two
                // loads in turn before reaching handleDefault.
                if (!TextUtils.isNullOrEmpty(data.getThumbnail())) {
                    Log.d("NotificationStyle", "处理背景通知栏 获取图片失败  兜底走缩略图url = " + data.getThumbnail());
                    showThumbnail(context, data, callback);
                } else {
                    Log.d("NotificationStyle", "处理背景通知栏 获取图片失败  兜底走默认");
                    callback.handleDefault();
                }
                BlockTracer2.exit(50296);
            }
        });
        BlockTracer2.exit(76173);
    }

    /**
     * Reached directly or as the background fallback; a failure here ends in handleDefault.
     */
    private static void showThumbnail(Context context, NotificationStyleData data, NotificationStyle callback) {
        BlockTracer2.enter(76174);
        NotificationBitmapUtil.loadBitmapNoRound(context, data.getThumbnail(), new NotificationBitmapUtil.GetBitmapResultListener() {
            @Override
            public void success(String url, Bitmap bitmap) {
                BlockTracer2.enter(68288);
                Log.d("NotificationStyle", "处理缩略图通知栏 获取图片成功");
                callback.handleThumbnail(data, bitmap);
                BlockTracer2.exit(68288);
            }

            @Override
            public void fail(String url) {
                BlockTracer2.enter(68289);
                Log.d("NotificationStyle", "处理缩略图通知栏 获取图片失败 兜底走默认");
                callback.handleDefault();
                BlockTracer2.exit(68289);
            }
        });
        BlockTracer2.exit(76174);
    }

}
