/*
 * Starts a Geetest captcha check and reports how it went. The builder checks its input, and the
 * constructor cancels any verifier still held in the static set. It then arms two SingleSubjects,
 * one for the result and one for the statistics, zipped so that a single RDS event is posted once
 * both hold a value. start() configures and launches the SDK flow, after which the SDK drives the
 * listener callbacks: onButtonClick fetches the captcha parameters from the risk service, and
 * onDialogResult submits the user's answer. Result 0 means the dialog was reached and 1 means
 * failure or close; only the first value of each subject is kept.
 */
package com.dorvinia.lizhi.sdk.riskctrl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorvinia.lizhi.sdk.http.rx.RxResponseListener;
import com.dorvinia.lizhi.sdk.riskctrl.util.RiskEventBean;
import com.dorvinia.lizhi.sdk.riskctrl.service.RiskCtrlServiceApi;
import com.dorvinia.lizhifm.rds.RDSAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.SingleSubject;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GeetestVerifier extends GT3Listener {
    private static final String TAG = GeetestVerifier.class.getSimpleName();

    /**
     * Used both as the report's timestamp and as the token sent with both risk-service requests.
     */
    private final long verifyToken;
    private WeakReference<Context> contextRef;
    private final Map<String, String> headers;
    private GT3ConfigBean configBean;
    private GT3GeetestUtils geetestUtils;
    private CompositeDisposable disposables;
    private SingleSubject<Integer> resultSubject;
    private SingleSubject<String> statisticsSubject;
    private RiskEventBean reporter;

    /**
     * Holds a strong reference to each live verifier until onClosed removes it, so a new verifier
     * can find and cancel earlier ones.
     */
    private static Set<GeetestVerifier> instances = new HashSet<>();

    private void initialize() {
        geetestUtils = new GT3GeetestUtils(contextRef.get());
        disposables = new CompositeDisposable();

        // A SingleSubject accepts only its first onSuccess and ignores later ones, so each
        // callback that pushes a value only counts if it comes first. For example, onDialogReady
        // pushes 0 and onClosed later pushes 1: the report still carries 0.
        resultSubject = SingleSubject.create();
        statisticsSubject = SingleSubject.create();

        // 结果与统计信息都到达后再上报
        disposables.add(resultSubject.zipWith(statisticsSubject, (integer, stats) -> {
            reporter.setStatistics(stats);
            return integer;
        }).subscribe(result -> {
            reporter.setResult(result);
            // Runs once, when both subjects have a value; the statistics are stored on the
            // reporter first by the zip function.
            RDSAgent.postEvent(contextRef.get(), "EVENT_SUPPORT_RISK_LOAD", reporter.getEventLabel());
        }));
    }
    public static class GeetestVerifierBuilder {
        Context context;
        long token;
        Map<String, String> headers;

        public GeetestVerifierBuilder(@NonNull Context context) {
            this.context = context;
        }

        public GeetestVerifierBuilder setToken(long token) {
            this.token = token;
            return this;
        }

        public GeetestVerifierBuilder setHeaders(@NonNull Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Throws IllegalArgumentException when the context is null or the headers are null or
         * empty.
         */
        public GeetestVerifier build() throws IllegalArgumentException {
            return new GeetestVerifier(this);
        }
    }

    private GeetestVerifier(GeetestVerifierBuilder builder) throws IllegalArgumentException {
        if (builder.context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }
        // The set is iterated through a copy because cancel() reaches onClosed, which removes the
        // verifier from the set. A verifier whose cancel throws is simply dropped from the set.
        if (instances.size() > 0) {
            for (GeetestVerifier verifier : new HashSet<>(instances)) {
                try {
                    verifier.cancel();
                } catch (Exception e) {
                    instances.remove(verifier);
                }
            }
        }
        this.contextRef = new WeakReference<>(builder.context);

        // The toast appears before the header check, so it shows even when construction then
        // fails.
        Toast.makeText(contextRef.get(), R.string.verify_start_tip, Toast.LENGTH_SHORT).show();
        this.verifyToken = builder.token;
        this.headers = builder.headers;
        if (headers == null || headers.size() == 0) {
            throw new IllegalArgumentException("header can not be empty...");
        }
        reporter = new RiskEventBean()
                .withTimestamp(verifyToken)
                .withType(2);

        initialize();

        instances.add(this);
    }

    /**
     * Clears the captcha parameters, lets the SDK run with them, and closes the dialog. It then
     * goes through onClosed with code 3, which completes both subjects and disposes the
     * subscriptions.
     */
    public void cancel() {
        configBean.setApi1Json(null);
        geetestUtils.getGeetest();
        geetestUtils.dismissGeetestDialog();
        onClosed(3);
    }

    /**
     * Must run after construction; configBean only exists from this point on, and the callbacks
     * below read it.
     */
    public void start() {
        configBean = new GT3ConfigBean();
        configBean.setPattern(1);
        configBean.setCanceledOnTouchOutside(false); // 点击空白处不关闭
        configBean.setReleaseLog(false); // debug模式
        configBean.setLang(null);
        configBean.setTimeout(10000); // 超时时间
        configBean.setWebviewTimeout(10000); // WebView超时时间
        configBean.setListener(this); // 监听接口
        geetestUtils.init(configBean);
        geetestUtils.startCustomFlow();
    }

    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onStatistics(String statics) {
        Log.e(TAG, "onStatistics:" + statics);
        statisticsSubject.onSuccess(statics);
    }

    @Override
    public void onClosed(int i) {
        // 如果弹出对话框没验证就被关闭时的处理。
        try {
            // The steps run in this order so the zip can fire and post its report before
            // disposables.dispose() tears the subscription down. An exception anywhere in the
            // block is swallowed.
            instances.remove(this);
            geetestUtils.destory();
            statisticsSubject.onSuccess("");
            resultSubject.onSuccess(1);
            disposables.dispose();
        } catch (Exception e) {
        }
    }

    @Override
    public void onButtonClick() {// 外部可自定义触发验证的动作，例如发送网络请求
        // The request uses the same token and headers as the later submit, and its disposable is
        // cleared together with the others when the verifier closes.
        disposables.add(RiskCtrlServiceApi.requestGeetestInfo(verifyToken, headers,
                new RxResponseListener<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        JSONObject infoJson = null;
                        try {
                            // Converts the Gson tree into an org.json object for the SDK. If
                            // parsing fails, infoJson stays null, and the SDK gets the same null
                            // as on the failure paths.
                            infoJson = new JSONObject(new Gson().toJson(jsonObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        configBean.setApi1Json(infoJson);
                        geetestUtils.getGeetest();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (msg != null && msg.length() > 0) {
                            Toast.makeText(contextRef.get(), msg, Toast.LENGTH_SHORT).show();
                        }
                        configBean.setApi1Json(null);
                        geetestUtils.getGeetest();
                        reporter.setErrorCode(code);
                        reporter.setErrorMessage(msg);

                        // Unlike onError below, no event is posted here; it is left to the zip
                        // once statistics arrive.
                        resultSubject.onSuccess(1);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        Toast.makeText(contextRef.get(),
                                contextRef.get().getResources().getString(R.string.network_error_invalid),
                                Toast.LENGTH_SHORT)
                                .show();
                        configBean.setApi1Json(null);
                        geetestUtils.getGeetest();

                        reporter.setErrorCode(code);
                        reporter.setErrorMessage(errorMsg);
                        // Posts straight away, without the statistics, in addition to any later
                        // report from the zip.
                        RDSAgent.postEvent(contextRef.get(), "EVENT_SUPPORT_RISK_LOAD", reporter.getEventLabel());

                        resultSubject.onSuccess(1);
                    }
                }));
    }

    @Override
    public void onDialogReady(String s) {
        // Result 0 marks that the captcha dialog was shown.
        resultSubject.onSuccess(0);
    }

    @Override
    public void onDialogResult(String s) {// 二次验证结果
        // The answer string from the SDK is sent with the token and headers. The SDK then shows
        // its success or failure dialog according to the reply.
        disposables.add(RiskCtrlServiceApi.submitGeetestResult(verifyToken, s, headers,
                new RxResponseListener<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        Toast.makeText(contextRef.get(), R.string.verify_success, Toast.LENGTH_SHORT)
                                .show();
                        geetestUtils.showSuccessDialog();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        geetestUtils.showFailedDialog();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        Toast.makeText(contextRef.get(),
                                contextRef.get().getResources().getString(R.string.network_error_invalid),
                                Toast.LENGTH_SHORT)
                                .show();
                        geetestUtils.showFailedDialog();
                    }
                }));
    }

    /**
     * The served GT3 SDK (4.3) reports the received captcha here instead of onApi1Result.
     */
    @Override
    public void onReceiveCaptchaCode(int code) {
        onApi1Result(String.valueOf(code));
    }

    /**
     * A null or empty result leaves the result subject untouched.
     */
    public void onApi1Result(String s) {// API1的结果
        if (s != null && s.length() > 0) {
            resultSubject.onSuccess(0);
        }
    }

    @Override
    public void onFailed(GT3ErrorBean gt3ErrorBean) {
        // A non-numeric error code falls back to -1, so "201" is reported as 201 and "abc" as -1.
        // The whole error bean is serialised as the message.
        int code = -1;
        try {
            code = Integer.parseInt(gt3ErrorBean.errorCode);
        } catch (NumberFormatException e) {
        }
        reporter.setErrorCode(code);
        reporter.setErrorMessage(new Gson().toJson(gt3ErrorBean));
        resultSubject.onSuccess(1);
    }

    /**
     * Only logs the value; it takes no part in the result.
     */
    public void onApi2Result(String s) {
        Log.e(TAG, "GT3BaseListener-->onApi2Result-->" + s);
    }
}
