/*
 * Stops a recording for the web page and returns the audio file as Base64 data, a file URL, its
 * duration and its size. With any non-null activity the reply says success, even when the activity
 * is not a WebViewActivity or a step throws; in those cases only the fields added before that
 * point are sent.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.utils.ZYVoiceRecorder;
import com.dorvinia.squeak.common.base.utils.ImageBase64Encoder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class StopRecordFunction extends JSFunction {
    public static final String fileUrlPrefix = "file:///";

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject paramsObj) throws JSONException {
        if (activity != null) {
            //停止录音
            JSONObject object = new JSONObject();
            object.put("status", "success");
            try {
                if (activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).stopRecord(false);
                    File file = ZYVoiceRecorder.getInstance().getAudioFile();
                    object.put("fileBase64", ImageBase64Encoder.INSTANCE.encodeFileToBase64(file));
                    object.put("localFileUrl", fileUrlPrefix + file.getAbsolutePath());
                    object.put("duration", ZYVoiceRecorder.getInstance().getDuration());
                    object.put("fileSize", file.length());
                }
            } catch (Exception e) {
                //ignore
            }
            sendResult(object.toString());
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
