/*
 * Sends Weex HTTP requests through one shared OkHttp client and reports every outcome to the Weex
 * listener as a WXResponse. sendRequest picks a handler by the request's method name, with an
 * empty method treated as GET. GET sends only the URL, while POST turns a JSON body into form
 * fields. Both run asynchronously and map the result the same way: a 2xx reply gives errorCode "0"
 * plus the body text, and anything else goes through answerFailure with the HTTP status, or -1 for
 * a network failure.
 */
package com.dorvinia.lizhifm.weexsdk.extend;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @className: OkHttpUtil
 * @packageName:com.dorvinia.lizhifm.weexsdk.extend
 */
public class OkHttpUtil {

    /**
     * volatile pairs with the double-checked locking below: a thread that reads a non-null value
     * also sees the fully built instance, and the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    private static volatile OkHttpUtil mOkHttpUtil = null;

    public static OkHttpUtil getInstance() {
        if (mOkHttpUtil == null) {
            synchronized (OkHttpUtil.class) {
                if (mOkHttpUtil == null) {
                    mOkHttpUtil = new OkHttpUtil();
                }
            }
        }
        return mOkHttpUtil;
    }

    /**
     * Every GET and POST sent through this instance uses this one client.
     */
    OkHttpClient client;

    public OkHttpUtil() {
        client = new OkHttpClient();
    }

    public void sendRequest(WXRequest request, IWXHttpAdapter.OnHttpListener listener) {
        if (request != null && listener != null) {
            String method = request.method;
            // A null or empty method falls back to GET.
            if (TextUtils.isEmpty(method)) {
                method = "GET";
            }
            // Both sides are lowercased, so any casing matches; for example "Post" becomes "post"
            // and takes the POST branch.
            if (("GET".toLowerCase().equals(method.toLowerCase()))) {// GET
                get(request, listener);
            }else if (("POST".toLowerCase().equals(method.toLowerCase()))) {//POST
                post(request, listener);
            }else if (("PUT".toLowerCase().equals(method.toLowerCase()))) {//PUT
            }else if (("DELETE".toLowerCase().equals(method.toLowerCase()))) {//DELETE
            }else if (("PATCH".toLowerCase().equals(method.toLowerCase()))) {//PATCH
            }else if (("UPLOAD".toLowerCase().equals(method.toLowerCase()))) {//UPLOAD
            }else if (("DOWNLOAD ".toLowerCase().equals(method.toLowerCase()))) {//DOWNLOAD
            }
        } else {
            Log.e("weex OkHttpUtil", "WXRequest or OnHttpListener is null");
        }

    }

    /**
     * Only the URL is sent. enqueue runs the call asynchronously, so the listener is called on an
     * OkHttp worker thread, for success, error status and network failure alike.
     */
    private void get(WXRequest request, IWXHttpAdapter.OnHttpListener listener) {
        if (request != null && listener != null) {
            String url= request.url;
            Request request1 = new Request.Builder().
                    url(url).
                    build();

            client.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    answerFailure(listener, "-1", e.getMessage());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful covers status 200 to 299, so a 204 also lands here, with empty
                    // body text.
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only this once.
                        String resule = response.body().string();
                        int code = response.code();
                        WXResponse wxResponse = new WXResponse();
                        wxResponse.errorCode = "0";
                        wxResponse.errorMsg = response.message();
                        wxResponse.statusCode = String.valueOf(code);
                        // data and originalData carry the body text as received.
                        wxResponse.data = resule;
                        // The bytes are the decoded text encoded again as UTF-8, not the raw bytes
                        // from the wire.
                        wxResponse.originalData = resule.getBytes("UTF-8");
                        if (listener != null) {
                            listener.onHttpFinish(wxResponse);
                        }
                    } else {
                        // The body is closed unread; a status such as 404 is passed on as the code
                        // "404".
                        response.close();
                        answerFailure(listener, String.valueOf(response.code()), response.message());
                    }
                }
            });
        } else {
            Log.e("weex OkHttpUtil", "WXRequest or OnHttpListener is null");
        }
    }
    private void post(WXRequest request,IWXHttpAdapter.OnHttpListener listener) {
        // Each top-level key of the JSON body becomes one form field, with its value as text; for
        // example {"id":5,"name":"a"} is sent as id=5&name=a. A null or empty body sends an empty
        // form, and a body that is not a JSON object makes parseObject throw before any call is
        // made.
        FormBody.Builder formBody = new FormBody.Builder();
        if (!TextUtils.isEmpty(request.body)){
            JSONObject json=JSONObject.parseObject(request.body);
            Iterator iterators= json.keySet().iterator();
            while (iterators.hasNext()){
                String key = iterators.next().toString();
                formBody.add(key,json.getString(key));
            }
        }
        //然后通过new Request.Builder()创建Request对象
        Request request1 = new Request.Builder().url(request.url).
                post(formBody.build()).build();
        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answerFailure(listener, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Same mapping as the GET success path: errorCode "0", the status as text, and the
                // body in data.
                if (response.isSuccessful()) {
                    String resule = response.body().string();
                    int code = response.code();
                    WXResponse wxResponse = new WXResponse();
                    wxResponse.errorCode = "0";
                    wxResponse.errorMsg = response.message();
                    wxResponse.statusCode = String.valueOf(code);
                    wxResponse.data = resule;
                    wxResponse.originalData = resule.getBytes("UTF-8");
                    if (listener != null) {
                        listener.onHttpFinish(wxResponse);
                    }
                    // These logs run only after the listener has returned.
                    Log.e("kwwl","获取数据成功了");
                    Log.e("kwwl","response.code()=="+code);
                    Log.e("kwwl","response.body().string()=="+resule);

                } else {
                    response.close();
                    answerFailure(listener, String.valueOf(response.code()), response.message());
                }



            }
        });
    }

    /** Answers the listener with a failure: the HTTP status, or -1 for a network failure, and its message. */
    private static void answerFailure(IWXHttpAdapter.OnHttpListener listener, String code, String message) {
        // errorCode is set to the same code as statusCode, and data stays unset.
        WXResponse wxResponse = new WXResponse();
        wxResponse.statusCode = code;
        wxResponse.errorCode = code;
        wxResponse.errorMsg = message;
        listener.onHttpFinish(wxResponse);
    }
}
