/*
 * Single shared image loader that forwards each display, load, cache and request-control call to a
 * swappable ImageLoaderStrategy. On the first call to getInstance() that strategy is set to
 * GlideImageLoaderStrategy. Each forwarded call sits between a BlockTracer2 enter and exit that
 * use the same value. init registers the application context globally before the strategy is
 * initialised. Logging and app config bypass the strategy: one sets XLog's static flag and the
 * other the ImageLoaderConfig singleton.
 */
package com.dorvinia.lizhifm.library;

import android.app.Notification;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.common.annotations.VisibleForTesting;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.io.File;
import java.util.List;

/**
 * 代替Glide 直接使用
 */
public class LZImageLoader implements ImageLoaderStrategy {

  /**
   * Created eagerly with a null strategy that getInstance() fills in later, so every caller shares
   * this object and whatever strategy it currently holds.
   */
  private static final LZImageLoader INSTANCE = new LZImageLoader();
  /**
   * Every delegating method dereferences this without a null check, so it must be assigned through
   * a getInstance overload before any other call.
   */
  private ImageLoaderStrategy loaderstrategy;

  /**
   * 默认使用的是Glide图片加载策略
   */
  private static ImageLoaderStrategy getDefaultImageLoaderStrategy() {
    BlockTracer2.enter(21987);
    GlideImageLoaderStrategy strategy = new GlideImageLoaderStrategy();
    BlockTracer2.exit(21987);
    return strategy;
  }

  /**
   * Assigns the default Glide strategy only when none is set. A strategy injected through the test
   * overload therefore survives later calls, while a null one is replaced by the default on the
   * next call.
   */
  public static LZImageLoader getInstance() {
    BlockTracer2.enter(21986);
    if (INSTANCE.loaderstrategy == null) {
      INSTANCE.loaderstrategy = getDefaultImageLoaderStrategy();
    }
    BlockTracer2.exit(21986);
    return INSTANCE;
  }

  /**
   * Overwrites the shared strategy unconditionally and returns the same singleton, so the injected
   * strategy is used by every getInstance() caller until it is replaced; this method makes no
   * tracer calls.
   */
  @VisibleForTesting
  static LZImageLoader getInstance(ImageLoaderStrategy strategy) {
    INSTANCE.loaderstrategy = strategy;
    return INSTANCE;
  }

  /**
   * Each overridden method passes its arguments unchanged to the current strategy and passes back
   * its result. If the strategy throws, the exception propagates and the matching exit call is
   * skipped.
   */
  @Override
  public void clearDiskCache() {
    BlockTracer2.enter(22007);
    loaderstrategy.clearDiskCache();
    BlockTracer2.exit(22007);
  }

  @Override
  public void clearMemory() {
    BlockTracer2.enter(22005);
    loaderstrategy.clearMemory();
    BlockTracer2.exit(22005);
  }

  @Override
  public void clearTask(View view) {
    BlockTracer2.enter(22012);
    loaderstrategy.clearTask(view);
    BlockTracer2.exit(22012);
  }

  @Override
  public void displayImage(String path, ImageView imageView, ImageLoaderOptions imageLoaderOptions) {
    BlockTracer2.enter(21988);
    loaderstrategy.displayImage(path, imageView, imageLoaderOptions);
    BlockTracer2.exit(21988);
  }

  @Override
  public void displayImageWithoutChangeUrl(String imagePath, ImageView imageView) {
    BlockTracer2.enter(21995);
    loaderstrategy.displayImageWithoutChangeUrl(imagePath, imageView);
    BlockTracer2.exit(21995);
  }

  @Override
  public void displayNotificationImage(String url, RemoteViews remoteViews, int viewId,
      Notification notification, int id) {
    BlockTracer2.enter(21994);
    loaderstrategy.displayNotificationImage(url, remoteViews, viewId, notification, id);
    BlockTracer2.exit(21994);
  }

  /**
   * May return null, as the annotation allows, so callers must handle a missing cache file; the
   * overload taking a RequestDiskCacheListener reports through a callback instead of a return
   * value.
   */
  @Nullable
  @Override
  public File getDiskCacheFile(String url) {
    BlockTracer2.enter(22008);
    File diskCacheFile = loaderstrategy.getDiskCacheFile(url);
    BlockTracer2.exit(22008);
    return diskCacheFile;
  }

  /**
   * Stores the application context, not the given one, in ApplicationContext before the strategy's
   * init runs, so the global is already set during strategy initialisation; the strategy still
   * receives the original context.
   */
  @Override
  public void init(Context context) {
    BlockTracer2.enter(22003);
    ApplicationContext.init(context.getApplicationContext());
    loaderstrategy.init(context);
    BlockTracer2.exit(22003);
  }

  @Override
  public void loadImage(String uri, ImageLoadingListener listener) {
    BlockTracer2.enter(21999);
    loaderstrategy.loadImage(uri, listener);
    BlockTracer2.exit(21999);
  }

  /**
   * Writes the static flag checked by every XLog method, so logging for the image library is
   * switched on or off process-wide for all later calls.
   */
  public void openLogcat(boolean open) {
    XLog.isOpenLogcat = open;
  }

