/*
 * Reads and writes a small set of app flags, network settings and a start time in one key-value
 * store. The store is obtained from MmkvSharedPreferences under the name from
 * ApplicationContext.getPreferencesName(), in private mode. Every accessor fetches the store
 * again, then does either one typed get with a default or one edit().put…().apply(). The defaults
 * for the net-type and carrier-proxy reads depend on ApplicationUtils.IS_DEBUG. Each method is
 * bracketed by a BlockTracer2 start and end call with its own number.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.app.Application;
import android.content.SharedPreferences;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.model.GetProxyAddressResp;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {
    //用户的新功能点击
    private static final String IS_NEW_FUNCTION_CLICK = "is_new_function_click";
    //搜索免费WiFi的新功能点击
    private static final String SEARCH_FREE_WIFI_NEW_FLAG = "search_free_wifi_new_flag";
    //充值中心的新功能点击
    private static final String RECHARGE_CENTER_NEW_FLAG = "recharge_center_new_flag";
    //是否是第一次启动APP版本
    private static final String IS_UPDATE_VERSION = "is_update_version";
    //封网IP
    private static final String NET_IP_JSON = "net_ip_json";
    //是否关闭AppDns
    private static final String APPCONFIG_CLOSE_APPDNS = "appconfig_close_appdns";
    //启用或禁用某种网络方式
    private static final String APPCONFIG_NET_TYPES = "appconfig_enable_netTypes";
    /**
     * Holds JSON in the shape GetProxyAddressResp parses, with formal and trial domain URLs and a
     * return code.
     */
    private static final String CARRIER_PROXY_ADDRESS = "carrier_proxy_address";
    //APP崩溃记录
    private static final String APPLICATON_CRASH_TIME = "applicaton_crash_time";
    //APP启动时间
    private static final String APPLICATON_START_TIME = "applicaton_start_time";

    /**
     * Overwrites any earlier value for the key. Like every setter here it returns nothing, so a
     * caller cannot check whether the write succeeded.
     */
    public static void setNewFunctionClick(boolean flag) {
        BlockTracer2.start(13159);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putBoolean(IS_NEW_FUNCTION_CLICK, flag).apply();
        BlockTracer2.end(13159);
    }

    /**
     * Stores whatever flag is passed, so false is written too, despite the name.
     */
    public static void setSearchFreeWifiNewFlagTrue(boolean flag) {
        BlockTracer2.start(13160);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putBoolean(SEARCH_FREE_WIFI_NEW_FLAG, flag).apply();
        BlockTracer2.end(13160);
    }

    public static void setRechargeCenterNewFlagNewFlag(boolean flag) {
        BlockTracer2.start(13161);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putBoolean(RECHARGE_CENTER_NEW_FLAG, flag).apply();
        BlockTracer2.end(13161);
    }

    /**
     * Returns "" rather than null when nothing has been saved, so callers can test for emptiness.
     */
    public static String getNetIpJson() {
        BlockTracer2.start(13155);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        String netIpJson = preferences.getString(NET_IP_JSON, "");
        BlockTracer2.end(13155);
        return netIpJson;
    }

    /**
     * The string is stored verbatim with no JSON check, and getNetIpJson hands it back unchanged.
     */
    public static void saveNetIpJson(String jsonStr) {
        BlockTracer2.start(13156);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putString(NET_IP_JSON, jsonStr).apply();
        BlockTracer2.end(13156);
    }

    public static void setIsUpdateVersion(boolean isUpdateVersion) {
        BlockTracer2.start(13157);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putBoolean(IS_UPDATE_VERSION, isUpdateVersion).apply();
        BlockTracer2.end(13157);
    }

    @Deprecated
    public static boolean getIsCloseAppDns() {
        BlockTracer2.start(13162);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        boolean isClose = preferences.getBoolean(APPCONFIG_CLOSE_APPDNS, false);
        BlockTracer2.end(13162);
        return isClose;

    }

    @Deprecated
    public static void setIsCloseAppDns(boolean enable) {
        BlockTracer2.start(13163);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putBoolean(APPCONFIG_CLOSE_APPDNS, enable).apply();
        BlockTracer2.end(13163);
    }

    /**
     * This getter shares its name with the String-taking setter below. If no value is stored,
     * debug builds get JSON that enables only tcp (http and httpBak false), and other builds get
     * "{}". The default is never written, so it follows IS_DEBUG until a real value is saved.
     */
    public static String enableNetTypes() {
        BlockTracer2.start(13164);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        String result = preferences.getString(APPCONFIG_NET_TYPES, ApplicationUtils.IS_DEBUG ? "{\"httpBak\":false,\"http\":false,\"tcp\":true}" : "{}");
        BlockTracer2.end(13164);
        return result;
    }

    public static void enableNetTypes(String enableRteTypes) {
        BlockTracer2.start(13165);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putString(APPCONFIG_NET_TYPES, enableRteTypes).apply();
        BlockTracer2.end(13165);
    }

    /**
     * Returns either an empty list or a list with exactly one host. The stored or built-in JSON is
     * parsed into GetProxyAddressResp, then trialDoMainUrl is taken in debug builds and
     * formalDoMainUrl otherwise. Any exception while reading or parsing is logged and leaves the
     * list empty.
     */
    public static List<String> getCarrierProxyAddress() {
        BlockTracer2.start(13166);
        List<String> resultStringList = new ArrayList<>();
        try {
            SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
            String result = preferences.getString(CARRIER_PROXY_ADDRESS, "{\n" +
                    "    \"formalDoMainUrl\": \"gateway.operator.example\",\n" +
                    "    \"trialDoMainUrl\": \"gateway.operator.example\",\n" +
                    "    \"ReturnCode\": \"000000\"\n" +
                    "}");
            // The built-in default applies only when the key is absent. A stored empty string
            // comes back as is, and this check then skips parsing.
            if (!TextUtils.isNullOrEmpty(result)) {
                GetProxyAddressResp resp = new GetProxyAddressResp();
                resp.copyFromJsonStr(result);
                resultStringList.add(ApplicationUtils.IS_DEBUG ? resp.trialDoMainUrl : resp.formalDoMainUrl);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.end(13166);
        return resultStringList;
    }

    public static void saveApplicationStartTime(long applicationStartTime) {
        BlockTracer2.start(13167);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        preferences.edit().putLong(APPLICATON_START_TIME, applicationStartTime).apply();
        BlockTracer2.end(13167);
    }

    /**
     * Returns 0 when no start time has been saved, so 0 reads as "never recorded".
     */
    public static long getApplicationStartTime() {
        BlockTracer2.start(13168);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Application.MODE_PRIVATE);
        long applicationStartTime = preferences.getLong(APPLICATON_START_TIME, 0L);
        BlockTracer2.end(13168);
        return applicationStartTime;
    }

}
