/*
 * Routes the URLs a web page loads to signal the native side, in a two-step exchange. A
 * dispatch_message authority makes native run _fetchQueue() in the page. The queued data then
 * arrives as a private URL whose path is /setresult/<scene>&<base64 payload>. Native tells the
 * page to _continueSetResult, then decodes the payload. For SCENE_FETCHQUEUE the payload is a JSON
 * array of messages, and each call message is handed to JSFunctionBridage.invoke.
 */
package com.dorvinia.squeak.common.base.js;

import android.util.Base64;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.js.functions.LoadJavaScript;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LizhiJSBridge {

  private static final String AUTHORITY_DISPATCH_MESSAGE = "dispatch_message"; // 获取queue
  private static final int AUTHORITY_DISPATCH_MESSAGE_INDEX = 1;
  private static final String AUTHORITY_PRIVATE = "private"; // 原生处理完，js 继续 setresult
  private static final int AUTHORITY_PRIVATE_INDEX = 2;
  private static final String SCENE_FETCHQUEUE = "SCENE_FETCHQUEUE"; // 获取队列
  private static final int SCENE_FETCHQUEUE_INDEX = 10001;
  private static final String SCENE_HANDLEMSGFROMLIZHI = "SCENE_HANDLEMSGFROMLIZHI"; // 触发回调
  private static final int SCENE_HANDLEMSGFROMLIZHI_INDEX = 10002;
  /**
   * A matching path looks like /setresult/<scene>&<base64 payload>.
   */
  private static final String PATH_SET_RESULT_PREFIX = "/setresult/"; // 继续 setresult 的路径

  public static final String MSG_TYPE_CALL = "call";
  public static final String MSG_TYPE_CALLBACK = "callback";

  private static final HashMap<String, Integer> HOST_INDEX_MAP = new HashMap<String, Integer>();
  private static final HashMap<String, Integer> SCENE_INDEX_MAP = new HashMap<String, Integer>();

  static {
    HOST_INDEX_MAP.put(AUTHORITY_DISPATCH_MESSAGE, AUTHORITY_DISPATCH_MESSAGE_INDEX);
    HOST_INDEX_MAP.put(AUTHORITY_PRIVATE, AUTHORITY_PRIVATE_INDEX);
    SCENE_INDEX_MAP.put(SCENE_FETCHQUEUE, SCENE_FETCHQUEUE_INDEX);
    SCENE_INDEX_MAP.put(SCENE_HANDLEMSGFROMLIZHI, SCENE_HANDLEMSGFROMLIZHI_INDEX);
  }

  /**
   * URI.create throws IllegalArgumentException on a malformed url, and that exception is not
   * caught here.
   */
  public static void handleJsRequest(final BaseActivity baseActivity, final LWebView lWebView, final LoadJavaScript loadJavaScript, String url) {
    URI uri = URI.create(url);

    // Only the authority picks the route; the scheme is not checked, and unknown or missing
    // authorities return at once.
    Integer index = HOST_INDEX_MAP.get(uri.getAuthority());
    Ln.e("JSBridge url = %s, index = %s", url, index);
    if (index == null) return;

    switch (index) {
      case AUTHORITY_DISPATCH_MESSAGE_INDEX:
        // 触发 js.fetchQueue  method & params 数据会回调到 AUTHORITY_PRIVATE_INDEX
        String callJs = "javascript:LizhiJSBridge._fetchQueue()";
        loadJavaScript.loadJavaScriptString(callJs);
        break;

      case AUTHORITY_PRIVATE_INDEX:
        String path = uri.getPath();
        if (path != null && path.startsWith(PATH_SET_RESULT_PREFIX)) {
          // 继续 setresult
          Ln.e("JSBridge call _continueSetResult ");
          // The page is told to continue before the payload is decoded, so it goes on even if
          // decoding later fails.
          String callJsContinueSetResult = "javascript:LizhiJSBridge._continueSetResult()";
          loadJavaScript.loadJavaScriptString(callJsContinueSetResult);

          // Example: path /setresult/SCENE_FETCHQUEUE&abc gives scene SCENE_FETCHQUEUE and payload
          // abc; a payload with another & splits into more parts, and the message is ignored.
          String scene = path.substring(PATH_SET_RESULT_PREFIX.length());
          String[] sceneAndMsg = scene.split("&");
          if (sceneAndMsg.length == 2) {
            switch (SCENE_INDEX_MAP.get(sceneAndMsg[0])) {
              case SCENE_FETCHQUEUE_INDEX:
                // The Base64 bytes are turned into a String with the platform default charset.
                handleCallMethods(baseActivity, lWebView, loadJavaScript, new String(Base64.decode(sceneAndMsg[1], Base64.DEFAULT)));
                break;
              case SCENE_HANDLEMSGFROMLIZHI_INDEX:
                handleMessageFromLizhi(baseActivity, lWebView, loadJavaScript, new String(Base64.decode(sceneAndMsg[1], Base64.DEFAULT)));
                break;
            }
          }
        }
        break;
    }

  }

  /* 处理 LizhiJSBridge._fetchQueue()  返回的 method params */
  private static void handleCallMethods(final BaseActivity activity, final LWebView lWebView, final LoadJavaScript loadJavaScript, String methods) {
    try {
      // The first malformed element or missing __msg_type throws and ends the loop, so later
      // messages in the same batch are not run.
      JSONArray jsonArray = new JSONArray(methods);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject method = new JSONObject(jsonArray.getString(i));
        String msgType = method.getString("__msg_type");
        // Only call messages are invoked; callback and other types are skipped.
        if (MSG_TYPE_CALL.equals(msgType)) {
          JSFunctionBridage.invoke(activity, lWebView, loadJavaScript, method);
        }

      }
    } catch (JSONException e) {
      Ln.e(e);
    }
  }

  /* 处理 LizhiJSBridge._handleMessageFromLizhi  */
  private static void handleMessageFromLizhi(final BaseActivity baseActivity, final LWebView lWebView, final LoadJavaScript loadJavaScript, String methods) {
    // TODO native end 处理各个功能结束后，调用 javascript 回调的时候需要处理，目前还没用到
  }

}
