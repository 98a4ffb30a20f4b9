package com.dorvinia.lizhifm.weexsdk.base.uri;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIInfoEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIStateEvent;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexBundleManager;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexBundlePath;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexConfiger;
import com.dorvinia.lizhifm.weexsdk.db.StorageFactory;
import com.dorvinia.lizhifm.weexsdk.download.WeexDownloadManager;
import com.dorvinia.lizhifm.weexsdk.util.WeexBundleFileUtil;

import java.io.File;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

/*
 * 获取本地URL,判断给定的packagename环境中可用本地文件
 * 如果本地文件不存在或无效、重启启动请求新的jsbundle
 * 如果本地文件不存在或需要下载，直接启动下载
 *
 */
public class LocalPath implements IWeexURI {
    @Override
    public String getURI(Activity context, String packageName, Object... pams) {
        // A null or empty package name returns null with nothing posted, before any init or
        // storage access.
        if (TextUtils.isEmpty(packageName)) {
            Log.e("weex LocalPath", "packageName Can't be empty");
            return null;
        }

        String jsPath = "";
        WeexConfiger configer = new WeexConfiger.Builder().setReqBundleInfo(false).build();

        WeexBundleManager.getInstance().initWeex(context.getApplication(), configer);

        TreeSet<WeexBundle> bundles = StorageFactory.getWeexBundleStorage().getBundlesInfo(packageName);
        if (bundles.size() <= 0) {
            Log.e("weex LocalPath", "jsbundle info is empty");
            //尝试重新请求一下bundle info，并终止本次请求
            WeexBundleManager.getInstance().setWattingRefreshBundleList(packageName).execute();

            sendURIStateEvent(WeexURIState.RE_REQUEST_BUNDLEINFO);
            return null;
        }
        // pollFirst removes the head, which under WeexBundle's descending compareTo is the highest
        // version, so the fallback loop below only sees older records.
        WeexBundle bundleMaxVer = bundles.pollFirst();

        int version = bundleMaxVer.version;
        int downMode = bundleMaxVer.downMode;

        //判断是否需要通过url进行渲染
        if (isRenderWithUrl(downMode, bundleMaxVer.url)) {//走URL渲染，条件是下载方式为2且url以.js结尾
            Log.d("weex LocalPath", "weex rend url");
            sendVersionEvent(version,false);
            //说明只能下载URL的，所以本地不存在文件,直接返回url
            return bundleMaxVer.url;
        }else {
            if (bundleMaxVer.isNotReady == 0) {//已下载,验证本地文件是否有效：

                //1.最新的版本已下载过了
                jsPath = WeexBundlePath.getJsTargetPath(bundleMaxVer.packageName);
                // A ready latest bundle that fails verification returns null at once, without
                // searching older versions.
                if (!WeexBundleFileUtil.verifyJsBundle(bundleMaxVer, jsPath)) {
                    //下载异常，将最新包的状态设置为下载异常，直接重新下载
                    StorageFactory.getWeexBundleStorage().updateBundleTag(bundleMaxVer.packageName, 1);
                    WeexDownloadManager.getInstance().setPriorityQueue(bundleMaxVer).execute();
                    sendURIStateEvent(WeexURIState.RE_DOWNLOAD_BUNDLE);
                    return null;
                }
            } else {
                //2.遍历其余的bundle信息,找出可以使用的版本
                for (WeexBundle weexBundle : bundles) {
                    //判断最新版本的minCacheversion
                    if (weexBundle.version >= bundleMaxVer.minCacheversion && weexBundle.isNotReady == 0) {
                        // A fallback must be ready and at least the latest record's
                        // minCacheversion; e.g. latest 5 with minCacheversion 3 accepts versions 4
                        // or 3 but not 2.
                        String bundlePath = WeexBundlePath.getJsTargetPath(weexBundle.packageName);
                        if (WeexBundleFileUtil.verifyJsBundle(weexBundle, bundlePath)) {
                            jsPath = WeexBundlePath.getJsTargetPath(weexBundle.packageName);
                            // The loop has no break, so each passing record overwrites jsPath and
                            // posts its own version event, and the last one visited is what gets
                            // returned.
                            sendVersionEvent(weexBundle.version,true);
                        }
                    }
                }
            }
        }

        //最新的包是否需要自动下载
        if (bundleMaxVer.isNotReady == 1 && (bundleMaxVer.downMode == 0 || bundleMaxVer.downMode == 1)) {
            //下载或更新服务
            WeexDownloadManager.getInstance().setPriorityQueue(bundleMaxVer).execute();

            //没有可用的版本的话，通知需要重新下载
            if (TextUtils.isEmpty(jsPath)) {
                // Reached only from the fallback branch, since the auto-download condition needs
                // isNotReady == 1; the event fires only when no older version qualified, otherwise
                // the older file is still returned while the new one downloads.
                sendURIStateEvent(WeexURIState.RE_DOWNLOAD_BUNDLE);
            }
        }

        // An empty jsPath gives a File that does not exist, so the no-candidate case ends in an
        // empty string rather than null; callers must treat both null and "" as no URI.
        File file = new File(jsPath);
        if (file.exists()) {
            return "file://" + jsPath;
        } else {
            Log.e("weex LocalPath", "the weexbundle is not exists");
            return "";
        }
    }

    /**
     * isEmpty is checked before endsWith so a null url yields false instead of throwing.
     */
    private boolean isRenderWithUrl(int downMode, String url) {
        return downMode == 2 && !TextUtils.isEmpty(url) && url.endsWith(".js");
    }

    /**
     * 通知UI层URI的状态
     * @param state
     */
    private void sendURIStateEvent(int state) {
        EventBus.getDefault().post(new WeexURIStateEvent(state));
    }

    private void sendVersionEvent(int version,boolean isLocalPath) {
        EventBus.getDefault().post(new WeexURIInfoEvent(version,isLocalPath));
    }
}
