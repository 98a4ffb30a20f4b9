/*
 * Authorizes through an OAuth2 authorization-code flow in an in-app page and posts status updates
 * over HTTP. authorize starts the page for a result, and authorizeCallback takes the returned code
 * and exchanges it on a worker thread at the token endpoint. The exchange stores token, expiry and
 * user fields through putUserData. shareImpl posts the text with a Bearer token on another worker
 * thread and reports the outcome to the shared listener on the UI thread. The callback reference
 * and mCanCallAuthorizeCallback carry state between these steps. authorizeFailed or a successful
 * exchange clears the callback so it is notified once.
 */
package com.dorvinia.lizhifm.share.platform;

import android.app.Activity;
import android.content.Intent;

import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.activities.DouBanAuthorize;
import com.dorvinia.lizhifm.util.ContextGetter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 豆瓣平台，使用REST API规范开发
 * 
 */
public class DouBanPlatform extends BaseThirdPlatform{
    /**
     * Request code that authorizeCallback matches; results that arrive with any other code are
     * ignored there.
     */
    private static final int REQUEST_CODE_AUTHORIZE = 61443;
    /**
     * Intent extra key under which the authorization page's result carries the code.
     */
    public static final String AUTHORIZE_CODE = "authorize_code";
    
    private Activity mBaseActivity;
    private IThirdPlatformManager.OnAuthorizeCallback mOnAuthorizeCallback;
    /**
     * Set to true by authorize and cleared as soon as authorizeCallback handles the matching
     * result.
     */
    private boolean mCanCallAuthorizeCallback = false;
    
    public DouBanPlatform(BaseMember baseMember) {
        super(baseMember);
    }

    /**
     * 是否使用客户端分享
     * @return
     */
    @Override
    public boolean isUseClientToShare() {
        // No native client is used, so share skips the install check and always reaches shareImpl.
        return false;
    }

    /**
     * 是否可以通过授权页面获取授权信息（true:是／false:否）
     * @return
     */
    @Override
    public boolean canAuthorize() {
        return true;
    }
     
    /**
     * Nothing to preload, because every value is read from the user data on demand.
     */
    protected void loadPlatformData() {
    }

    /**
     * 第三方平台授权调用的方法，打开自建授权页面
     * @param baseActivity
     * @param onAuthorizeCallback
     * @return
     */
    @Override
    public boolean authorize(Activity baseActivity,
            IThirdPlatformManager.OnAuthorizeCallback onAuthorizeCallback) {
        // Query values are appended without URL encoding, so appId and redirectUrl must already be
        // URL-safe.
        StringBuilder urlBuilder = new StringBuilder("https://www.douban.com/service/auth2/auth?");
        urlBuilder.append("client_id" + "=").append(this.mBaseMember.appId);
        urlBuilder.append("&" + "redirect_uri" + "=").append(this.mBaseMember.redirectUrl);
        urlBuilder.append("&" + "response_type" + "=code");
        urlBuilder.append("&" + "scope" + "=shuo_basic_r,shuo_basic_w,douban_basic_common");
        
        // Saved before starting the page, so the callback is available when the result comes back.
        mCanCallAuthorizeCallback = true;
        mBaseActivity = baseActivity;
        mOnAuthorizeCallback = onAuthorizeCallback;
        
        String uri = urlBuilder.toString();
        Intent intent = DouBanAuthorize.intentFor(
                baseActivity, uri);
        baseActivity.startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
        // Always returns true; the real outcome arrives later through authorizeCallback.
        return true;
    }

    /**
     * onAuthorizeCallback是否可以回调
     * @return
     */
    @Override
    public boolean canCallAuthorizeCallback() {
        return mCanCallAuthorizeCallback;
    }

    /**
     * 设置是否可以回调AuthorizeCallback
     * @param canCallAuthorizeCallback
     */
    @Override
    public void setCanCallAuthorizeCallback(boolean canCallAuthorizeCallback) {
        mCanCallAuthorizeCallback = canCallAuthorizeCallback;
    }

