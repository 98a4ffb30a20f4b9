package com.dorvinia.lizhifm.network;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.NetTrigger;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneQueue;
import com.dorvinia.lizhifm.network.event.DispatcherEvent;
import com.dorvinia.lizhifm.network.rxscene.model.SceneBufferPool;
import com.dorvinia.lizhifm.quasafen.network.Dispatcher;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 该类已经不再使用
 * 程序运行期间的网络核心，初始化，获取各种网络状态、配置信息存放处
 *
 */
@Deprecated
public class LZNetCore {

    private static final LZNetCore INSTANCE = new LZNetCore();

    private NetTrigger trigger;

    private final Executor responseThreadExecutor = Executors.newSingleThreadExecutor();

    public static LZNetCore getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the trigger the app gives (LizhiFMCore.init): it binds the core service and hands out
     * the dispatcher once the service is connected.
     */
    public void init(NetTrigger trigger) {
        this.trigger = trigger;
    }

    public NetTrigger getTrigger() {
        return trigger;
    }

    /**
     * The dispatcher of the connected core service, or null before init or before it connects.
     */
    public Dispatcher getDispatcher() {
        return trigger != null ? trigger.getDispatcher() : null;
    }

    /**
     * Tells the scenes waiting for the core service (SceneRequestModel) that the dispatcher is there.
     */
    public void postDispatcherEvent() {
        EventBus.getDefault().post(DispatcherEvent.getInstance());
    }

    /**
     * Drops the scenes still waiting for a dispatcher (the core service died).
     */
    public void clearWaitingScenes() {
        SceneBufferPool.getInstance().clearWaitingBufferPool();
    }

    /**
     * Resets the scene queue and the scene pools (logout, network reset).
     */
    public void reset() {
        QuasaFenSceneQueue.instance().reset();
        SceneBufferPool.getInstance().resetBufferPool();
    }

    /**
     * The thread that response handlers of ReqResp run on.
     */
    public Executor getResponseThreadExecutor() {
        return responseThreadExecutor;
    }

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
