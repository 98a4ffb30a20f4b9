/*
 * Bridges the app and the WeChat SDK. The app launches it with a function, a scene and a share
 * Bundle to send a share or auth request, and WeChat launches it with a callback intent whose
 * response it decodes. The request's transaction string carries the function and the scene, so
 * onResp can route the result to the platform's share listener or store an auth result. Static
 * state links the instances: the instance set, the pending result and the big image bytes.
 * finishAll closes every open instance at once.
 */
package com.dorvinia.lizhifm.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.ShareThirdPlatformManagerFactory;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.lizhifm.share.activities.BaseShareActivity;
import com.dorvinia.lizhifm.util.ShareBitmapUtils;
import com.dorvinia.lizhifm.util.ShareToastUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 微信分享、授权回调
 *
 */
public class WXEntryActivity extends BaseShareActivity implements IWXAPIEventHandler {

    /**
     * 参数标识(sendReq 中的参数)
     * 无效值(sendReq 执行后写回 Intent，避免重复发送)
     */
    public static final int FUNCTION_NONE = 10000;

    /**
     * 参数标识(sendReq 中的参数)
     * 分享，对应 SendMessageToWX.Req
     */
    public static final int FUNCTION_SHARE = 1;

    /**
     * 参数标识(sendReq 中的参数)
     * 授权，对应 SendAuth.Req
     */
    public static final int FUNCTION_AUTH = 2;

    /**
     * Created and registered in onCreate with the app id of platform 22. Every later handleIntent
     * and sendReq goes through it.
     */
    private IWXAPI mIWxapi;
    private static final String KEY_FUNCTION = "function";
    private static final String SCENE = "scene";
    private static final String SHARE_DATA = "share_data";
    /**
     * Image bytes shared across calls. They are read for the image share type and for the
     * thumbnail fallback, set when a share supplies imageData, and cleared in onDestroy.
     */
    public static byte[] sBigBitmapByteArr = null;

    /**
     * 是否已经执行过 onStop
     */
    private boolean mOnStoped = false;

    /**
     * Result that finishAll hands to every instance. Only onAuthResp moves it away from
     * RESULT_CANCELED, and finishAll resets it.
     */
    private static int mWXResultCode = Activity.RESULT_CANCELED;
    private static Intent mWXResultData = null;

    /**
     * Holds every instance created and not yet closed by finishAll, so a callback instance can
     * also close the instance that sent the request.
     */
    private static Set<WXEntryActivity> mWXActivities = new HashSet<>();

