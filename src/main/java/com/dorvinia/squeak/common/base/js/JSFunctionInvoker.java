/*
 * Turns one decoded bridge "call" message into a run of a native JSFunction, then sends the
 * function's result back to the page. The static table resolves the message's func name to a
 * class. dispatch creates a fresh instance for every call and attaches a new JSFunctionInvoker as
 * its result listener, so each listener only remembers the request it answers. When the function
 * reports, onFunctionResult wraps the result in a "callback" message that carries the request's
 * __callback_id, and evaluates it in the page through LizhiJSBridge._handleMessageFromLizhi. The
 * table is filled once when the class initialises and is only read afterwards.
 */
package com.dorvinia.squeak.common.base.js;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.js.functions.BuyVipSuccessAtIntroFunction;
import com.dorvinia.squeak.common.base.js.functions.CheckPaymentFunction;
import com.dorvinia.squeak.common.base.js.functions.CheckPlatformSupportFunction;
import com.dorvinia.squeak.common.base.js.functions.ClickPayNowFunction;
import com.dorvinia.squeak.common.base.js.functions.CloseTurnTableFunction;
import com.dorvinia.squeak.common.base.js.functions.CloseWebViewFunction;
import com.dorvinia.squeak.common.base.js.functions.CloseWelfareWebViewFunction;
import com.dorvinia.squeak.common.base.js.functions.CopyTextFunction;
import com.dorvinia.squeak.common.base.js.functions.DismissProgressFunction;
import com.dorvinia.squeak.common.base.js.functions.FinishAnalysisFunction;
import com.dorvinia.squeak.common.base.js.functions.FinishUseItemFunction;
import com.dorvinia.squeak.common.base.js.functions.GenerateAppsflyerOneLinkFunction;
import com.dorvinia.squeak.common.base.js.functions.GenerateUdidFunction;
import com.dorvinia.squeak.common.base.js.functions.GetAppInfoFunction;
import com.dorvinia.squeak.common.base.js.functions.GetAppPaymentTypeFunction;
import com.dorvinia.squeak.common.base.js.functions.GetLiveParamFunction;
import com.dorvinia.squeak.common.base.js.functions.GetPartyInfoFunction;
import com.dorvinia.squeak.common.base.js.functions.GetPartyUserInfoFunction;
import com.dorvinia.squeak.common.base.js.functions.GetSessionIdFunction;
import com.dorvinia.squeak.common.base.js.functions.GetSessionKeyFunction;
import com.dorvinia.squeak.common.base.js.functions.GetStatusBarHeightFunction;
import com.dorvinia.squeak.common.base.js.functions.GetTokenFunction2;
import com.dorvinia.squeak.common.base.js.functions.GetUserInfoFunction;
import com.dorvinia.squeak.common.base.js.functions.GotoRechargeFunction;
import com.dorvinia.squeak.common.base.js.functions.IsInstalledAppFunction;
import com.dorvinia.squeak.common.base.js.functions.JSFunction;
import com.dorvinia.squeak.common.base.js.functions.JsLogFunction;
import com.dorvinia.squeak.common.base.js.functions.LoadJavaScript;
import com.dorvinia.squeak.common.base.js.functions.LogoutFunction;
import com.dorvinia.squeak.common.base.js.functions.MixAudioFunction;
import com.dorvinia.squeak.common.base.js.functions.NotificationFunction;
import com.dorvinia.squeak.common.base.js.functions.OpenBuyProtocolFunction;
import com.dorvinia.squeak.common.base.js.functions.OpenPageFunction;
import com.dorvinia.squeak.common.base.js.functions.PartyEventLogFunction;
import com.dorvinia.squeak.common.base.js.functions.PlayUrlFunction;
import com.dorvinia.squeak.common.base.js.functions.QuitGameFunction;
import com.dorvinia.squeak.common.base.js.functions.RecordAudioFunction;
import com.dorvinia.squeak.common.base.js.functions.RefreshCoinAmountFunction;
import com.dorvinia.squeak.common.base.js.functions.RequestIsMethodSupportFunction;
import com.dorvinia.squeak.common.base.js.functions.RequestVerifySignFunction;
import com.dorvinia.squeak.common.base.js.functions.SaveImageFunction;
import com.dorvinia.squeak.common.base.js.functions.SetWebViewSizeFunction;
import com.dorvinia.squeak.common.base.js.functions.ShareFunction;
import com.dorvinia.squeak.common.base.js.functions.ShowDialogFunction;
import com.dorvinia.squeak.common.base.js.functions.ShowProgressFunction;
import com.dorvinia.squeak.common.base.js.functions.ShowPromptFunction;
import com.dorvinia.squeak.common.base.js.functions.StopPlayUrlFunction;
import com.dorvinia.squeak.common.base.js.functions.StopRecordFunction;
import com.dorvinia.squeak.common.base.js.functions.ToPayInAppFunction;
import com.dorvinia.squeak.common.base.js.functions.TraceReportFunction;
import com.dorvinia.squeak.common.base.js.functions.UpdatePartySeatStatusFunction;
import com.dorvinia.squeak.common.base.js.functions.WalletBindPhoneFunction;
import com.dorvinia.squeak.common.base.js.functions.ZeroTypeCheckFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSFunctionInvoker implements JSFunction.OnFunctionResultInvokedListener {

    /**
     * The call message being answered; only its __callback_id is read when replying.
     */
    private JSONObject requestJson;
    /**
     * The reply JavaScript is loaded through this, the same LoadJavaScript the call arrived with.
     */
    private LoadJavaScript script;

    public JSFunctionInvoker(JSONObject requestJson, LoadJavaScript script) {
        this.requestJson = requestJson;
        this.script = script;
    }

    /**
     * Keys are the exact, case-sensitive func names that pages send. A new bridge function needs
     * an entry here, and its class needs an accessible no-argument constructor because dispatch
     * creates it with Class.newInstance.
     */
    private static final HashMap<String, Class<? extends JSFunction>> FUNCTION_CLASSES = new HashMap<>();

    static {
        FUNCTION_CLASSES.put("log", JsLogFunction.class);
        FUNCTION_CLASSES.put("getToken", GetTokenFunction2.class);
        FUNCTION_CLASSES.put("toAction", ToActionFunction.class);
        FUNCTION_CLASSES.put("getSessionUser", GetUserInfoFunction.class);
        FUNCTION_CLASSES.put("getSessionUserId", GetSessionIdFunction.class);
        FUNCTION_CLASSES.put("showPrompt", ShowPromptFunction.class);
        FUNCTION_CLASSES.put("isSupportFunc", RequestIsMethodSupportFunction.class);
        FUNCTION_CLASSES.put("closeWebView", CloseWebViewFunction.class);
        FUNCTION_CLASSES.put("playUrl", PlayUrlFunction.class);
        FUNCTION_CLASSES.put("stopPlayUrl", StopPlayUrlFunction.class);
        FUNCTION_CLASSES.put("finishAnalysis", FinishAnalysisFunction.class);
        FUNCTION_CLASSES.put("requestVerifySign", RequestVerifySignFunction.class);
        FUNCTION_CLASSES.put("getUdid", GenerateUdidFunction.class);
        FUNCTION_CLASSES.put("isSupportFunc", RequestIsMethodSupportFunction.class);
        FUNCTION_CLASSES.put("getAppInfo", GetAppInfoFunction.class);
        FUNCTION_CLASSES.put("notification", NotificationFunction.class);
        FUNCTION_CLASSES.put("traceReport", TraceReportFunction.class);
        FUNCTION_CLASSES.put("finishUseItem", FinishUseItemFunction.class);
        FUNCTION_CLASSES.put("startRecordVoice", RecordAudioFunction.class);
        FUNCTION_CLASSES.put("stopRecordVoice", StopRecordFunction.class);
        FUNCTION_CLASSES.put("isSupportShare", CheckPlatformSupportFunction.class);
        FUNCTION_CLASSES.put("saveImage", SaveImageFunction.class);
        FUNCTION_CLASSES.put("shareImage", ShareFunction.class);
        FUNCTION_CLASSES.put("afInviteUrl", GenerateAppsflyerOneLinkFunction.class);
        FUNCTION_CLASSES.put("getLiveParam", GetLiveParamFunction.class);
        FUNCTION_CLASSES.put("scAlert", ShowDialogFunction.class);
        FUNCTION_CLASSES.put("scToast", CopyTextFunction.class);
        FUNCTION_CLASSES.put("scShowLoading", ShowProgressFunction.class);
        FUNCTION_CLASSES.put("scHideLoading", DismissProgressFunction.class);
        FUNCTION_CLASSES.put("scSetWebViewSize", SetWebViewSizeFunction.class);
        FUNCTION_CLASSES.put("scShowLocalWebSource", OpenPageFunction.class);
        //大转盘
        FUNCTION_CLASSES.put("closeTurnTableGameWebView", CloseTurnTableFunction.class);
        FUNCTION_CLASSES.put("getPartyInfo", GetPartyInfoFunction.class);
        FUNCTION_CLASSES.put("isInstalledApp", IsInstalledAppFunction.class);
        FUNCTION_CLASSES.put("closeWelfareWebView", CloseWelfareWebViewFunction.class);
        FUNCTION_CLASSES.put("logout", LogoutFunction.class);
        FUNCTION_CLASSES.put("mixAudio", MixAudioFunction.class);
        FUNCTION_CLASSES.put("getStatusBarHeight", GetStatusBarHeightFunction.class);
        FUNCTION_CLASSES.put("getPartyUserInfo", GetPartyUserInfoFunction.class);
        FUNCTION_CLASSES.put("partySeatStatusChanged", UpdatePartySeatStatusFunction.class);
        FUNCTION_CLASSES.put("partyInteraction", ZeroTypeCheckFunction.class);
        FUNCTION_CLASSES.put("shareUrl", PartyEventLogFunction.class);
        FUNCTION_CLASSES.put("quitGame", QuitGameFunction.class);

        FUNCTION_CLASSES.put("getAppPaymentType", GetAppPaymentTypeFunction.class);
        FUNCTION_CLASSES.put("toPayInApp", ToPayInAppFunction.class);
        FUNCTION_CLASSES.put("checkPayment", CheckPaymentFunction.class);
        FUNCTION_CLASSES.put("refreshCoinAmount", RefreshCoinAmountFunction.class);
        FUNCTION_CLASSES.put("gotoRecharge", GotoRechargeFunction.class);
        FUNCTION_CLASSES.put("walletBindPhone", WalletBindPhoneFunction.class);
        FUNCTION_CLASSES.put("clickPayNow", ClickPayNowFunction.class);
        FUNCTION_CLASSES.put("openBuyProtocol", OpenBuyProtocolFunction.class);
        FUNCTION_CLASSES.put("buyVipSuccessAtIntro", BuyVipSuccessAtIntroFunction.class);
        FUNCTION_CLASSES.put("getSessionKey", GetSessionKeyFunction.class);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept; the
     * chain ends by itself after its single item.
     */
    @SuppressLint("CheckResult")
    public static void dispatch(Activity activity, LWebView webView, LoadJavaScript script, JSONObject json) throws JSONException {
        // getString and getJSONObject throw JSONException when func or params is missing, or when
        // params is not an object. This happens before the table lookup, so it applies even to
        // unregistered names. The exception propagates to dispatchBatch and ends that batch.
        String func = json.getString("func");
        JSONObject params = json.getJSONObject("params");
        // An unregistered name is dropped silently: no callback reaches the page, so a page
        // waiting on its __callback_id gets no answer.
        if (FUNCTION_CLASSES.containsKey(func)) {
            Logz.i("JSFunctionBridage invoke containsKey");
            // The single item only carries control across threads; its value is never read.
            Observable<Integer> observable = Observable.just(1);
            if (activity instanceof BaseActivity) {
                // For a BaseActivity the chain is tied to its lifecycle through
                // bindUntilEvent(ActivityEvent.DESTROY); other activities get no such binding.
                observable = observable.compose(((BaseActivity) activity).bindUntilEvent(ActivityEvent.DESTROY));
            }
            // The hop to the io scheduler and back to the main thread makes the handler run
            // asynchronously and always on the main thread. So dispatch returns before the
            // function runs, and every call in a batch is queued before any of them is handled.
            observable.observeOn(Schedulers.io())
                    .map(integer -> true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ready -> {
                        if (ready) {
                            // Each call gets a new function instance and a new invoker holding
                            // this message and script, so calls share neither a function instance
                            // nor a listener.
                            FUNCTION_CLASSES.get(func).newInstance()
                                    .setResultListener(new JSFunctionInvoker(json, script))
                                    .handle(activity, webView, params);
                        } else {
                            new JSFunctionInvoker(json, script)
                                    .onFunctionResult("{\"status\":\"noPermission\"}");
                        }
                    });
        }
    }

    /**
     * A null or empty name gives false; otherwise the result is true only for an exact key in the
     * table.
     */
    public static boolean isSupported(String funcName) {
        if (TextUtils.isNullOrEmpty(funcName)) {
            return false;
        }
        return FUNCTION_CLASSES.containsKey(funcName);
    }

    /**
     * Called by a JSFunction once it has a result. A message without __callback_id gets no reply,
     * so its result is discarded.
     */
    @Override
    public void onFunctionResult(String result) {
        try {
            if (requestJson.has("__callback_id")) {
                // Builds {"__msg_type":"callback","__callback_id":<id>,"__params":<result
                // object>}. For example, id "cb_3" with result {"status":"success"} becomes
                // javascript:LizhiJSBridge._handleMessageFromLizhi({...,"__callback_id":"cb_3","__params":{"status":"success"}}).
                JSONObject retJson = new JSONObject();
                retJson.put("__msg_type", JSBridgeRouter.TYPE_CALLBACK);
                retJson.put("__callback_id", requestJson.getString("__callback_id"));
                // The result must be the text of a JSON object. Text that does not parse as one
                // throws, is caught below and logged, and no reply is sent.
                if (!android.text.TextUtils.isEmpty(result)) {
                    retJson.put("__params", new JSONObject(result));
                } else {
                    // An empty or null result is answered with this failure object carrying rcode
                    // -1, so the page's callback still fires.
                    String defaultResult = "{\"call\":\"call method failed!\",\"rcode\":-1}";
                    retJson.put("__params", new JSONObject(defaultResult));
                }
                Ln.e("JSBridge handleFromLizhi retJson = %s", retJson);
                String javascript = "javascript:LizhiJSBridge._handleMessageFromLizhi(" + retJson.toString() + ")";
                // JSONObject.toString leaves U+2028 and U+2029 unescaped, and older JavaScript
                // engines treat them as line breaks inside a string literal, which would break the
                // evaluated script. Replacing them with their escape sequences keeps the literal
                // intact.
                javascript = javascript.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
                script.loadJavaScriptString(javascript);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
