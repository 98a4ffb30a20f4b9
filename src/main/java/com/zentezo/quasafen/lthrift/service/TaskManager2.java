/*
 * Process-wide request manager. enqueue2 turns a call into a RequestTask with a new id, puts it on
 * waitingQueue and returns a Future for cancellation. A worker thread started by the constructor
 * takes tasks one at a time and moves each to sendingQueue. On a computation scheduler it then
 * builds headers, runs the interceptor hooks, encodes the params and hands the bytes or string to
 * the transport for HTTP or WebSocket. The transport reports back through onSuccess or onFail with
 * the task id, which find the task in sendingQueue, notify the callback on the dispatcher's
 * scheduler, remove and release it, and send feedback to DispatchLogic.
 */
package com.zentezo.quasafen.lthrift.service;

import android.text.TextUtils;

import com.zentezo.ascheduler.lib.Pipeline;
import com.zentezo.ascheduler.lib.schedule.Schedulers;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.quasafen.dispatchcenter.DispatchLogic;
import com.zentezo.quasafen.dispatchcenter.config.ConfigUtils2;
import com.zentezo.quasafen.lthrift.TransferProtocol;
import com.zentezo.quasafen.lthrift.protocol.LProtocol;
import com.zentezo.quasafen.lthrift.transport.LTransport;
import com.zentezo.quasafen.lthrift.utils.LThriftConstants;
import com.zentezo.quasafen.lthrift.utils.SchedulerUtils;
import com.dorvinia.socket.network.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class TaskManager2 implements LTransport.Callback {
    private static final String TAG = LThriftConstants.tagPrefix + ".TaskManager";

    private static TaskManager2 instance = null;

    /**
     * The counter starts at 0 and is pre-incremented, so the first task id is 1, and ids are
     * unique for the life of the instance.
     */
    private AtomicLong taskIdSequence = new AtomicLong(0);
    /**
     * waitingQueue holds tasks the worker has not yet taken, and sendingQueue holds tasks taken
     * but not yet finished. cancel2, onSuccess and onFail search them by task id.
     */
    private volatile BlockingQueue<RequestTask> waitingQueue = new LinkedBlockingQueue<>();
    private volatile ConcurrentLinkedQueue<RequestTask> sendingQueue = new ConcurrentLinkedQueue<>();

    private TaskManager2() {
        startWorker();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Reports a task outcome to DispatchLogic only when ConfigUtils2 enables it. The single host
     * becomes a one-element list, and callers pass the task's url field as appId.
     */
    private void dispatchFeedback2(Boolean isSuccess, String appId, String host, int callStatus) {
        BlockTracer2.enter(25766);
        if (ConfigUtils2.isEnabled()) {
            LogUtils.info(TAG, "dispatchFeedback() isSuccess=" + isSuccess + ", appId=" + appId + ", host=" + host + ", callStatus=" + callStatus);
            DispatchLogic.INSTANCE.onTaskEvent2(isSuccess , appId, Arrays.asList(host), callStatus);
        }
        BlockTracer2.exit(25766);
    }

    /**
     * Falls back to the header's appId when no appId is given.
     */
    private String resolveAppId(String appId, IHeader header) {
        BlockTracer2.enter(25745);
        if (!TextUtils.isEmpty(appId)) {
            BlockTracer2.exit(25745);
            return appId;
        }
        // With an empty appId and a null header, this throws straight out of enqueue2, before
        // anything is queued.
        if (header == null) {
            RuntimeException ex =  new RuntimeException("IDL header is null! Make sure you have set the header");
            BlockTracer2.exit(25745);
            throw ex;
        }
        String s = header.getAppId();
        BlockTracer2.exit(25745);
        return s;
    }

    public static TaskManager2 getInstance() {
        BlockTracer2.enter(25730);
        // Double-checked creation under the class lock; the first call also starts the worker
        // thread through the constructor.
        if (instance == null) {
            synchronized (TaskManager2.class) {
                if (instance == null) {
                    instance = new TaskManager2();
                }
            }
        }
        TaskManager2 taskManager2 = instance;
        BlockTracer2.exit(25730);
        return taskManager2;
    }

    private void invokeHttpRequest2(final RequestTask requestTask) {
        BlockTracer2.enter(25733);
        // Single-pass loop in which each break falls through to the exit trace call. A task
        // missing protocol, transport or request is neither sent nor notified and stays in
        // sendingQueue.
        while (true) {
            if (requestTask.protocol == null || requestTask.transport == null || requestTask.request == null) {
                break;
            }
            try {
                LogUtils.info(TAG, "invokeHttpRequest() taskId =" + requestTask.taskId + ", path=" + requestTask.request.path);
                // Header errors such as a null header, an empty appId or deviceId, or a bad extra
                // key are ITExceptions, caught below and delivered through onError.
                Map<String, String> header = RequestHeaders.buildHeaders(requestTask.header);
                String path = requestTask.request.path;
                if (requestTask.interceptor != null) {
                    PreparedRequest request = new PreparedRequest(path, header, requestTask.request.params);
                    requestTask.interceptor.onPrepare(requestTask.request.path, request);
                    // The outgoing path is read back from the prepared request after onPrepare.
                    path = request.url;
                }
                byte[] contents = requestTask.protocol.encode2Byte(requestTask.request.params);
                if (requestTask.interceptor != null) {
                    // onSend gets a fresh stream over the exact bytes that are sent.
                    requestTask.interceptor.onSend(path, new ByteArrayInputStream(contents));
                }
                final List<String> httpsHost = ServiceHosts.getHttpsHost(requestTask.url);
                // The send is asynchronous: its outcome arrives later via onSuccess or onFail on
                // this manager, matched by taskId.
                requestTask.transport.sendBytes(requestTask.taskId, requestTask.url, httpsHost, path, header, contents, this);
            } catch (Exception e) {
                // A failure before the hand-off removes the task from sendingQueue and reports the
                // exception. No dispatch feedback is sent on this path.
                LogUtils.error(TAG, e);
                sendingQueue.remove(requestTask);
                notifyError(requestTask.callback, requestTask.dispatcher, e);
            }
            break;
        }
        BlockTracer2.exit(25733);
    }

    private void invokeWsRequest(final RequestTask requestTask) {
        BlockTracer2.enter(25738);

        while (true) {
            if (requestTask.protocol == null || requestTask.transport == null || requestTask.request == null) {
                break;
            }

            try {
                LogUtils.info(TAG, "invokeWSRequest() taskId =" + requestTask.taskId + ", path=" + requestTask.request.path);
                Map<String, String> header = RequestHeaders.buildHeaders(requestTask.header);
                String taskId = String.valueOf(requestTask.taskId);

                // These two entries are added after buildHeaders, so they bypass the extras
                // checks. client-seq carries the task id, for example "7" for task 7.
                header.put("client-seq", taskId);
                header.put("Sec-WebSocket-Protocol", "lthrift");
                String path = requestTask.request.path;
                String contents;
                if (requestTask.interceptor != null) {
                    PreparedRequest request = new PreparedRequest(path, header, requestTask.request.params);
                    requestTask.interceptor.onPrepare(requestTask.request.path, request);
                    path = request.url;
                }

                // WebSocket sends text, so the params go through encode2String, and onSend sees
                // the string's default-charset bytes.
                contents = requestTask.protocol.encode2String(requestTask.request.params);

                if (requestTask.interceptor != null) {
                    requestTask.interceptor.onSend(path, new ByteArrayInputStream(contents.getBytes()));
                }

                final List<String> wsHost = ServiceHosts.getWsHost(requestTask.url);
                requestTask.transport.sendString(requestTask.taskId, requestTask.url, wsHost, path, header, contents, this);
            } catch (Exception e) {
                LogUtils.error(TAG, e);
                sendingQueue.remove(requestTask);
                notifyError(requestTask.callback, requestTask.dispatcher, e);
            }
            break;
        }
        BlockTracer2.exit(25738);
    }

    private void releaseTask2(RequestTask task) {
        BlockTracer2.enter(25763);
        if (task == null) {
            BlockTracer2.exit(25763);
            return;
        }
        // Clearing callback turns later notify calls for this task into no-ops and makes onFail
        // skip it. The task is not removed from any queue here.
        task.callback = null;
        task.transport = null;
        LogUtils.debug(TAG, "releaseTask() taskId=" + task.taskId);
        BlockTracer2.exit(25763);
    }

    private void startWorker() {
        BlockTracer2.enter(25731);
        Thread thrifty_thread = new Thread("LTHRIFTY-thread") {
            @Override
            public void run() {
                BlockTracer2.enter(25411);
                while (true) {
                    try {
                        // take blocks until a task arrives. The task enters sendingQueue before
                        // the asynchronous invoke, so transport callbacks and cancel2 can find it
                        // there.
                        final RequestTask task = waitingQueue.take();
                        sendingQueue.offer(task);
                        // Each task is scheduled through createComputationScheduler, called anew
                        // per task. A transferProtocol other than HTTP or WEBSOCKET does nothing,
                        // and the task stays in sendingQueue.
                        Pipeline.from(() -> {
                            BlockTracer2.enter(25412);

                            if (task.transferProtocol == TransferProtocol.HTTP) {
                                invokeHttpRequest2(task);
                            } else if (task.transferProtocol == TransferProtocol.WEBSOCKET) {
                                invokeWsRequest(task);
                            }
                            BlockTracer2.exit(25412);
                            return null;
                        }).subscribeOn(Schedulers.createComputationScheduler()).start();
                    } catch (InterruptedException e) {
                        // An interrupt is logged and the loop, which has no break, keeps taking
                        // tasks.
                        LogUtils.error(TAG, e);
                    }
                }
            }
        };
        thrifty_thread.start();
        BlockTracer2.exit(25731);
    }

    private void notifySuccess(MethodCallback callback, Dispatcher dispatcher, Object value) {
        BlockTracer2.enter(25758);
        // A null callback, either never set or cleared by releaseTask2, skips notification.
        // Otherwise the callback runs on the scheduler SchedulerUtils picks for the dispatcher.
        if (callback == null) {
            BlockTracer2.exit(25758);
            return;
        }

        Pipeline.from(() -> {
            BlockTracer2.enter(25769);
            callback.onSuccess(value);
            BlockTracer2.exit(25769);
            return null;

        }).subscribeOn(SchedulerUtils.getScheduler(dispatcher)).start();
        BlockTracer2.exit(25758);
    }

    private void notifyError(MethodCallback callback, Dispatcher dispatcher, Exception e) {
        BlockTracer2.enter(25761);
        if (callback == null) {
            BlockTracer2.exit(25761);
            return;
        }

        Pipeline.from(() -> {
            BlockTracer2.enter(25767);
            callback.onError(e);
            BlockTracer2.exit(25767);
            return null;
        }).subscribeOn(SchedulerUtils.getScheduler(dispatcher)).start();
        BlockTracer2.exit(25761);
    }

    /**
     * Searches sendingQueue first and stops at the first match, otherwise scans waitingQueue. A
     * match has its transport cancelled, is removed, gets a REQUEST_CANCELED_EXCEPTION error and
     * is released. An unknown or finished id only logs the warning.
     */
    public void cancel2(long taskId) {
        BlockTracer2.enter(25748);
        LogUtils.warn(TAG, "cancel() The task was cancelled, which taskId is " + taskId);
        //Find the request in the sendingQueue. If found, cancel it and report a cancellation error.
        Iterator<RequestTask> sendingIterator = sendingQueue.iterator();
        while (sendingIterator.hasNext()) {
            RequestTask task = sendingIterator.next();
            if (task.taskId == taskId) {
                //Remove it from sendingQueue directly
                LogUtils.debug(TAG, "cancel() remove from sendingQueue, taskId=" + taskId);
                task.transport.cancel(taskId);
                sendingIterator.remove();
                notifyError(task.callback, task.dispatcher, new ITException(ITException.REQUEST_CANCELED_EXCEPTION, "request has been cancelled!"));
                releaseTask2(task);
                BlockTracer2.exit(25748);
                return;
            }
        }

        //Find the request in the waitingQueue. If found, cancel it and report a cancellation error.
        Iterator<RequestTask> waitingIterator = waitingQueue.iterator();
        // The scan continues after a match, but ids come from one counter, so at most one task
        // matches.
        while (waitingIterator.hasNext()) {
            RequestTask task = waitingIterator.next();
            if (task.taskId == taskId) {
                //Remove it from waitingQueue directly
                LogUtils.debug(TAG, "cancel() remove from waitingQueue, taskId=" + taskId);
                task.transport.cancel(taskId);
                waitingIterator.remove();
                notifyError(task.callback, task.dispatcher, new ITException(ITException.REQUEST_CANCELED_EXCEPTION, "request has been cancelled!"));
                releaseTask2(task);
            }
        }
        BlockTracer2.exit(25748);
    }

    /**
     * Returns at once, and the request runs later on the worker. The url argument is resolved as
     * an appId, with header.getAppId() used when it is empty.
     */
    public Future enqueue2(String url, LProtocol protocol, LTransport transport, RequestData request, MethodCallback callback, final Dispatcher dispatcher, final ITInterceptor interceptor, TransferProtocol transferProtocol, IHeader header) {
        BlockTracer2.enter(25742);
        final long taskId = taskIdSequence.incrementAndGet();
        LogUtils.info(TAG, "enqueue() task =" + taskId + ", path=" + request.path);

        RequestTask task = new RequestTask()
                .setUrl(resolveAppId(url, header))
                .setTaskId(taskId)
                .setProtocol(protocol)
                .setTransport(transport)
                .setRequest(request)
                .setCallback(callback)
                .setDispatcher(dispatcher)
                .setInterceptor(interceptor)
                .setTransferProtocol(transferProtocol)
                .setHeader(header);

        //add request data to waiting queue
        waitingQueue.add(task);

        Future future = new Future(taskId, this);
        BlockTracer2.exit(25742);
        return future;
    }

    @Override
    public void onFail(long taskId, String lastHost, int errCode, String errMsg) {
        BlockTracer2.enter(25755);
        for (final Iterator<RequestTask> it = sendingQueue.iterator(); it.hasNext(); ) {
            RequestTask item = it.next();
            if (item.taskId == taskId && item.callback != null) {
                notifyError(item.callback, item.dispatcher, new ITException(errCode, errMsg));
                it.remove();
                releaseTask2(item);
                //It needs to callback to dispatchCenter
                dispatchFeedback2(false, item.url, lastHost, errCode);
            }
        }
        LogUtils.warn(TAG, "onFail() The task request fail, which taskId is " + taskId + ". errCode=" + errCode + ", errMsg=" + errMsg);
        BlockTracer2.exit(25755);
    }

    @Override
    public void onSuccess(long taskId, String lastHost, byte[] body) {
        BlockTracer2.enter(25751);
        LogUtils.info(TAG, "onSuccess() The task request succes. taskId=" + taskId + ", body=" + (body == null ? "" : new String(body)));
        for (final Iterator<RequestTask> it = sendingQueue.iterator(); it.hasNext(); ) {
            RequestTask item = it.next();
            if (item.taskId == taskId) {
                // Without protocol or request the task is not decoded, removed or released, yet
                // the feedback below still runs.
                if (item.protocol != null && item.request != null) {
                    try {

                        if (item.interceptor != null) {
                            item.interceptor.onReceive(item.request.path, new ByteArrayInputStream(body));
                        }
                        Object data = item.protocol.decode(body, item.request.type);
                        if (item.interceptor != null) {
                            // With an interceptor set, the decoded object must be an ITResponse.
                            // Otherwise the cast throws and the catch below reports it through
                            // onError.
                            item.interceptor.onDecode(item.request.path, (ITResponse) data);
                        }
                        notifySuccess(item.callback, item.dispatcher, data);

                        it.remove();

                    } catch (Exception e) {
                        LogUtils.error(TAG, e);
                        notifyError(item.callback, item.dispatcher, e);
                        it.remove();
                    }

                    releaseTask2(item);
                }

                //It needs to callback to dispatchCenter
                dispatchFeedback2(true, item.url, lastHost, 200);
            }
        }
        BlockTracer2.exit(25751);
    }
}
