/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.common.WXException;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the init config and the registered modules and components by name. */
public class WXSDKEngine {
    private static final Map<String, Class> sModules = new LinkedHashMap<>();
    private static final Map<String, Class> sComponents = new LinkedHashMap<>();
    private static volatile boolean sInitialized;

    public static void initialize(Application application, InitConfig config) {
        WXSDKManager.getInstance().setInitConfig(application, config);
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean registerModule(String moduleName, Class moduleClass) throws WXException {
        if (TextUtils.isEmpty(moduleName) || moduleClass == null) {
            throw new WXException("module name or class is empty: " + moduleName);
        }
        sModules.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class clazz) throws WXException {
        if (TextUtils.isEmpty(type) || clazz == null) {
            throw new WXException("component type or class is empty: " + type);
        }
        sComponents.put(type, clazz);
        return true;
    }

    public static Map<String, Class> getModules() {
        return sModules;
    }

    public static Map<String, Class> getComponents() {
        return sComponents;
    }
}
