/*
 * Supplies a web page with a token for its current URL. handle rejects requests that lack a web
 * view, a BaseActivity or a session. It then either replies from the token the web view has stored
 * for the URL, or asks the server through CommonSceneWrapper when needRefresh is true (the
 * default) or nothing is stored. The server reply arrives in an observer, is saved back into the
 * web view under that URL and is sent to the page.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import android.app.Activity;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenFunction extends JSFunction {

    /**
     * Kept so the asynchronous server reply can store the new token in the same web view. It is
     * set in handle before any request is sent.
     */
    private LWebView mLWebView = null;

    @Override public void handle(Activity activity, LWebView  lWebView, JSONObject  requestParams)
    throws  JSONException  {

        // 1.若传过来的Activity不属于BaseActivity类型 则返回Failed
        // 2.当前用户未登录 则返回Failed
        if (lWebView == null || !(activity instanceof BaseActivity) || !ZySessionDbHelper.getSession().hasSession()) {
            sendResult("{\"status\":\"failed\"}");
            Ln.d("getToken fail");
            return;
        }
        mLWebView = lWebView;
        String url = mLWebView.getUrl();
        if (!TextUtils.isNullOrEmpty(url)) {
            // A missing needRefresh means refresh, so a request of {} always goes to the server.
            // Only {"needRefresh":false} together with a non-empty stored token skips the request.
            boolean needRefresh = true;
            if (requestParams.has("needRefresh")) {
                needRefresh = requestParams.getBoolean("needRefresh");
            }

            String token = null;
            if (!needRefresh) {
                token = mLWebView.getLizhiToken(url);
            }

            if (!needRefresh && !TextUtils.isNullOrEmpty(token)) {

                Ln.d("GetTokenFunction >> getToken from cache");
                sendResult(getTokenJson(token));
            } else {
                //向服务端请求新的token
                sendVoiceIdentificationInfoScene((BaseActivity) activity, mLWebView.getUrl());
                Ln.d("GetTokenFunction >> sendRequestH5ParamsScene url=%s", url);
            }
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }

    /**
     * Returns an empty string if building the JSON throws, so the caller then sends "" rather than
     * a failed status.
     */
    private String getTokenJson(String token) {
        String result = "";
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("status", "success");
            jObj.put("token", token);
            result = jObj.toString();
        } catch (JSONException e) {
            Ln.e(e);
        }
        return result;
    }

    /**
     * 请求H5参数场景RequestH5ParamsScene，获取当前页面的token
     */

    public void sendVoiceIdentificationInfoScene(BaseActivity baseActivity, String url) {
        CommonSceneWrapper.getInstance()
            .sendITRequestH5ParamsScene(url)
            .bindActivityLife(baseActivity, ActivityEvent.DESTROY)
            .asObservable()
            .subscribe(createH5ParamsObs(url));
    }

    private SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseH5Params>> createH5ParamsObs(final String url) {
        return new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseH5Params>>() {
            // The url captured here is the one the request was made for. The token is therefore
            // saved against it even if the web view has navigated since.
            @Override public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseH5Params> result) {
                handleRequestH5ParamSucceed(result.getResp(), url);
            }

            // Failures go only to the base observer, and nothing is sent to the page from here.
            @Override public void onFailed(BaseSceneWrapper.SceneException exception) {
                super.onFailed(exception);
            }
        };
    }

    private void handleRequestH5ParamSucceed(ZYCommonBusinessPtlbuf.ResponseH5Params pbResp, String url) {
        if (!pbResp.hasRcode() || pbResp == null) return;

        // Only rcode 0 with a non-null token produces a reply. Any other code ends here without
        // calling sendResult.
        switch (pbResp.getRcode()) {
            case 0:
                //   判断字段是否存在
                if (pbResp.getToken() != null) {
                    if (mLWebView != null) {
                        // Saving under the URL lets a later call with needRefresh false reuse this
                        // token without a server request.
                        mLWebView.saveLizhiToken(url, pbResp.getToken());
                    }
                    callbackToJS(pbResp.getToken());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将请求的token通过Json的格式返回给前端
     */

    private void callbackToJS(String token) {
        // Unlike getTokenJson, a failure here still sends a failed status to the page.
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("status", "success");
            jObj.put("token", token);
            sendResult(jObj.toString());
        } catch (Exception ee) {
            Ln.e(ee.toString());
            sendResult("{\"status\":\"failed\"}");
        }
    }

}