    /**
     * 授权信息回调函数
     * @param baseActivity
     * @param onAuthorizeCallback
     */
    @Override
    public void authorizeCallback(Activity baseActivity,
            IThirdPlatformManager.OnAuthorizeCallback onAuthorizeCallback, int requestCode,
            int resultCode, Intent data) {

        // 处理豆瓣授权回调
        switch (requestCode) {
        case REQUEST_CODE_AUTHORIZE:
            // 更新回调参数
            mBaseActivity = baseActivity;
            mOnAuthorizeCallback = onAuthorizeCallback;
            // Cleared first, so the pending flag drops even when the result turns out to be a
            // failure.
            mCanCallAuthorizeCallback = false;
            
            // Any non-OK result, such as a cancel, fails with the numeric result code as the error
            // code.
            if (Activity.RESULT_OK != resultCode) {
                authorizeFailed(new IThirdPlatformManager.AuthorizeError(null,
                        "authorizeCallback result code = " + resultCode + 
                        ", not result code is OK." ,
                        "" + resultCode));

            } else {
                //拼装获取access_token的authorization_code参数信息
                final String authCode = data.getStringExtra(AUTHORIZE_CODE);
                // An OK result without a code fails with error code "0".
                if (authCode == null) {
                    authorizeFailed(new IThirdPlatformManager.AuthorizeError(null,
                            "authorizeCallback get AUTHORIZE_CODE err!",
                            "0"));
                } else {
                    //建议在Thread中开启Http请求
                    new Thread() {
                        // The exchange runs off the calling thread, so authorizeFailed in the
                        // catch below is called from this worker thread.
                        public void run() {
                            //获取access_token的请求参数
                            HashMap<String, String> paramsMap = new HashMap<String, String>();
                            paramsMap.put("client_id", mBaseMember.appId);
                            paramsMap.put("client_secret", mBaseMember.appKey);
                            // The redirect_uri must equal the one sent by authorize for the code
                            // to be accepted.
                            paramsMap.put("redirect_uri", mBaseMember.redirectUrl);
                            paramsMap.put("grant_type", "authorization_code");
                            paramsMap.put("code", authCode);
                            try {
                                PlatformHttpUtils.openUrlConnByPostMethod("https://www.douban.com/service/auth2/token", "", null, paramsMap, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                                    
                                    @Override
                                    public void onUrlConnnectionOpen(HttpURLConnection httpConn)
                                            throws Exception {
                                        //获取返回数据，包含:access_token,expires_in
                                        InputStream is = httpConn.getInputStream();
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // Reads the whole response body in 4096-byte chunks until
                                        // read returns -1.
                                        byte[] buf = new byte[4096];
                                        int readLen = 0;
                                        while (-1 != (readLen = is.read(buf))) {
                                            baos.write(buf, 0, readLen);
                                            
                                        } 
                                        byte[] encodeBytes = baos.toByteArray();                                            
                                        // Decodes with the platform's default charset.
                                        String queryString = new String(encodeBytes);
                                        JSONObject jsonObject = new JSONObject(queryString);

                                        //保存授权记录
                                        putUserData("token", String.valueOf(jsonObject.get("access_token")));
                                        // expires_in is kept as seconds and expiresTime as the
                                        // current epoch milliseconds, and getExpiresTime adds
                                        // them. Example: expires_in 3600 at time T gives an expiry
                                        // of T + 3600000 ms.
                                        putUserData("expiresIn", String.valueOf(jsonObject.getString("expires_in")));
                                        putUserData("expiresTime", String.valueOf(System.currentTimeMillis()));
                                        // Storing "weibo" makes isBinded true. A field missing
                                        // from the response makes get throw JSONException, and any
                                        // keys already stored stay in place.
                                        putUserData("weibo", String.valueOf(jsonObject.get("douban_user_id")));
                                        putUserData("nickname", String.valueOf(jsonObject.get("douban_user_name")));

                                        //若获取授权成功，回调通知上层
                                        if(mOnAuthorizeCallback != null) {
                                            mOnAuthorizeCallback.onAuthorizeSucceeded(DouBanPlatform.this.getId());
                                            // Cleared so success is reported only once.
                                            mOnAuthorizeCallback = null;
                                        } 
                                        
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                authorizeFailed(new IThirdPlatformManager.AuthorizeError(e,
                                        "use authorization_code get access_token err!",
                                        "0"));
                            }
                        }                                        
                    }.start();

                }
            }
            break;
        }
        
    }

    /**
     * 分享方法实现，通过豆瓣接口发布分享内容
     * @param baseActivity
     * @param texts
     */
    @Override
    protected void shareImpl(Activity baseActivity, HashMap<String, String> texts) {
        // Copied into final locals so the anonymous thread can use them.
        final HashMap<String, String> data = texts;
        final Activity activity = baseActivity;
        new Thread() {
            public void run() {
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                //构建要分享的文字内容
                String text = String.valueOf(data.get("text")) + " " + (String)data.get("url");
                paramsMap.put("source", mBaseMember.appId);
                paramsMap.put("text", text);
                paramsMap.put("rec_title", data.get("title"));
                paramsMap.put("rec_url", data.get("url"));
                paramsMap.put("rec_desc", data.get("radioIntro"));
                paramsMap.put("rec_image", data.get("imageUrl"));

                //拼装请求头header，传入access_token
                HashMap<String, String> headers = new HashMap<String, String>();
                // The stored access token goes in as a Bearer authorization header.
                headers.put("Authorization", "Bearer " + getToken());
                try {
                    PlatformHttpUtils.openUrlConnByPostMethod("https://api.douban.com/shuo/v2/statuses/", "", headers, paramsMap, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                        
                        @Override
                        public void onUrlConnnectionOpen(HttpURLConnection httpConn)
                                throws Exception {
                            //http code大于等于300为分享失败，否则成功
                            if(httpConn.getResponseCode() >= 300) {
                                // Listeners run on the UI thread through the activity passed
                                // to shareImpl. When that activity is null, no result is
                                // reported.
                                if(activity != null && mOnSharedListener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            // Example: a 201 response counts as success, while 302
                                            // or 400 lands here as a failure.
                                            mOnSharedListener.onSharedFailed(DouBanPlatform.this.getId(), text);
                                        }
                                    });
                                }
                            } else {
                                if(activity != null && mOnSharedListener != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            mOnSharedListener.onSharedSuccess(DouBanPlatform.this.getId(), text);
                                        }
                                    });
                                }
                            }
                            
                        }
                    });
                } catch (Exception e) {
                    // Any exception while connecting or posting is reported as a failure with the
                    // same text.
                    if(activity != null && mOnSharedListener != null) {
                        activity.runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                mOnSharedListener.onSharedFailed(DouBanPlatform.this.getId(), text);
                            }
                        });
                    }
                    
                }
            }
        }.start();

    }

    /**
     * 获取分享按钮上的自建控件上的文字
     * @return
     */
    @Override
    public String getShowText() {
        // The same string resource serves as both the button text and the client name.
        return ContextGetter.applicationContext().getString(R.string.douban);
    }

    /**
     * 分享到第三方APP时，判断是否安装
     * @return
     */
    @Override
    public boolean isClientInstalled() {
        // Never consulted by share, because isUseClientToShare returns false.
        return false;
    }

    /**
     * 分享到第三方APP时，判断是否支持
     * @return
     */
    @Override
    public boolean isClientSupported() {
        return false;
    }

    /**
     * 获取客户端名称
     * @return
     */
    @Override
    public String getClientName() {
        return ContextGetter.applicationContext().getString(R.string.douban);
    }

    /**
     * IconFontTextView上显示的资源
     * @return
     */
    @Override
    public int iconfontResId() {
        // The icon glyph, its circular background and its colour together make up the share
        // button's look.
        return R.string.ic_dialog_douban;
    }

    /**
     * IconFontTextView上显示的背景块
     * @return
     */
    @Override
    public int drawableResId() {
        return R.drawable.shape_419c5d_circle;
    }

    /**
     * IconFontTextView上显示的颜色
     * @return
     */
    @Override
    public int icColorResId() {
        return R.color.color_ffffff;
    }
    
    /**
     * Notifies the failure only when a callback is set, then clears both references. A later error
     * or result therefore cannot notify the callback again.
     */
    private void authorizeFailed(IThirdPlatformManager.AuthorizeError error) {
        if(mOnAuthorizeCallback != null) {
            mOnAuthorizeCallback.onAuthorizeFailed(getId(), error);
        }
        
        mOnAuthorizeCallback = null;
        mBaseActivity = null;
    }    
}
