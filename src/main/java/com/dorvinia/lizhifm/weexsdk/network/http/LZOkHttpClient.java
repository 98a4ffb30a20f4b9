/*
 * Wraps one shared OkHttpClient in a lazily created singleton and turns an LZRequest into an
 * asynchronous OkHttp call. get appends the body's entries to the url as URL-encoded query
 * parameters. post sends either a JSON body or a form body, chosen by the Content-Type header.
 * Both copy every header entry and enqueue the call, so the Callback runs on OkHttp's dispatcher
 * thread, not the caller's. Connect, read and write timeouts are fixed when the singleton is
 * built.
 */
package com.dorvinia.lizhifm.weexsdk.network.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OKHttp请求客户端<p>
 * 封装get/post请求
 */
public class LZOkHttpClient {
    //volatile 保证多线程同时获取对象是同一个
    private volatile static LZOkHttpClient lzOkHttpClient = null;

    /**
     * The one OkHttpClient that every get and post goes through, so all requests share its
     * connection pool and dispatcher.
     */
    OkHttpClient client = null;

    private int connectTimeOut = 30;

    private int readTimeout = 20;

    private int writeTimeout = 20;

    /**
     * 避免主动实例化
     */
    private LZOkHttpClient() {
        // Field initializers run before the constructor body, so the builder sees 30 s connect and
        // 20 s read and write timeouts.
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeOut, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取单例模式OKHTTPClient对象
     * @return OKHTTPClient
     */
    public static LZOkHttpClient getInstance() {
        // The unlocked first check skips the lock once the instance exists; volatile makes a
        // thread that sees it non-null also see it fully constructed.
        if (null == lzOkHttpClient) {
            //添加类锁
            synchronized (LZOkHttpClient.class) {
                //第二个判断是防止在等待获取锁逻辑中，当前线程其他线程已经成功创建了对象，
                //在等待的线程里不再是null，无需继续创建
                if (null == lzOkHttpClient) {
                    lzOkHttpClient = new LZOkHttpClient();
                }
            }
        }
        return lzOkHttpClient;
    }

    /**
     * 发起get请求
     * @param request ILZRequest 请求的封装对象
     * @param callback Callback 网络请求成功或是失败的回调
     */
    public void get(LZRequest request, Callback callback) {
        // A null request or callback is logged and nothing is sent, so the callback is never
        // invoked.
        if (null == request || null == callback) {
            Log.e("LZOkHttpClient", "ILZRequest or JSCallback is null");
            return;
        }
        String url = request.url;
        // An empty url also returns without calling the callback and without logging.
        if (TextUtils.isEmpty(url)) {
            //url地址不能为空
            return ;
        }
        StringBuilder sb = new StringBuilder();
        // Example: url "a?x=1" with body {b:2} builds "a?x=1&b=2&"; url "a" with the same body
        // builds "a?b=2&".
        if (url.contains("?")) {
            //如果url本身已经包含了请求参数，直接拼接请求参数
            sb.append(url).append("&");
            getParams(sb, request.body);
        } else {
            //如果不包含参数，拼接参数
            sb.append(url).append("?");
            getParams(sb, request.body);
        }
        //去掉末尾多余的&
        url = sb.deleteCharAt(sb.length() - 1).toString();
        Request.Builder builder = new Request.Builder();
        if (null != request.headers) {
            Set<String> headerKey = request.headers.keySet();
            for (String key : headerKey) {
                // Header values must be non-null, because toString is called on each; addHeader
                // appends rather than replaces.
                builder.addHeader(key, request.headers.get(key).toString());
            }
        }
        builder.url(url);
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * 把参数body中的参数添加到sb中。
     * @param sb StringBuilder 拼接后的参数
     * @param body JSONObject 参数对象
     */
    private void getParams(StringBuilder sb, JSONObject body) {
        if (null == body) {
            return;
        }
        Set<String> bodyKet = body.keySet();
        for (String key : bodyKet) {
            // Keys and values are percent-encoded by Uri.encode, and String.valueOf turns a null
            // value into "null"; {"q":"a b"} appends "q=a%20b&".
            sb.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(body.get(key)))).append("&");
        }
    }

    /**
     * 发送post请求 json或者表单形式都可以
     * @param request ILZRequest 发送post请求的请求对象
     * @param callback Callback 请求回调
     */
    public void post(LZRequest request, Callback callback) {
        if (null == request) {
            return;
        }
        String contentType = "";
        if (null != request.headers) {
            // A missing header gives the string "null" here, which fails the JSON prefix test and
            // selects the form branch; the match is case-sensitive.
            contentType = String.valueOf(request.headers.get("Content-Type"));
        }
        //判断是否是json请求
        boolean isJSONReq = contentType.startsWith("application/json");
        if (isJSONReq) {
            // The whole body object is serialized by fastjson and sent as UTF-8 JSON.
            RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8")
                    , JSONObject.toJSONString(request.body));
            request(request.url, requestBody, request.headers, callback);
        } else {
            FormBody.Builder formBody = new FormBody.Builder();
            if (null != request.body) {
                Set<String> keySet = request.body.keySet();
                for (String key : keySet) {
                    // Values are stringified before they are added; FormBody form-encodes them
                    // itself.
                    formBody.add(key, String.valueOf(request.body.get(key)));
                }
            }
            request(request.url, formBody.build(), request.headers, callback);
        }
    }

    /**
     * okhttp发送post请求
     * @param url okhttp请求地址
     * @param requestBody 发送到服务器参数
     * @param headers 请求中添加的header，可以追踪请求
     * @param callback 请求结束回调
     */
    private void request(String url, RequestBody requestBody, JSONObject headers, Callback callback) {
        // Shared by both post branches; headers are copied the same way as in get, then the call
        // is enqueued.
        Request.Builder builder = new Request.Builder();
        if (null != headers) {
            Set<String> headerKey = headers.keySet();
            for (String key : headerKey) {
                builder.addHeader(key, headers.get(key).toString());
            }
        }
        builder.url(url);
        builder.post(requestBody);
        client.newCall(builder.build()).enqueue(callback);
    }

}
