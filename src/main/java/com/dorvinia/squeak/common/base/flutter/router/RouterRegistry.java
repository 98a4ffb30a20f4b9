/*
 * Maps route names to RouteBuilder classes in a static ArrayMap and returns a new instance of the
 * matching class on each getRouter call. A lazily created singleton gives access to it. An empty
 * or unknown name, or any failure while instantiating, is logged and yields null instead of
 * throwing.
 */
package com.dorvinia.squeak.common.base.flutter.router;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * router注册器，用来存储、管理router
 *
 */
@Deprecated
public class RouterRegistry {
    // 存放router信息的ArrayMap（key: 路径；value ：router）
    private static final ArrayMap<String, Class<? extends RouteBuilder>> ROUTERS = new ArrayMap<>();

    /**
     * 这里采用静态内部类方式实现单例模式
     */
    public static RouterRegistry getInstance() {
        BlockTracer2.enter(74676);
        // SingletonHolder is initialized on first access, so the JVM creates INSTANCE once, on the
        // first getInstance call, under its class-initialization lock.
        final RouterRegistry routerRegistry = SingletonHolder.INSTANCE;
        BlockTracer2.exit(74676);
        return routerRegistry;
    }

    /**
     * 通过name获取router
     */
    public RouteBuilder getRouter(String routerName) {
        BlockTracer2.enter(74677);
        try {
            Class<? extends RouteBuilder> routerClazz = ROUTERS.get(routerName);
            // Reached both when the name is empty and when no class is registered under it. In
            // either case a warning is logged and null is returned.
            if (TextUtils.isEmpty(routerName) || routerClazz == null) {
                Logz.w("RouterRegisterManager " + routerName + " is unInvalid");
                BlockTracer2.exit(74677);
                return null;
            }
            // Class.newInstance needs an accessible no-argument constructor. If it is missing or
            // the constructor throws, the catch below logs the error and the method returns null.
            RouteBuilder routerPage = routerClazz.newInstance();
            BlockTracer2.exit(74677);
            return routerPage;
        } catch (Exception e) {
            e.printStackTrace();
            Logz.e("RouterRegisterManager getRouter catch =" + e.toString());
        }

        BlockTracer2.exit(74677);
        return null;
    }

    private static class SingletonHolder {
        private static final RouterRegistry INSTANCE = new RouterRegistry();
    }

    private RouterRegistry() {

    }
}
