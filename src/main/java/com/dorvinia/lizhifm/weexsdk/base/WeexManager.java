/*
 * Performs global Weex setup. init stores the application and starts WXSDKEngine with a config
 * built from an optional WeexConfiger. It then registers the modules and components listed in the
 * two enums, and last registers the key-value and bundle storages with WeexDataBaseHelper. The
 * public overloads let callers register more modules or components by name. Errors from engine
 * start and registration are logged or printed and not rethrown, so storage setup still runs after
 * them.
 */
package com.dorvinia.lizhifm.weexsdk.base;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexConfiger;
import com.dorvinia.lizhifm.weexsdk.component.LZWXGCanvasComponent;
import com.dorvinia.lizhifm.weexsdk.component.WeexImageView;
import com.dorvinia.lizhifm.weexsdk.db.dbImpl.BaseStorage;
import com.dorvinia.lizhifm.weexsdk.db.dbImpl.WeexBundleStorage;
import com.dorvinia.lizhifm.weexsdk.db.dbImpl.WeexDataBaseHelper;
import com.dorvinia.lizhifm.weexsdk.db.dbImpl.WeexKeyValueStorage;
import com.dorvinia.lizhifm.weexsdk.extend.ImageAdapter;
import com.dorvinia.lizhifm.weexsdk.module.LZWXGCanvasModule;
import com.dorvinia.lizhifm.weexsdk.module.LZWXHttpModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：weex配置类
 * 1.做所有有关weex的初始化
 * 2.注册模块
 * 详细描述：weex的管理类，负责weex的全局性的初始化
 *
 */
public class WeexManager {

    public static boolean isInitialized = false;

    public static void init(Application application, WeexConfiger weexConfiger) {
        // A null application leaves ApplicationUtil.mContext as it was, yet is still passed to
        // initialize.
        if (application!=null){
            ApplicationUtil.mContext = application;
        }
        // An exception escaping initialize or the module step skips the remaining registration
        // steps in this block.
        try {
            WXSDKEngine.initialize(application, getConfig(weexConfiger));
            registerModule();

            registerComponent();
        } catch (Exception e) {

            Log.e("weex sdk init failed", e.getMessage());
        }

        //将WeexKeyValueStorage和WeexBundleStorage注册到WeexDataBaseHelper里面去
        List<BaseStorage> storages = new ArrayList<>();
        storages.add(WeexKeyValueStorage.getInstance());
        storages.add(WeexBundleStorage.getInstence());
        WeexDataBaseHelper.getInstance().setStorageList(storages);
    }

    private static InitConfig getConfig(WeexConfiger weexConfiger) {
        // The default ImageAdapter is set first, so a configer's imgAdapter set later replaces it;
        // each other field is applied only when non-null and is otherwise left unset on the
        // builder.
        InitConfig.Builder builder = new InitConfig.Builder()
                .setImgAdapter(new ImageAdapter());

        if (null != weexConfiger) {
            if (null != weexConfiger.drawableLoader)
                builder.setDrawableLoader(weexConfiger.drawableLoader);
            if (null != weexConfiger.framework)
                builder.setFramework(weexConfiger.framework);
            if (null != weexConfiger.httpAdapter)
                builder.setHttpAdapter(weexConfiger.httpAdapter);
            if (null != weexConfiger.imgAdapter)
                builder.setImgAdapter(weexConfiger.imgAdapter);
            if (null != weexConfiger.mJSExceptionAdapter)
                builder.setJSExceptionAdapter(weexConfiger.mJSExceptionAdapter);
            if (null != weexConfiger.soLoader)
                builder.setSoLoader(weexConfiger.soLoader);
            if (null != weexConfiger.storageAdapter)
                builder.setStorageAdapter(weexConfiger.storageAdapter);
            if (null != weexConfiger.mURIAdapter)
                builder.setURIAdapter(weexConfiger.mURIAdapter);
            if (null != weexConfiger.utAdapter)
                builder.setUtAdapter(weexConfiger.utAdapter);
            if (null != weexConfiger.webSocketAdapterFactory)
                builder.setWebSocketAdapterFactory(weexConfiger.webSocketAdapterFactory);
        }

        return builder.build();
    }

    /**
     * An empty name or null class is skipped without a message; a WXException is printed and not
     * rethrown.
     */
    public static void registerModule(String moduleName, Class module) {
        if (!TextUtils.isEmpty(moduleName) && null != module)
            try {
                WXSDKEngine.registerModule(moduleName, module);
            } catch (WXException e) {
                e.printStackTrace();
            }
    }

    /**
     * The first WXException ends the loop, so entries after the failing one stay unregistered;
     * entries with a null class are skipped.
     */
    public static void registerModule(Map<String, Class> modules) {
        if (null != modules) {
            try {
                Iterator iterator = modules.keySet().iterator();
                while (iterator.hasNext()) {
                    String moduleName = iterator.next().toString();
                    if (null != modules.get(moduleName))
                        WXSDKEngine.registerModule(moduleName, modules.get(moduleName));
                }
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rules as the module map overload: null classes are skipped, and the first WXException
     * ends the loop.
     */
    public static void registerComponent(Map<String, Class> components) {
        if (null != components) {
            try {
                Iterator iterator = components.keySet().iterator();
                while (iterator.hasNext()) {
                    String componentName = iterator.next().toString();
                    if (null != components.get(componentName))
                        WXSDKEngine.registerComponent(componentName, components.get(componentName));
                }
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers each ComponentConfiger constant in declaration order, logging each name first; the
     * first WXException stops the rest.
     */
    private static void registerComponent() {
        try {
            ComponentConfiger[] modules = ComponentConfiger.values();
            for (int i = 0; i < modules.length; i++) {
                Log.e("componentName:", "" + modules[i]);
                ComponentConfiger module = modules[i];
                WXSDKEngine.registerComponent(module.getName(), module.getaClass());
            }
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers each ModuleConfiger constant in declaration order; the first WXException stops the
     * rest.
     */
    private static void registerModule() {
        try {
            ModuleConfiger[] modules = ModuleConfiger.values();
            for (int i = 0; i < modules.length; i++) {
                Log.d("weex WeexManage", "modulName:" + modules[i]);
                ModuleConfiger module = modules[i];
                WXSDKEngine.registerModule(module.getName(), module.getaClass());
            }
        } catch (WXException e) {
            e.printStackTrace();
        }
    }


    //在这里注册weex的module
    enum ModuleConfiger {
        /**
         * Adding a constant here registers it on every init, under the given name, the name pages
         * use to reach the module.
         */
        HTTPWEEX("LZHttp", LZWXHttpModule.class),GCANVASMODULE("gcanvas", LZWXGCanvasModule.class);
        private String name;
        private Class aClass;

        ModuleConfiger(String name, Class aClass) {
            this.name = name;
            this.aClass = aClass;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Class getaClass() {
            return aClass;
        }

        public void setaClass(Class aClass) {
            this.aClass = aClass;
        }
    }

    enum ComponentConfiger {
        /**
         * "gcanvas" also names a module above; components are registered in a separate registry,
         * so both entries are registered.
         */
        IMAGEVIEW("image", WeexImageView.class),GCANVASCOMPONENT("gcanvas", LZWXGCanvasComponent.class);
        private String name;
        private Class aClass;

        ComponentConfiger(String name, Class aClass) {
            this.name = name;
            this.aClass = aClass;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Class getaClass() {
            return aClass;
        }

        public void setaClass(Class aClass) {
            this.aClass = aClass;
        }
    }
}
