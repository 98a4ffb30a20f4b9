/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex;

import com.taobao.weex.adapter.IDrawableLoader;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXSoLoaderAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.adapter.URIAdapter;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;

/** The adapters handed to the engine at init. */
public class InitConfig {
    public IWXHttpAdapter httpAdapter;
    public IDrawableLoader drawableLoader;
    public IWXImgLoaderAdapter imgAdapter;
    public IWXUserTrackAdapter utAdapter;
    public IWXStorageAdapter storageAdapter;
    public IWXSoLoaderAdapter soLoader;
    public URIAdapter uriAdapter;
    public IWebSocketAdapterFactory webSocketAdapterFactory;
    public IWXJSExceptionAdapter jsExceptionAdapter;
    public String framework;

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setHttpAdapter(IWXHttpAdapter adapter) { config.httpAdapter = adapter; return this; }

        public Builder setDrawableLoader(IDrawableLoader loader) { config.drawableLoader = loader; return this; }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) { config.imgAdapter = adapter; return this; }

        public Builder setUtAdapter(IWXUserTrackAdapter adapter) { config.utAdapter = adapter; return this; }

        public Builder setStorageAdapter(IWXStorageAdapter adapter) { config.storageAdapter = adapter; return this; }

        public Builder setSoLoader(IWXSoLoaderAdapter loader) { config.soLoader = loader; return this; }

        public Builder setURIAdapter(URIAdapter adapter) { config.uriAdapter = adapter; return this; }

        public Builder setWebSocketAdapterFactory(IWebSocketAdapterFactory factory) { config.webSocketAdapterFactory = factory; return this; }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) { config.jsExceptionAdapter = adapter; return this; }

        public Builder setFramework(String framework) { config.framework = framework; return this; }

        public InitConfig build() { return config; }
    }
}
