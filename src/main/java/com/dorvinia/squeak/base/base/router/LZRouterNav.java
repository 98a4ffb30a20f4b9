/*
 * Exposes one shared instance that forwards module registration and URI navigation to UIRouter's
 * singleton and keeps no state of its own. The String and Uri overloads pass straight through, so
 * what happens for an unknown or malformed URI is whatever UIRouter does.
 */
package com.dorvinia.squeak.base.base.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.luojilab.component.componentlib.router.ui.UIRouter;

public class LZRouterNav {

    private LZRouterNav() {
    }

    public static LZRouterNav getInstance() {
        return LZRouterNavInstance.INSTANCE;
    }

    public void registerModule(String moduleName) {
        UIRouter.getInstance().registerUI(moduleName);
    }

    public void unregisterModule(String moduleName) {
        UIRouter.getInstance().unregisterUI(moduleName);
    }

    // The names most AppLikes call.
    public void register(String moduleName) {
        // Delegates to registerModule, so both names reach the same UIRouter call.
        registerModule(moduleName);
    }

    public void unregister(String moduleName) {
        unregisterModule(moduleName);
    }

    public void startActivity(Context context, String url, Bundle bundle) {
        UIRouter.getInstance().openUri(context, url, bundle);
    }

    public void startActivity(Context context, Uri uri, Bundle bundle) {
        UIRouter.getInstance().openUri(context, uri, bundle);
    }

    public void startActivityForResult(Context context, String url, Bundle bundle, int requestCode) {
        UIRouter.getInstance().openUri(context, url, bundle, requestCode);
    }

    public void startActivityForResult(Context context, Uri uri, Bundle bundle, int requestCode) {
        UIRouter.getInstance().openUri(context, uri, bundle, requestCode);
    }

    /**
     * 验证uri是否可被路由处理
     */
    public boolean startActivityForResult(Uri uri) {
        // Despite its name, this opens nothing; it only returns UIRouter's verifyUri answer.
        return UIRouter.getInstance().verifyUri(uri);
    }

    /**
     * INSTANCE is created when getInstance first touches this holder class, and JVM class
     * initialisation makes that happen once.
     */
    private static class LZRouterNavInstance {
        private static final LZRouterNav INSTANCE = new LZRouterNav();
    }
}
