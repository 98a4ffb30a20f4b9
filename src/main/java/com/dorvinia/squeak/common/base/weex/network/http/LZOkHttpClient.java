/*
 * Runs Weex HTTP requests through a shared OkHttp client and reports each outcome to a JS callback
 * as a map. get appends the JSON body's entries to the URL as encoded query parameters, while post
 * sends them as a form. Both enqueue the call asynchronously with an HttpCallback. HttpCallback
 * builds an LZResponse whose errorCode is "0" on success, the HTTP status on a non-2xx reply, or
 * "1" on transport failure. It calls invokeAndKeepAlive so the same callback can receive later
 * results.
 */
package com.dorvinia.squeak.common.base.weex.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taobao.weex.bridge.JSCallback;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp实现的HttpClient
 */
public class LZOkHttpClient {

    OkHttpClient client;
    /**
     * Lazily created; volatile so the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile LZOkHttpClient lzOkHttpClient = null;

    public static LZOkHttpClient getInstance() {
        if (lzOkHttpClient == null) {
            synchronized (LZOkHttpClient.class) {
                if (lzOkHttpClient == null) {
                    lzOkHttpClient = new LZOkHttpClient();
                }
            }
        }
        return lzOkHttpClient;
    }

    /**
     * The constructor is public, so callers may also create separate instances, each with its own
     * OkHttpClient.
     */
    public LZOkHttpClient() {
        client = new OkHttpClient();
    }

    /**
     * okHttp的Get请求，body中的参数拼接到url上
     */
    public void get(LZRequest lzRequest, JSCallback jsCallback) {
        // Null input or an empty URL returns without calling the callback, so the JS side gets no
        // reply.
        if (lzRequest == null || jsCallback == null) {
            Ln.e("ILZRequest or JSCallback is null");
            return;
        }
        final String url = lzRequest.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (url.contains("?")) {
            sb.append(url);
            sb.append("&");
            getParams(sb, JSONObject.parseObject(lzRequest.body));
        }else {
            sb.append(url);
            sb.append("?");
            getParams(sb, JSONObject.parseObject(lzRequest.body));
        }

        // Drops the trailing character: the final & after the parameters, or the lone ? or & when
        // the body adds no entries.
        String getUrl = sb.deleteCharAt(sb.length() - 1).toString();

        Request request = new Request.Builder()
                .url(getUrl)
                .build();
        client.newCall(request).enqueue(new HttpCallback(jsCallback));
    }

    private void getParams(StringBuilder sb, JSONObject jsonParams) {
        if (jsonParams != null) {
            Iterator iterator = jsonParams.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // Keys and values are percent-encoded; String.valueOf turns a null value into the
                // text "null".
                sb.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(jsonParams.get(key)))).append("&");
            }
        }
    }

    /**
     * okHttp的Post请求，body中的参数作为表单提交
     */
    public void post(final LZRequest lzRequest, final JSCallback jsCallback) {
        final FormBody.Builder formBody = new FormBody.Builder();
        // An empty body still sends a POST, with an empty form.
        if(!TextUtils.isEmpty(lzRequest.body)){
            JSONObject json = JSONObject.parseObject(lzRequest.body);
            if(json != null) {
                for (String key : json.keySet()) {
                    formBody.add(key, json.getString(key));
                }
            }
        }

        Request request = new Request.Builder()
                .url(lzRequest.url)
                .post(formBody.build())
                .build();
        client.newCall(request).enqueue(new HttpCallback(jsCallback));
    }

    /**
     * 获取Response
     */
    class HttpCallback implements Callback{
        private JSCallback callback = null;
        public HttpCallback(JSCallback callback) {
            this.callback = callback;
        }
        @Override
        public void onFailure(Call call, IOException e) {
            // errorCode "1" marks a transport failure; statusCode stays null because no HTTP reply
            // arrived.
            LZResponse ILZResponse = new LZResponse();
            ILZResponse.errorCode = "1";
            ILZResponse.errorMsg = e.getMessage();
            ILZResponse.ok = false;
            if (callback != null) {
                callback.invokeAndKeepAlive(JSON.parseObject(JSON.toJSONString(ILZResponse), Map.class));
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx response is closed and answered with ok false and the HTTP status.
            if(response.isSuccessful()){

                // string() reads the whole body into memory before the callback is built.
                final String resule = response.body().string();
                int code = response.code();

                LZResponse ILZResponse = new LZResponse();
                ILZResponse.errorCode = "0";
                ILZResponse.errorMsg = response.message();
                ILZResponse.statusCode = String.valueOf(code);
                ILZResponse.data= resule;
                ILZResponse.ok = true;
                if (callback != null) {
                    Map<String, Object> map = (Map) new Gson().fromJson(JSON.toJSONString(ILZResponse), new TypeToken<Map>() {}.getType());
                    callback.invokeAndKeepAlive(map);
                }
            } else {
                response.close();
                LZResponse ILZResponse = new LZResponse();
                // Both errorCode and statusCode carry the HTTP status; for example, a 404 reply
                // sets both to "404".
                ILZResponse.errorCode = String.valueOf(response.code());
                ILZResponse.errorMsg = response.message();
                ILZResponse.statusCode = String.valueOf(response.code());
                ILZResponse.ok = false;
                if (callback != null) {
                    callback.invokeAndKeepAlive(JSON.parseObject(JSON.toJSONString(ILZResponse), Map.class));
                }
            }
        }
    }
}
