/*
 * Thin singleton wrapper over the UIRouter singleton for registering and unregistering UI routes,
 * opening pages by String path or Uri with an extras Bundle (optionally with a request code for a
 * result), and checking whether a Uri resolves. It keeps no state of its own: each call fetches
 * UIRouter.getInstance() and forwards its arguments unchanged.
 */
package com.dorvinia.squeak.base.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class UiRouter {

    private UiRouter() {}

    public static UiRouter getInstance() {
        BlockTracer2.enter(50174);
        UiRouter instance = InstanceHolder.INSTANCE;
        BlockTracer2.exit(50174);
        return instance;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that construction happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final UiRouter INSTANCE = new UiRouter();
    }

    public void register(String url) {
        BlockTracer2.enter(50175);
        UIRouter.getInstance().registerUI(url);
        BlockTracer2.exit(50175);
    }

    public void unregister(String uri) {
        BlockTracer2.enter(50176);
        UIRouter.getInstance().unregisterUI(uri);
        BlockTracer2.exit(50176);
    }

    public void openByPath(Context context, String path, Bundle bundle) {
        BlockTracer2.enter(50177);
        UIRouter.getInstance().openUri(context, path, bundle);
        BlockTracer2.exit(50177);
    }

    public void openByUri(Context context, Uri uri, Bundle bundle) {
        BlockTracer2.enter(50178);
        UIRouter.getInstance().openUri(context, uri, bundle);
        BlockTracer2.exit(50178);
    }

    public void openByPathForResult(Context context, String path, Bundle bundle, int requestCode) {
        BlockTracer2.enter(50179);
        UIRouter.getInstance().openUri(context, path, bundle, requestCode);
        BlockTracer2.exit(50179);
    }

    public void openByUriForResult(Context context, Uri uri, Bundle bundle, int requestCode) {
        BlockTracer2.enter(50181);
        UIRouter.getInstance().openUri(context, uri, bundle, requestCode);
        BlockTracer2.exit(50181);
    }

    public boolean isValidUri(Uri uri) {
        BlockTracer2.enter(50182);
        // Returns whatever verifyUri reports; no extra check is done here.
        boolean valid = UIRouter.getInstance().verifyUri(uri);
        BlockTracer2.exit(50182);
        return valid;
    }
}
