/*
 * Queues request tasks and sends them through IM5ServiceProxy, tracking each one until a result, a
 * timeout or a cancel ends it. send holds a task in the waiting queue while the service is
 * disconnected; otherwise it adds the task to the running queue and sends it at once with a
 * timeout timer. Results arrive through dispatch, which notifies the listeners registered for that
 * op on the main thread, drops the task and its timer, then moves one waiting task to running. An
 * optional ITaskAgent may take over sending and cancelling.
 */
package com.zentezo.im5.netadapter.base;

import static com.zentezo.im5.netadapter.base.ReqRespCode.ERR_CODE_REQUEST_FREQUENTLY;
import static com.zentezo.im5.netadapter.base.ReqRespCode.ERR_CODE_REQUEST_LOCALTASKTIMEOUT;
import static com.zentezo.im5.netadapter.base.ReqRespCode.ERR_CODE_REQUEST_NETWORK_UNAVAILABLE;
import static com.zentezo.im5.netadapter.base.ReqRespCode.ERR_CODE_SERVICE_NOT_READY;
import static com.zentezo.im5.netadapter.base.ReqRespCode.ERR_TYPE_REQUEST_ERROR;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OPDispatch;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.netadapter.utils.ApplicationUtil;
import com.zentezo.im5.netadapter.utils.NetworkUtils;
import com.zentezo.im5.netadapter.utils.timer.TimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class IM5TaskQueue implements OPDispatch, StatusObserver {
    private static final String TAG = "im5.IM5TaskQueue";
    private static volatile IM5TaskQueue mIM5TaskQueue;

    /**
     * Double-checked lazy singleton: the volatile field makes the built instance visible to other
     * threads, and the queue registers as the proxy's status observer once, when it is created.
     */
    public static IM5TaskQueue instance() {
        if (mIM5TaskQueue == null) {
            synchronized (IM5TaskQueue.class) {
                if (mIM5TaskQueue == null) {
                    mIM5TaskQueue = new IM5TaskQueue();
                    IM5ServiceProxy.instance().setStatusObservers(mIM5TaskQueue);
                }
            }
        }
        return mIM5TaskQueue;
    }

    private ITaskAgent mTaskAgent;

    /**
     * Tasks that have been sent and are awaiting a result, searched by task id in dispatch; offer
     * fails once 200 are held.
     */
    private LinkedBlockingQueue<AbstractTaskWrapper> runningQueue = new LinkedBlockingQueue<>(200);
    /**
     * Tasks held while the service is disconnected, also capped at 200; they leave one at a time
     * through waiting2Running.
     */
    private LinkedBlockingQueue<AbstractTaskWrapper> waitingQueue = new LinkedBlockingQueue<>(200);
    /**
     * Result listeners keyed by op, each list called for every result of that op.
     */
    private ConcurrentHashMap<Integer, List<OnTaskEnd>> endListeners = new ConcurrentHashMap<>();
    /**
     * One timeout timer per task in flight, so that dispatch and cancel can stop it.
     */
    private ConcurrentHashMap<AbstractTaskWrapper, TimerTask> triggerPool = new ConcurrentHashMap<>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private int timeoutOffset = 1000;//在超时阈值上增加1秒钟

    private IM5TaskQueue() {

    }

    /**
     * With no network the task ends at once with ERR_CODE_REQUEST_NETWORK_UNAVAILABLE. Otherwise
     * the timer starts before the send is posted to the io scheduler, so a send that never returns
     * is still ended by the timeout.
     */
    private void doSendImpl(final AbstractTaskWrapper wrapper) {
        if (!NetworkUtils.isConnect(ApplicationUtil.context)) {
            try {
                wrapper.onTaskEnd(ERR_TYPE_REQUEST_ERROR, ERR_CODE_REQUEST_NETWORK_UNAVAILABLE);
                if (wrapper != null) {
                    runningQueue.remove(wrapper);
                }
                Logs.e(TAG, "doScene failed, the network is unavailable.");
            } catch (RemoteException e) {
                Logs.e(TAG, e.getMessage());
            }
            return;
        }

        // Sets this queue as the task's OPDispatch, the interface whose dispatch method below
        // handles results.
        wrapper.setDispatch(this);
        startTrigger(wrapper);

        Publishable.create(() -> {
            IM5ServiceProxy.instance().send(wrapper);
            return true;
        }).publishOn(IM5Schedulers.io()).exePublisher();
    }

    /**
     * Linear scan of the running queue only; returns null for a task already removed by cancel or
     * timeout, or one still waiting.
     */
    private AbstractTaskWrapper getTaskWrapper(int taskId) {
        for (AbstractTaskWrapper wrapper : runningQueue) {
            if (taskId == wrapper.getTaskId()) {
                return wrapper;
            }
        }
        return null;
    }

    private void removeTrigger(AbstractTaskWrapper wrapper) {
        TimerTask timer = triggerPool.get(wrapper);
        if (timer != null) {
            Logs.i(TAG, "removeTrigger, taskId=" + wrapper.getTaskId());
            timer.cancel();
            triggerPool.remove(wrapper);
        }
    }

    /**
     * The timer length is the task timeout plus timeoutOffset, so 15000 becomes 16000; when it
     * fires, cancel ends the task.
     */
    private void startTrigger(final AbstractTaskWrapper wrapper) {
        TimerTask trigger = new TimerTask(wrapper.getTimeout() + timeoutOffset, () -> {
            Logs.w(TAG, " taskid=" + wrapper.getTaskId() + ", op=" + wrapper.getOP() + " is timeout");
            cancel(wrapper);
        });
        trigger.start();
        triggerPool.put(wrapper, trigger);
        Logs.i(TAG, "startTrigger, timeout=" + (wrapper.getTimeout() + timeoutOffset) + ", op=" + wrapper.getOP());
    }

    /**
     * Moves at most one task per call, so each result or qualifying status event frees a single
     * waiting task.
     */
    private void waiting2Running() {
        if (waitingQueue.size() > 0) {
            AbstractTaskWrapper taskWrapper = waitingQueue.poll();
            if (taskWrapper == null) {
                Logs.w(TAG, "waiting2Running() taskWrapper is null");
                return;
            }
            runningQueue.add(taskWrapper);
            doSendImpl(taskWrapper);
            Logs.i(TAG, "waiting2Running() taskid:" + taskWrapper.getTaskId());
        }
    }

    /**
     * Used both for explicit cancels and by the timeout timer, so either path reports
     * ERR_CODE_REQUEST_LOCALTASKTIMEOUT. If the agent returns true it handles the cancel alone and
     * none of the local cleanup runs.
     */
    public void cancel(AbstractTaskWrapper taskWrapper) {
        if (taskWrapper == null) {
            return;
        }
        if (mTaskAgent != null && mTaskAgent.cancelTask(taskWrapper)) {
            return;
        }
        Logs.i(TAG, "cancel task, taskId=" + taskWrapper.getTaskId() + ",taskWrapper.getProperties=" + taskWrapper.getProperties());

        // The task may sit in either queue, so it is removed from both before the service is told
        // and the timer is stopped.
        runningQueue.remove(taskWrapper);
        waitingQueue.remove(taskWrapper);
        IM5ServiceProxy.instance().cancel(taskWrapper);
        removeTrigger(taskWrapper);
        try {
            taskWrapper.onTaskEnd(ERR_TYPE_REQUEST_ERROR, ERR_CODE_REQUEST_LOCALTASKTIMEOUT);
        } catch (RemoteException e) {
            Logs.e(TAG, "cancel() RemoteException:" + e.getMessage());
        }
    }

    @Override
    public void dispatch(final int op, final int taskId, final int errType, final int errCode, final String errMsg) {
        final AbstractTaskWrapper taskWrapper = getTaskWrapper(taskId);  //寻找之前任务
        Logs.d(TAG, "dispatch() taskId=" + taskId + ", taskWrapper.Properties=" + (taskWrapper == null ? "" : taskWrapper.getProperties()));
        List<OnTaskEnd> listeners = endListeners.get(op);
        if (listeners != null) {
            for (final OnTaskEnd onTaskEnd : listeners) {  //在主线程通知该 op 注册的 OnTaskEnd
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTaskEnd.end(taskId, errType, errCode, errMsg, taskWrapper);
                    }
                });
            }
        }

        // A null wrapper means the task has already left the running queue; listeners are still
        // called with null, but there is nothing to remove.
        if (taskWrapper != null) {
            runningQueue.remove(taskWrapper);
            removeTrigger(taskWrapper);
        }
        // Runs after every result, so a waiting task moves to running even when the task id was
        // not found.
        waiting2Running();
    }

    @Override
    public void onStatus(int status) {
        Logs.i(TAG, "onStatus() status = " + status);
        switch (status) {
            // Only statuses 101 and 201 to 205 are handled, and a task moves only when the service
            // bit and at least one address bit are set.
            case 101:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                // WaitingQueue 中有任务时，状态就绪后自动触发发送
                if (IM5ServiceFSM.isServiceAndLLAddrReady() || IM5ServiceFSM.isServiceAndSLAddrReady() || IM5ServiceFSM.isAllReady()) {
                    waiting2Running();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null task is ignored, and if the agent returns true it takes over, so the task never
     * enters these queues.
     */
    public void send(final AbstractTaskWrapper taskWrapper, final OnTaskEnd onTaskEnd) {

        if (taskWrapper == null) {
            return;
        }
        if (mTaskAgent != null && mTaskAgent.doSendByAgent(taskWrapper, onTaskEnd)) {
            return;
        }
        taskWrapper.setOnTaskEnd(onTaskEnd);
        boolean isConnected = false;
        try {
            isConnected = IM5ServiceProxy.instance().isConnected();
            if (!isConnected) {//push service 未就绪, 只缓存在waiting队列里，等连接就绪后再发送
                Logs.w(TAG, "send() push service is not ready.");

                // When the waiting queue is full the task ends at once with
                // ERR_CODE_SERVICE_NOT_READY.
                if (!waitingQueue.offer(taskWrapper)) {
                    Logs.w(TAG, "send() the waitingQueue is full!! op=" + taskWrapper.getOP());
                    taskWrapper.onTaskEnd(ERR_TYPE_REQUEST_ERROR, ERR_CODE_SERVICE_NOT_READY);
                }
                return;
            } else {//push service 已连接
                // A full running queue ends the task with ERR_CODE_REQUEST_FREQUENTLY instead of
                // holding it.
                boolean offer = runningQueue.offer(taskWrapper);
                if (!offer) {
                    Logs.w(TAG, "send() the runningQueue is full!! op=" + taskWrapper.getOP());
                    taskWrapper.onTaskEnd(ERR_TYPE_REQUEST_ERROR, ERR_CODE_REQUEST_FREQUENTLY);
                    return;
                }
            }
        } catch (RemoteException e) {
            Logs.e(TAG, "send() RemoteException:" + e.getMessage());
        }
        doSendImpl(taskWrapper);
    }

    /**
     * Appends to the op's list with no duplicate check, so a listener added twice is called twice;
     * a null listener is ignored.
     */
    public void setOnTaskEnd(int op, OnTaskEnd proc) {
        if (proc == null) return;
        List<OnTaskEnd> dispatch = endListeners.get(op);
        if (dispatch == null) {
            dispatch = new ArrayList<>();
            dispatch.add(proc);
            endListeners.put(op, dispatch);
        } else {
            dispatch.add(proc);
        }
    }

    /**
     * Passing null restores the queue's own send and cancel handling.
     */
    public void setTaskAgent(ITaskAgent taskAgent) {
        this.mTaskAgent = taskAgent;
    }
}
