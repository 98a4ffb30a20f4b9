/*
 * Starts audio recording for a web page hosted in WebViewActivity. handle first asks for
 * RECORD_AUDIO at runtime through LzPermission, and on grant calls startRecordingIfGranted. That
 * method rechecks the permission with ContextCompat and calls startRecordImmediately with success,
 * or startRecord with failure if the check still fails. A denial shows a system-settings hint
 * toast and reports failure. BgmConfig is a Gson-mapped holder for background music settings.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.dorvinia.lizhifm.permission.Action;
import com.dorvinia.lizhifm.permission.LzPermission;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.js.WebViewActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音录制方法
 */
public class RecordAudioFunction extends JSFunction {
    public static final int RECORD_PERMISSION_CODE = 1;

    /**
     * When the activity is not a WebViewActivity nothing is started, but the status sent still
     * follows the permission check alone.
     */
    private void startRecordingIfGranted(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        int hasRecordPermission = ContextCompat.checkSelfPermission(ApplicationContext.getContext(),
                Manifest.permission.RECORD_AUDIO);
        // The permission is checked again even after onGranted; if it is still missing,
        // startRecord is called and the page is told the call failed.
        if (hasRecordPermission != PackageManager.PERMISSION_GRANTED) {
            if (activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).startRecord();
            }
            sendResult("{\"status\":\"failed\"}");
        } else {
            if (activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).startRecordImmediately();
            }
            sendResult("{\"status\":\"success\"}");
        }
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        if (activity != null) {
            LzPermission.with(activity)
                    .runtime()
                    .overOnce()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // startRecordingIfGranted declares JSONException, which
                            // Action.onAction cannot throw, so it is caught and printed here.
                            try {
                                startRecordingIfGranted(activity, webView, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.live_party_waiting_component_system_settings));
                            sendResult("{\"status\":\"failed\"}");
                        }
                    })
                    .start();
        } else {
            // Without an activity no permission request can be made, so failure is reported at
            // once.
            sendResult("{\"status\":\"failed\"}");
        }
    }

    public static class BgmConfig {
        @SerializedName("materialId")
        public String materialId;
        @SerializedName("bgmDelay")
        public int bgmDelay;
        @SerializedName("bgmVolume")
        public int bgmVolume;
    }
}
