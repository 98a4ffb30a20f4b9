/*
 * Checks a page-supplied signature with the server for the web view's current URL, then grants or
 * revokes that URL's page permission based on the reply. handle validates the input and answers
 * the page's callback at once, reporting only whether the request was sent. The server reply comes
 * later through a scene observer. That observer records the permission on the web view and fires a
 * separate verifySignFinish event. The web view is kept in a field between request and reply, so
 * the later steps act on the view from the most recent call.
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
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：向服务器请求验证签名
 *
 * 输入参数格式：
 * {
 *      sign: string;
 *      extraData: string;    //透传字符串
 * }
 *
 * 输出参数格式
 * {
 *      status: string;   // success/failed 操作成功/失败
 * }
 *
 * 同时会调用"verifySignFinish"回调：
 *  input. 无
 *  output.
 *  {
 *        status: string;    // 验证成功/失败
 *  }
 */
public class RequestVerifySignFunction extends JSFunction {
    /**
     * Set by handle before the request is sent. The reply handlers read it and skip their work
     * while it is null.
     */
    private LWebView webView;

    /**
     * Builds an observer tied to the URL captured when the request was made, so the permission
     * change applies to the page that asked even if the view has navigated since.
     */
    private SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseH5VerifySign>> createVerifyObserver(final String url) {
        SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseH5VerifySign>>  verifyObserver = new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseH5VerifySign>>() {
            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
            }

            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> result) {
                handleVerifyResult(result.getResp(), url);
            }
        };
        return verifyObserver;
    }

    private void handleVerifyResult(ZYCommonBusinessPtlbuf.ResponseH5VerifySign response, final String url) {
        // A null response ends handling with no permission change and no finish event.
        if (response == null) return;

        // Only a response carrying rcode 0 passes. A missing rcode or any other value fails and
        // revokes the URL's permission.
        boolean isVerifiedPass = response.hasRcode() && response != null && response.getRcode() == 0;
        if (webView != null) {
            if (isVerifiedPass) {
                Ln.i("RequestVerifySignFunction >> saveLizhiPermission url=%s", url);
                webView.saveLizhiPermission(url);
            } else {
                Ln.i("RequestVerifySignFunction >> removeLizhiPermission url=%s", url);
                webView.removeLizhiPermission(url);
            }
        }
        notifyVerifyFinish(isVerifiedPass);
    }

    private void notifyVerifyFinish(boolean isVerifiedPass) {
        if (webView != null) {
            // Example: a pass sends {"status":"success"}, and anything else sends
            // {"status":"failed"}.
            String result = "{\"status\":\"" +  (isVerifiedPass ? "success" : "failed") + "\"}";
            webView.triggerJsEvent("verifySignFinish", result);
        }
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException  {

        if (webView == null) {
            sendResult("{\"status\":\"failed\"}");
            return;
        }

        // If absent, sign stays null and extraData defaults to empty. Both are read before the URL
        // check.
        String sign = null;
        if (jsonParams.has("sign")) {
            sign = jsonParams.getString("sign");
        }

        String extData = "";
        if (jsonParams.has("extraData")) {
            extData = jsonParams.getString("extraData");
        }

        this.webView = webView;

        String url = webView.getUrl();
        Ln.i("RequestVerifySignFunction >> invoke url=%s", url);

        // A missing sign or URL fails without contacting the server.
        if (TextUtils.isNullOrEmpty(sign) || TextUtils.isNullOrEmpty(url)) {
            sendResult("{\"status\":\"failed\"}");
            return;
        }

        Ln.i("RequestVerifySignFunction >> ITRequestH5VerifySignScene sign=%s, url=%s, udid=%s, extraData=%s", sign, url, webView.getUdId(), extData);
        requestVerifySign(activity, url, webView.getUdId(),sign, extData);
        // Success here only means the request was dispatched. The outcome of the check arrives
        // later through the verifySignFinish event.
        sendResult("{\"status\":\"success\"}");
    }

    public void requestVerifySign(Activity activity, final String url, String udId, String sign, String extData) {
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> requester = NetworkScenes.getInstance().requestH5VerifySign(url, udId, sign, extData);
        // For BaseActivity hosts the request is bound to the activity's DESTROY event. Other hosts
        // get a request that is not bound to any lifecycle.
        if (activity instanceof BaseActivity) {
            requester.bindActivityLife((BaseActivity) activity, ActivityEvent.DESTROY);
        }
        requester.asObservable().subscribe(createVerifyObserver(url));
    }
}
