/*
 * Holds three private string constants for the vendor name, the bridge name and the client tag.
 */
package com.zentezo.component.cashier.jsbridge;

public final class JsBridgeConstants {
    /**
     * 公司名
     */
    private static final String VENDOR_NAME = "lizhi";
    /**
     * 桥的名称
     */
    private static final String BRIDGE_NAME = "AndroidJsBridge";
    /**
     * 客户端标志
     */
    private static final String APP_TAG = "LizhiFM";

}
