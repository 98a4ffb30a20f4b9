/*
 * Registers and removes service implementations in the shared Router singleton, and logs each
 * change. Entries are keyed by the simple name of the service interface. One lazily built instance
 * holds the Router fetched when it is constructed.
 */
package com.dorvinia.squeak.base.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.Router;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public class RouterService {
    private Router router;

    private RouterService() {
        router = Router.getInstance();
    }

    private static class InstanceHolder {
        private static final RouterService INSTANCE = new RouterService();
    }

    public static RouterService getInstance() {
        BlockTracer2.enter(53454);
        RouterService instance = InstanceHolder.INSTANCE;
        BlockTracer2.exit(53454);
        return instance;
    }

    public <T extends IBaseService> void addService(Class<T> clazz, T imp) {
        BlockTracer2.enter(53455);
        Ln.d("LZRouterService addService name = %s   imp = %s", clazz.getSimpleName(), imp);
        // The key is only the simple class name, so two interfaces with the same name in different
        // packages map to one entry. removeService has to be given the same class for its key to
        // match.
        router.addService(clazz.getSimpleName(), imp);
        BlockTracer2.exit(53455);
    }

    public <T extends IBaseService> void removeService(Class<T> clazz) {
        BlockTracer2.enter(53456);
        Ln.d("LZRouterService removeService name = %s   ", clazz.getSimpleName());
        router.removeService(clazz.getSimpleName());
        BlockTracer2.exit(53456);
    }
}
