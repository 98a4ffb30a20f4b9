/*
 * Tracks whether the device has a network connection and announces changes as local broadcasts.
 * start picks a mechanism by API level: a default-network callback from 8.0, a callback for a
 * default NetworkRequest from 5.0, or a CONNECTIVITY_ACTION receiver before that. Each path
 * updates the static hasConnected flag that getConnectionState returns. Each path also calls
 * sendNetWorkState, which broadcasts action com.dorvinia.glide.NET_STATE_CHANGE with a boolean
 * netState extra. When the device is already connected at start, the callback path does not
 * broadcast for its first event.
 */
package com.dorvinia.lizhifm.library.glide.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/** 向使用本图片库的模块发送网络连通状态 */
public class NetWorkStatePoster {
  /**
   * Written by the connectivity callbacks or the legacy receiver; it stays false until one of them
   * first runs.
   */
  private static boolean hasConnected = false;

  /**
   * 对外给出连通状态
   *
   * @return 布尔，true表示有网络连接，false表示无网络连接
   */
  public static boolean getConnectionState() {
    return hasConnected;
  }

  /**
   * 发送网络连接状态广播
   */
  private static void sendNetWorkState(Context context, boolean state) {
    BlockTracer2.onMethodEnter(24640);
    Intent intent = new Intent();
    intent.setAction("com.dorvinia.glide.NET_STATE_CHANGE");
    // ImageNoNetResumer's receiver reads this netState key and treats a missing value as false.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent.putExtra("netState", state));
    BlockTracer2.onMethodExit(24640);
  }

  /**
   * 开始监听网络连接状态变化
   */
  public static void start(Context context) {
    BlockTracer2.onMethodEnter(24639);
    ConnectivityManager connectionService =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Without a ConnectivityManager nothing is registered, and hasConnected keeps its current
    // value.
    if (connectionService == null) {
      BlockTracer2.onMethodExit(24639);
      return;
    }
    ConnectivityManager.NetworkCallback networkCallback = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      NetworkInfo startInfo = connectionService.getActiveNetworkInfo();
      // Sampled once here; a null active network counts as disconnected.
      boolean connectedAtStart = startInfo != null && startInfo.isConnected();
      networkCallback =
          new ConnectivityManager.NetworkCallback() {

            // 启动时已有网络连接时，首次回调不发送可用/断开广播
            private boolean firstCallback = connectedAtStart;

            @Override
            public void onAvailable(Network network) {
              BlockTracer2.onMethodEnter(24591);
              // Set before the first-callback check, so even a suppressed event still updates the
              // flag.
              hasConnected = true;
              if (firstCallback) {
                firstCallback = false;
                BlockTracer2.onMethodExit(24591);
                return;
              } else {
                sendNetWorkState(context, true);
              }
              BlockTracer2.onMethodExit(24591);
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
              BlockTracer2.onMethodEnter(24593);
              // Unlike onAvailable and onLost, onLosing always broadcasts disconnected, even as
              // the first event.
              hasConnected = false;
              if (firstCallback) {
                firstCallback = false;
              }
              sendNetWorkState(context, false);
              BlockTracer2.onMethodExit(24593);
            }

            @Override
            public void onLost(Network network) {
              BlockTracer2.onMethodEnter(24592);
              hasConnected = false;
              // If the device was connected at start and the first event is a loss, the flag turns
              // false but no broadcast is sent.
              if (firstCallback) {
                firstCallback = false;
                BlockTracer2.onMethodExit(24592);
                return;
              } else {
                sendNetWorkState(context, false);
              }
              BlockTracer2.onMethodExit(24592);
            }

            @Override
            public void onUnavailable() {
              // Any other first event also clears firstCallback, so a later onAvailable or onLost
              // is broadcast normally.
              if (firstCallback) {
                firstCallback = false;
              }
            }

            @Override
            public void onCapabilitiesChanged(
                Network network, NetworkCapabilities networkCapabilities) {
              if (firstCallback) {
                firstCallback = false;
              }
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
              if (firstCallback) {
                firstCallback = false;
              }
            }
          };
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // 8.0及之后，注册默认网络回调
      connectionService.registerDefaultNetworkCallback(networkCallback);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 5.0到8.0，注册网络回调
      NetworkRequest request = new NetworkRequest.Builder().build();
      connectionService.registerNetworkCallback(request, networkCallback);
    } else {
      // 5.0之前，监听网络变化广播
      IntentFilter intent = new IntentFilter();
      intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      context.registerReceiver(
          new BroadcastReceiver() {

            @Override
            public void onReceive(Context con, Intent intent) {
              PushAutoTrackHelper.onBroadcastReceiver(this, con, intent);
              BlockTracer2.onMethodEnter(24619);
              // Recomputed from the active network on every CONNECTIVITY_ACTION and broadcast each
              // time, even when the value has not changed.
              hasConnected =
                  connectionService.getActiveNetworkInfo() != null
                      && connectionService.getActiveNetworkInfo().isConnected();
              sendNetWorkState(con, hasConnected);
              BlockTracer2.onMethodExit(24619);
            }
          },
          intent);
    }
    BlockTracer2.onMethodExit(24639);
  }
}
