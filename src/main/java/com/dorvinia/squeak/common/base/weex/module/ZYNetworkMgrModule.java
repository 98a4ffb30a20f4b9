/*
 * Reports the device network type to Weex as a numeric status and pushes later changes to every
 * callback registered through listeningNetWorkStatus. Changes arrive through a WeexNotice
 * observer. The module registers with the notice when constructed, adds itself as an observer when
 * listening starts, and in notify forwards the network-state value to each stored callback. A
 * connectivity broadcast receiver is registered with the instance's context when listening starts,
 * and it is unregistered in onActivityDestroy together with the notice.
 */
package com.dorvinia.squeak.common.base.weex.module;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.squeak.common.base.weex.events.EventConstants;
import com.dorvinia.squeak.common.base.weex.network.NetWorkStateReceiver;
import com.dorvinia.squeak.common.base.weex.notice.IWeexNoticeListener;
import com.dorvinia.squeak.common.base.weex.notice.WeexNotice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYNetworkMgrModule extends WXModule implements IWeexNoticeListener{


    NetWorkStateReceiver netWorkStateReceiver ;
    private WeexNotice weexNotice = new WeexNotice();

    /**
     * Callbacks kept alive for change pushes; each listeningNetWorkStatus call appends one,
     * duplicates included.
     */
    List<JSCallback> callbacks = new ArrayList<>();

    public ZYNetworkMgrModule(){
        weexNotice.register(null);
    }

    @JSMethod(uiThread = false)
    public void getNetWorkStatus(JSCallback callback) {
        if (callback == null) {
            return;
        }
        String netType = ConnectivityUtils.getCurrentNetworkType();
        // A null or empty network type skips the callback entirely, so JS gets no answer.
        if (!TextUtils.isEmpty(netType)) {
            Map<String, Integer> res = new HashMap<>();
            // 2G, 3G and 4G map to status 1, WiFi maps to 2, and the none and unknown labels map
            // to 0. Any other type string, for example "5G", leaves the map empty, and the
            // callback still fires with no "status" key.
            switch (netType) {
                case "2G":
                case "3G":
                case "4G":
                    res.put("status", 1);
                    break;
                case "WiFi":
                    res.put("status", 2);
                    break;
                case "无":
                case "未知":
                    res.put("status", 0);
                    break;
                default:
                    break;
            }
            callback.invoke(res);
        }
    }

    @JSMethod(uiThread = false)
    public void listeningNetWorkStatus(JSCallback callback) {
        if (callback == null) {
            return;
        }

        callbacks.add(callback);

        if(netWorkStateReceiver == null){
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        // A new CONNECTIVITY_ACTION filter is built and the receiver is registered on every call.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mWXSDKInstance.getContext().registerReceiver(netWorkStateReceiver, filter);
        weexNotice.addObserver(this);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if(netWorkStateReceiver !=null){
            mWXSDKInstance.getContext().unregisterReceiver(netWorkStateReceiver);
        }
        if(weexNotice != null) {
            weexNotice.unRegister(null);
        }
    }

    @Override
    public void notify(String key, Object obj) {
        if (EventConstants.NOTIFICATION_KEY_NETWORK_STATE.equals(key)) {
            // Non-Integer payloads are ignored; the status number is passed through unchanged.
            if (obj != null && obj instanceof Integer) {
                Map<String, Integer> res = new HashMap<>();
                res.put("status", (Integer) obj);
                for (JSCallback callback : callbacks) {
                    // invokeAndKeepAlive lets the same callback fire again on every later change.
                    callback.invokeAndKeepAlive(res);
                }
            }
        }
    }
}