    /**
     * Builds the launch intent. A null data Bundle is left out, which makes a share request fail
     * in buildShareReq.
     */
    public static Intent intentFor(Context context, int function, int scene, Bundle data) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra(KEY_FUNCTION, function);
        intent.putExtra(SCENE, scene);
        if (null != data) {
            intent.putExtra(SHARE_DATA, data);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXActivities.add(this);
        mOnStoped = false;
        String appId = ShareThirdPlatformManagerFactory.getThirdPlatformManager().getPlatform(22).getAppId();
        mIWxapi = WXAPIFactory.createWXAPI(this, appId, true);
        mIWxapi.registerApp(appId);

        // A non-null savedInstanceState means the activity is being recreated, so neither a
        // request nor a callback is processed again.
        if (savedInstanceState == null) {
            // An intent without the function extra reads 0 and goes to handleIntent, which
            // dispatches to onReq or onResp.
            if (getIntent() != null && getIntent().getIntExtra(KEY_FUNCTION, 0) > 0) {
                sendReq(getIntent().getIntExtra(KEY_FUNCTION, 0), getIntent().getIntExtra(SCENE, 0), getIntent().getBundleExtra(SHARE_DATA));
                getIntent().putExtra(KEY_FUNCTION, FUNCTION_NONE);
            } else {
                mIWxapi.handleIntent(getIntent(), this);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the activity has been stopped, the next resume finishes it, so coming back to it
        // after it was hidden closes it even when no response arrived.
        if (mOnStoped) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mOnStoped = true;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback before the SDK parses it.
        setIntent(intent);
        mIWxapi.handleIntent(intent, this);
    }

    /**
     * 启动微信功能
     */
    private void sendReq(int function, int scene, Bundle data) {
        BaseReq req = null;
        // Only FUNCTION_SHARE and FUNCTION_AUTH build a request. Any other value leaves req null.
        switch (function) {
            case FUNCTION_SHARE: {
                req = buildShareReq(scene, data);
            }
            break;
            case FUNCTION_AUTH:
                req = buildAuthReq();
                break;
            default:
                break;
        }


        if (null != req) {
            // Tags the request so its response can be routed back by function and scene.
            req.transaction = buildTransaction(function, scene);
            mIWxapi.sendReq(req);
        } else {
            // Without a request, the failure goes to the listener of platform 23 for the timeline
            // scene and of platform 22 otherwise, and then all instances close.
            ThirdPlatform platform = ShareThirdPlatformManagerFactory.getThirdPlatformManager().getPlatform(scene == SendMessageToWX.Req.WXSceneTimeline ? 23 : 22);
            platform.getOnSharedListener().onSharedFailed(platform.getId(), getString(R.string.share_to_weixin_failed));
            finishAll();
        }
    }

    private BaseReq buildAuthReq() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lizhifm";
        return req;
    }

    /**
     * Returns null when data is null or when no media object fits; in the second case it also
     * shows a failure toast.
     */
    private BaseReq buildShareReq(int scene, Bundle data) {
        if (null == data) {
            return null;
        }

        String text = data.getString("comment");
        String sharetype = data.getString("keysharetype");
        String url_Text = data.getString("imageUrlText");
        WXMediaMessage.IMediaObject mediaObj = null;


        // With no imageUrlText, SHARE_TYPE picks the media object. The image type only matches
        // when sBigBitmapByteArr was set beforehand; otherwise no branch matches and mediaObj
        // stays null.
        if (TextUtils.isEmpty(url_Text)) {
            if ("audio".equals(data.getString("SHARE_TYPE"))) {
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = data.getString("url");
                // The low-band page url reuses the main url, while the two data urls come from
                // musicUrlHigh and musicUrl.
                music.musicLowBandUrl = music.musicUrl;
                music.musicDataUrl = data.getString("musicUrlHigh");
                music.musicLowBandDataUrl = data.getString("musicUrl");
                mediaObj = music;
            } else if ("web".equals(data.getString("SHARE_TYPE"))) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = data.getString("url");
                mediaObj = webpage;
            } else if ("text".equals(data.getString("SHARE_TYPE"))) {
                WXTextObject textObj = new WXTextObject(data.getString("text"));
                mediaObj = textObj;
            } else if ("image".equals(data.getString("SHARE_TYPE")) && null != sBigBitmapByteArr) {
                WXImageObject imageObj = new WXImageObject(sBigBitmapByteArr);
                mediaObj = imageObj;
            } else if ("mini_program".equals(data.getString("SHARE_TYPE"))) {
                WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                wxMiniProgramObject.webpageUrl = data.getString("web_page_url");    // 兼容低版本的网页链接
                wxMiniProgramObject.userName = data.getString("user_name");        // 小程序原始id
                wxMiniProgramObject.path = data.getString("path");            // 小程序页面路径
                if (data.containsKey("weixinMiniprogramType")) {
                    // Precondition: this value must be a decimal string. A null or non-numeric
                    // value makes Integer.valueOf throw NumberFormatException.
                    wxMiniProgramObject.miniprogramType = Integer.valueOf(data.getString("weixinMiniprogramType"));
                }
                mediaObj = wxMiniProgramObject;
            }
        } else {

            // With imageUrlText set, the text is used only when imageData is absent. Image bytes,
            // when given, always win and also become sBigBitmapByteArr for the thumbnail step.
            byte[] imageBytes = data.getByteArray("imageData");
            if (null == imageBytes && !TextUtils.isEmpty(text)) {
                WXTextObject textObj = new WXTextObject(text);
                mediaObj = textObj;
            } else if (null != imageBytes) {
                WXImageObject imageObj = new WXImageObject(imageBytes);
                sBigBitmapByteArr = imageBytes;
                mediaObj = imageObj;
            }

        }

        if (null == mediaObj) {
            ShareToastUtils.toastMsg(this, getString(R.string.share_to_weixin_failed));
            return null;
        } else {
            // For sharetype keysharespecia with scene 23, the description is emptied.
            if (null != sharetype && sharetype.equals("keysharespecia") && scene == 23) {
                text = "";
            }
            WXMediaMessage msg = new WXMediaMessage();
            if (null != mediaObj) {
                msg.mediaObject = mediaObj;
                msg.title = data.getString("title");
                if (TextUtils.isEmpty(msg.title)) {
                    // The title falls back to the site value when title is empty or absent.
                    msg.title = data.getString("site");
                }
                msg.description = text;
                byte[] tmpByteArr = data.getByteArray("thumbData");
                // Thumbnail fallback: when thumbData is absent or empty, the stored big image is
                // decoded and passed to ShareBitmapUtils with 32 * 1024 = 32768, 500 and 500. An
                // undecodable image leaves thumbData as it was given.
                if ((tmpByteArr == null || tmpByteArr.length < 1) && (sBigBitmapByteArr != null && sBigBitmapByteArr.length > 1)) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(sBigBitmapByteArr, 0, sBigBitmapByteArr.length);
                    if (null != bitmap) {
                        tmpByteArr = ShareBitmapUtils.getThumbImageData(bitmap, 32 * 1024, 500, 500);
                    }
                }
                msg.thumbData = tmpByteArr;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = scene;
                return req;
            }
        }

