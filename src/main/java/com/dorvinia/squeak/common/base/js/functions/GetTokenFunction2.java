/*
 * Supplies the page with a token tied to its current URL. handle checks for a web view, a
 * BaseActivity host and a logged-in session. It then either returns the token the web view has
 * cached for the URL or, when the page asks for a refresh or nothing is cached, requests H5 params
 * from the server. The network reply arrives through createTokenObserver, whose success path hands
 * it to handleH5ParamsResponse. That method caches the token on the web view kept in mWebView and
 * sends it back via respondWithToken.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenFunction2 extends JSFunction {
    /**
     * Holds the web view from the latest handle call so the asynchronous network reply can save
     * the token on it; each call overwrites it.
     */
    private LWebView mWebView = null;

    public GetTokenFunction2() {
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        Ln.d("GetTokenFunction");
        if (((webView != null) && (activity instanceof BaseActivity))
                && ZySessionDbHelper.getSession().hasSession()) {
            mWebView = webView;
            String url = webView.getUrl();
            if (!TextUtils.isNullOrEmpty(url)) {
                // Refresh is the default, and only an explicit "needRefresh": false lets a cached
                // token be used. For example, {"needRefresh":false} with a cached token answers at
                // once, while {} always goes to the network.
                boolean needRefresh = true;
                if (jsonObject.has("needRefresh")) {
                    needRefresh = jsonObject.getBoolean("needRefresh");
                }
                String token = null;
                if (!needRefresh) {
                    token = webView.getLizhiToken(url);
                }
                if (!needRefresh && !TextUtils.isNullOrEmpty(token)) {
                    Ln.d("GetTokenFunction >> getToken token=%s", buildTokenJson(token));
                    sendResult(buildTokenJson(token));
                } else {
                    // No result is sent here; the answer is sent later from the network observer.
                    sendH5ParamsRequest(activity, webView.getUrl());
                    Ln.d("GetTokenFunction >> sendRequestH5ParamsScene url=%s", url);
                }
            } else {
                sendResult("{\"status\":\"failed\"}");
            }
        } else {
            sendResult("{\"status\":\"failed\"}");
            Ln.d("getToken fail");
        }
    }


    public void sendH5ParamsRequest(Activity activity, String url) {
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5Params> sceneHelper = NetworkScenes
                .getInstance().requestH5Params(url);
                if (activity instanceof BaseActivity) {
                    sceneHelper.bindActivityLife((BaseActivity) activity, ActivityEvent.DESTROY);
                }
                sceneHelper.asObservable().subscribe(createTokenObserver(url));
    }

    private void handleH5ParamsResponse(ZYCommonBusinessPtlbuf.ResponseH5Params resp, String url) {
        // Only a reply with rcode 0 and a non-null token is cached under this URL and reported to
        // the page.
        if (resp != null && resp.hasRcode() && (resp.getRcode() == 0) && resp.getToken() != null) {
            if (mWebView != null) {
                mWebView.saveLizhiToken(url, resp.getToken());
            }
            respondWithToken(resp.getToken());
        }

    }

    /**
     * Returns an empty string if building the JSON throws.
     */
    private String buildTokenJson(String token) {
        try {
            JSONObject res = new JSONObject();
            res.put("status", "success");
            res.put("token", token);
            return res.toString();
        } catch (JSONException e) {
            Ln.e(e);
            return "";
        }
    }

    private void respondWithToken(String token) {
        try {
            JSONObject res = new JSONObject();
            res.put("status", "success");
            res.put("token", token);
            sendResult(res.toString());
        } catch (Exception e) {
            Ln.e(e.toString());
            sendResult("{\"status\":\"failed\"}");
        }
    }


    /**
     * The URL is captured when the request starts, so the token is saved under the address that
     * was requested rather than whatever the web view shows when the reply arrives.
     */
    private SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseH5Params>> createTokenObserver(final String url) {
        return new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseH5Params>>() {
            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseH5Params> result) {
                handleH5ParamsResponse(result.getResp(), url);
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
            }
        };
    }
}
