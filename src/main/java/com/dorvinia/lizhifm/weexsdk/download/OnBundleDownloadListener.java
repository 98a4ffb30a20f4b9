/*
 * Callback that receives a bundle's package name and an int readiness value.
 */
package com.dorvinia.lizhifm.weexsdk.download;

public interface OnBundleDownloadListener {
    public void onBundleDownload(String packageName, int isReady);
}
