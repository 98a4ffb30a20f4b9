/*
 * Declares what an image-loading backend must offer: initialization, CDN host setup, showing
 * images in an ImageView or a notification's RemoteViews, loading images to a listener, pausing
 * and resuming requests, and clearing caches and pending tasks. Per-request settings come in as
 * ImageLoaderOptions, and results go back through an ImageLoadingListener.
 */
package com.dorvinia.lizhifm.library;

import android.app.Notification;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

public interface ImageLoaderStrategy {

  void init(Context context);

  void init(Context context, String function);

  void setCdn(String cdnName, List<String> cdnHosts);

  void displayImage(int resId, ImageView imageView);

  void displayImage(int resId, ImageView imageView, ImageLoaderOptions options);

  void displayImage(String url, ImageView imageView);

  void displayImage(String url, ImageView imageView, ImageLoaderOptions options);

  void displayImage(String url, ImageView imageView, ImageLoadingListener listener);

  void displayImage(String url, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener listener);

  void displayImageWithoutChangeUrl(String url, ImageView imageView);

  void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoaderOptions options);

  void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoadingListener listener);

  void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener listener);

  /**
   * A notification has no ImageView, so the target is the view with viewId inside remoteViews,
   * together with the notification and its id.
   */
  void displayNotificationImage(String url, RemoteViews remoteViews, int viewId, Notification notification, int notificationId);

  void clearDiskCache();

  void clearMemory();

  /**
   * Takes any View, not only an ImageView.
   */
  void clearTask(View view);

  void pauseRequests();

  void resumeRequests();

  void loadImage(String url, ImageLoadingListener listener);

  void loadImage(String url, ImageLoaderOptions options, ImageLoadingListener listener);

  /**
   * The ImageSize gives a target size for this load; ImageLoaderOptions can carry its own override
   * size as well, and this interface does not say which one wins.
   */
  void loadImage(String url, ImageLoaderOptions.ImageSize size, ImageLoadingListener listener);

  void loadImage(String url, ImageLoaderOptions.ImageSize size, ImageLoaderOptions options, ImageLoadingListener listener);

  /**
   * Asynchronous form: the cache file is handed to the RequestDiskCacheListener instead of being
   * returned.
   */
  void getDiskCacheFile(String url, LZImageLoader.RequestDiskCacheListener listener);

  /**
   * May return null, as the annotation says, so callers must check before using the File.
   */
  @Nullable
  File getDiskCacheFile(String url);

}
