package com.dorvinia.squeak.zhiya_login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.zhiya_login.contract.IGeeTestComponent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs the Geetest behaviour check that the login and phone verify pages show when the server
 * answers a risk check with flag 0. startCustomFlow gets the check domain of that answer; the first
 * step's data is read from it when the user starts the check, and a passed check ends in
 * onGeeTestSuccess on the callback.
 */
public class GeeTestPresenter extends GT3Listener implements IGeeTestComponent.IPresenter {
    private static final String TAG = "GeeTestPresenter";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GT3GeetestUtils mGeetestUtils;
    private GT3ConfigBean mConfigBean;
    private ICallback mCallback;
    private String mCheckDomain;
    private OkHttpClient mHttpClient;

    public GeeTestPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void startCustomFlow(String phone) {
        mCheckDomain = phone;
        if (mGeetestUtils == null) {
            mGeetestUtils = new GT3GeetestUtils(mContext);
        }
        mConfigBean = new GT3ConfigBean();
        mConfigBean.setPattern(1);
        mConfigBean.setCanceledOnTouchOutside(false);
        mConfigBean.setLang(null);
        mConfigBean.setTimeout(10000);
        mConfigBean.setWebviewTimeout(10000);
        mConfigBean.setListener(this);
        mGeetestUtils.init(mConfigBean);
        mGeetestUtils.startCustomFlow();
    }

    @Override
    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * The check runs whenever the server asks for it.
     */
    @Override
    public boolean isEnableGeeTest() {
        return true;
    }

    @Override
    public void onButtonClick() {
        if (TextUtils.isEmpty(mCheckDomain)) {
            setApi1(null);
            return;
        }
        String url = mCheckDomain.startsWith("http") ? mCheckDomain : "https://" + mCheckDomain;
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient();
        }
        try {
            mHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "api1 failed: " + e);
                    setApi1(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject json = null;
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            json = new JSONObject(response.body().string());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "api1 parse failed: " + e);
                    } finally {
                        response.close();
                    }
                    setApi1(json);
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad check domain: " + mCheckDomain);
            setApi1(null);
        }
    }

    /**
     * Hands the first step's data (null on failure, which the SDK shows as an error) to the SDK
     * on the main thread.
     */
    private void setApi1(final JSONObject json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGeetestUtils == null || mConfigBean == null) {
                    return;
                }
                mConfigBean.setApi1Json(json);
                mGeetestUtils.getGeetest();
            }
        });
    }

    @Override
    public void onDialogResult(String result) {
        Log.d(TAG, "onDialogResult " + result);
        if (mGeetestUtils != null) {
            mGeetestUtils.showSuccessDialog();
        }
        if (mCallback != null) {
            mCallback.onGeeTestSuccess();
        }
    }

    @Override
    public void onReceiveCaptchaCode(int code) {
        Log.d(TAG, "onReceiveCaptchaCode " + code);
    }

    @Override
    public void onStatistics(String statistics) {
        Log.d(TAG, "onStatistics " + statistics);
    }

    @Override
    public void onClosed(int code) {
        Log.d(TAG, "onClosed " + code);
    }

    @Override
    public void onSuccess(String result) {
        Log.d(TAG, "onSuccess " + result);
    }

    @Override
    public void onFailed(GT3ErrorBean errorBean) {
        Log.e(TAG, "onFailed " + (errorBean == null ? null : errorBean.errorCode));
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onStartLogic() {
    }

    @Override
    public void onStopLogic() {
    }

    @Override
    public void onDestroy() {
        mCallback = null;
        if (mGeetestUtils != null) {
            mGeetestUtils.destory();
            mGeetestUtils = null;
        }
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }
}
