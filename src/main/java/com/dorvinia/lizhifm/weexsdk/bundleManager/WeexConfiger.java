/*
 * Holds a fixed set of settings for the Weex SDK layer. These are timing and version numbers, an
 * app key, an environment, and the adapter objects that plug HTTP, images, storage, native library
 * loading, URIs, web sockets, JS exceptions and user tracking into Weex. Callers create a Builder,
 * chain its setters in any order, then call build(), which passes the builder to the private
 * constructor. The constructor copies each builder field into a matching public final field.
 * Settings left unset keep the builder defaults, and unset adapters, appKey and framework stay
 * null, since no step checks or fills them.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import com.taobao.weex.adapter.IDrawableLoader;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXSoLoaderAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.adapter.URIAdapter;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;
import com.dorvinia.lizhifm.weexsdk.base.WeexApi;

/**
 * 配置，使用 builder 模式。传递 builder 配置信息，静态内部类，初始化成员变量，生成 WeexConfiger。即完成建造者
 */
public class WeexConfiger {
    /**
     * The fields are public and final, so a built config is read directly and cannot be
     * reassigned. Only adapter references are copied, so the adapter objects stay shared with
     * whoever passed them in.
     */
    public final int weexVersion;
    public final int timeInterval;
    public final boolean isReqBundleInfo; // 是否请求 bundle 的资源信息
    public final long delayDownload;
    public final String appKey;
    public final WeexApi.Environments environments;

    public final IWXHttpAdapter httpAdapter; //bundle 下载
    public final IDrawableLoader drawableLoader;
    public final IWXImgLoaderAdapter imgAdapter; // 图片下载
    public final IWXStorageAdapter storageAdapter; // sp 相关
    public final IWXSoLoaderAdapter soLoader; // so 加载
    public final String framework; // 版本
    public final URIAdapter mURIAdapter;
    public final IWebSocketAdapterFactory webSocketAdapterFactory;
    public final IWXJSExceptionAdapter mJSExceptionAdapter;
    public final IWXUserTrackAdapter utAdapter; // 数据上报

    /*
    调用 builder 的 build 方法就是构造目标 config 对象
     */
    private WeexConfiger(Builder builder) {
        // The constructor reads the builder's fields at the moment build() runs, so setter calls
        // made on the same builder after build() do not reach the returned object.
        weexVersion = builder.weexVersion;
        timeInterval = builder.timeInterval;
        isReqBundleInfo = builder.isReqBundleInfo;
        appKey = builder.appKey;
        environments = builder.environments;
        delayDownload = builder.delayDownload;
        httpAdapter = builder.httpAdapter;
        imgAdapter = builder.imgAdapter;
        drawableLoader = builder.drawableLoader;
        utAdapter = builder.utAdapter;
        storageAdapter = builder.storageAdapter;
        soLoader = builder.soLoader;
        framework = builder.framework;
        mURIAdapter = builder.mURIAdapter;
        webSocketAdapterFactory = builder.webSocketAdapterFactory;
        mJSExceptionAdapter = builder.mJSExceptionAdapter;
    }

    /**
     * The builder is mutable and not synchronized. Each setter returns this so calls chain, and
     * one builder can build several configs, each reflecting the state at its own build() call.
     */
    public static class Builder {
        /**
         * These defaults apply when no setter is called: weexVersion 2, timeInterval -1,
         * isReqBundleInfo false, delayDownload 500 and environment DOCKER.
         */
        private int weexVersion = 2; // 默认weex版本
        private int timeInterval = -1; // 静默更新时间
        private boolean isReqBundleInfo = false;
        private long delayDownload = 500; // 延迟下载
        private String appKey; // 应用的key

        private WeexApi.Environments environments = WeexApi.Environments.DOCKER; // weex 环境

        // 自定义 HTTP 工具实现
        private IWXHttpAdapter httpAdapter;
        // 自定义图片实现
        private IDrawableLoader drawableLoader;
        private IWXImgLoaderAdapter imgAdapter;
        // 自定义数据上报实现
        private IWXUserTrackAdapter utAdapter;
        // 自定义存储实现
        private IWXStorageAdapter storageAdapter;
        // 自定义so加载
        private IWXSoLoaderAdapter soLoader;

        private String framework; // 版本

        // 几个自定义功能 adapter
        private URIAdapter mURIAdapter;
        private IWebSocketAdapterFactory webSocketAdapterFactory;
        private IWXJSExceptionAdapter mJSExceptionAdapter;

        /**
         * The value is stored as given with no range check, so zero or negative values reach the
         * config unchanged.
         */
        public Builder setTimeInterval(int timeInterval) {
            this.timeInterval = timeInterval;
            return this;
        }
        /*
        设置是否请求 bundle 的资源信息
         */
        public Builder setReqBundleInfo(boolean isReqBundleInfo) {
            this.isReqBundleInfo = isReqBundleInfo;
            return this;
        }

        public Builder setWeexVersion(int weexVersion) {
            this.weexVersion = weexVersion;
            return this;
        }

        /**
         * Each call returns a new object, and no field is validated. For example, a builder on
         * which only setAppKey("x") was called yields a config whose httpAdapter and other
         * adapters are all null.
         */
        public WeexConfiger build() {
            return new WeexConfiger(this);
        }

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public Builder setDrawableLoader(IDrawableLoader drawableLoader) {
            this.drawableLoader = drawableLoader;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public Builder setUtAdapter(IWXUserTrackAdapter utAdapter) {
            this.utAdapter = utAdapter;
            return this;
        }

        public Builder setStorageAdapter(IWXStorageAdapter storageAdapter) {
            this.storageAdapter = storageAdapter;
            return this;
        }

        public Builder setSoLoader(IWXSoLoaderAdapter soLoader) {
            this.soLoader = soLoader;
            return this;
        }

        public Builder setmURIAdapter(URIAdapter mURIAdapter) {
            this.mURIAdapter = mURIAdapter;
            return this;
        }

        public Builder setWebSocketAdapterFactory(IWebSocketAdapterFactory webSocketAdapterFactory) {
            this.webSocketAdapterFactory = webSocketAdapterFactory;
            return this;
        }

        public Builder setmJSExceptionAdapter(IWXJSExceptionAdapter mJSExceptionAdapter) {
            this.mJSExceptionAdapter = mJSExceptionAdapter;
            return this;
        }

        public Builder setFramework(String framework) {
            this.framework = framework;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEnvironments(WeexApi.Environments environments) {
            this.environments = environments;
            return this;
        }

        /**
         * There is no lower bound here either, so the config holds exactly the number passed.
         */
        public Builder setDelayDownload(long delayDownload) {
            this.delayDownload = delayDownload;
            return this;
        }
    }
}
