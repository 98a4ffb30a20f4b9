/*
 * Bridges a keyed publish/subscribe notice between Weex JavaScript and the native WeexNotice. JS
 * registers one callback per key with addObserver, which also adds the module as a WeexNotice
 * observer. post sends a value under a key through the notice, and notify relays values for keys
 * that have a stored callback, keeping that callback alive for repeats. The notice is registered
 * at construction and unregistered with the instance context in onActivityDestroy; the other
 * lifecycle overrides only log.
 */
package com.dorvinia.squeak.common.base.weex.module;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.weex.notice.IWeexNotice;
import com.dorvinia.squeak.common.base.weex.notice.IWeexNoticeListener;
import com.dorvinia.squeak.common.base.weex.notice.WeexNotice;

import java.util.HashMap;
import java.util.Map;

public class ZYWXNoticeModule extends WXModule implements IWeexNoticeListener {

    /**
     * One callback per key; a second addObserver for the same key replaces the first.
     */
    private Map<String, JSCallback> noticeListener = new HashMap<>();
    private BaseActivity baseActivity = null;
    private IWeexNotice weexNotice = null;

    public ZYWXNoticeModule() {
        weexNotice = new WeexNotice();
        weexNotice.register(null);
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        Ln.e("!!!!!!!!!onActivityCreate");
    }

    @Override
    public void onActivityStart() { //对应Android生命周期中onActivityStart
        super.onActivityStart();
        Ln.e("!!!!!!!!!onActivityStart");
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        Ln.e("!!!!!!!!!onActivityResume");
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        weexNotice.unRegister(mWXSDKInstance.getContext());
        Ln.e("!!!!!!!!!onActivityDestroy");
    }

    /**
     * 注册通知的观察者
     */
    @JSMethod(uiThread = true)
    public void addObserver(String key, JSCallback callBack) {
        // An empty key only logs, and the module is not added as an observer in that case.
        if (TextUtils.isEmpty(key)) {
            Ln.e("ZYWXNoticeModule key is empty");
        } else {
            // A null callback stores nothing for the key, but the module is still added as an
            // observer below.
            if (callBack != null) {
                noticeListener.put(key, callBack);
            }
            Context context = mWXSDKInstance.getContext();
            if (context instanceof BaseActivity) {
                baseActivity = (BaseActivity) context;
            }
            weexNotice.addObserver(this);
        }
    }

    /**
     * 移除通知的观察者,确保移除之后不会再收到通知的数据
     */
    @JSMethod(uiThread = false)
    public void removeObserver(String key) {
        if (TextUtils.isEmpty(key)) {
            Ln.e("ZYWXNoticeModule key is empty");
        } else {
            // Removes only the JS callback; the module stays a WeexNotice observer, and notify
            // skips the key.
            noticeListener.remove(key);
        }
    }


    /**
     * 移除所有的观察者,则不会再接收到任何消息
     */
    @JSMethod(uiThread = false)
    public void removeAllObserver() {
        noticeListener.clear();
    }

    /**
     * 按key发送通知数据
     */
    @JSMethod(uiThread = false)
    public void post(Object obj, String key) {
        if (TextUtils.isEmpty(key)) {
            Ln.e("ZYWXNoticeModule key is empty");
        } else {
            // Argument order flips here: JS passes the value first, while WeexNotice.post takes
            // the key first.
            weexNotice.post(key, obj);
        }
    }

    @Override
    public void notify(String key, Object obj) {
        // Values for keys without a stored callback are dropped silently.
        if (noticeListener.containsKey(key)) {
            noticeListener.get(key).invokeAndKeepAlive(obj);
        }
    }
}
