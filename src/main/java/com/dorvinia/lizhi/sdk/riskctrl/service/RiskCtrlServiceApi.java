package com.dorvinia.lizhi.sdk.riskctrl.service;

import android.content.Context;

import com.dorvinia.lizhi.sdk.http.exception.BaseException;
import com.dorvinia.lizhi.sdk.http.rx.RxResponseBean;
import com.dorvinia.lizhi.sdk.http.rx.RxResponseListener;
import com.dorvinia.lizhi.sdk.http.rx.RxResponseSubscriber;
import com.dorvinia.lizhi.sdk.http.rx.RxTransformers;
import com.dorvinia.lizhi.sdk.riskctrl.model.VerifySmsBean;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zentezo.component.basetool.env.Component;
import com.zentezo.component.basetool.env.Environments;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The risk-control server's calls: the SMS to send and its check, the Geetest challenge and its
 * result. Each posts a JSON body with the verification token and the caller's headers to the
 * "riskctrl" component's host (from the environment config) and answers the listener, on the
 * main thread, with the data of the {rCode, msg, data} reply.
 */
public class RiskCtrlServiceApi {

    private static final String COMPONENT = "riskctrl";
    private static final String DEFAULT_HOST = "https://riskctrl-host.example";
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final Gson GSON = new Gson();
    private static OkHttpClient client;

    public static Disposable fetchVerifySms(long verifyToken, Map<String, String> headers,
                                            RxResponseListener<VerifySmsBean> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("verifyToken", verifyToken);
        return call("/riskctrl/sms/info", body, headers, VerifySmsBean.class, listener);
    }

    public static Disposable submitVerifySms(long verifyToken, Map<String, String> headers,
                                             RxResponseListener<String> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("verifyToken", verifyToken);
        return call("/riskctrl/sms/verify", body, headers, String.class, listener);
    }

    public static Disposable requestGeetestInfo(long verifyToken, Map<String, String> headers,
                                                RxResponseListener<JsonObject> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("verifyToken", verifyToken);
        return call("/riskctrl/geetest/register", body, headers, JsonObject.class, listener);
    }

    public static Disposable submitGeetestResult(long verifyToken, String result, Map<String, String> headers,
                                                 RxResponseListener<JsonObject> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("verifyToken", verifyToken);
        body.addProperty("result", result);
        return call("/riskctrl/geetest/validate", body, headers, JsonObject.class, listener);
    }

    private static <T> Disposable call(final String path, final JsonObject body, final Map<String, String> headers,
                                       final Type dataType, RxResponseListener<T> listener) {
        Observable<RxResponseBean<T>> observable = Observable.fromCallable(() -> post(path, body, headers, dataType));
        return observable.compose(RxTransformers.<RxResponseBean<T>>newTransformer())
                .subscribeWith(new RxResponseSubscriber<T>(listener));
    }

    private static <T> RxResponseBean<T> post(String path, JsonObject body, Map<String, String> headers,
                                              Type dataType) throws Exception {
        Request.Builder request = new Request.Builder()
                .url(getHost() + path)
                .post(RequestBody.create(JSON, body.toString()));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
        }
        Response response = getClient().newCall(request.build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new BaseException(response.code(), response.message());
            }
            Type type = TypeToken.getParameterized(RxResponseBean.class, dataType).getType();
            RxResponseBean<T> bean = GSON.fromJson(response.body().string(), type);
            if (bean == null) {
                throw new BaseException(BaseException.PARSE_ERROR, "empty reply");
            }
            return bean;
        } finally {
            response.close();
        }
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static String getHost() {
        Context context = ApplicationContext.getContext();
        if (context != null) {
            Component component = Environments.readComponentConfigSync(context, COMPONENT);
            if (component != null) {
                String host = component.getServerHostOnEnv(Environments.getEnv(context));
                if (host == null || host.isEmpty()) {
                    host = component.getExtra("host");
                }
                if (host != null && !host.isEmpty()) {
                    return host;
                }
            }
        }
        return DEFAULT_HOST;
    }
}
