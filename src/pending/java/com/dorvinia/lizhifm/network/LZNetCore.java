package com.dorvinia.lizhifm.network;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneQueue;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;

/**
 * 该类已经不再使用
 * 程序运行期间的网络核心，初始化，获取各种网络状态、配置信息存放处
 *
 */
@Deprecated
public class LZNetCore {

    public static QuasaFenSceneQueue getNetSceneQueue() {
        BlockTracer2.begin(43580);
        QuasaFenSceneQueue netSceneQueue = QuasaFenSceneQueue.instance();
        BlockTracer2.end(43580);
        return netSceneQueue;
    }

    public SqliteDB getSQLDB() {
        BlockTracer2.begin(43578);
        SqliteDB sqlDB = LzSession.getSqliteDB();
        BlockTracer2.end(43578);
        return sqlDB;
    }

    private static boolean sRCodeErr = false;

    /**
     * Process-wide flag with no synchronization; it affects every caller that reads rcodeAsErr().
     */
    public static void rcodeAsErr(boolean rCodeErr) {
        sRCodeErr = rCodeErr;
    }

    /**
     * 将错误的rcode是否当成错误分发回调
     */
    public static boolean rcodeAsErr() {
        return sRCodeErr;
    }

    /**
     * Intentionally empty; callers may still invoke it, so keep it side-effect free.
     */
    public static void init() {
    }


    /**
     * 获得设备唯一号
     */
    public static String getDeviceId() {
        BlockTracer2.begin(43579);
        String deviceId = MobileUtils.getDeviceId();
        BlockTracer2.end(43579);
        return deviceId;
    }

    /**
     * Empty body; calling it clears nothing.
     */
    public static void clearSceneBufferPool() {
    }

}
