/*
 * Routes the bridge URLs that a page in an LWebView navigates to, choosing the case by the URL's
 * authority. A "dispatch_message" URL makes the native side ask the page to flush its queue
 * through LizhiJSBridge._fetchQueue(). The page answers with a "private" URL whose path carries
 * "/setresult/SCENE_FETCHQUEUE&" followed by a Base64 JSON array of queued messages. route decodes
 * that array, and dispatchBatch hands each "call" message to JSFunctionInvoker.dispatch.
 */
package com.dorvinia.squeak.common.base.js;

import android.app.Activity;
import android.util.Base64;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.js.functions.LoadJavaScript;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeRouter {

    public static final String TYPE_CALL = "call";
    public static final String TYPE_CALLBACK = "callback";

    private static final String MSG_DISPATCH_MESSAGE = "dispatch_message";
    private static final String PRIVATE_HOST = "private";
    private static final int DISPATCH_HOST_INDEX = 1;
    private static final int PRIVATE_HOST_INDEX = 2;
    private static final String SET_RESULT_PATH_PREFIX = "/setresult/";
    private static final String SCENE_FETCH_QUEUE = "SCENE_FETCHQUEUE";
    private static final String SCENE_HANDLE_MSG_FROM_LIZHI = "SCENE_HANDLEMSGFROMLIZHI";
    private static final int SCENE_FETCH_QUEUE_CODE = 10001;
    private static final int SCENE_HANDLE_MSG_CODE = 10002;

    /**
     * Maps a URL authority to its case in route's switch; any other authority is ignored.
     */
    private static final HashMap<String, Integer> HOST_INDEXES = new HashMap<>();
    /**
     * Maps the scene name before the "&" in a setresult path to its code; route acts only on the
     * fetch-queue scene.
     */
    private static final HashMap<String, Integer> SCENE_CODES = new HashMap<>();

    static {
        HOST_INDEXES.put(MSG_DISPATCH_MESSAGE, DISPATCH_HOST_INDEX);
        HOST_INDEXES.put(PRIVATE_HOST, PRIVATE_HOST_INDEX);
    }

    static {
        SCENE_CODES.put(SCENE_FETCH_QUEUE, SCENE_FETCH_QUEUE_CODE);
        SCENE_CODES.put(SCENE_HANDLE_MSG_FROM_LIZHI, SCENE_HANDLE_MSG_CODE);
    }

    /**
     * 响应调用一批js方法
     */
    private static void dispatchBatch(Activity activity, LWebView webView, LoadJavaScript script, String jsonArrayStr) {
        // Each array element is read as a string and parsed again as an object, and messages whose
        // __msg_type is not "call" are skipped. One malformed element, or a call missing func or
        // params, throws out of the loop, so the rest of the batch is dropped and only the log
        // records it.
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            JSONObject json;
            for (int i = 0; i < jsonArray.length(); i++) {
                json = new JSONObject(jsonArray.getString(i));
                if (TYPE_CALL.equals(json.getString("__msg_type"))) {
                    JSFunctionInvoker.dispatch(activity, webView, script, json);
                }
            }
        } catch (JSONException e) {
            Ln.e(e);
        }
    }

    /**
     * URI.create throws IllegalArgumentException on a malformed url, and nothing here catches it.
     * An unknown authority returns without any reply to the page.
     */
    public static void route(Activity activity, LWebView webView, LoadJavaScript loadJavascript, String url) {
        URI uri = URI.create(url);
        Integer index = HOST_INDEXES.get(uri.getAuthority());
        Ln.e("JSBridge url = %s, index = %s", url, index);
        if (index == null) {
            return;
        }
        switch (index) {
            case DISPATCH_HOST_INDEX: {
                loadJavascript.loadJavaScriptString("javascript:LizhiJSBridge._fetchQueue()");
                break;
            }
            case PRIVATE_HOST_INDEX: {
                String path = uri.getPath();
                if (path != null) {
                    if (path.startsWith(SET_RESULT_PATH_PREFIX)) {
                        //通知js继续下面的操作
                        Ln.e("JSBridge call _continueSetResult ");
                        // The page is told to continue before its payload is parsed, so it resumes
                        // even if the payload later proves unusable.
                        loadJavascript.loadJavaScriptString("javascript:LizhiJSBridge._continueSetResult()");
                        //处理js返回的参数
                        String[] messages = path.substring(SET_RESULT_PATH_PREFIX.length()).split("&");
                        Integer code;
                        if (messages.length == 2) {
                            code = SCENE_CODES.get(messages[0]);
                            if (code == SCENE_FETCH_QUEUE_CODE) {
                                // Flag 0 is Base64.DEFAULT, and the decoded bytes become text in
                                // the platform default charset.
                                byte[] data = Base64.decode(messages[1], 0);
                                String json = new String(data);
                                dispatchBatch(activity, webView, loadJavascript, json);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
