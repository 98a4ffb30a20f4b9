/*
 * Sends byte payloads as HTTP POST requests through an OkHttp client built from the shared client
 * in OkHttpManager, and reports each result through an LTransport.Callback keyed by task id.
 * sendBytes posts to the first route plus the method name and enqueues the call asynchronously,
 * storing it in callMap. The OkHttp callbacks deliver success or failure and then drop the map
 * entry, while cancel looks the call up by task id to abort it. connect and sendString do nothing
 * in this transport.
 */
package com.zentezo.quasafen.lthrift.transport;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.quasafen.lthrift.service.ITException;
import com.zentezo.quasafen.lthrift.utils.LThriftConstants;
import com.dorvinia.socket.network.http.OkHttpManager;
import com.dorvinia.socket.network.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpTransport implements LTransport {
    private static final String TAG = LThriftConstants.tagPrefix + ".HttpTransport";

    /**
     * Maps task ids to their in-flight calls; shared between the caller's thread (put in
     * sendBytes, cancel) and OkHttp's callback threads (remove), hence the concurrent map.
     */
    private ConcurrentMap<Long, Call> callMap = new ConcurrentHashMap<>();
    private OkHttpClient okHttpClient;

    public HttpTransport(int timeout, List<Interceptor> interceptors) {
        // each of the three builder timeouts gets a third of the total timeout
        int timeoutTemp = timeout / 3;
        // Integer division, so a timeout of 10 gives 3 seconds per phase and any timeout below 3
        // gives 0, which OkHttp treats as no timeout; newBuilder keeps the shared client's
        // settings and adds to them.
        OkHttpClient.Builder httpBuilder = OkHttpManager.INSTANCE.getOkHttpClient().newBuilder()
                .connectTimeout(timeoutTemp, TimeUnit.SECONDS)
                .readTimeout(timeoutTemp, TimeUnit.SECONDS)
                .writeTimeout(timeoutTemp, TimeUnit.SECONDS);

        // Interceptors are appended in list order after any the shared client already has; a null
        // list throws NullPointerException here.
        for (Interceptor interceptor : interceptors) {
            httpBuilder.addInterceptor(interceptor);
        }

        okHttpClient = httpBuilder.build();
    }

    @Override
    public void sendBytes(final long taskId,final String service,List<String> backUpRoutes,  String method, Map<String, String> header, byte[] body, final Callback callback) {
        BlockTracer2.enter(25915);
        // With no route there is nothing to post to, so the callback gets HOST_EMPTY_EXCEPTION
        // with an empty route and no request is made or tracked.
        if (backUpRoutes == null || backUpRoutes.isEmpty()) {
            if (callback != null) {
                callback.onFail(taskId,"", ITException.HOST_EMPTY_EXCEPTION, "webSocket url is empty, check your configure!");
            }
            BlockTracer2.exit(25915);
            return;
        }
        // Only the first route is used; a base of host-a and method echo gives host-a/echo, and
        // that base is reported back as the route.
        final String baseUrl = backUpRoutes.get(0);
        final String url = baseUrl + "/" + method;
        LogUtils.info(TAG, "sendBytes() taskId=" + taskId + ", url=" + url + ", header=" + header);
        Headers.Builder builder = new Headers.Builder();
        if (header != null) {
            for (String key : header.keySet()) {
                builder.add(key, header.get(key));
            }
        }

        // The body goes out as raw bytes with no transformation.
        MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;charset=UTF-8");
        Request request = new Request.Builder().url(url).headers(builder.build()).post(RequestBody.create(MEDIA_TYPE, body)).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; both callbacks below run later on OkHttp's dispatcher threads,
        // not the caller's.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BlockTracer2.enter(25841);
                // The error text combines the exception class name and message so the cause type
                // survives into the callback.
                callback.onFail(taskId,baseUrl, ITException.UNKNOW_EXCEPTION, e.getClass().getName() + ":" + e.getMessage());
                callMap.remove(taskId);
                LogUtils.error(TAG, e);
                BlockTracer2.exit(25841);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BlockTracer2.enter(25842);
                // Only status 200 counts as success; any other status, including other 2xx codes,
                // is passed on as the errorCode with the body text as the message.
                if (response.code() != 200) {
                    ResponseBody body = response.body();
                    String errorMsg = body == null ? "" : body.string();
                    callback.onFail(taskId,baseUrl, response.code(), errorMsg);
                } else {
                    byte[] result = response.body().bytes();
                    callback.onSuccess(taskId,baseUrl, result);
                }
                // Removing after the callback keeps callMap from growing with finished calls.
                callMap.remove(taskId);
                BlockTracer2.exit(25842);
            }
        });
        // Registering the call lets cancel find it by task id.
        callMap.put(taskId,call);
        BlockTracer2.exit(25915);
    }

    @Override
    public void connect(String route, List<String> backUpRoutes, ConnectCallback connectCallback) {

    }

    @Override
    public void sendString(long taskId,String route, List<String> backUpRoutes, String method, Map<String, String> header, String body, Callback callback) {
    }

    @Override
    public void cancel(long taskId) {
        BlockTracer2.enter(25916);
        LogUtils.debug(TAG, "cancel() callMap.size=" + callMap.size());
        // An unknown or already finished task id is simply ignored.
        Call call = callMap.get(taskId);
        if (call != null) {
            call.cancel();
            callMap.remove(taskId);
            LogUtils.warn(TAG, "cancel() the Task was cancelled, which taskId=" + taskId);
        }
        BlockTracer2.exit(25916);
    }
}
