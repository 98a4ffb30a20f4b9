/*
 * Process-wide entry point for bundle download status: a lazily created singleton that forwards
 * every listener and query call to one BundleStatusImpl. That impl registers itself on the default
 * EventBus when it is built, so listeners receive download events only after the first getInstence
 * call.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import com.dorvinia.lizhifm.weexsdk.download.OnBundleDownloadListener;

/**
 * bundle状态定制帮助类，客户端可以通过此工具在合适的场景监听下载状态，提升用户体验
 */
public class BundleStatusHelper implements IBundleStaus {

    /**
     * volatile makes the double-checked locking in getInstence publish a fully constructed
     * instance to other threads.
     */
    private static volatile BundleStatusHelper helper;
    private BundleStatusImpl bundleStatus;

    private BundleStatusHelper() {
         bundleStatus=new BundleStatusImpl();
    }

    public static BundleStatusHelper getInstence() {
        if (helper == null)
            synchronized (BundleStatusHelper.class) {
                if (helper == null)
                    helper = new BundleStatusHelper();
            }
        return helper;
    }


    @Override
    public void setOnDownloadListener(OnBundleDownloadListener downloadListener) {
        bundleStatus.setOnDownloadListener(downloadListener);
    }

    @Override
    public void setOnDownloadListener(String weexPackageName, OnBundleDownloadListener downloadListener) {
        bundleStatus.setOnDownloadListener(weexPackageName,downloadListener);
    }


    @Override
    public void removeDownloadListener(OnBundleDownloadListener downloadListener) {
        bundleStatus.removeDownloadListener(downloadListener);
    }


    @Override
    public boolean isBundleDownloaded(String weexPackageName) {
        return bundleStatus.isBundleDownloaded(weexPackageName);
    }

}
