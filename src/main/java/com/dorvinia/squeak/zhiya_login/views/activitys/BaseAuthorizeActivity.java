/*
 * Abstract activity that runs third-party authorization through LzAuthManager and turns each
 * platform result into this activity's own callbacks. onCreate initializes the manager and only
 * logs whether it succeeded. startAuthorize maps a platform code to one of two flows. The flow
 * picked by code 2 packs the user data into a BindPlatform and reports through
 * OnAuthorizeCallback, while the flow picked by code 3 builds a JSONObject and reports through the
 * activity's IUiListener methods. Callers therefore handle the two platforms through different
 * callback sets.
 */
package com.dorvinia.squeak.zhiya_login.views.activitys;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentezo.component.auth.authsdk.sdk.LzAuthManager;
import com.zentezo.component.auth.base.bean.AuthErrorInfo;
import com.zentezo.component.auth.base.bean.AuthUserInfoBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.base.base.listeners.OnAuthorizeCallback;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现第三方登录的页面
 */
public abstract class BaseAuthorizeActivity extends BaseActivity implements OnAuthorizeCallback, IUiListener {

    //客服中心（帮助）
    public static final String URL_CONTACT_US = "https://m.appsite.example/about/contactUs.html";
    private static final int REQUEST_CODE = 10000;
    private static final String APP_ID = "YOUR_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.begin(31514);
        super.onCreate(savedInstanceState);
        // The init callback only logs; a failed init does not stop the activity, and
        // startAuthorize does not check it.
        LzAuthManager.getInstance().init(this, APP_ID, success -> {
            BlockTracer2.begin(31518);
            Logz.tag("login").d("登录初始化" + (success ? "成功" : "失败"));
            BlockTracer2.end(31518);
            return null;
        });
        BlockTracer2.end(31514);
    }

    /**
     * 调用第三方登录
     */
    public void startAuthorize(int platform) {
        BlockTracer2.begin(31515);
        // Code 2 starts authorizeWeChat and code 3 starts authorizeQq; any other code returns
        // silently with no callback.
        switch (platform) {
            case 2:
                authorizeWeChat();
                break;
            case 3:
                authorizeQq();
                break;
            default:
                break;
        }
        BlockTracer2.end(31515);
    }


    /**
     * 微信授权
     */
    private void authorizeWeChat() {
        BlockTracer2.begin(31516);
        // Calls the manager with platform 1, but every outcome reaches this activity's
        // OnAuthorizeCallback tagged with platform 2.
        LzAuthManager.getInstance().authorizePlatform(this, this, 1, new com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback() {
            @Override
            public void onAuthorizeCanceled(int platform) {
                BlockTracer2.begin(45921);
                // Cancellation arrives as a failure whose message carries the SDK platform, for
                // example "cancel:1".
                BaseAuthorizeActivity.this.onAuthorizeFailed(2, "cancel:" + platform);
                BlockTracer2.end(45921);
            }

            @Override
            public void onAuthorizeFailed(int platform, @Nullable AuthErrorInfo authErrorInfo) {
                BlockTracer2.begin(45922);
                // A null error info becomes a null message instead of a string.
                BaseAuthorizeActivity.this.onAuthorizeFailed(2, authErrorInfo == null ? null : authErrorInfo.toString());
                BlockTracer2.end(45922);
            }

            @Override
            public void onAuthorizeSucceeded(int platform, @NonNull AuthUserInfoBean authUserInfoBean) {
                BlockTracer2.begin(45920);
                Bundle mapMeta = new Bundle();
                mapMeta.putString("nickname", authUserInfoBean.getNickname());
                mapMeta.putString("icon", authUserInfoBean.getHeadimgurl());
                // Only a gender of 1 stays 1; every other value, including 0, is stored as 2.
                mapMeta.putInt("gender", 1 == authUserInfoBean.getGender() ? 1 : 2);
                mapMeta.putString("unionId", authUserInfoBean.getUnionId());
                mapMeta.putInt("id", 2);
                mapMeta.putString("userId", authUserInfoBean.getOpenId());
                mapMeta.putString("token", authUserInfoBean.getToken());
                // expiresIn is stored as text, while expiresTime records the moment of this
                // callback, so a consumer can work out expiry from the two together.
                mapMeta.putString("expiresIn", String.valueOf(authUserInfoBean.getExpiresIn()));
                mapMeta.putLong("expiresTime", System.currentTimeMillis());
                BindPlatform bindPlatform = new BindPlatform(mapMeta);
                BaseAuthorizeActivity.this.onAuthorizeSucceeded(bindPlatform);
                BlockTracer2.end(45920);
            }
        }, null);
        BlockTracer2.end(31516);
    }

    /**
     * QQ授权
     */
    private void authorizeQq() {
        BlockTracer2.begin(31517);
        // Calls the manager with platform 0 and sends the outcomes to the activity's IUiListener
        // methods (onCancel, onError, onComplete).
        LzAuthManager.getInstance().authorizePlatform(this, this, 0,
                new com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback() {
                    @Override
                    public void onAuthorizeCanceled(int i) {
                        BlockTracer2.begin(51904);
                        BaseAuthorizeActivity.this.onCancel();
                        BlockTracer2.end(51904);
                    }

                    @Override
                    public void onAuthorizeFailed(int i, @Nullable AuthErrorInfo authErrorInfo) {
                        BlockTracer2.begin(51905);
                        // The error message is passed to UiError as both message and detail; a
                        // null error info becomes a null UiError.
                        BaseAuthorizeActivity.this.onError(authErrorInfo == null ? null
                                : new UiError(authErrorInfo.getErrCode(), authErrorInfo.getErrMsg(), authErrorInfo.getErrMsg()));
                        BlockTracer2.end(51905);
                    }

                    @Override
                    public void onAuthorizeSucceeded(int i, @NonNull AuthUserInfoBean authUserInfoBean) {
                        BlockTracer2.begin(51903);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("openid", authUserInfoBean.getOpenId());
                            object.put("access_token", authUserInfoBean.getToken());
                            object.put("expires_in", authUserInfoBean.getExpiresIn());
                            object.put("nickname", authUserInfoBean.getNickname());
                            object.put("headImg", authUserInfoBean.getHeadimgurl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // onComplete receives the object even when a put fails, so the fields
                        // after the failing key are then missing.
                        BaseAuthorizeActivity.this.onComplete(object);
                        BlockTracer2.end(51903);
                    }
                }, null);
        BlockTracer2.end(31517);
    }
}
