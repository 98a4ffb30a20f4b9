/*
 * Server reply carrying rcode, rmsg and a WeexBundleData payload as public fields.
 */
package com.dorvinia.lizhifm.weexsdk.network.serverpackets;

import com.dorvinia.lizhifm.weexsdk.bean.WeexBundleData;

public class WeexBundlesResponse {
    public int rcode;
    public String rmsg;
    public WeexBundleData data;
}
