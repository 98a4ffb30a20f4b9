/*
 * Integer status codes for URI resolution; LocalPath posts the two re-request codes through
 * WeexURIStateEvent.
 */
package com.dorvinia.lizhifm.weexsdk.base.uri;

public class WeexURIState {

    public static int SUCCESS = 300; // 成功

    public static int FAILED = 301; // 未知

    public static int RE_REQUEST_BUNDLEINFO = 302; // 需要重新请求bundleinfo

    public static int RE_DOWNLOAD_BUNDLE = 303; // 需要重新下载bundle
}
