/*
 * Connects the app to the WeChat client for login and sharing, with one instance per scene value.
 * Login runs in three steps: authorize opens WXEntryActivity for a result, authorizeCallback
 * exchanges the returned code for tokens on a worker thread, and getUserInfo stores profile fields
 * and reports success. The activity and callback of the login in progress are kept in fields,
 * which authorizeFailed and authorizeCanceled clear. Sharing goes through shareImpl, which
 * collects image bytes from a URL, Base64 text or nothing, then hands everything to
 * startSendActivity as a Bundle.
 */
package com.dorvinia.lizhifm.share.platform;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.share.IThirdPlatformManager.AuthorizeError;
import com.dorvinia.lizhifm.share.IThirdPlatformManager.OnAuthorizeCallback;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.util.ContextGetter;
import com.dorvinia.lizhifm.util.ShareBitmapUtils;
import com.dorvinia.lizhifm.util.ShareToastUtils;
import com.dorvinia.lizhifm.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class WeiXinPlatform extends BaseThirdPlatform {

    public static final String ERR_CODE = "err_code";
    public static final String COUNTRY = "country";
    public static final String LANG = "lang";
    /**
     * 微信登录授权时的请求码
     */
    public static final int REQUEST_CODE_AUTHORIZE = 0xf005;
    public static final String CODE = "code";
    public static final String MINIPTOGRAM_TYPE = "weixinMiniprogramType";
    /**
     * Byte limit passed to getScaledImageBytes for images downloaded from imageUrl; it equals 1024
     * * 1024.
     */
    public static final int MAX_IMAGE_SIZE = 1048576;
    private IWXAPI mIWxapi;
    private Activity mBaseActivity;
    private OnAuthorizeCallback mOnAuthorizeCallback;
    /**
     * Scene value fixed at construction. Scene 0 is the only one that can authorize, share mini
     * programs or share local videos. Scene 1 gets the moments label and an extra client API level
     * check.
     */
    private int mScene;
    /**
     * Set to true whenever a login starts or a result arrives; other code can change it through
     * setCanCallAuthorizeCallback.
     */
    private boolean mCanCallAuthorizeCallback;

    public WeiXinPlatform(BaseMember member,int scene) {
        super(member);
        this.mScene = scene;
        // The third argument, true, is the OpenSDK checkSignature flag, and the application
        // context is used instead of any activity.
        this.mIWxapi = WXAPIFactory.createWXAPI(ContextGetter.applicationContext(), member.appId, true);
    }

    @Override
    public boolean isUseClientToShare() {
        return true;
    }
    @Override
    public boolean canAuthorize() {
        // Only scene 0 offers login, so a scene 1 instance reports that it cannot authorize.
        return mScene == 0;
    }
    @Override
    public boolean authorize(Activity baseActivity, OnAuthorizeCallback onAuthorizeCallback) {
        // For scene 0, isClientSupported always returns true, so only the install check can fail
        // here. For scene 1, the client must also reach the timeline API level.
        if (!isClientInstalled() || !isClientSupported()) {
            ShareToastUtils.toastMsg(baseActivity,
                    baseActivity.getString(R.string.client_not_installed_or_supported, getClientName()));
            return false;
        }
        mBaseActivity = baseActivity;
        mOnAuthorizeCallback = onAuthorizeCallback;
        mCanCallAuthorizeCallback = true;
        //微信登录授权是通过第三方客户端（微信客户端）打开后进行授权并回调的，所以需要由WXEntryActivity反回结果
        baseActivity.startActivityForResult(WXEntryActivity.intentFor(baseActivity, 2, mScene, null), REQUEST_CODE_AUTHORIZE);
        return true;
    }

    @Override
    public boolean canCallAuthorizeCallback() {
        return mCanCallAuthorizeCallback;
    }

    @Override
    public void setCanCallAuthorizeCallback(boolean canCallback) {
        mCanCallAuthorizeCallback = canCallback;
    }

    @Override
    public void authorizeCallback(Activity baseActivity, OnAuthorizeCallback onAuthorizeCallback, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and so are result codes other than RESULT_OK and
        // RESULT_CANCELED, which leaves the stored callback unanswered.
        if (requestCode == REQUEST_CODE_AUTHORIZE) {
            if (resultCode == Activity.RESULT_OK) {
                // The fields are stored again because authorizeByCode, authorizeFailed and
                // authorizeCanceled read the fields, not these parameters.
                mBaseActivity = baseActivity;
                mOnAuthorizeCallback = onAuthorizeCallback;
                mCanCallAuthorizeCallback = true;
                // A missing extra gives -1, which falls to the default branch and is reported as a
                // failure.
                int errCode = data.getIntExtra(ERR_CODE, -1);
                switch (errCode) {
                    case 0://成功
                        //授权成功,返回的 code ,去获取 access_token
                        if (data != null) {
                            String code = data.getStringExtra(CODE);
                            authorizeByCode(code);
                        }
                        break;
                    case -2:
                        authorizeCanceled();
                        break;
                    default:
                        // The error code is passed on as text, so an errCode of -4 becomes "-4".
                        authorizeFailed(new AuthorizeError(null, "authorizeCallback err! errCode = " + errCode, errCode + ""));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mBaseActivity = baseActivity;
                mOnAuthorizeCallback = onAuthorizeCallback;
                mCanCallAuthorizeCallback = true;
                authorizeCanceled();
            }
        }
    }

    /**
     * 授权码换取完整用户信息
     */
    private void authorizeByCode(final String code) {
        // The token request runs on a new thread, so the failure reported from the catch below
        // also comes from that worker thread, not the main thread.
        new Thread() {
            @Override
            public void run() {
                String getTokenUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                                mBaseMember.appId,
                                mBaseMember.appKey,
                                code);
                //到网络去获取 access_token 和 openid
                try {
                    PlatformHttpUtils.openUrlConnByGetMethod(getTokenUrl, "", null, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                        @Override
                        public void onUrlConnnectionOpen(HttpURLConnection conn) throws Exception {
                            Ln.e("zhoutian onHttpResponse response.statusCode = %s", conn.getResponseCode());
                            InputStream is = conn.getInputStream();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buf = new byte[4 * 1024];
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                baos.write(buf, 0, len);
                            }
                            byte[] encodeBytes = baos.toByteArray();
                            String result = new String(encodeBytes);
                            Ln.e("zhoutian onHttpResponse result length = %s", result.length());
                            JSONObject json = new JSONObject(result);
                            // The token response counts as an error whenever it has an errcode
                            // key, and that value becomes the AuthorizeError code.
                            if (json.has("errcode")) {
                                authorizeFailed(new AuthorizeError(null, "response is err, json = " + json, json.getString("errcode")));
                            } else {
                                // The openid is stored under the key "weibo". The order matters:
                                // the token and id must be stored before getUserInfo builds its
                                // request from them.
                                putUserData("weibo", String.valueOf(json.get("openid")));
                                putUserData("token", json.getString("access_token"));
                                putUserData("expiresIn", json.getString("expires_in"));
                                // Stores the time of receipt in milliseconds, so expiresIn can
                                // later be measured from this moment.
                                putUserData("expiresTime", String.valueOf(System.currentTimeMillis()));
                                putUserData("refreshToken", String.valueOf(json.get("refresh_token")));
                                loadPlatformData();
                                // The callback is handed over as an argument before the fields are
                                // cleared on the next lines, so success is reported through the
                                // parameter and not through the field.
                                getUserInfo(mBaseActivity,mOnAuthorizeCallback);
                                mOnAuthorizeCallback = null;
                                mBaseActivity = null;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    authorizeFailed(new AuthorizeError(e, "authorizeCallback get AUTHORIZE_CODE err!", "0"));
                }
            }
        }.start();
    }
    /**
     * 获取完整用户信息
     **/
    private void getUserInfo(final Activity activity, final OnAuthorizeCallback onAuthorizeCallback) {
        // Built from getToken and getUserId, so it depends on the values stored by authorizeByCode
        // just before.
        String getUserInfoUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", getToken(), getUserId());

        try {
            PlatformHttpUtils.openUrlConnByGetMethod(getUserInfoUrl, "", null, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                @Override
                public void onUrlConnnectionOpen(HttpURLConnection conn) throws Exception {
                    Ln.e("zhoutian onHttpResponse response.statusCode = %s", conn.getResponseCode());
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4 * 1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                    byte[] encodeBytes = baos.toByteArray();
                    String result = new String(encodeBytes);
                    Ln.e("zhoutian onHttpResponse result length = %s", result.length());
                    JSONObject json = new JSONObject(result);
                    // Failures here go through authorizeFailed, which reads mOnAuthorizeCallback
                    // and not the onAuthorizeCallback parameter.
                    if (json.has("errcode")) {
                        authorizeFailed(new AuthorizeError(null, "response is err, json = " + json, json.getString("errcode")));
                    } else {
                        putUserData("nickname", json.get("nickname"));
                        putUserData("icon", json.get("headimgurl"));
                        if (json.has("sex"))
                            putUserData("gender", 1 != json.getInt("sex") ? 1 : 0);

                        if (json.has("unionid"))
                            putUserData("unionId", String.valueOf(json.get("unionid")));
                        // Success is reported only after the profile fields are stored, and it
                        // passes the platform id, not any user data.
                        onAuthorizeCallback.onAuthorizeSucceeded(getId());
                    }
                }
            });
        } catch (Exception e) {
            Ln.e(e);
            authorizeFailed(new AuthorizeError(e, "get User Info err!", "0"));
        }
    }

    @Override
    protected void loadPlatformData() {}

    @Override
    public boolean canRefreshToken() {
        // True when any non-empty refresh token is stored. No expiry time is checked.
        String refreshToken = getUserData("refreshToken", "");
        return !TextUtils.isEmpty(refreshToken);
    }
    @Override
    public boolean refreshToken(Context context) {
        String refreshToken = getUserData("refreshToken", "");
        // With no stored refresh token, no request is made and the method returns false.
        if (!TextUtils.isEmpty(refreshToken)) {
            String url = String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s",
                            mBaseMember.appId,
                            refreshToken);
            try {
                PlatformHttpUtils.openUrlConnByGetMethod(url, "", null, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                    @Override
                    public void onUrlConnnectionOpen(HttpURLConnection conn) throws Exception {
                        Ln.e("zhoutian refreshToken onHttpResponse response.statusCode = %s", conn.getResponseCode());
                        boolean success = false;
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buf = new byte[4 * 1024];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            baos.write(buf, 0, len);
                        }
                        byte[] encodeBytes = baos.toByteArray();
                        String result = new String(encodeBytes);
                        Ln.e("zhoutian refreshToken onHttpResponse result length = %s", result.length());
                        JSONObject json = new JSONObject(result);

                        // The response is accepted only when all four fields are present and the
                        // openid matches the stored user id. Any other response reaches the
                        // exception below.
                        if (json.has("openid") && json.has("access_token") && json.has("refresh_token") && json.has("expires_in") && getUserId().equals(json.getString("openid"))) {
                            putUserData("token", String.valueOf(json.get("access_token")));
                            putUserData("expiresIn", json.getString("expires_in"));
                            putUserData("expiresTime", String.valueOf(System.currentTimeMillis()));
                            String refreshToken = String.valueOf(json.get("refresh_token"));
                            // If the new refresh token comes back empty, the one already stored is
                            // kept.
                            if (!TextUtils.isEmpty(refreshToken)) {
                                putUserData("refreshToken", refreshToken);
                            }
                            success = true;
                        }
                        if (!success) {
                            throw new Exception("refresh token err. result = " + result);
                        }
                    }
                });
                // Returns true when openUrlConnByGetMethod returns without throwing. Returns false
                // when it throws or when no refresh token is stored.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void authorizeFailed(AuthorizeError err) {
        // The callback is cleared after use, so a second failure or cancel for the same login
        // reports nothing.
        if (null != mOnAuthorizeCallback) {
            mOnAuthorizeCallback.onAuthorizeFailed(getId(), err);
        }
        mOnAuthorizeCallback = null;
        mBaseActivity = null;
    }

    private void authorizeCanceled() {
        Ln.e("zhoutian wechat authorizeCanceled mOnAuthorizeCallback = %s",mOnAuthorizeCallback);
        if (null != mOnAuthorizeCallback) {
            mOnAuthorizeCallback.onAuthorizeCanceled(getId());
        }
        mOnAuthorizeCallback = null;
        mBaseActivity = null;
    }
    @Override
    protected void shareImpl(final Activity baseActivity, final HashMap<String, String> data) {
        // Mini program shares are checked first and skip the imageUrl download. Any Base64
        // imageData is decoded and passed through unscaled.
        if ("mini_program".equals(data.get("SHARE_TYPE")) && mScene == 0) {
            if (data.containsKey("imageData")) {
                byte[] bytes = Base64.decode(data.get("imageData"), Base64.DEFAULT);
                startSendActivity(baseActivity, bytes, data);
                return;
            } else {
                startSendActivity(baseActivity, null, data);
                return;
            }
        }
        // A video is shared through the client's own share screen only for scene 0 and only when a
        // local path is given. Otherwise it falls through to the normal image handling.
        if ("video".equals(data.get("SHARE_TYPE")) && data.containsKey("videoLocalUrl") && mScene == 0) {
            String videoLocalUrl = data.get("videoLocalUrl");
            shareVideo2WX(baseActivity,videoLocalUrl);
            return;
        }
        if (data.containsKey("imageUrl")) {// 根据URL下载
            // Downloads a bitmap with a fixed 100x100 override. That override gives Glide its
            // size, so the empty getSize below does not have to report one.
            Glide.with(baseActivity).asBitmap().load(data.get("imageUrl"))
                    .override(100, 100).into(new Target<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {

                }
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed download still shares, just without image bytes.
                    startSendActivity(baseActivity, null, data);
                }
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    // The bitmap is turned into bytes limited by MAX_IMAGE_SIZE before sharing.
                    byte[] imageData = ShareBitmapUtils.getScaledImageBytes(resource, MAX_IMAGE_SIZE);
                    startSendActivity(baseActivity, imageData, data);
                }


                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
                public void removeCallback(SizeReadyCallback cb) { }
                @Override
                public void getSize(SizeReadyCallback cb) {

                }
                @Override
                public void setRequest(Request request) {

                }
                @Override
                public Request getRequest() {
                    return null;
                }
                @Override
                public void onStart() {

                }
                @Override
                public void onStop() {

                }
                @Override
                public void onDestroy() {

                }
            });
        } else {
            // With no imageUrl, Base64 imageData is used as given. Without it, the share goes out
            // with no image.
            if (data.containsKey("imageData")) {
                byte[] bytes = Base64.decode(data.get("imageData"), Base64.DEFAULT);
                startSendActivity(baseActivity, bytes, data);
                return;
            } else {
                startSendActivity(baseActivity, null, data);
                return;
            }
        }
    }

    private void startSendActivity(Activity activity, byte[] imageData, HashMap<String, String> data) {
        Bundle bundle = new Bundle();
        // Every entry is copied as a string. String.valueOf turns a null value into the text
        // "null".
        for (String key : data.keySet()) {
            bundle.putString(key, String.valueOf(data.get(key)));
        }
        if (imageData != null && imageData.length > 0) {
            // Bundle keys are unique, so this byte array replaces the Base64 string copied under
            // "imageData" in the loop above. An empty or null array leaves that string in place.
            bundle.putByteArray("imageData", imageData);
        }
        // An explicit thumbData in the input takes priority. Otherwise a thumbnail is made from
        // imageData with the arguments 32 * 1024, 500 and 500, and no thumbnail is added if the
        // bytes cannot be decoded into a bitmap.
        if (data.containsKey("thumbData")) {
            byte[] bytes = Base64.decode(data.get("thumbData"),Base64.DEFAULT);
            bundle.putByteArray("thumbData", bytes);
        } else {
            if (imageData != null && imageData.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                if (bitmap != null) {
                    bundle.putByteArray("thumbData", ShareBitmapUtils.getThumbImageData(bitmap, 32 * 1024, 500, 500));
                }
            }
        }
        // The share is started with the 1 flag and no result is awaited, unlike the 2 flag and
        // request code that authorize uses.
        activity.startActivity(WXEntryActivity.intentFor(activity, 1, mScene, bundle));
    }
    @Override
    public String getShowText() {
        // Scene 1 shows the moments label. Every other scene shows the plain WeChat label.
        return mScene == 1 ?
                ContextGetter.applicationContext().getString(R.string.wechatmoments) :
                ContextGetter.applicationContext().getString(R.string.wechat);
    }
    @Override
    public boolean isClientInstalled() {
        return mIWxapi.isWXAppInstalled();
    }
    @Override
    public boolean isClientSupported() {
        // Only scene 1 is checked against the timeline API level. Every other scene is reported as
        // supported.
        return mScene == 1 ? mIWxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT : true;
    }
    @Override
    public String getClientName() {
        return ContextGetter.applicationContext().getString(R.string.weixin);
    }
    @Override
    public boolean canLogin() {
        return true;
    }
    @Override
    public int iconfontResId() {
        // A member id of 22 gets the plain WeChat icon string. Any other id gets the moments icon
        // string.
        return mBaseMember.id == 22 ?
                R.string.ic_dialog_wechat : R.string.ic_dialog_wechat_moment;
    }

    @Override
    public int drawableResId() {
        return mBaseMember.id == 22 ?
                R.drawable.shape_1ec659_circle : R.drawable.shape_1ec659_circle;
    }

    @Override
    public int icColorResId() {
        return R.color.color_ffffff;
    }

    private void shareVideo2WX(Activity baseActivity, String videoLocalUrl) {
        try {
            File videoFile = new File(videoLocalUrl);
            Intent share = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            share.setType("video/*");
            share.setAction(Intent.ACTION_SEND);
            share.setComponent(comp);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
            // Any exception, such as the component not being found, is only logged. The caller
            // gets no signal.
            baseActivity.startActivity(Intent.createChooser(share, "发送"));
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
