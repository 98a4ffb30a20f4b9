/*
 * Connects the app's share layer to Sina Weibo through the Weibo SDK: it runs single-sign-on
 * authorization, saves the token, expiry, uid and refresh token as user data, then loads the
 * profile before reporting success. authorize() stores the activity and callback in fields that
 * the shared auth listener reads and then clears when the flow ends. The activity result must then
 * reach the same SsoHandler through authorizeCallback() or onActivityResult(); authorizeCallback()
 * builds a new handler by reflection if none is left. shareImpl() posts text, a remote image URL
 * or a decoded bitmap through StatusesAPI. refreshToken() blocks its caller for up to ten seconds
 * while a background thread trades the refresh token for a new one.
 */
package com.dorvinia.lizhifm.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;
import com.dorvinia.lizhifm.config.ShareConfig;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.platform.sinaweibo.AbsOpenAPI;
import com.dorvinia.lizhifm.share.platform.sinaweibo.StatusesAPI;
import com.dorvinia.lizhifm.share.platform.sinaweibo.UsersAPI;
import com.dorvinia.lizhifm.util.ContextGetter;
import com.dorvinia.lizhifm.util.ShareBitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboPlatform extends BaseThirdPlatform {
    /**
     * Used with the decoded byte length to build the bitmap decode options in shareImpl().
     */
    public static final int MAX_IMAGE_SIZE = 5 * 1024 * 1024;   //新浪微博图片限制为5M

    /**
     * Set by authorize() or rebuilt in authorizeCallback(); while it is null, onActivityResult()
     * ignores results.
     */
    private SsoHandler mSsoHandler;
    /**
     * One listener serves every authorization. Each outcome clears mCanCallAuthrizeCallback and
     * drops the stored activity and callback, so the next flow starts without leftovers.
     */
    private WbAuthListener mListener = new WbAuthListener() {

        @Override
        public void onComplete(Oauth2AccessToken oauth2AccessToken) {
            mCanCallAuthrizeCallback = false;
            putUserData("token", oauth2AccessToken.getAccessToken());
            // expires_in (seconds left, as a string) is worked out from the token's expiry time, which
            // is stored as well.
            putUserData("expiresIn", String.valueOf((oauth2AccessToken.getExpiresTime() - System.currentTimeMillis()) / 1000));
            putUserData("expiresTime", oauth2AccessToken.getExpiresTime());
            putUserData("weibo", oauth2AccessToken.getUid());
            // The refresh token is stored only when the response carries one, so canRefreshToken()
            // stays false for tokens issued without it.
            String refreshToken = oauth2AccessToken.getRefreshToken();
            if(!TextUtils.isEmpty(refreshToken)) {
                putUserData("refreshToken", refreshToken);
            }

            // The profile is requested only when a flow left both an activity and a callback.
            // Success is reported later by getUserInfo(), not here.
            if(mBaseActivity != null && mOnAuthorizeCallback != null) {
                getUserInfo(mBaseActivity, mOnAuthorizeCallback);
            }

            // Clearing these does not affect the pending profile request, because getUserInfo()
            // keeps its own final copies of the activity and callback.
            mBaseActivity = null;
            mOnAuthorizeCallback = null;
        }

        @Override
        public void onError(UiError wbConnectErrorMessage) {
            mCanCallAuthrizeCallback = false;
            if(mOnAuthorizeCallback != null) {
                // No Throwable is available here, so the SDK error code is passed on as a string
                // next to its message.
                mOnAuthorizeCallback.onAuthorizeFailed(getId(), new IThirdPlatformManager.AuthorizeError(null, wbConnectErrorMessage.errorMessage, "" + wbConnectErrorMessage.errorCode));
            }

            mBaseActivity = null;
            mOnAuthorizeCallback = null;
        }

        @Override
        public void onCancel() {
            mCanCallAuthrizeCallback = false;
            if (mOnAuthorizeCallback != null) {
                mOnAuthorizeCallback.onAuthorizeCanceled(getId());
            }
            mBaseActivity = null;
            mOnAuthorizeCallback = null;
        }
    };

    /**
     * True while an SSO flow is waiting for its activity result, so callers can tell whether a
     * result should go to authorizeCallback(). Every listener branch and authorizeCallback() reset
     * it.
     */
    private boolean mCanCallAuthrizeCallback;
    private Activity mBaseActivity;
    private IThirdPlatformManager.OnAuthorizeCallback mOnAuthorizeCallback;

    public SinaWeiboPlatform(BaseMember baseMember) {
        super(baseMember);
    }

    @Override
    public boolean isUseClientToShare() {
        return true;
    }

    @Override
    public boolean canAuthorize() {
        return true;
    }

    @Override
    public boolean authorize(Activity activity, IThirdPlatformManager.OnAuthorizeCallback onAuthorizeCallback) {
        mBaseActivity = activity;
        mOnAuthorizeCallback = onAuthorizeCallback;
        // The SDK is installed with the app id, redirect URL and the "all" scope before the
        // handler is built. shareImpl() and the reflection path in authorizeCallback() repeat this
        // step.
        WbSdk.install(activity, new AuthInfo(activity, mBaseMember.appId, mBaseMember.redirectUrl, "all"));
        mSsoHandler = new SsoHandler(activity);
        // Set before authorize() starts, so a result coming back from the SSO screen is accepted.
        mCanCallAuthrizeCallback = true;
        mSsoHandler.authorize(mListener);
        return true;
    }

    /**
     * Loads the profile for the uid just stored and saves the name, large avatar and gender.
     * Authorization counts as successful only once this profile parses, because this method is
     * what calls onAuthorizeSucceeded.
     */
    private void getUserInfo(final Activity activity, final IThirdPlatformManager.OnAuthorizeCallback onAuthorizeCallback) {
        final UsersAPI usersAPI = new UsersAPI(activity, mBaseMember.appId,
                getToken());
        usersAPI.show(Long.parseLong(getUserId()), new RequestListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                e.printStackTrace();
                // A network or API error reports failure with code "0". Unlike the parse-error
                // path, it keeps the stored token.
                onAuthorizeCallback.onAuthorizeFailed(getId(), new IThirdPlatformManager.AuthorizeError(e, e.getMessage(), "0"));
            }

            @Override
            public void onComplete(String response) {
                JSONObject userInfo;
                try {
                    userInfo = new JSONObject(response);
                    putUserData("nickname", userInfo.get("name"));
                    putUserData("icon", userInfo.get("avatar_large"));
                    if(userInfo.has("gender")) {
                        // A gender of "m" is stored as 0 and any other value, e.g. "f", as 1. A
                        // response without gender leaves the stored value as it was.
                        putUserData("gender", "m".equals(userInfo.getString("gender")) ? 0 : 1);
                    }
                    onAuthorizeCallback.onAuthorizeSucceeded(getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A profile response that cannot be parsed removes the stored account before
                    // the failure is reported.
                    removeAccount(activity, true, false);
                    onAuthorizeCallback.onAuthorizeFailed(getId(), new IThirdPlatformManager.AuthorizeError(e, "get User Info err!", "0"));
                }
            }

        });
    }

    @Override
    public void setCanCallAuthorizeCallback(boolean canCall) {
        mCanCallAuthrizeCallback = canCall;
    }

    @Override
    public boolean canCallAuthorizeCallback() {
        return mCanCallAuthrizeCallback;
    }

    /**
     * Passes an activity result to the SDK. With a live handler the result goes straight through.
     * Otherwise a new handler is built, and the shared listener and a fixed request code are
     * written into its private fields, so the result can still finish the flow.
     */
    @Override
    public void authorizeCallback(Activity activity, IThirdPlatformManager.OnAuthorizeCallback onAuthorizeCallback, int requestCode, int resultCode, Intent data) {
        if(mSsoHandler != null) {
            mCanCallAuthrizeCallback = false;
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            mCanCallAuthrizeCallback = false;
            WbSdk.install(activity, new AuthInfo(activity, mBaseMember.appId, mBaseMember.redirectUrl, "all"));
            mSsoHandler = new SsoHandler(activity);
            // No handler left from authorize(): inject listener and request code into a new one via reflection
            try {
                Field listenerField = SsoHandler.class.getDeclaredField("mAuthListener");
                Field requestCodeField = SsoHandler.class.getDeclaredField("mSSOAuthRequestCode");
                // If either field name is missing, getDeclaredField throws first, and the result
                // is dropped with only a stack trace; no callback fires.
                if(listenerField != null) {
                    listenerField.setAccessible(true);
                    listenerField.set(mSsoHandler, mListener);
                    requestCodeField.setAccessible(true);
                    requestCodeField.set(mSsoHandler, 32973);
                    // The activity and callback are stored so the listener can fetch the profile
                    // and report back, just as after authorize().
                    mBaseActivity = activity;
                    mOnAuthorizeCallback = onAuthorizeCallback;
                    mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This platform has no extra data to load.
     */
    @Override
    protected void loadPlatformData() {
    }

    /**
     * Posts a status with the stored token. If the share handler fails to register the app, only a
     * log line is written and no shared listener is told.
     */
    @Override
    protected void shareImpl(final Activity activity, final HashMap<String, String> dataMap) {
        WbSdk.install(activity, new AuthInfo(activity, mBaseMember.appId, mBaseMember.redirectUrl, "all"));
        boolean isRgisterApp = false;
        try {
            isRgisterApp = ShareConfig.getShareHandler().registerApp();
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(!isRgisterApp) {
            Ln.e("SinaWeibo SDK RegisterApp failed!");
        } else {
            final StatusesAPI statusesAPI = new StatusesAPI(activity, mBaseMember.appId,
                    getToken());

            String s;
            // For audio and web shares the url is appended after a space, e.g. text "Listen" and
            // url "u" give "Listen u". Other share types post the text alone.
            if("audio".equals(dataMap.get("SHARE_TYPE")) || "web".equals(dataMap.get("SHARE_TYPE"))) {
                s = dataMap.get("text") + " " + dataMap.get("url");
            } else {
                s = dataMap.get("text");
            }
            final String text = s;

            // All three branches use this listener. It always reports text, which includes any
            // appended url, even when the image branch posted a default caption instead.
            RequestListener listener = new RequestListener() {
                @Override
                public void onWeiboException(WeiboException e) {
                    e.printStackTrace();
                    if (mOnSharedListener != null) {
                        mOnSharedListener.onSharedFailed(getId(), text);
                    }
                }

                @Override
                public void onComplete(String response) {
                    if (mOnSharedListener != null) {
                        mOnSharedListener.onSharedSuccess(getId(), text);
                    }
                }
            };

            if (dataMap.containsKey("imageUrl")) {
                String imageUrl = dataMap.get("imageUrl");
                if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("https")) {
                    imageUrl = "http" + imageUrl.substring(5);
                }
                statusesAPI.uploadUrlText(activity, s, imageUrl, null, null, null, listener);
            } else if (dataMap.containsKey("imageRawData") || dataMap.containsKey("imageData")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        byte[] byteArray = Base64.decode(dataMap.containsKey("imageRawData") ? dataMap.get("imageRawData") : dataMap.get("imageData"), Base64.DEFAULT);
                        String content = text;
                        if(TextUtils.isEmpty(text)) {
                            // An empty caption is replaced with a fixed default text, because this
                            // branch posts content rather than text.
                            content = "\u5206\u4eab\u56fe\u7247";
                        }
                        if(byteArray != null) {
                            // Decode options come from the byte length and MAX_IMAGE_SIZE.
                            // inJustDecodeBounds is forced off so a full bitmap is produced.
                            BitmapFactory.Options options = ShareBitmapUtils.getBitmapOptions(byteArray.length, MAX_IMAGE_SIZE);
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                            // Bytes that do not decode to an image report failure and return; no
                            // text-only status is posted in that case.
                            if (bitmap == null) {
                                if (mOnSharedListener != null) {
                                    mOnSharedListener.onSharedFailed(getId(), text);
                                }
                                return;
                            }
                            LogUtil.sIsLogEnable = true;
                            Ln.d("image size " + bitmap.getByteCount());
                            statusesAPI.upload(activity, content, bitmap, null, null, listener);
                        } else {
                            // With no bytes, the caption is posted as a text-only status.
                            statusesAPI.update(activity, content, null, null, listener);
                        }
                    }
                }).start();
            } else {
                // Neither an image URL nor image data is present, so a plain text status is
                // posted.
                statusesAPI.update(activity, text, null, null, listener);
            }
        }
    }

    @Override
    public boolean canLogin() {
        return true;
    }

    @Override
    public boolean canRefreshToken() {
        String refreshToken = getUserData("refreshToken", "");
        return !TextUtils.isEmpty(refreshToken);
    }

    /**
     * Exchanges the stored refresh token at the OAuth endpoint. It returns whether a response body
     * was read within ten seconds, and returns false at once when no refresh token is stored.
     */
    @Override
    public boolean refreshToken(final Context context) {
        // Single-element arrays let the anonymous classes write results back into this method's
        // locals.
        final boolean[] flag = {false};
        final String[] refresh_token = {getUserData("refreshToken", "")};
        if (TextUtils.isEmpty(refresh_token[0])) {
            return flag[0];
        }
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("client_id", mBaseMember.appId);
        // The app key is sent as client_secret. The same pairs are encoded into the query string
        // and also passed to the POST helper.
        paramsMap.put("client_secret",mBaseMember.appKey);
        paramsMap.put("redirect_uri", mBaseMember.redirectUrl);
        paramsMap.put("grant_type", "refresh_token");
        paramsMap.put("refresh_token", refresh_token[0]);

        final String url = "https://api.weibo.com/oauth2/access_token?" + AbsOpenAPI.encodeUrl(paramsMap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PlatformHttpUtils.openUrlConnByPostMethod(url, "", null, paramsMap, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                                @Override
                                public void onUrlConnnectionOpen(HttpURLConnection conn) throws Exception {
                                    Ln.e("jdoe onHttpResponse response.statusCode = %s", conn.getResponseCode());
                                    InputStream is = conn.getInputStream();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    final byte[] buf = new byte[4096];
                                    int len;
                                    while ((len = is.read(buf)) != -1) {
                                        baos.write(buf, 0, len);
                                    }

                                    byte[] encodeBytes = baos.toByteArray();
                                    String result = new String(encodeBytes);
                                    Ln.e("jdoe onHttpResponse result length = %s", result.length());
                                    if(!TextUtils.isEmpty(result)) {
                                        JSONObject resultJson = new JSONObject(result);
                                        // Stored values change only if all four keys are present
                                        // and the uid matches the current user. Otherwise the old
                                        // token is kept, but the call still reports true.
                                        if (resultJson.has("uid") && resultJson.has("access_token") && resultJson.has("refresh_token") && resultJson.has("expires_in")) {
                                            if(getUserId().equals(resultJson.getString("uid"))) {
                                                putUserData("token", String.valueOf(resultJson.get("access_token")));
                                                putUserData("expiresIn", resultJson.getString("expires_in"));
                                                // Here expiresTime is set to the current time in
                                                // milliseconds, as a string, next to the server's
                                                // expires_in in seconds.
                                                putUserData("expiresTime", String.valueOf(System.currentTimeMillis()));
                                                refresh_token[0] = String.valueOf(resultJson.get("refresh_token"));
                                                if(!TextUtils.isEmpty(refresh_token[0])) {
                                                    putUserData("refreshToken", refresh_token[0]);
                                                }
                                            }
                                        }
                                    }
                                    // flag is set once the body has been read, whatever it held.
                                    // If anything throws earlier, flag stays false and no notify
                                    // happens, so the caller waits out the full timeout.
                                    flag[0] = true;
                                    synchronized (SinaWeiboPlatform.this) {
                                        SinaWeiboPlatform.this.notifyAll();
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Blocks the calling thread for at most 10000 ms and wakes early on notifyAll from the
        // worker, which uses the same monitor. Calling this on the main thread stalls it for that
        // long.
        synchronized (this) {
            try {
                wait(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // False means no body was read before the wait ended, or the request threw.
        return flag[0];
    }

    @Override
    public int iconfontResId() {
        return R.string.ic_dialog_sinaweibo;
    }

    @Override
    public int drawableResId() {
        return R.drawable.shape_fe5353_circle;
    }

    @Override
    public int icColorResId() {
        return R.color.color_ffffff;
    }

    /**
     * The display text and getClientName() both read the same string resource from the application
     * context.
     */
    @Override
    public String getShowText() {
        return ContextGetter.applicationContext().getString(R.string.sinaweibo);
    }

    @Override
    public boolean isClientInstalled() {
        // Counts as installed only when the SDK finds a Weibo app entry and reports it as legal.
        WbAppInfo weiboAppInfo = WeiboAppManager.getInstance(ContextGetter.applicationContext()).getWbAppInfo();
        return weiboAppInfo != null && weiboAppInfo.isLegal();
    }

    @Override
    public boolean isClientSupported() {
        WbAppInfo weiboAppInfo = WeiboAppManager.getInstance(ContextGetter.applicationContext()).getWbAppInfo();
        if(weiboAppInfo != null) {
            Ln.d("getSupportVersion=%s", weiboAppInfo.getSupportVersion());
            // Counts as supported only when the app entry reports a support version above zero;
            // with no entry the answer is false.
            return weiboAppInfo.getSupportVersion() > 0;
        } else {
            return false;
        }
    }

    @Override
    public String getClientName() {
        return ContextGetter.applicationContext().getString(R.string.sinaweibo);
    }

    /**
     * Unlike authorizeCallback(), this does nothing when no handler exists and leaves
     * mCanCallAuthrizeCallback unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