        return null;
    }

    private String buildTransaction(int function, int scene) {
        // The format is function:currentTimeMillis:scene, so a share to scene 1 gives
        // 1:<millis>:1. The parsers below never read the middle field.
        return String.valueOf(function) + ":" + String.valueOf(System.currentTimeMillis()) + ":" + String.valueOf(scene);
    }

    private int getFunctionFromTransaction(String transaction) {
        // Reads the digits before the first colon, so 1:<millis>:1 gives 1.
        return getIntFromString(transaction, 0, transaction.indexOf(":"));
    }

    private int getSceneFromTransaction(String transaction) {
        // Reads the digits after the last colon, so 1:<millis>:1 gives 1.
        return getIntFromString(transaction, transaction.lastIndexOf(":") + 1, transaction.length());
    }

    /**
     * Returns -1 when the substring is out of range or is not an integer. onResp treats that as an
     * unknown transaction.
     */
    private int getIntFromString(String str, int start, int end) {
        int ret = -1;
        try {
            ret = Integer.parseInt(str.substring(start, end));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 微信发来的请求，不做处理
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 微信返回的响应
     */
    @Override
    public void onResp(BaseResp resp) {
        // Both fields come from the transaction set in sendReq. A callback whose transaction does
        // not parse gets -1, is ignored, and finishes no instance here.
        int function = getFunctionFromTransaction(resp.transaction);
        int scene = getSceneFromTransaction(resp.transaction);
        // Uses the same mapping as the failure path in sendReq: platform 23 for the timeline
        // scene, 22 otherwise.
        ThirdPlatform platform = ShareThirdPlatformManagerFactory.getThirdPlatformManager().getPlatform(scene == SendMessageToWX.Req.WXSceneTimeline ? 23 : 22);

        if (function >= 0 && scene >= 0) {
            // Cases 1 and 2 match FUNCTION_SHARE and FUNCTION_AUTH. Any other non-negative
            // function still reaches finishAll.
            switch (function) {
                case 1: {
                    onShareResp(resp, platform, scene);
                }
                break;
                case 2:
                    onAuthResp(resp, platform, scene);
                    break;
                default:
                    break;
            }
            // onAuthResp has already stored its result, so finishAll can hand it to every instance
            // before they finish.
            finishAll();
        }
    }

    private void onAuthResp(BaseResp resp, ThirdPlatform platform, int scene) {
        // A null platform or a non-auth response stores nothing, so finishAll sets no result.
        if (null == platform || !(resp instanceof SendAuth.Resp)) {
            return;
        }

        final SendAuth.Resp authResp = (SendAuth.Resp) resp;
        Intent data = new Intent();
        data.putExtra("err_code", resp.errCode);
        // err_code is always included; code, lang and country are added only on ERR_OK. The result
        // code is RESULT_OK in both cases, so receivers must check err_code.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            data.putExtra("code", authResp.code);
            data.putExtra("lang", authResp.lang);
            data.putExtra("country", authResp.country);
        }
        mWXResultCode = Activity.RESULT_OK;
        mWXResultData = data;
    }

    private void onShareResp(BaseResp resp, ThirdPlatform platform, int scene) {
        // Maps the error code to one listener call: ERR_OK to success, ERR_USER_CANCEL to cancel,
        // anything else to failure. Nothing happens without a platform or a listener.
        if (null != platform && null != platform.getOnSharedListener()) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    platform.getOnSharedListener().onSharedSuccess(platform.getId(), "微信分享");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    platform.getOnSharedListener().onSharedCancel(platform.getId(), "微信分享");
                    break;
                default:
                    platform.getOnSharedListener().onSharedFailed(platform.getId(), "微信分享");
                    break;
            }
        }
    }

    /**
     * Goes over the static set, not just this instance, and applies the stored result only when it
     * differs from RESULT_CANCELED. Clearing the set and the result afterwards keeps the next
     * request from seeing stale state.
     */
    public void finishAll() {
        for (WXEntryActivity activity : mWXActivities) {
            if (mWXResultCode != Activity.RESULT_CANCELED) {
                activity.setResult(mWXResultCode, mWXResultData);
            }
            activity.finish();
        }

        mWXActivities.clear();
        mWXResultCode = Activity.RESULT_CANCELED;
        mWXResultData = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared image bytes whenever any instance is destroyed.
        sBigBitmapByteArr = null;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
