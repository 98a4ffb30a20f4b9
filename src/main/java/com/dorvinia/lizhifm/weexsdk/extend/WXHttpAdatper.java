/*
 * Weex HTTP adapter that passes each request and listener straight to the shared OkHttpUtil
 * instance.
 */
package com.dorvinia.lizhifm.weexsdk.extend;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

public class WXHttpAdatper implements IWXHttpAdapter {

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        OkHttpUtil.getInstance().sendRequest(request,listener);
    }

}
