/*
 * Remembers image loads that failed while offline and replays them once connectivity returns. put
 * records a view, URL and options in a static map under the key from keyOf. init registers
 * NetReceiver for the local network-state broadcast that NetWorkStatePoster sends. When a
 * broadcast reports connected, each recorded entry whose view is still alive goes back to
 * LZImageLoader.displayImage. An entry is dropped on success, when its view has been cleared, or
 * on a failure that happens while connected. Broadcasts sent before init registers the receiver
 * are not seen here, because LocalBroadcastManager delivers only to receivers registered at send
 * time.
 */
package com.dorvinia.lizhifm.library.glide.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorvinia.lizhifm.library.ImageLoaderOptions;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.library.XLog;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.lizhifm.library.glide.rds.GlideRdsUtil;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;

import java.lang.ref.SoftReference;

/** 无网后恢复图片加载 */
public class ImageNoNetResumer {

  /**
   * Keyed by the view id from getId(), or the view's identity hash when it has no id. Two views
   * that share an id overwrite each other's entry, so only the last one put is retried.
   */
  private static SparseArray<LoadParams> sNoNetFailCase = new SparseArray<>();

  /** 被恢复图片的容器，用软引用持有，不阻止容器被回收 */
  private static class LoadParams {
    SoftReference<ImageView> imgRef;
    String url;
    /**
     * Passed back unchanged to displayImage on retry; may be null.
     */
    @Nullable ImageLoaderOptions options;

    LoadParams(
        SoftReference<ImageView> imgRef, String url, @Nullable ImageLoaderOptions options) {
      this.imgRef = imgRef;
      this.url = url;
      this.options = options;
    }
  }

  /** 入口初始化 */
  public static void init(Context context) {
    BlockTracer2.onMethodEnter(24534);
    // Call this once: each call registers a new receiver, and with two registered every broadcast
    // replays the entries twice.
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(
            new NetReceiver(), new IntentFilter("com.dorvinia.glide.NET_STATE_CHANGE"));
    BlockTracer2.onMethodExit(24534);
  }

  /** 记录容器和url等数据 */
  public static void put(ImageView imageview, String url, @Nullable ImageLoaderOptions options) {
    BlockTracer2.onMethodEnter(24535);
    // A null view is ignored, so nothing is recorded for it.
    if (imageview != null) {
      XLog.d("no connection, wait for retry, url: %s", url);
      // 软引用，不阻止控件被回收，网络恢复时尝试重新加载
      sNoNetFailCase.put(keyOf(imageview), new LoadParams(new SoftReference<>(imageview), url, options));
    }
    BlockTracer2.onMethodExit(24535);
  }

  /**
   * The key is the one that was used in put, from keyOf.
   */
  public static void remove(int finalKey) {
    BlockTracer2.onMethodEnter(24536);
    sNoNetFailCase.remove(finalKey);
    BlockTracer2.onMethodExit(24536);
  }

  /** The view id, or the view's identity hash when it has no id. */
  public static int keyOf(ImageView imageview) {
    // View.NO_ID is -1. Views without an id fall back to System.identityHashCode, which is stable
    // for the object's lifetime but can collide between objects.
    return imageview.getId() != View.NO_ID ? imageview.getId() : System.identityHashCode(imageview);
  }

  /** 若网络恢复，进行图片加载恢复 */
  private static class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      BlockTracer2.onMethodEnter(24151);
      // A missing netState extra reads as false, which means disconnected.
      boolean connectionState = intent.getBooleanExtra("netState", false);
      XLog.i("网络状态变化：%s", connectionState);
      // -1 is passed when disconnected, and GlideRdsUtil.setNetWork maps it to "No Connection".
      GlideRdsUtil.setNetWork(
          connectionState ? ConnectivityUtils.getNetworkClass() : -1);
      if (connectionState) {
        for (int i = 0; i < sNoNetFailCase.size(); i++) {
          // The key is captured so the listener, which can run after this loop, removes this entry
          // rather than whatever sits at index i by then.
          final int finalKey = sNoNetFailCase.keyAt(i);
          final LoadParams failCase = sNoNetFailCase.get(finalKey);
          if (failCase == null) {
            continue;
          }
          // A cleared reference means the view was collected, so its entry is dropped with no
          // reload.
          if (failCase.imgRef.get() == null) {
            XLog.d("网络恢复，容器被回收，url %s", failCase.url);
            sNoNetFailCase.remove(finalKey);
          } else {
            XLog.d("网络恢复，reload url %s on %s.", failCase.url, failCase.imgRef.get());
            LZImageLoader.getInstance()
                .displayImage(
                    failCase.url,
                    failCase.imgRef.get(),
                    failCase.options,
                    new ImageLoadingListener() {
                      @Override
                      public void onResourceReady(String uri, View imageView, Bitmap bitmap) {
                        BlockTracer2.onMethodEnter(23996);
                        // 成功，就移除，不需要下次继续加载
                        sNoNetFailCase.remove(finalKey);
                        BlockTracer2.onMethodExit(23996);
                      }

                      @Override
                      public void onException(String uri, View imageView, Exception e) {
                        BlockTracer2.onMethodEnter(23995);
                        // 失败，若是无网，为我们需要的情形，下次继续加载，若是其他情形，说明网络恢复，重连没必要
                        if (NetWorkStatePoster.getConnectionState()) {
                          sNoNetFailCase.remove(finalKey);
                        }
                        BlockTracer2.onMethodExit(23995);
                      }
                    });
          }
        }
      }
      BlockTracer2.onMethodExit(24151);
    }
  }
}
