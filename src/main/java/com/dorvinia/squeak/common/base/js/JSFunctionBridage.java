/*
 * Dispatches one JavaScript bridge call from a web page to a native handler class chosen by name
 * from a static table. invoke reads func and params from the call message and asks AppConfig on an
 * IO thread whether this page URL may use that function. Back on the main thread it either creates
 * the handler and runs it, or replies noPermission. Each run gets a new bridge instance as its
 * result listener. That instance keeps the original message, so onFunctionResult can send the
 * result back to the page under the same __callback_id.
 */
package com.dorvinia.squeak.common.base.js;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.lizhifm.sdk.platformtools.permission.LizhiPermission;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.js.functions.CloseWebViewFunction;
import com.dorvinia.squeak.common.base.js.functions.FinishAnalysisFunction;
import com.dorvinia.squeak.common.base.js.functions.GetSessionUserFunction;
import com.dorvinia.squeak.common.base.js.functions.GetSesssionUserIdFunction;
import com.dorvinia.squeak.common.base.js.functions.GetTokenFunction;
import com.dorvinia.squeak.common.base.js.functions.GetUdidFunction;
import com.dorvinia.squeak.common.base.js.functions.JSFunction;
import com.dorvinia.squeak.common.base.js.functions.LoadJavaScript;
import com.dorvinia.squeak.common.base.js.functions.LogFunction;
import com.dorvinia.squeak.common.base.js.functions.PlayUrlFunction;
import com.dorvinia.squeak.common.base.js.functions.RequestIsMethodSupportFunction;
import com.dorvinia.squeak.common.base.js.functions.RequestIsSupportShareFunction;
import com.dorvinia.squeak.common.base.js.functions.RequestVerifySignFunction;
import com.dorvinia.squeak.common.base.js.functions.SaveImageFunction;
import com.dorvinia.squeak.common.base.js.functions.ShareImageFunction;
import com.dorvinia.squeak.common.base.js.functions.ShowPromptFunction;
import com.dorvinia.squeak.common.base.js.functions.StopPlayUrlFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSFunctionBridage implements JSFunction.OnFunctionResultInvokedListener {
  /**
   * Shared name-to-handler table, filled once in the static block and only read afterwards; each
   * class is created reflectively per call, so it needs an accessible no-argument constructor.
   */
  private static final HashMap<String, Class<? extends JSFunction>> FUNCTIONS = new HashMap<>();

  static {
    FUNCTIONS.put("log", LogFunction.class); // 打印 h5 日志
    FUNCTIONS.put("getToken", GetTokenFunction.class); // 获取token
    FUNCTIONS.put("toAction", ToActionFunction.class); // 透传路由
    FUNCTIONS.put("getSessionUser", GetSessionUserFunction.class); // 获取user
    FUNCTIONS.put("getSessionUserId", GetSesssionUserIdFunction.class); // 获取userId
    FUNCTIONS.put("showPrompt", ShowPromptFunction.class); // 显示提示
    FUNCTIONS.put("isSupportFunc", RequestIsMethodSupportFunction.class); // 判断是否支持方法
    FUNCTIONS.put("closeWebView", CloseWebViewFunction.class); // 关闭webView
    FUNCTIONS.put("playUrl", PlayUrlFunction.class); // 播放声音
    FUNCTIONS.put("stopPlayUrl", StopPlayUrlFunction.class); // 停止播放声音
    FUNCTIONS.put("finishAnalysis", FinishAnalysisFunction.class);
    FUNCTIONS.put("requestVerifySign", RequestVerifySignFunction.class); // 请求签名
    FUNCTIONS.put("getUdid", GetUdidFunction.class); // 获取udid
    FUNCTIONS.put("isSupportFunc", RequestIsMethodSupportFunction.class); // 判断是否支持方法
    FUNCTIONS.put("isSupportShare", RequestIsSupportShareFunction.class); // 是否支持分享方法
    FUNCTIONS.put("saveImage", SaveImageFunction.class); // 保存图片
    FUNCTIONS.put("shareImage", ShareImageFunction.class); // 分享图片
  }

  /**
   * The original call message; onFunctionResult reads its __callback_id to address the reply.
   */
  private JSONObject mMethod;
  private LoadJavaScript mLoadJavaScript;

  public JSFunctionBridage(JSONObject method, LoadJavaScript loadJavaScript) {
    this.mMethod = method;
    this.mLoadJavaScript = loadJavaScript;
  }

  /**
   * Throws JSONException before any work if the message lacks a func string or a params object;
   * the caller must catch it.
   */
  public static void invoke(final BaseActivity activity, final LWebView lWebView, final LoadJavaScript loadJavaScript, final JSONObject method) throws JSONException {
    final String func = method.getString("func");
    final JSONObject params = method.getJSONObject("params");
    Ln.d("JSFunctionBridage invoke func=%s , params=%s", func, params);
    final LizhiPermission lizhiPermision = lWebView.getPermissions();
    final String url = lWebView.getUrl();
    // Names missing from the table are dropped with no reply, so a page waiting on a callback gets
    // nothing.
    if (FUNCTIONS.containsKey(func)) {
      Ln.d("JSFunctionBridage invoke containsKey");
      // The emitted 1 is only a trigger; bindUntilEvent ends the chain when the activity is
      // destroyed, so no handler starts after that.
      Observable.just(1)
          .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
          .observeOn(Schedulers.io())
          .map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
              return AppConfig.getInstance().getJSBridgeByFunctionName(lizhiPermision, url, func);
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
              if (aBoolean) {
                // A fresh handler and a fresh bridge are made per call, so no state carries
                // between calls and each reply goes to its own callback id.
                JSFunction function = FUNCTIONS.get(func).newInstance();
                function.setResultListener(new JSFunctionBridage(method, loadJavaScript))
                    .handle(activity, lWebView, params);
              } else {
                // A refused call still answers through the normal callback path, with a
                // noPermission status.
                new JSFunctionBridage(method, loadJavaScript).onFunctionResult("{\"status\":\"noPermission\"}");
              }
            }
          });

    }
  }

  /**
   * Null or empty names give false; otherwise true only for names in the table, whatever the
   * permission.
   */
  public static boolean isFunctionSupport(String methodName) {
    return !TextUtils.isNullOrEmpty(methodName) && FUNCTIONS.containsKey(methodName);
  }

  @Override
  public void onFunctionResult(String ret) {
    try {
      // Messages without __callback_id get no reply, and the result is discarded.
      if (mMethod.has("__callback_id")) {
        JSONObject retJson = new JSONObject();
        retJson.put("__msg_type", "callback");
        retJson.put("__callback_id", mMethod.getString("__callback_id"));
        // ret must be JSON object text; null or empty becomes a failure object with rcode -1,
        // while non-object text throws and is only logged, so no reply is sent.
        if (!android.text.TextUtils.isEmpty(ret)) {
          retJson.put("__params", new JSONObject(ret));
        } else {
          retJson.put("__params", new JSONObject("{\"call\":\"call method failed!\",\"rcode\":-1}"));
        }
        Ln.e("JSBridge handleFromLizhi retJson = %s", retJson);
        // 如果是回调才需要执行 用 js 调用回调函数
        String callbackJs = "javascript:LizhiJSBridge._handleMessageFromLizhi(" + retJson.toString() + ")";
        // JSON allows raw U+2028 and U+2029 inside strings, but older JavaScript treats them as
        // line breaks inside a string literal, which breaks the script; escaping them keeps the
        // call parseable.
        String result = callbackJs.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        mLoadJavaScript.loadJavaScriptString(result);
      }
    } catch (Exception e) {
      Ln.e(e);
    }
  }

}
