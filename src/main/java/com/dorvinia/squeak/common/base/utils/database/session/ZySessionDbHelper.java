/*
 * Hands out two ZySessionDao singletons, each created on first use through its own holder class: a
 * default one and one built on a config file under LizhiFMExternalPath.CORE_PATH. init and release
 * only set the default DAO's session uid, to the given uid or to 0.
 */
package com.dorvinia.squeak.common.base.utils.database.session;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;

/**
 * 当前用户session
 */
public class ZySessionDbHelper {
    /**
     * The holder class is loaded on the first call, so the DAO is built once, on demand.
     */
    public static  ZySessionDao getSession() {
        return ZySessionDbInstanceHolder.INSTANCE;
    }

    public static ZySessionDao getDevicesSession() {
        return ZySessionDbDevicesInstanceHolder.DEVICES_INSTANCE;
    }
    public static void init(long uid) {
        BlockTracer2.enter(55966);
        ZySessionDbHelper.getSession().setSessionUid(uid);
        BlockTracer2.exit(55966);
    }

    public static void release() {
        BlockTracer2.enter(55967);
        ZySessionDbHelper.getSession().setSessionUid(0);
        BlockTracer2.exit(55967);
    }

    private static class ZySessionDbInstanceHolder {
        public static final ZySessionDao INSTANCE = new ZySessionDao();
    }

    private static class ZySessionDbDevicesInstanceHolder {
        public static final ZySessionDao DEVICES_INSTANCE = new ZySessionDao(LizhiFMExternalPath.CORE_PATH + "config.cfg");
    }
}
