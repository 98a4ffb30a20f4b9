/*
 * Builds a JSON snapshot of app and device details and returns it to the page with a success
 * status. The details are version name and code, manufacturer plus model, device type, device id,
 * channel, a short time zone name and a UI language code. The language is limited to a fixed set
 * of supported codes and falls back to the default when the device language is not in that set.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;
import android.os.Build;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：获取APP相关基本信息
 *
 * 输入参数格式：
 * {}
 *
 * 输出参数格式
 * {
 *      version: string;   // app 版本号
 *      model: string;    // 手机型号 Device
 *      system: string;
 *      status: string;   // success/failed 操作成功/失败
 * }
 */
public class GetAppInfoFunction extends JSFunction {
    private static final String DEFAULT_LANGUAGE = "en";
    /**
     * Language codes the page may receive; any other device language is reported as the default.
     * The static block below fills it once.
     */
    private static HashSet<String> supportedLanguages = new HashSet<>();
    static {
        supportedLanguages.add("ar");
        supportedLanguages.add("en");
        supportedLanguages.add("in");
        supportedLanguages.add("zh");
        supportedLanguages.add("ja");
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        JSONObject jsonResult = new JSONObject();
        jsonResult.put("version", MobileUtils.getVersionNameFromManifest(ApplicationContext.getContext()));
        jsonResult.put("buildVersion", MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()));
        jsonResult.put("model",  Build.MANUFACTURER + " " + Build.MODEL);
        jsonResult.put("system", Const.deviceType);
        jsonResult.put("deviceId", MobileUtils.getDeviceId());
        jsonResult.put("status", "success");
        jsonResult.put("channel", Const.channelID);
        try {
            // Short display name, with daylight saving applied. The timezone key is left out when
            // the name is empty or the lookup throws, so the page must treat it as optional.
            String timezone_shot = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);
            if (!TextUtils.isEmpty(timezone_shot))
            {
                jsonResult.put("timezone", timezone_shot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: for a device language of fr, the check fails and lang stays en. For a device
        // language of in, the check passes and the code becomes id below.
        String lang = DEFAULT_LANGUAGE;
        if (supportedLanguages.contains(Locale.getDefault().getLanguage())) {
            lang = Locale.getDefault().getLanguage();
        }
        // Java's Locale reports Indonesian with the legacy code in, so it is rewritten to id
        // before being sent.
        if ("in".equals(lang)) {
            lang = "id";
        }
        jsonResult.put("lang", lang);
        Logz.tag("JSFunction").i("GetAppInfoFunction >> json=%s", jsonResult.toString());
        sendResult(jsonResult.toString());
    }
}