  @Override
  public void pauseRequests() {
    BlockTracer2.enter(22010);
    loaderstrategy.pauseRequests();
    BlockTracer2.exit(22010);
  }

  @Override
  public void resumeRequests() {
    BlockTracer2.enter(22011);
    loaderstrategy.resumeRequests();
    BlockTracer2.exit(22011);
  }

  public void setAppConfig(ImageLoaderConfig config) {
    BlockTracer2.enter(22014);
    ImageLoaderConfig.getInstance().setAppConfig(config);
    BlockTracer2.exit(22014);
  }

  @Override
  public void setCdn(String host, List<String> ips) {
    BlockTracer2.enter(22013);
    loaderstrategy.setCdn(host, ips);
    BlockTracer2.exit(22013);
  }

  @Override
  public void getDiskCacheFile(String url, RequestDiskCacheListener listener) {
    BlockTracer2.enter(22009);
    loaderstrategy.getDiskCacheFile(url, listener);
    BlockTracer2.exit(22009);
  }

  @Override
  public void displayImage(int imageResource, ImageView imageView,
      ImageLoaderOptions imageLoaderOptions) {
    BlockTracer2.enter(21989);
    loaderstrategy.displayImage(imageResource, imageView, imageLoaderOptions);
    BlockTracer2.exit(21989);
  }

  @Override
  public void displayImageWithoutChangeUrl(String imagePath, ImageView imageView,
      ImageLoaderOptions imageLoaderOptions) {
    BlockTracer2.enter(21996);
    loaderstrategy.displayImageWithoutChangeUrl(imagePath, imageView, imageLoaderOptions);
    BlockTracer2.exit(21996);
  }

  @Override
  public void loadImage(String imageUri, ImageLoaderOptions imageLoaderOptions,
      ImageLoadingListener listener) {
    BlockTracer2.enter(22000);
    loaderstrategy.loadImage(imageUri, imageLoaderOptions, listener);
    BlockTracer2.exit(22000);
  }

  /**
   * Same order as init(Context): the application context is registered globally first, then the
   * strategy is initialised with the original context and module name.
   */
  @Override
  public void init(Context context, String modulename) {
    BlockTracer2.enter(22004);
    ApplicationContext.init(context.getApplicationContext());
    loaderstrategy.init(context, modulename);
    BlockTracer2.exit(22004);
  }

  @Override
  public void displayImage(String path, ImageView imageView) {
    BlockTracer2.enter(21990);
    loaderstrategy.displayImage(path, imageView);
    BlockTracer2.exit(21990);
  }

  @Override
  public void displayImageWithoutChangeUrl(String imagePath, ImageView imageView,
      ImageLoadingListener listener) {
    BlockTracer2.enter(21997);
    loaderstrategy.displayImageWithoutChangeUrl(imagePath, imageView, listener);
    BlockTracer2.exit(21997);
  }

  @Override
  public void loadImage(String url, ImageLoaderOptions.ImageSize imageSize,
      ImageLoadingListener imageLoadingListener) {
    BlockTracer2.enter(22001);
    loaderstrategy.loadImage(url, imageSize, imageLoadingListener);
    BlockTracer2.exit(22001);
  }

  @Override
  public void displayImage(int imageResource, ImageView imageView) {
    BlockTracer2.enter(21991);
    loaderstrategy.displayImage(imageResource, imageView);
    BlockTracer2.exit(21991);
  }

  @Override
  public void displayImageWithoutChangeUrl(String imagePath, ImageView imageView,
      ImageLoaderOptions imageLoaderOptions, ImageLoadingListener listener) {
    BlockTracer2.enter(21998);
    loaderstrategy
        .displayImageWithoutChangeUrl(imagePath, imageView, imageLoaderOptions, listener);
    BlockTracer2.exit(21998);
  }

  @Override
  public void loadImage(String url, ImageLoaderOptions.ImageSize imageSize,
      ImageLoaderOptions imageLoaderOptions, ImageLoadingListener imageLoadingListener) {
    BlockTracer2.enter(22002);
    loaderstrategy.loadImage(url, imageSize, imageLoaderOptions, imageLoadingListener);
    BlockTracer2.exit(22002);
  }

  @Override
  public void displayImage(String path, ImageView imageView, ImageLoadingListener listener) {
    BlockTracer2.enter(21992);
    loaderstrategy.displayImage(path, imageView, listener);
    BlockTracer2.exit(21992);
  }

  @Override
  public void displayImage(String path, ImageView imageView,
      ImageLoaderOptions imageLoaderOptions, ImageLoadingListener listener) {
    BlockTracer2.enter(21993);
    loaderstrategy.displayImage(path, imageView, imageLoaderOptions, listener);
    BlockTracer2.exit(21993);
  }

  /**
   * Callback for the asynchronous getDiskCacheFile overload: success carries the cached file,
   * failure carries nothing.
   */
  public interface RequestDiskCacheListener {
    void onFetchCacheSuccess(File file);

    void onFetchCacheFail();
  }
}
