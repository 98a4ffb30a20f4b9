package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.graphics.Bitmap;

/**
 * 类描述： 为适配不用WebView 两者差异抹平的类
 */
@SuppressWarnings("unused")
@Deprecated
public abstract class LWebViewClient {

    /**
     * Every callback has a no-op default, so a subclass overrides only the events it needs.
     */
    public LWebViewClient() {

    }

    /**
     *  通知应用程序框架已完成加载页面。
     *  @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     *  @param url 完成加载的页面对应的 URL
     */
    public void onPageFinished(LWebView view, String url) {
    }

    /**
     *  通知应用程序框架已开始加载页面
     *  @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     *  @param url         页面加载时对应的 URL
     *  @param favicon 此页面的favicon。
     */
    public void onPageStarted(LWebView view, String url, Bitmap favicon) {

    }

    /**
     * 指定是否由应用程序自己处理将要加载的 URL，
     * 例如“mailto:”、“sms:”和“tel:”等 。
     *
     * @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     * @param url         要加载的 URL
     *
     * @return 如果应用程序处理此请求则返回 true；否则返回 false。默认返回 false。
     */
    public boolean shouldOverrideUrlLoading(LWebView view, String url) {
        // Returning false leaves the URL to the WebView itself; only return true when the app has
        // fully handled it.
        return false;
    }

    /**
     * 指定是否由应用程序自己处理将要加载的请求。
     *
     * @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     * @param request 要加载的请求
     *
     * @return 如果应用程序处理此请求则返回 true；否则返回 false。默认返回 false。
     */
    public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
        // This overload receives the request object, not just the URL; both default to false, so
        // overriding one leaves the other unchanged.
        return false;
    }

    /**
     *  通知主机应用程序发生的一个 http 错误。
     *  默认不做任何处理。
     *
     * @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     * @param request 请求数据
     * @param response 响应数据
     */
    public void onReceivedHttpError(LWebView view, LWebResourceRequest request, LWebResourceResponse response) {
    }

    /**
     * 通知应用程序 WebView 从服务器接收到一个 SSL 错误。
     * 默认不做任何处理。
     *
     * @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     * @param handler 用于确定操作的 SslErrorHandler
     * @param error 包含额外错误信息的对象
     */
    public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
    }

    /**
     *  通知客户端打算加载指定请求。
     *  @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     *  @param request 正在处理此请求对应的请求对象。
     *  @return 默认返回 null。
     */
    public LWebResourceResponse shouldInterceptRequest(LWebView view, LWebResourceRequest request) {
        // Null means the WebView loads the request normally; a non-null response replaces what
        // would have been loaded.
        return null;
    }

    /**
     * 通知客户端打算从指定 URL 加载资源。
     *
     * @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     * @param url String 要检查的 url
     *
     * @return 包含响应信息的对象；返回 {@code null} 则由 WebView 自己加载资源。默认返回 null。
     */
    public LWebResourceResponse shouldInterceptRequest(LWebView view, String url) {
        // Same contract as the request overload: null lets the WebView fetch the URL itself.
        return null;
    }

    /**
     *  通知应用程序加载请求时发生错误。
     *  默认不做任何处理。
     *
     *  @param view 此 WebViewClient 正在读取内容的 WebView 对象。
     *  @param request 发生错误的请求对象。
     *  @param errorResponse 包含错误码和错误描述的对象。
     */
    public void onReceivedError(LWebView view, LWebResourceRequest request, LWebResourceError errorResponse) {
        //for compat
    }

    /**
     * Older form of the error callback taking the raw code, description and URL; it is also a
     * no-op by default.
     */
    public void onReceivedError(LWebView view, int errorCode, String description, String failingUrl) {
        //for compat

    }
}
