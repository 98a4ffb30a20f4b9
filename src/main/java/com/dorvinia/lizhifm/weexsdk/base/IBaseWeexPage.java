package com.dorvinia.lizhifm.weexsdk.base;

import android.app.Activity;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.util.Map;

/**
 * A Weex page: owns one WXSDKInstance, finds the bundle path of a package, renders it and passes
 * the activity's lifecycle on to the instance.
 */
public interface IBaseWeexPage {

    void createWeexInstance(Activity activity, IWXRenderListener listener);

    void destoryWeexInstance();

    String getBundlePath(String packageName, String key, int productType, Object... comments);

    void render(String url, Map connnect);

    WXSDKInstance getWXSDKInstance();

    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();
}
