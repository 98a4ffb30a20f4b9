/*
 * Singleton that sends scenes and tracks when they finish. send arms a watchdog Trigger for each
 * scene and dispatches the scene with the queue itself as its end callback. end cancels that
 * watchdog and passes the result, on the main thread, to listeners registered per command id.
 * Triggers live in triggerPool keyed by scene, so resending a scene replaces its watchdog. The
 * remaining methods forward foreground state, shutdown timing and resets to QuasaFenSvcProxy.
 */
package com.dorvinia.lizhifm.network.basecore;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.remote.AbstractTaskWrapper;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.quasafen.network.Trigger;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.socket.network.util.NetUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求队列管理
 *
 *
 */
@Deprecated
public class QuasaFenSceneQueue implements QuasaFenSceneEnd {

    /**
     * One pending timeout trigger per scene; the entry is removed when the scene ends, is
     * cancelled or is sent again.
     */
    private ConcurrentHashMap<QuasaFenSceneBase, Trigger> triggerPool
            = new ConcurrentHashMap<>();

    private Trigger shutDown;

    private boolean isClosing;

    private boolean foreground;

    private QuasaFenSceneQueue() {

        // Armed by shutdown(true) to reset the service proxy after a delay, and cancelled by
        // shutdown(false).
        shutDown = new Trigger(() -> {
            BlockTracer2.begin(43937);
            QuasaFenSvcProxy.INSTANCE.reset();
            BlockTracer2.end(43937);
            return false;
        }, false, false);
    }

    /**
     * The holder class creates the instance on the first call to instance(), and JVM class
     * initialization makes that happen once even across threads.
     */
    private static class SingletonClassHolder {
        static final QuasaFenSceneQueue SINGLE_INSTANCE = new QuasaFenSceneQueue();
    }

    private void doSceneImp(QuasaFenSceneBase scene) {
        BlockTracer2.begin(44052);
        SceneTaskWrapper.sLogger.info("sending scene cmdId={}", scene.getOp());
        int ret = scene.dispatch(null, this);

        if (ret < 0) {
            // A failed dispatch ends the scene at once with errType 3 and errCode -1, the same
            // values the watchdog uses.
            end(3, -1, "doScene failed", scene);
        }
        BlockTracer2.end(44052);
    }

    public static QuasaFenSceneQueue instance() {
        return SingletonClassHolder.SINGLE_INSTANCE;
    }

    /**
     * 场景是否可以并发执行
     *
     * @param scene 测试场景
     * @return true允许并发; false 不允许并发
     */
    public boolean canRunning(QuasaFenSceneBase scene) {
        return true;
    }

    /**
     * 场景结束后的回调
     *
     * @param errType 错误类型
     * @param errCode 异常情况码
     * @param errMsg 异常描述
     * @param scene 场景
     */
    @Override
    public void end(int errType, int errCode, String errMsg, QuasaFenSceneBase scene) {
        BlockTracer2.begin(44055);
        // Marked done before listeners run, so a later cancel on the scene skips telling the
        // proxy.
        scene.hasDone = true;
        SceneTaskWrapper.sLogger.info("QuasaFenSceneQueue end: cmdId={}, time={}, errType={}, errCode={}, errMsg={}",
                scene.getOp(),
                Util.curTimeFromBoot() - scene.startTime,
                errType, errCode, errMsg);
        removeTrigger(scene);
        // Listeners run on AndroidSchedulers.mainThread(), never on the caller's thread; fireEnd is
        // synchronized against listener changes.
        NetUtil.runOn(AndroidSchedulers.mainThread(), () -> fireEnd(errType, errCode, errMsg, scene));
        BlockTracer2.end(44055);
    }

    private synchronized void fireEnd(int errType, int errCode, String errMsg, QuasaFenSceneBase scene) {
        BlockTracer2.begin(44051);
        // Listeners are looked up by the scene's op, so only those registered for that command id
        // are called.
        LinkedBlockingQueue<QuasaFenSceneEnd> listeners = endListeners.get(scene.getOp());

        if (listeners != null) {
            for (QuasaFenSceneEnd end : listeners) {
                end.end(errType, errCode, errMsg, scene);
            }
        }
        BlockTracer2.end(44051);
    }

    @Override
    protected void finalize() throws Throwable {
        BlockTracer2.begin(44062);
        reset();
        super.finalize();
        BlockTracer2.end(44062);
    }

    /**
     * 获取应用是否处于前台
     *
     * @return boolean
     */
    public boolean isForeground() {
        return this.foreground;
    }

    /**
     * 是否处于关闭应用状态
     *
     * @return true: 应用处于关闭状态
     */
    public boolean isShutDown() {
        return isClosing;
    }

