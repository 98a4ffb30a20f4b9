package com.dorvinia.lizhifm.weexsdk.bundleManager;

import com.dorvinia.lizhifm.weexsdk.download.OnBundleDownloadListener;

/**
 * 定制bundle状态变化，客户端根据状态，可以在合适的场景自定义客户端交互
 */
public interface IBundleStaus {

    //设置状态监听器(针对全局)
    void setOnDownloadListener(OnBundleDownloadListener downloadListener);

    //设置状态监听器(针对某一bundle包)
    void setOnDownloadListener(String weexPackageName, OnBundleDownloadListener downloadListener);

    //移除监听器
    void removeDownloadListener(OnBundleDownloadListener downloadListener);

    /**
     * 该bundle的最新版本是否已经完成下载
     * @param weexPackageName
     * @return
     */
    boolean isBundleDownloaded(String weexPackageName);

}
