/*
 * Callback pair for a network IP change result or a failure.
 */
package com.dorvinia.lizhifm.sdk.platformtools.http;

public interface OnNetIpChangeListener {
    void onNetIpChange(int status, final String ip, final long ipType, String prePing, String preIsp);

    void onFail(Exception e);
}
