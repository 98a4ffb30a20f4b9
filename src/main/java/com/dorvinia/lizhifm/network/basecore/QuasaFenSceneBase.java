/*
 * Base for one network scene. dispatch(ITReqResp, ResponseHandle) wraps the request in a
 * SceneTaskWrapper and sends it through QuasaFenSvcProxy, and the result returns through
 * onResponse to the QuasaFenSceneEnd set by dispatch(Object, end). A countdown limits how often
 * one scene may be sent, and hasDone marks whether the current task has finished or been
 * cancelled. Subclasses override getMultiCount, getMultiDispatchState and getTimeout to change the
 * limit, the pre-send check and the timeout.
 */
package com.dorvinia.lizhifm.network.basecore;

import com.google.protobuf.GeneratedMessageLite;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.MultiDispatchState;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

/**
 * 基本的场景基类
 *
 */
@Deprecated
public abstract class QuasaFenSceneBase<T extends GeneratedMessageLite> implements ResponseHandle {

    /**
     * Adopted from the first dispatch call while still null, when the passed request is an
     * ITReqRespBase.
     */
    public ITReqRespBase<T> reqResp;
    protected QuasaFenSceneEnd<T> mEnd;

    /**
     * 请求任务包装类
     */
    SceneTaskWrapper mSceneTask;

    /**
     * 场景是否完结，完结后将不能向后台发送，即不能复用
     */
    public boolean hasDone = false;

    /**
     * 开始执行时间
     */
    public long startTime = Util.curTimeFromBoot();

    public abstract int dispatch();

    protected int dispatch(ITReqResp netReqResp, ResponseHandle netTaskCall) {
        BlockTracer2.begin(43775);
        if (reqResp == null && netReqResp instanceof ITReqRespBase) {
            reqResp = (ITReqRespBase<T>) netReqResp;
        }
        // -99 is the unset marker, so the first dispatch loads getMultiCount(). With the default
        // of 1, the first call sends and drops count to 0, and a second call on the same scene is
        // rejected by deplete() with -1.
        if (count == -99) {
            count = getMultiCount();
        }
        long timeout = getTimeout();
        if (getMultiCount() > 1) {
            SceneTaskWrapper.sLogger.info("initilized security limit count={}", count);

            // A failed check still uses up one send: with getMultiCount() of 3, one failure and
            // two sends exhaust the scene.
            MultiDispatchState state = getMultiDispatchState(netReqResp);
            switch (state) {
                case EFailed:
                    SceneTaskWrapper.sLogger.info("scene security verification not passed, type={}, uri={}", netReqResp.getOP(), netReqResp.getUri());
                    count--;
                    BlockTracer2.end(43775);
                    return  -1;
                default:
                    break;
            }
        }

        if (deplete()) {
            SceneTaskWrapper.sLogger.info("dispatch failed, scene limited for security, current limit={}", getMultiCount());
            BlockTracer2.end(43775);
            return -1;
        }
        count--;
        // cancel() drops any previous task and sets hasDone to true, so hasDone must be cleared
        // after it for the new task.
        cancel();
        hasDone = false;

        mSceneTask = new SceneTaskWrapper(netReqResp, netTaskCall);
        mSceneTask.setTimeout((int) timeout)
                .setOP(netReqResp.getOP())
                .setNeedAuth(netReqResp != null && netReqResp.reqRespFlag() == 0);
        try {
            QuasaFenSvcProxy.INSTANCE.send(mSceneTask);
        } catch (Exception ex) {
            BlockTracer2.end(43775);
            return -1;
        }
        BlockTracer2.end(43775);
        return 0;
    }

    protected boolean isConcurrent() {
        return true;
    }

    /**
     * 取消当前请求
     */
    public void cancel() {
        BlockTracer2.begin(43776);
        SceneTaskWrapper task = mSceneTask;
        // The field is cleared first, so a repeat call finds no task. The proxy is told to cancel
        // only if the task had not already finished.
        mSceneTask = null;

        if (task != null && !hasDone) {
            task.clean();
            QuasaFenSvcProxy.INSTANCE.cancel(task);
        }
        hasDone = true;
        BlockTracer2.end(43776);
    }

    /**
     * 发送次数是否已用完
     */
    protected boolean deplete() {
        return count <= 0;
    }

    /**
     * 剩余的请求次数
     */
    int count = -99;

    /**
     * 获取当前request允许发生的次数
     * 注意，此处的次数是多次确认下，当前接口允许重复发送的请求次数
     *
     * @return 允许发送的次数
     */
    protected int getMultiCount() {
        return 1;
    }

    /**
     * 获取请求超时时长
     *
     * @return 默认60s
     */
    public long getTimeout() {
        return 60 * 1000;
    }

    /**
     * 获取多重验证状态, 同时决定请求次数
     *
     * @param reqResp ITReqResp
     * @return ITScene.MultiDispatchState
     */
    protected MultiDispatchState getMultiDispatchState(ITReqResp reqResp) {
        return MultiDispatchState.EUnchecked;
    }

    /**
     * 场景是否可以被复用
     *
     * @param s 新场景
     * @return 是否可以被替换
     */
    public boolean canReplace(QuasaFenSceneBase s) {
        return false;
    }

    /**
     * 是否使用网络限制
     */
    public boolean networkLimited() {
        return true;
    }

    /**
     * 获取场景的Cmd command
     *
     * @return command
     */
    public abstract int getOp();

    /**
     * 获取请求的优先级
     *
     * @return 优先级
     */
    public int getPriority() {
        return 0;
    }

    /**
     * The id the network gave the task in flight, or -1 when none is.
     */
    public int getNetId() {
        SceneTaskWrapper task = mSceneTask;
        return task != null ? task.getTaskId() : -1;
    }

    public ITReqRespBase<T> getReqResp() {
        return reqResp;
    }

    public void setReqResp(ITReqRespBase reqResp) {
        this.reqResp = reqResp;
    }

    /**
     * 请求通过该接口把结果返回net queue
     */
    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp netReqResp) {
        BlockTracer2.begin(43780);
        // mEnd is assigned only in dispatch(Object, end), which must be the entry point for a
        // response to reach a listener.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(43780);
    }

    /**
     * 做reset
     */
    public void reset() {
        BlockTracer2.begin(43778);
        // Unlike cancel, this only cleans the task locally and does not ask the proxy to cancel
        // it.
        SceneTaskWrapper task = mSceneTask;
        mSceneTask = null;
        if (task != null) {
            task.clean();
        }
        hasDone = true;
        BlockTracer2.end(43778);
    }

    public int dispatch(Object servant, QuasaFenSceneEnd<T> end) {
        BlockTracer2.begin(43774);
        // The listener is stored before dispatching, so a response that arrives during the send
        // still finds it.
        mEnd = end;
        int dispatch = dispatch();
        BlockTracer2.end(43774);
        return dispatch;
    }
}
