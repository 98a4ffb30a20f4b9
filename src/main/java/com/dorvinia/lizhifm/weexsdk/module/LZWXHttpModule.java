/*
 * Provides a fetch method that Weex JavaScript can call. fetch builds an LZRequest from the
 * options map and sends GET or POST through the LZOkHttpClient singleton. An HttpCallback turns
 * the OkHttp result into an LZResponse and passes it back to the JavaScript callback as a map.
 * Options that are null or lack a url are answered at once with ok false and ERR_INVALID_REQUEST,
 * without any network call.
 */
package com.dorvinia.lizhifm.weexsdk.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.dorvinia.lizhifm.weexsdk.network.http.LZOkHttpClient;
import com.dorvinia.lizhifm.weexsdk.network.http.LZRequest;
import com.dorvinia.lizhifm.weexsdk.network.http.LZResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LZWXHttpModule extends WXModule {
    public static final String STATUS = "status";
    public static final String STATUS_TEXT = "statusText";
    final static Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * uiThread = false makes Weex run this method off the UI thread.
     */
    @JSMethod(uiThread = false)
    public void fetch(Map options, final JSCallback callback, JSCallback progressCallback) {
        boolean invaildOption = options == null || options.get("url") == null;
        if (invaildOption) {
            if (callback != null) {
                Map<String, Object> resp = new HashMap<String, Object>();
                resp.put("ok", false);
                resp.put("statusText", "ERR_INVALID_REQUEST");
                callback.invoke(resp);
            }
            return;
        }
        String method = "";
        LZRequest request = new LZRequest();
        if (options.get("method") != null) {
            method = options.get("method").toString();
        }
        if (options.get("url") != null) {
            request.url = options.get("url").toString();
        }
        if (options.get("headers") != null) {
            // The option is turned into text and parsed as a JSON object, so it only works when
            // its text form is a JSON object; the same holds for body below.
            request.headers = JSONObject.parseObject(String.valueOf(options.get("headers")));
        }
        if (options.get("body") != null) {
            request.body = JSONObject.parseObject(options.get("body").toString());
        }
        if (options.get("type") != null) {
            request.type = options.get("type").toString();
        }
        if (options.get("timeout") != null) {
            // The value must arrive as an Integer; any other numeric type makes this cast throw
            // ClassCastException.
            request.timeout = (Integer) options.get("timeout");
        }
        if (TextUtils.isEmpty(method)) {
            method = "GET";
        }
        // The method is uppercased before comparing, so "post" matches POST; an empty method has
        // already become GET.
        if (("GET".equals(method.toUpperCase()))) {// GET
            LZOkHttpClient.getInstance().get(request, new HttpCallback(callback));
        } else if (("POST".equals(method.toUpperCase()))) {//POST
            LZOkHttpClient.getInstance().post(request, new HttpCallback(callback));
        } else if (("PUT".equals(method.toUpperCase()))) {//PUT
        } else if (("DELETE".equals(method.toUpperCase()))) {//DELETE
        } else if (("PATCH".equals(method.toUpperCase()))) {//PATCH
        } else if (("UPLOAD".equals(method.toUpperCase()))) {//UPLOAD
        } else if (("DOWNLOAD ".equals(method.toUpperCase()))) {//DOWNLOAD
        }
    }

    /**
     * Adapts an OkHttp callback to a JSCallback. Each outcome invokes the JavaScript callback
     * once, and only if the callback is non-null.
     */
    class HttpCallback implements Callback {
        private JSCallback callback = null;

        public HttpCallback(JSCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A network failure gets errCode "1", ok false and no data.
            LZResponse lzResponse = new LZResponse();
            lzResponse.errCode = "1";
            lzResponse.errMsg = e.getMessage();
            lzResponse.ok = false;
            if (callback != null) {
                callback.invoke(JSON.parseObject(JSON.toJSONString(lzResponse), Map.class));
            }

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                String resule = response.body().string();
                // For a 2xx reply the status, for example "200", becomes errCode, the reason
                // phrase becomes errMsg, and the body text becomes data.
                setCallback(String.valueOf(response.code()), response.message(), String.valueOf(response.code()), resule, true);
            } else {
                response.close();
                // For a non-2xx reply such as 500, errCode is "500", data is empty and ok is
                // false.
                setCallback(String.valueOf(response.code()), response.message(), String.valueOf(response.code()), "", false);
            }
        }

        private void setCallback(String ecode, String eMsg, String sCode, String result, boolean isOk) {
            LZResponse lzResponse = new LZResponse();
            lzResponse.errCode = ecode;
            lzResponse.errMsg = eMsg;
            lzResponse.data = result;
            lzResponse.ok = isOk;
            if (callback != null) {
                // The response is serialized to JSON and parsed back into a Map, so JavaScript
                // gets a plain map of its serialized properties.
                callback.invoke(JSON.parseObject(JSON.toJSONString(lzResponse), Map.class));
            }
        }
    }
}
