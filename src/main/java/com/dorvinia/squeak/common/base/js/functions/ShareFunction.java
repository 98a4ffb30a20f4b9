/*
 * Shares from a JSWebViewActivity through the share module service. handle stops with a failed
 * status when the network is down or "platform" is missing. It then picks image sharing for
 * shareType 1 and H5 link sharing for shareType 0, 2, 3 or no shareType. Image shares report back
 * by calling triggerShareFinishJs on the activity, while H5 shares answer through sendResult.
 * Either way the outcome arrives later from the ShareResultCallback, not from handle itself.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.models.ShareResultCallback;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.js.JSWebViewActivity;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFunction extends JSFunction {


    @Override
    public void handle(Activity activity, LWebView webView, final JSONObject jsonObject) throws JSONException {
        // A call from any other activity, or with no activity, returns without sending a result.
        if (activity != null && activity instanceof JSWebViewActivity) {
            if (!ServiceLocator.HostServiceHolder.hostModuleService.isNetworkConnected()) {
                // The no-network toast is posted via the main handler, and failure is sent right
                // away before any share starts.
                ApplicationUtils.mMainHandler.post(() ->
                        ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint)));
                sendResult("{\"status\":\"failed\"}");
                return;
            }

            if (!jsonObject.has("platform")) {
                sendResult("{\"status\":\"failed\"}");
                return;
            }

            // getInt throws JSONException if "platform" cannot be read as an int, and that
            // exception propagates out of handle.
            final int platform = jsonObject.getInt("platform");

            if (jsonObject.has("shareType")) {
                // optInt turns an unreadable shareType into 0, so it falls into the H5 branch. A
                // value outside 0 to 3, such as 5, matches no branch, so nothing is shared or
                // sent.
                int shareType = jsonObject.optInt("shareType", 0);
                if (shareType == 1) {//图片
                    // getString throws if "image" is absent, so an image share without it ends in
                    // a JSONException rather than a failed status.
                    String imgUrl = jsonObject.getString("image");
                    if (jsonObject.has("platform")) {
                        // Image results map to triggerShareFinishJs codes: 0 for success, 1 for
                        // failed, 2 for cancelled.
                        ServiceLocator.ShareServiceHolder.shareModuleService.shareImage(
                                platform, activity, imgUrl, new ShareResultCallback() {
                                    @Override
                                    public void shareFailed() {
                                        Logz.d("%s shareImage shareFailed()", platform);
                                        if (activity instanceof JSWebViewActivity) {
                                            ((JSWebViewActivity) activity).triggerShareFinishJs(1);
                                        }
                                    }
                                    @Override
                                    public void shareCancel() {
                                        Logz.d("%s shareImage shareCancel()", platform);
                                        if (activity instanceof JSWebViewActivity) {
                                            ((JSWebViewActivity) activity).triggerShareFinishJs(2);
                                        }
                                    }
                                    @Override
                                    public void shareSuccess() {
                                        Logz.d("%s shareImage shareSuccess()", platform);
                                        if (activity instanceof JSWebViewActivity) {
                                            ((JSWebViewActivity) activity).triggerShareFinishJs(0);
                                        }
                                    }
                        });
                    }
                } else if (shareType == 0 || shareType == 2 || shareType == 3) {
                    // Missing content, title or url default to empty strings, so an H5 share is
                    // attempted even with only a platform.
                    String content = jsonObject.optString("content", "");
                    String title = jsonObject.optString("title", "");
                    String clickUrl = jsonObject.optString("url", "");
                    ServiceLocator.ShareServiceHolder.shareModuleService.shareH5(activity, platform, content, title, clickUrl, new ShareResultCallback() {
                        @Override
                        public void shareFailed() {
                            Logz.d("%s shareImage shareFailed()", platform);
                            // Cancel and failure both report status failed here, whereas the image
                            // path separates them with codes 1 and 2.
                            sendResult("{\"status\":\"failed\"}");
                        }

                        @Override
                        public void shareCancel() {
                            Logz.d("%s shareImage shareCancel()", platform);
                            sendResult("{\"status\":\"failed\"}");
                        }

                        @Override
                        public void shareSuccess() {
                            Logz.d("%s shareImage shareSuccess()", platform);
                            // Success is reported only from this callback, after the share module
                            // finishes.
                            sendResult("{\"status\":\"success\"}");
                        }
                    });
                }
            } else {//未指定shareType时按H5分享处理
                // Without shareType the request is shared as an H5 link, exactly as for shareType
                // 0, 2 or 3.
                String content = jsonObject.optString("content", "");
                String title = jsonObject.optString("title", "");
                String clickUrl = jsonObject.optString("url", "");
                ServiceLocator.ShareServiceHolder.shareModuleService.shareH5(activity, platform, content, title, clickUrl, new ShareResultCallback() {
                    @Override
                    public void shareFailed() {
                        Logz.d("%s shareImage shareFailed()", platform);
                        sendResult("{\"status\":\"failed\"}");
                    }

                    @Override
                    public void shareCancel() {
                        Logz.d("%s shareImage shareCancel()", platform);
                        sendResult("{\"status\":\"failed\"}");
                    }

                    @Override
                    public void shareSuccess() {
                        Logz.d("%s shareImage shareSuccess()", platform);
                        sendResult("{\"status\":\"success\"}");
                    }
                });
            }
        }
    }
}
