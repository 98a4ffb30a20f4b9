/*
 * Registers and removes service implementations in the component Router singleton, keyed by the
 * simple name of the interface class passed in.
 */
package com.dorvinia.squeak.base.base.router;

import com.luojilab.component.componentlib.router.Router;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public class LZRouterService {

    private Router router;

    private LZRouterService() {
        router = Router.getInstance();
    }

    public static LZRouterService getInstance() {
        return LZRouterInstance.INSTANCE;
    }

    public <T extends IBaseService> void addService(Class<T> clazz, T imp) {
        Ln.d("LZRouterService addService name = %s   imp = %s", clazz.getSimpleName(), imp);
        // Only getSimpleName is used as the key, so interfaces with equal simple names in
        // different packages map to the same key.
        router.addService(clazz.getSimpleName(), imp);
    }

    public <T extends IBaseService> void removeService(Class<T> clazz) {
        Ln.d("LZRouterService removeService name = %s   ", clazz.getSimpleName());
        router.removeService(clazz.getSimpleName());
    }

    private static class LZRouterInstance {
        private static final LZRouterService INSTANCE = new LZRouterService();
    }
}
