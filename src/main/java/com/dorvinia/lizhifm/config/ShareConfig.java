package com.dorvinia.lizhifm.config;

import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * Share settings held for the third-platform layer: the name of the assets file that lists the
 * platforms (ShareUtils reads it), and the Weibo share handler of the screen that shares now.
 */
public class ShareConfig {

    public static String ASSETS_NAME = "share.xml";

    private static WbShareHandler sShareHandler;

    public static void setPlatformAssetsName(String assetsName) {
        ASSETS_NAME = assetsName;
    }

    public static WbShareHandler getShareHandler() {
        return sShareHandler;
    }

    public static void setShareHandler(WbShareHandler shareHandler) {
        sShareHandler = shareHandler;
    }
}