    /**
     * Listener queues are keyed by command id. The same listener may be added more than once and
     * is then called once per add.
     */
    private ConcurrentHashMap<Integer, LinkedBlockingQueue<QuasaFenSceneEnd>> endListeners
            = new ConcurrentHashMap<>();

    /**
     * 添加指定场景的结束监听
     *
     * @param cmd 协议编号
     * @param end 结束回调
     */
    public synchronized void addNetSceneEndListener(int cmd, QuasaFenSceneEnd end) {
        BlockTracer2.begin(44056);
        LinkedBlockingQueue sceneEnds = endListeners.get(cmd);

        // Creating and filling the queue happens under this method's lock, so two first
        // registrations for one cmd cannot replace each other's queue.
        if (sceneEnds == null) {
            sceneEnds = new LinkedBlockingQueue();
            sceneEnds.add(end);
            endListeners.put(cmd, sceneEnds);
        } else {
            sceneEnds.add(end);
        }
        BlockTracer2.end(44056);
    }

    /**
     * 移除指定场景结束监听
     *
     * @param cmd 协议编号
     * @param end 结束回调
     */
    public synchronized void removeNetSceneEndListener(int cmd, QuasaFenSceneEnd end) {
        BlockTracer2.begin(44057);
        if (endListeners.get(cmd) != null) {
            // Removes a single occurrence; a command with no queue is ignored.
            endListeners.get(cmd).remove(end);
        }
        BlockTracer2.end(44057);
    }

    /**
     * 将指定场景放入执行队列
     *
     * @param scene 测试场景
     */
    public boolean send(QuasaFenSceneBase scene) {
        BlockTracer2.begin(44049);
        // Drops any watchdog left from an earlier send of the same scene before arming a new one.
        removeTrigger(scene);
        Trigger trigger = new Trigger(() -> {
            BlockTracer2.begin(43961);
            SceneTaskWrapper.sLogger.info("scene not return, cmdId={}, canceled", scene.getOp());
            cancel(scene);
            end(3, -1, "doScene failed", scene);
            BlockTracer2.end(43961);
            return false;
        }, false, false);

        triggerPool.put(scene, trigger);
        // The watchdog fires 1000 ms after getSafeTimeout of the scene's timeout (60000 ms by
        // default). If no end arrives first, it cancels the scene and ends it with errType 3.
        trigger.delayed(AbstractTaskWrapper.getSafeTimeout(scene.getTimeout()) + 1000);
        // The trigger is pooled and armed before dispatching, so an end that arrives at once, such
        // as a failed dispatch, still finds and cancels it.
        doSceneImp(scene);
        BlockTracer2.end(44049);
        return true;
    }

    /**
     * 取消指定场景
     *
     * @param scene 测试场景
     */
    public void cancel(QuasaFenSceneBase scene) {
        BlockTracer2.begin(44054);
        if (scene != null) {
            scene.cancel();
            removeTrigger(scene);
        }
        BlockTracer2.end(44054);
    }

    private boolean removeTrigger(QuasaFenSceneBase scene) {
        BlockTracer2.begin(44053);
        // Returns true only when a pending trigger existed and was cancelled.
        Trigger trigger = triggerPool.remove(scene);

        if (trigger != null) {
            trigger.cancel();
            BlockTracer2.end(44053);
            return true;
        }
        BlockTracer2.end(44053);
        return false;
    }

    /**
     * 设置应用是否在前台
     *
     * @param foreground 是否前台
     */
    public void setForeground(boolean foreground) {
        BlockTracer2.begin(44059);
        this.foreground = foreground;
        QuasaFenSvcProxy.INSTANCE.setForeground(foreground);
        BlockTracer2.end(44059);
    }

    /**
     * 关闭当前应用
     *
     * @param closing 是否关闭
     */
    public void shutdown(boolean closing) {
        BlockTracer2.begin(44058);
        isClosing = closing;
        if (isClosing) {
            SceneTaskWrapper.sLogger.info("the working process is ready to be killed");
            // Closing schedules the proxy reset 5 * 60 * 1000 = 300000 ms (five minutes) later; a
            // call with false before then cancels it.
            shutDown.delayed(5 * 60 * 1000);
        } else {
            shutDown.cancel();
        }
        BlockTracer2.end(44058);
    }

    public void disable(boolean disable) {
        BlockTracer2.begin(44060);
        // Only true resets the proxy; false does nothing.
        if (disable) {
            reset();
        }
        BlockTracer2.end(44060);
    }

    public void reset() {
        BlockTracer2.begin(44061);
        QuasaFenSvcProxy.INSTANCE.reset();
        BlockTracer2.end(44061);
    }
}
