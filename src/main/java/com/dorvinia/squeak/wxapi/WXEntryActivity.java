package com.dorvinia.squeak.wxapi;

import android.os.Bundle;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.base.base.listeners.OnAuthorizeCallback;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentezo.component.opensdk.weixin.WeiXinConfig;
import com.zentezo.component.opensdk.weixin.activity.WXHandlerActivity;

/**
 * The app's WeChat entry (WeChat opens {package}.wxapi.WXEntryActivity with its replies).
 * WXHandlerActivity hands every reply on as a broadcast; this class also starts the host's WeChat
 * sign-in (wxLogin) and answers its callback from the SendAuth reply.
 */
public class WXEntryActivity extends WXHandlerActivity {

    private static final String AUTH_SCOPE = "snsapi_userinfo";
    private static OnAuthorizeCallback sAuthorizeCallback;

    public static void wxLogin(OnAuthorizeCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(ApplicationContext.getContext(), WeiXinConfig.Companion.getAppId(), true);
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onAuthorizeFailed(BindPlatform.PLATFORM_ID_WX, "WeChat is not installed");
            }
            return;
        }
        sAuthorizeCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = AUTH_SCOPE;
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        OnAuthorizeCallback callback = sAuthorizeCallback;
        if (resp instanceof SendAuth.Resp && callback != null) {
            sAuthorizeCallback = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Bundle bundle = new Bundle();
                bundle.putInt(BindPlatform.KEY_ID, BindPlatform.PLATFORM_ID_WX);
                bundle.putString(BindPlatform.KEY_TOKEN, ((SendAuth.Resp) resp).code);
                bundle.putLong(BindPlatform.KEY_EXPIRES_TIME, System.currentTimeMillis());
                callback.onAuthorizeSucceeded(new BindPlatform(bundle));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.onAuthorizeCanceled(BindPlatform.PLATFORM_ID_WX);
            } else {
                callback.onAuthorizeFailed(BindPlatform.PLATFORM_ID_WX, resp.errStr);
            }
        }
        super.onResp(resp);
    }
}
