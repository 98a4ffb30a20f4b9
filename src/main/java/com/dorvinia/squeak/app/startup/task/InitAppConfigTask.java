/*
 * Installs a resolver that copies flags from the commonBusiness section of the app config into
 * shared preferences, then applies the locally stored config and registers the network receiver.
 * run calls resolverAppConfig first, which hands AppConfig an anonymous resolver that delegates to
 * resolverCommonBusiness. Each flag present in the JSON overwrites one preference key, while
 * absent flags leave earlier stored values in place.
 */
package com.dorvinia.squeak.app.startup.task;

import android.util.SparseArray;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.squeak.NetworkManager;
import com.dorvinia.squeak.app.startup.task.base.Task;
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils;

import org.json.JSONObject;

public class InitAppConfigTask extends Task {

    @Override
    public boolean run() {
        // Config resolution comes before the network receiver is registered; a failure inside
        // resolverAppConfig is logged there, so run still reaches registration and returns true.
        resolverAppConfig();
        NetworkManager.registerNetReceiver(ApplicationContext.getContext());
        return true;
    }


    /**
     * 解析AppConfig 并配置至相应的地方
     */
    public static void resolverAppConfig() {
        try {
            // The resolver is set before effectFromLocal so it is already in place when the
            // locally stored config is applied; any exception from either call is logged and
            // swallowed.
            AppConfig.getInstance().setParamResolver(new AppConfig.AppConfigParamResolver() {
                public void execute(JSONObject content, SparseArray<Object> appConfigCache) {
                    resolverCommonBusiness(content,appConfigCache);
                }
            });
            AppConfig.getInstance().effectFromLocal();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private static void resolverCommonBusiness(JSONObject content, SparseArray<Object> appConfigCache) {
        try {
            Ln.d("feedback resolver appconfiger");
            // optJSONObject yields null when the key is missing or is not an object, and then
            // nothing is written.
            JSONObject commonBusiness = content.optJSONObject("commonBusiness");
            if (commonBusiness != null) {
                //是否启用头像编辑
                if (commonBusiness.has("isEnablePortraitEdit")) {
                    // getInt throws if the value cannot be read as an int, and the outer catch
                    // then ends the method, so later keys are skipped: a bad isNewYear value means
                    // isEnablePhoneLogin and cobub are not stored.
                    int enable = commonBusiness.getInt("isEnablePortraitEdit");
                    Ln.e("resolverCommonBusiness BUSINESS_COMMON_IS_ENABLE_PORTRAIT_EDIT_KEY enable = %s", enable);
                    SharedPreferencesUtils.putInt("BUSINESS_COMMON_IS_ENABLE_PORTRAIT_EDIT_KEY", enable);
                }

                if(commonBusiness.has("isChristmasCan")) {
                    int isChristmasCan = commonBusiness.getInt("isChristmasCan");
                    Ln.e("resolverCommonBusiness isChristmasCan %s", isChristmasCan);
                    SharedPreferencesUtils.putInt("IS_CHRISTMAS_CAN", isChristmasCan);
                }

                if(commonBusiness.has("isNewYear")) {
                    int isNewYear = commonBusiness.getInt("isNewYear");
                    Ln.e("resolverCommonBusiness isNewYear %s", isNewYear);
                    SharedPreferencesUtils.putInt("isNewYear", isNewYear);
                }

                //是否启用手机号快捷登录
                if (commonBusiness.has("isEnablePhoneLogin")) {
                    int enable = commonBusiness.getInt("isEnablePhoneLogin");
                    Ln.e("resolverCommonBusiness isEnablePhoneLogin %s", enable);
                    SharedPreferencesUtils.putInt("isEnablePhoneLogin", enable);
                }

                if (commonBusiness.has("cobub")) {//是否打开cobub
                    // getJSONObject throws if cobub is not an object, which also lands in the
                    // outer catch; only its enable field is read.
                    JSONObject cobub = commonBusiness.getJSONObject("cobub");
                    if (cobub.has("enable")) {
                        int enable = cobub.getInt("enable");
                        Ln.e("resolverAnalysis cobub enable = %s", enable);
                        SharedPreferencesUtils.putInt("COBUB_ENABLE_SP_KEY", enable);
                    }
                }
            }
        }catch (Exception e){
            Ln.e(e.getMessage());
        }

    }
}
