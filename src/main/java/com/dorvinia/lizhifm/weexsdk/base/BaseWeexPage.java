/*
 * Owns at most one WXSDKInstance at a time, together with the activity it was made with, and turns
 * a bundle path into a render call. createWeexInstance must run before getBundlePath and render,
 * because both use the stored activity and render uses the instance. A path whose scheme is not
 * http, https or file is read with WXFileUtils.loadAsset and rendered as source; any other
 * non-empty path is rendered by URL. The lifecycle methods forward to the current instance and do
 * nothing when none exists.
 */
package com.dorvinia.lizhifm.weexsdk.base;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.dorvinia.lizhifm.weexsdk.base.uri.IWeexURI;
import com.dorvinia.lizhifm.weexsdk.base.uri.WeexUriFactory;

import java.util.Map;

/**
 * <p>描述：基础的weex页面
 */
public class BaseWeexPage implements IBaseWeexPage {
    protected WXSDKInstance mInstance;
    private Activity mContext;

    @Override
    public void createWeexInstance(Activity activity, IWXRenderListener IWXRenderListener) {
        // Any earlier instance is torn down first, so only one instance is alive per page.
        destoryWeexInstance();
        mContext = activity;
        mInstance = new WXSDKInstance(mContext);
        mInstance.registerRenderListener(IWXRenderListener);
    }

    @Override
    public void destoryWeexInstance() {
        if (mInstance != null) {
            // The listener is cleared before destroy so the old instance no longer holds the
            // caller as its listener.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    @Override
    public String getBundlePath(String packageName, String key, int productType, Object... comments) {
        // The factory picks a URI strategy by package name; the extra comments arguments are
        // accepted but not passed on.
        IWeexURI weexURI = WeexUriFactory.getWeexURI(packageName);
        return weexURI.getURI(mContext, packageName, key, productType);
    }

    @Override
    public void render(String url, Map connnect) {
        if (isAssetsPath(url)) {
            renderAssete(url, connnect);
        } else {
            renderUrl(url, connnect);
        }
    }

    @Override
    public WXSDKInstance getWXSDKInstance() {
        return mInstance;
    }

    @Override
    public void onActivityCreate() {
        if (mInstance != null) {
            mInstance.onActivityCreate();
        }
    }

    @Override
    public void onActivityStart() {
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    @Override
    public void onActivityResume() {
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onActivityPause() {
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    public void onActivityStop() {
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    public void onActivityDestroy() {
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
    }

    private void renderUrl(String url, Map connnect) {
        if (!TextUtils.isEmpty(url)) {
            // Rendered with APPEND_ASYNC, using the app's package name as the page name and no
            // JSON init data.
            mInstance.renderByUrl(mContext.getPackageName(), url, connnect, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    private void renderAssete(String url, Map connnect) {
        if (!TextUtils.isEmpty(url)) {
            // The asset is read on the calling thread before render starts.
            mInstance.render(mContext.getPackageName(), WXFileUtils.loadAsset(url, mContext), connnect, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    private boolean isAssetsPath(String url) {
        boolean isAssetsPath = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!TextUtils.equals(scheme, "http") &&
                        !TextUtils.equals(scheme, "https") &&
                        !TextUtils.equals(scheme, "file")) {
                    isAssetsPath = true;
                }
            } catch (Exception e) {
                Log.e("weex BaseWeexPage", e.getMessage());
            }
        }
        return isAssetsPath;
    }
}
