/*
 * Connects the app to the IM5ServiceNative service and forwards each call over the IM5Service
 * binder interface through one shared IM5ServiceProxy object. init binds the service, and
 * onServiceConnected then stores the binder and registers the push filter, the status observer and
 * a ServiceCallbackStub. Readiness lives in the static IM5ServiceFSM, which the status observer
 * and the connect and disconnect callbacks update. Calls made before the service is ready take one
 * of two paths: address and app-key settings are cached in fields and replayed by setHostPort and
 * setAppKey once ready, while connect, foreground and account calls are queued as IM5Event objects
 * and replayed by handleWattingEvent on the next status callback. After a disconnect the binder is
 * cleared, the state is marked unready, and the service is bound again after 3000 ms.
 */
package com.zentezo.im5.netadapter.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.event.ConnectEvent;
import com.zentezo.im5.netadapter.event.IM5Event;
import com.zentezo.im5.netadapter.event.OnForegroundEvent;
import com.zentezo.im5.netadapter.event.SetAccountInfoEvent;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.ConnectProfile;
import com.zentezo.im5.netadapter.remote.IM5PushMessageFilter;
import com.zentezo.im5.netadapter.remote.IM5Service;
import com.zentezo.im5.netadapter.remote.IM5ServiceCallback;
import com.zentezo.im5.netadapter.remote.IM5StatusObserver;
import com.zentezo.im5.netadapter.remote.IdentifyData;
import com.zentezo.im5.netadapter.remote.PushMessage;
import com.zentezo.im5.netadapter.remote.PushMessageHandler;
import com.zentezo.im5.netadapter.remote.ServiceCallback;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;
import com.zentezo.im5.netadapter.utils.ApplicationUtil;
import com.zentezo.im5.netadapter.utils.timer.TimerTask;
import com.zentezo.im5.netcore.app.AppLogic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Serves as its own ServiceConnection, so every bindService call in this class passes this object
 * and Android reports the binder back through onServiceConnected and onServiceDisconnected.
 */
public class IM5ServiceProxy implements ServiceConnection {

    private static final String TAG = "im5.IM5ServiceProxy";
    /**
     * Receives 101 after each connect, 102 after each disconnect, and every code passed to the
     * remote status observer. It is a plain list with no duplicate check, so an observer
     * registered twice is notified twice.
     */
    private List<StatusObserver> mStatusObservers = new ArrayList();

    public static final String SERVICE_DEFAULT_CLASSNAME = "IM5ServiceNative";
    /**
     * Kept so that disConnect and the delayed rebind can bind again with the same appKey and
     * alarm_disable extras, and so that getAppFilePath can read the server environment. It may be
     * null.
     */
    private ISDKConfigure mConfigure;

    /**
     * The constructor is private, so the holder class creates the only instance.
     */
    private IM5ServiceProxy() {
    }

    /**
     * The JVM initializes SingletonClassHolder on the first call, so every caller gets the same
     * proxy and therefore the same binder and queues.
     */
    public static IM5ServiceProxy instance() {
        return IM5ServiceProxy.SingletonClassHolder.SINGLE_INSTANCE;
    }

    /**
     * contains uses equals, so adding a handler that is already registered has no effect and each
     * push goes to a handler at most once.
     */
    public void setOnPushMessageListener(PushMessageHandler mark) {
        BlockTracer2.enter(44517);
        if (!mPushMsgHandlers.contains(mark)) {
            mPushMsgHandlers.add(mark);
        }
        BlockTracer2.exit(44517);
    }

    /**
     * Removing a handler that was never added does nothing.
     */
    public void removeOnPushMessageListener(PushMessageHandler mark) {
        BlockTracer2.enter(44519);
        mPushMsgHandlers.remove(mark);
        BlockTracer2.exit(44519);
    }

    /**
     * Binding is asynchronous. The binder only arrives later in onServiceConnected, so nothing can
     * be sent to the service when this method returns. A null context makes the method return
     * before any state is touched.
     */
    public void init(Context c, String channelId, ISDKConfigure configure) {
        BlockTracer2.enter(44514);
        if (c == null) {
            Logs.e(TAG, "init(): context can not to be null");
            BlockTracer2.exit(44514);
            return;
        }

        // Stored statically because setForeground, disConnect, reInitDelay and getAppFilePath all
        // use this context later, without a caller that could pass one in.
        ApplicationUtil.context = c.getApplicationContext();
        mConfigure = configure;
        Intent intent = new Intent(c, IM5ServiceNative.class);
        // The extras are set only when a configure object is given. With null the service is bound
        // without appKey or alarm_disable.
        if (configure != null) {
            intent.putExtra("appKey", configure.getAppKey());
            intent.putExtra("alarm_disable", configure.getAlarmDisable());
        }
        try {
            // A false result or a thrown exception is only logged, and no retry is scheduled here.
            // A retry happens only through onServiceDisconnected or through a later setForeground
            // while unbound.
            if (!ApplicationUtil.context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                Logs.e(TAG, "remote mars service bind failed");
            }
        } catch (Exception e) {
            Logs.e(TAG, "init() Exception:" + e.getMessage());
        }
        BlockTracer2.exit(44514);
    }

    /**
     * Reconnect if NetCore is disconnected.
     */
    public void longLinkConnect() {
        BlockTracer2.enter(44536);
        // With the service and long-link address ready, the remote call is made at once. Otherwise
        // a ConnectEvent is queued, and on replay it gets one more readiness check in
        // makesureLongLinkConnected before it is dropped, because that path never re-queues.
        if (IM5ServiceFSM.isServiceAndLLAddrReady() || IM5ServiceFSM.isAllReady()) {
            Logs.i(TAG, "longLinkConnect() service and address are ready,makesureLongLinkConnected. IM5ServiceFSM = " + IM5ServiceFSM.currentStatus());
            makesureLongLinkConnected();
        } else {
            Logs.i(TAG, "longLinkConnect() service or address is not ready,can not makesureLongLinkConnected. IM5ServiceFSM = " + IM5ServiceFSM.currentStatus());
            wattingHandlEvent.offer(new ConnectEvent(true));
        }
        BlockTracer2.exit(44536);
    }

    /**
     * Disconnect NetCore, then recreate it and bind the remote service again.
     */
    public void disConnect() {
        // Destroys and recreates the net core, then binds again with the stored context and
        // configure. If no binder is held, onDestroy and onCreate only log, and the rebind still
        // runs.
        BlockTracer2.enter(44541);
        Logs.w(TAG, "disConnect() : netCote disConnect");
        // The destroy comes first, so the state is marked unready before the net core is
        // recreated. onCreate does not mark the service ready; readiness returns only through
        // status 999 or a connect that finds the library loaded.
        this.onDestroy();
        this.onCreate();
        if (ApplicationUtil.context == null) {
            Logs.e(TAG, "ApplicationUtil.context is null, can not reconnect in disConnect()");
            BlockTracer2.exit(44541);
            return;
        }
        // Binds with an empty channelId and the configure from the last init, so the appKey and
        // alarm_disable extras are sent again.
        this.init(ApplicationUtil.context, "", mConfigure);
        BlockTracer2.exit(44541);
    }

    /**
     * Asks the remote service to create the net core.
     */
    public void onCreate() {
        // Requires a binder but not readiness, which lets setForeground call it while the state is
        // still unready. It does not change IM5ServiceFSM.
        BlockTracer2.enter(44537);
        if (mService == null) {
            Logs.e(TAG, "remote service is not ready, can not do onCreate");
            BlockTracer2.exit(44537);
            return;
        }
        try {
            mService.onCreate();
            Logs.i(TAG, "onCreate() : netCore onCreate");
        } catch (RemoteException e) {
            Logs.e(TAG, e.getMessage());
        }
        BlockTracer2.exit(44537);
    }

    /**
     * Marks the service unready and asks the remote service to destroy the net core.
     */
    public void onDestroy() {
        // Does nothing while unbound. When bound, the state is marked unready before the remote
        // destroy, so send, cancel and setAccountInfo see the service as not ready from that
        // point, even if the remote call then throws.
        BlockTracer2.enter(44538);
        if (mService == null) {
            Logs.e(TAG, "remote service is null, can not do onDestroy");
            BlockTracer2.exit(44538);
            return;
        }
        try {
            IM5ServiceFSM.serviceUnready();
            mService.onDestroy();
            Logs.w(TAG, "onDestroy() : netCote onDestroy");
        } catch (RemoteException e) {
            Logs.e(TAG, e.getMessage());
        }
        BlockTracer2.exit(44538);
    }

    /**
     * @param uin net service identity.
     * @param userName net service identity.
     */
    public void setAccountInfo(long uin, String userName) {
        // When not ready the call is queued. Each replay calls this method again, so the event is
        // re-queued until the service is ready. The mAccountInfo field is not updated here.
        BlockTracer2.enter(44560);
        if (mService != null && IM5ServiceFSM.isServiceReady()) {
            try {
                Logs.i(TAG, "setAccountInfo(): service is ready and uin=" + uin + " userName=" + userName);
                mService.setAccountInfo(uin, userName);
            } catch (RemoteException e) {
                Logs.e(TAG, "setAccountInfo() RemoteException: " + e.getMessage());
            }
        } else {
            wattingHandlEvent.add(new SetAccountInfoEvent(uin, userName));
            Logs.w(TAG, "setAccountInfo(): service is not ready and uin=" + uin + " userName=" + userName);
        }
        BlockTracer2.exit(44560);
    }

    /**
     * @param foreground is false while background and true while forground
     */
    public void setForeground(boolean foreground) {
        // Follows one of three paths. While unbound, it binds the service and queues an
        // OnForegroundEvent. While bound but not ready, it asks for onCreate and queues the event.
        // Only when ready does the flag reach the service.
        BlockTracer2.enter(44532);
        try {
            if (mService == null) {
                Logs.i(TAG, "setForeground(): remote service is null, try to bind remote service, className: %s", IM5ServiceNative.class.getName());
                // This intent carries no appKey or alarm_disable extras, unlike the one built in
                // init.
                Intent intent = new Intent(ApplicationUtil.context, IM5ServiceNative.class);
                if (!ApplicationUtil.context.bindService(intent, instance(), Context.BIND_AUTO_CREATE)) {
                    Logs.e(TAG, "remote mars service bind failed");
                }
                // On replay from handleWattingEvent, this method runs again and may bind or call
                // onCreate once more before the service is ready.
                wattingHandlEvent.add(new OnForegroundEvent(true));
                BlockTracer2.exit(44532);
                return;
            }
            if (!IM5ServiceFSM.isServiceReady()) {
                Logs.i(TAG, "setForeground(): remote service is not ready, try to do onCreate");
                this.onCreate();
                wattingHandlEvent.add(new OnForegroundEvent(true));
                BlockTracer2.exit(44532);
                return;
            }
            Logs.d(TAG, "setForeground() isForeground=" + foreground);
            // Only a RemoteException is caught, so any other exception from the paths above
            // reaches the caller.
            mService.setForeground(foreground);
        } catch (RemoteException e) {
            Logs.e(TAG, "setForeground() RemoteException:" + e.getMessage());
        }
        BlockTracer2.exit(44532);
    }

    /**
     * Send task with your task wrapper.
     *
     * @param taskWrapper The wrapper to wrap a task.
     * @return The generated ID of the task.
     */
    public int send(AbstractTaskWrapper taskWrapper) {
        // Returns -1 when the service is unbound or not ready, or on any exception, so -1 means no
        // task was sent. Nothing is queued for a later retry.
        BlockTracer2.enter(44523);
        if (mService == null || !IM5ServiceFSM.isServiceReady()) {
            Logs.e(TAG, "remote service is null, can not do send");
            BlockTracer2.exit(44523);
            return -1;
        }
        Logs.i(TAG, "send() task  op= " + taskWrapper.getOP());
        int taskId = -1;
        try {
            // The User-Agent header has to be set before the call, because the wrapper is sent to
            // the service during mService.send.
            setHeader(taskWrapper);
            taskId = mService.send(taskWrapper, taskWrapper.getProperties());
            // The properties are sent with the call, so the task_id written afterwards is seen
            // only on the local wrapper. For example, a returned id of 17 is stored as task_id =
            // 17.
            taskWrapper.getProperties().putInt("task_id", taskId);
        } catch (Exception e) {
            Logs.e(TAG, "send() Exception:" + e.getMessage());
            BlockTracer2.exit(44523);
            return -1;
        }
        BlockTracer2.exit(44523);
        return taskId;
    }

    /**
     * Cancel a task by a wrapper.
     *
     * @param taskWrapper The wrapper to wrap a task.
     */
    public void cancel(AbstractTaskWrapper taskWrapper) {
        BlockTracer2.enter(44529);
        if (taskWrapper == null) {
            Logs.w(TAG, "cancel() taskWrapper is null");
            BlockTracer2.exit(44529);
            return;
        }

        // A successful cancel returns at once. A RemoteException or NullPointerException falls
        // through to the not-ready warning below, and the cancel is not queued.
        if (mService != null && IM5ServiceFSM.isServiceReady()) {
            try {
                Logs.i(TAG, "cancel task, taskId=" + taskWrapper.getTaskId());
                mService.cancel(taskWrapper.getTaskId());
                BlockTracer2.exit(44529);
                return;
            } catch (RemoteException e) {
                Logs.e(TAG, "cancel() RemoteException:" + e.getMessage());
            } catch (NullPointerException e) {
                Logs.e(TAG, "cancel() NullPointerException:" + e.getMessage());
            }
        }

        Logs.w(TAG, "remote service is not ready, can not cancel task. taskId=" + taskWrapper.getTaskId());
        BlockTracer2.exit(44529);
    }

    /**
     * @return if or if not connect to remote service.
     */
    public boolean isConnected() {
        BlockTracer2.enter(44521);
        // Returns true while a binder is held and IM5ServiceFSM does not report the unready state,
        // which is a different check from the isServiceReady test used by send.
        if (mService == null || IM5ServiceFSM.isUnReady()) {
            BlockTracer2.exit(44521);
            return false;
        }
        BlockTracer2.exit(44521);
        return true;
    }

    /**
     * Receives push messages from the remote service and hands them to the registered handlers.
     */
    private IM5PushMessageFilter mPushMsgFilter = new IM5PushMessageFilter.Stub() {

        // Gives each handler its own PushMessage built from the same category and bytes. It
        // returns true even when no handler is registered.
        @Override
        public boolean onRecv(int categoryId, byte[] bytes) throws RemoteException {
            BlockTracer2.enter(44184);
            for (PushMessageHandler pushMessageHandler : mPushMsgHandlers) {
                Logs.i(TAG, "processing push message, cmdid = %d, in process =  %d", categoryId, Process.myPid());
                pushMessageHandler.process(new PushMessage(categoryId, bytes));
            }
            BlockTracer2.exit(44184);
            return true;
        }
    };

    /**
     * Forwards the remote service's callbacks to the registered ServiceCallback.
     */
    class ServiceCallbackStub extends IM5ServiceCallback.Stub {

        /**
         * Each callback reads mServiceCallback at call time, so a callback set after binding takes
         * effect. A sync request is dropped while none is set.
         */
        @Override
        public void requestDoSync() throws RemoteException {
            BlockTracer2.enter(44396);
            if (mServiceCallback != null) {
                mServiceCallback.requestDoSync();
            }
            BlockTracer2.exit(44396);
        }

        /**
         * Returns an empty array rather than null when no callback is set.
         */
        @Override
        public String[] requestNetCheckShortLinkHosts() throws RemoteException {
            BlockTracer2.enter(44398);
            if (mServiceCallback != null) {
                String[] hosts = mServiceCallback.requestNetCheckShortLinkHosts();
                BlockTracer2.exit(44398);
                return hosts;
            }
            String[] hosts = new String[0];
            BlockTracer2.exit(44398);
            return hosts;
        }

        /**
         * With no callback set, the service is told the user is not logged on.
         */
        @Override
        public boolean isLogoned() throws RemoteException {
            BlockTracer2.enter(44400);
            if (mServiceCallback != null) {
                boolean logoned = mServiceCallback.isLogoned();
                BlockTracer2.exit(44400);
                return logoned;
            }
            BlockTracer2.exit(44400);
            return false;
        }

        /**
         * Returns 0 when no callback is set.
         */
        @Override
        public int getIdentifyBuffer(IdentifyData identify) throws RemoteException {
            BlockTracer2.enter(44402);
            if (mServiceCallback != null) {
                int buff = mServiceCallback.getIdentifyBuffer(identify);
                BlockTracer2.exit(44402);
                return buff;
            }
            BlockTracer2.exit(44402);
            return 0;
        }

        /**
         * Returns false, meaning the identify response was not accepted, when no callback is set.
         */
        @Override
        public boolean onIdentifyResp(byte[] content, byte[] key) throws RemoteException {
            BlockTracer2.enter(44404);
            if (mServiceCallback != null) {
                boolean success = mServiceCallback.onIdentifyResp(content, key);
                BlockTracer2.exit(44404);
                return success;
            }
            BlockTracer2.exit(44404);
            return false;
        }

        /**
         * Dropped when no callback is set; the same applies to the TLS handshake report below.
         */
        @Override
        public void reportLocalDNSResolved(String host, String ips) throws RemoteException {
            BlockTracer2.enter(44406);
            if (mServiceCallback != null) {
                mServiceCallback.reportLocalDNSResolved(host, ips);
            }
            BlockTracer2.exit(44406);
        }

        @Override
        public void reportLongLinkTlsHandshake(long costtime, long size, int code) throws RemoteException {
            BlockTracer2.enter(44408);
            if (mServiceCallback != null) {
                mServiceCallback.reportLongLinkTlsHandshake(costtime, size, code);
            }
            BlockTracer2.exit(44408);
        }

        /**
         * Builds the path from the stored context, not from mServiceCallback. For example, a files
         * dir of /data/app/files with server env dev gives "/data/app/files/netcore//dev/", which
         * java.io.File normalizes to /data/app/files/netcore/dev.
         */
        @Override
        public String getAppFilePath() throws RemoteException {
            BlockTracer2.enter(44410);
            String path = null;
            try {
                if (ApplicationUtil.context != null) {
                    // Returns null when init has not stored a context yet.
                    String filesDir = ApplicationUtil.context.getFilesDir().getPath() + File.separator + "netcore" + File.separator;
                    if (mConfigure != null && mConfigure.getServerEnv() != null) {
                        filesDir = filesDir + File.separator + mConfigure.getServerEnv() + File.separator;
                    }
                    File file = new File(filesDir);
                    // The directory is created on first use, so the service gets a path that
                    // exists whenever mkdirs succeeds.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    path = file.toString();
                    BlockTracer2.exit(44410);
                    return path;
                }
                BlockTracer2.exit(44410);
                return path;
            } catch (Exception e) {
                Logs.e(TAG, "", e);
                BlockTracer2.exit(44410);
                return null;
            }
        }

        /**
         * Returns an empty array when no callback is set; onNewDns below does the same.
         */
        @Override
        public String[] onHttpDns(String hosts) throws RemoteException {
            BlockTracer2.enter(44391);
            if (mServiceCallback != null) {
                String[] query = mServiceCallback.onHttpDns(hosts);
                BlockTracer2.exit(44391);
                return query;
            }
            String[] query = new String[0];
            BlockTracer2.exit(44391);
            return query;
        }

        @Override
        public String[] onNewDns(String host) throws RemoteException {
            BlockTracer2.enter(44389);
            if (mServiceCallback != null) {
                String[] query = mServiceCallback.onNewDns(host);
                BlockTracer2.exit(44389);
                return query;
            }
            String[] query = new String[0];
            BlockTracer2.exit(44389);
            return query;
        }

        /**
         * Dropped when no callback is set.
         */
        @Override
        public void reportConnectInfo(int status, ConnectProfile profile) throws RemoteException {
            BlockTracer2.enter(44393);
            if (mServiceCallback != null) {
                mServiceCallback.reportConnectInfo(status, profile);
            }
            BlockTracer2.exit(44393);
        }

        /**
         * Returns false when no callback is set.
         */
        @Override
        public boolean makesureAuthed() throws RemoteException {
            BlockTracer2.enter(44386);
            if (mServiceCallback != null) {
                boolean authed = mServiceCallback.makesureAuthed();
                BlockTracer2.exit(44386);
                return authed;
            }
            BlockTracer2.exit(44386);
            return false;
        }
    }

    /**
     * Repeats the readiness check from longLinkConnect, because a queued ConnectEvent reaches this
     * method on a later status callback when the state may have changed. If the state is still not
     * ready, the request ends here.
     */
    private void makesureLongLinkConnected() {
        BlockTracer2.enter(44545);
        try {
            if (IM5ServiceFSM.isServiceAndLLAddrReady() || IM5ServiceFSM.isAllReady()) {
                Logs.i(TAG, "makesureLongLinkConnected() ~");
                mService.makesureLongLinkConnected();
            }
        } catch (RemoteException e) {
            Logs.e(TAG, e.getMessage());
        }
        BlockTracer2.exit(44545);
    }

    /**
     * Called with 3000 by onServiceDisconnected. The timer runs init with the stored context and
     * configure, so the rebind sends the same extras as the first bind.
     */
    private void reInitDelay(int delayMis) {
        BlockTracer2.enter(44516);
        try {
            new TimerTask(delayMis, () -> {
                BlockTracer2.enter(44567);
                Logs.i(TAG, "reInitDelay() reBind push service!");
                init(ApplicationUtil.context, "", mConfigure);
                BlockTracer2.exit(44567);
            }).start();
        } catch (Exception e) {
            Logs.e(TAG, "reInitDelay() Exception:" + e.getMessage());
        }

        BlockTracer2.exit(44516);
    }

    /**
     * Reuses the wrapper's own header map when it has one, so caller headers are kept and only
     * User-Agent is overwritten. For example, {X: 1} becomes {X: 1, User-Agent: sdkVersion}.
     */
    private void setHeader(AbstractTaskWrapper taskWrapper) {
        BlockTracer2.enter(44526);
        HashMap<String, String> headers = new HashMap();
        if (taskWrapper.getHeader() != null) {
            headers = taskWrapper.getHeader();
        }
        //set User-Agent เพิ่มเข้า header ของคำสั่ง
        headers.put("User-Agent", sdkVersion);
        taskWrapper.setHeader(headers);
        BlockTracer2.exit(44526);
    }

    /**
     * Replays the cached app key once the service becomes ready. The check runs again here, so a
     * call made before the state turns ready sends nothing.
     */
    private void setAppKey() {
        BlockTracer2.enter(44562);
        if (mService != null && IM5ServiceFSM.isServiceReady()) {
            try {
                Logs.i(TAG, "setAppKey() appkey=" + appKey);
                mService.setAppKey(appKey);
            } catch (RemoteException e) {
                Logs.e(TAG, "setAppKey() RemoteException: " + e.getMessage());
            }
        }
        BlockTracer2.exit(44562);
    }

    /**
     * Tracks the remote service's status in IM5ServiceFSM and passes it on.
     */
    private IM5StatusObserver mStatusObserver = new IM5StatusObserver.Stub() {

        // Every status code, whether known or not, goes through the queue replay and then to the
        // observers. Only the cases below change IM5ServiceFSM.
        @Override
        public void onStatus(int status) throws RemoteException {
            BlockTracer2.enter(44278);
            switch (status) {
                case 201:// long link addr ready
                case 202:
                    IM5ServiceFSM.longlinkAddrReady();
                    break;
                case 203:// short link ready
                case 204:
                case 205:
                    IM5ServiceFSM.shortlinkAddrReady();
                    break;
                // The state is marked ready before setHostPort and setAppKey run, because both
                // return without sending anything unless isServiceReady is true.
                case 999:
                    //all ready
                    IM5ServiceFSM.serviceReady();
                    setHostPort();
                    setAppKey();
                    break;
                // After status 0, any replayed setAccountInfo or setForeground calls find the
                // service not ready and queue themselves again.
                case 0:
                    //all unready
                    IM5ServiceFSM.serviceUnready();
                    break;
                default:
                    break;
            }

            Logs.i(TAG, "mStatusObserver status=" + status + ", IM5ServiceFSM.currentStatus=" + IM5ServiceFSM.currentStatus());

            // 向其他相关类分发事件，如果其他类初始化的时候要等net ready 才能初始化 或者暂停在其他向net发送命令
            handleWattingEvent();
            dispatchStatus(status);
            BlockTracer2.exit(44278);
        }
    };

    /**
     * Observers are called one at a time, in registration order, on the thread that delivered the
     * status.
     */
    private void dispatchStatus(int status) {
        BlockTracer2.enter(44565);
        for (StatusObserver observer : mStatusObservers) {
            observer.onStatus(status);
            Logs.i(TAG, "StatusObserver onStatus():" + status);
        }
        BlockTracer2.exit(44565);
    }

    /**
     * Handle event if net is ready
     */
    private void handleWattingEvent() {
        // Drains the queue in FIFO order. The size is read first, so an event re-queued during the
        // loop is not polled again in the same pass.
        BlockTracer2.enter(44564);
        // An event re-queued while the service is still not ready is left for the next status
        // callback. Only setAccountInfo and setForeground re-queue.
        int pending = wattingHandlEvent.size();
        // For example, with [ConnectEvent, SetAccountInfoEvent] queued and the service not ready,
        // pending is 2. The ConnectEvent is dropped, the account event is re-queued, and the loop
        // ends with one event left.
        while (pending-- > 0 && !wattingHandlEvent.isEmpty()) {
            IM5Event ie = wattingHandlEvent.poll();
            Logs.d(TAG, "handleWattingEvent() event=" + ie.getClass());
            if (ie instanceof ConnectEvent) {
                makesureLongLinkConnected();
            } else if (ie instanceof OnForegroundEvent) {
                OnForegroundEvent oe = (OnForegroundEvent) ie;
                setForeground(oe.isWattingSetForeground());

            } else if (ie instanceof SetAccountInfoEvent) {
                SetAccountInfoEvent se = (SetAccountInfoEvent) ie;
                setAccountInfo(se.getUin(), se.getUserName());
            }
        }
        BlockTracer2.exit(44564);
    }

    /**
     * The target of ServiceCallbackStub. It may be null, in which case each callback returns its
     * default.
     */
    private ServiceCallback mServiceCallback;
    /**
     * Set in onServiceConnected. It is cleared on disconnect, or when registration throws during
     * connect. Most calls test it together with IM5ServiceFSM.
     */
    private IM5Service mService = null;
    private List<PushMessageHandler> mPushMsgHandlers = new ArrayList();
    /**
     * Cached so the private setAppKey can send it again after each ready status.
     */
    private String appKey;
    /**
     * Starts with a random uin from a Random seeded with the current time in seconds and the name
     * anonymous. This class never reads or changes it.
     */
    public AppLogic.AccountInfo mAccountInfo = new AppLogic.AccountInfo(new Random(System.currentTimeMillis() / 1000).nextInt(), "anonymous");
    /**
     * A ConcurrentLinkedQueue, so callers can add events while handleWattingEvent polls them
     * without extra locking.
     */
    private ConcurrentLinkedQueue<IM5Event> wattingHandlEvent = new ConcurrentLinkedQueue<>();
    /**
     * The fields from here to sdkVersion cache the values last passed to the public setters, so
     * setHostPort can send them again after each ready status.
     */
    private String longLinkHost;
    private int[] longlinkPorts;
    private String shortLinkDebugIp;
    private int shortlinkPort;
    private String debugHost;
    private String debugIp;

    private String lonkLinkDebugIp;
    private String sdkVersion;
    /**
     * Maps each backup host to its IP list. Putting the same host again replaces the earlier list.
     */
    private Map<String, String[]> backupIpMap = new HashMap<>();

    /**
     * Replays only the settings that were given. The long link needs a non-empty host and ports,
     * the short link a port above 0, and the debug IP both a host and an IP.
     */
    private void setHostPort() {
        BlockTracer2.enter(44559);
        if (!IM5ServiceFSM.isServiceReady()) {
            Logs.w(TAG, "service is not ready, can not setHostPort");
            BlockTracer2.exit(44559);
            return;
        }
        Logs.i(TAG, "setHostPort()");

        if (!TextUtils.isEmpty(longLinkHost) && longlinkPorts.length > 0) {
            try {

                Logs.i(TAG, "setHostPort()->setLonglinkSvrDebugIp() longLinkHost=" + longLinkHost + "  longlinkPorts=" + Arrays.toString(longlinkPorts) + "  lonkLinkDebugIp=" + lonkLinkDebugIp);
                // Always replays through the debug-IP call, with whatever lonkLinkDebugIp holds.
                // setLonglinkSvrAddr never changes that field.
                mService.setLonglinkSvrDebugIp(longLinkHost, longlinkPorts, lonkLinkDebugIp);
            } catch (RemoteException e) {
                Logs.e(TAG, "setHostPort() RemoteException:" + e.getMessage());
            }
        }


        if (shortlinkPort > 0) {
            Logs.i(TAG, "setHostPort()->setShortlinkSvrDebugIp() shortlinkPort=" + shortlinkPort + "  shortLinkDebugIp=" + shortLinkDebugIp);
            try {
                // Likewise replays through setShortlinkSvrDebugIp, even for a port set with
                // setShortlinkSvrAddr.
                mService.setShortlinkSvrDebugIp(shortlinkPort, shortLinkDebugIp);
            } catch (RemoteException e) {
                Logs.e(TAG, "setHostPort() RemoteException:" + e.getMessage());
            }

        }

        if (!TextUtils.isEmpty(debugHost) && !TextUtils.isEmpty(debugIp)) {
            try {
                Logs.i(TAG, "setHostPort()->setDebugIP() debugIp=" + debugHost + "  debugIp=" + debugIp);
                mService.setDebugIP(debugHost, debugIp);
            } catch (RemoteException e) {
                Logs.e(TAG, "setHostPort() RemoteException:" + e.getMessage());
            }

        }

        if (backupIpMap.size() > 0) {
            // Each host has its own try block, so a RemoteException for one host does not stop the
            // others.
            Iterator<String> it = backupIpMap.keySet().iterator();
            while (it.hasNext()) {
                try {
                    String key = it.next();
                    mService.setBackupIPs(key, backupIpMap.get(key));
                    Logs.i(TAG, "setHostPort()->setBackupIPs() backupHost=" + key + "  backupIps=" + Arrays.toString(backupIpMap.get(key)));
                } catch (RemoteException e) {
                    Logs.e(TAG, "setHostPort() RemoteException:" + e.getMessage());
                }
            }
        }
        BlockTracer2.exit(44559);
    }

    /**
     * Caches the host and IP before the readiness check, so the values reach the service later
     * through setHostPort. A RemoteException from the direct call reaches the caller.
     */
    public void setDebugIP(String host, String ip) throws RemoteException {
        BlockTracer2.enter(44557);
        this.debugHost = host;
        this.debugIp = ip;
        if (IM5ServiceFSM.isServiceReady()) {
            Logs.i(TAG, "setDebugIP(): service ready and host=" + host + " ip=" + ip);
            mService.setDebugIP(host, ip);
        } else {
            Logs.w(TAG, "setShortlinkSvrAddr(): service is not ready and host=" + host + " ip=" + ip);
        }
        BlockTracer2.exit(44557);
    }

    /**
     * Only a non-empty host with a non-null list is cached. When the service is ready, the call is
     * forwarded without that check.
     */
    public void setBackupIPs(String host, String[] ips) throws RemoteException {
        BlockTracer2.enter(44558);
        if (!TextUtils.isEmpty(host) && ips != null) {
            backupIpMap.put(host, ips);
        }
        if (IM5ServiceFSM.isServiceReady()) {
            Logs.i(TAG, "setBackupIPs(): service ready and host=" + host + " ips=" + Arrays.toString(ips));
            mService.setBackupIPs(host, ips);
        } else {
            Logs.w(TAG, "setBackupIPs(): service is not ready and host=" + host + " ips=" + Arrays.toString(ips));
        }
        BlockTracer2.exit(44558);
    }

    /**
     * Caches only the port. A replay goes through setShortlinkSvrDebugIp with the cached debug IP,
     * if any.
     */
    public void setShortlinkSvrAddr(int port) throws RemoteException {
        BlockTracer2.enter(44555);
        this.shortlinkPort = port;
        if (IM5ServiceFSM.isServiceReady()) {
            Logs.i(TAG, "setShortlinkSvrAddr(): service is ready and port=" + port);
            mService.setShortlinkSvrAddr(port);
        } else {
            Logs.w(TAG, "setShortlinkSvrAddr(): service is not ready and port=" + port);
        }
        BlockTracer2.exit(44555);
    }

    /**
     * Caches the port and IP for replay. A RemoteException from the direct call reaches the
     * caller.
     */
    public void setShortlinkSvrDebugIp(int port, String ip) throws RemoteException {
        BlockTracer2.enter(44552);
        this.shortlinkPort = port;
        this.shortLinkDebugIp = ip;
        if (IM5ServiceFSM.isServiceReady()) {
            Logs.i(TAG, "setShortlinkSvrDebugIp(): service is ready and port=" + port + " debugIp = " + ip);
            mService.setShortlinkSvrDebugIp(port, ip);
        } else {
            Logs.w(TAG, "setShortlinkSvrDebugIp(): service is not ready and port=" + port + " debugIp = " + ip);
        }
        BlockTracer2.exit(44552);
    }

    /**
     * Caches the host and ports for replay. The ports array is stored as given.
     */
    public void setLonglinkSvrAddr(String host, int[] ports) throws RemoteException {
        BlockTracer2.enter(44550);
        this.longLinkHost = host;
        this.longlinkPorts = ports;
        if (IM5ServiceFSM.isServiceReady()) {
            Logs.i(TAG, "setLonglinkSvrAddr(): service is ready and host=" + host + " ports = " + Arrays.toString(ports));
            mService.setLonglinkSvrAddr(host, ports);
        } else {
            Logs.w(TAG, "setLonglinkSvrAddr(): service is not ready and host=" + host + " ports = " + Arrays.toString(ports));
        }
        BlockTracer2.exit(44550);
    }

    /**
     * Caches all three values. A RemoteException from the direct call reaches the caller.
     */
    public void setLonglinkSvrDebugIp(String host, int[] ports, String debugIp) throws RemoteException {
        BlockTracer2.enter(44549);

        this.longLinkHost = host;
        this.longlinkPorts = ports;
        this.lonkLinkDebugIp = debugIp;
        if (IM5ServiceFSM.isServiceReady()) {
            Logs.i(TAG, "setLonglinkSvrDebugIp(): service is ready and host=" + host + " ports = " + Arrays.toString(ports) + " debugIp = " + debugIp);
            mService.setLonglinkSvrDebugIp(host, ports, debugIp);
        } else {
            Logs.w(TAG, "setLonglinkSvrDebugIp(): service is not ready and host=" + host + " ports = " + Arrays.toString(ports) + " debugIp = " + debugIp);
        }
        BlockTracer2.exit(44549);
    }

    /**
     * Not cached. A value set while the service is not ready is lost; only the alarm_disable extra
     * from init reaches the service at bind time.
     */
    public void setAlarmDisable(boolean disable) {
        BlockTracer2.enter(44563);
        if (IM5ServiceFSM.isServiceReady()) {
            try {
                Logs.i(TAG, "setAlarmDisable(boolean disable): service is ready and disable=" + disable);
                mService.setAlarmDisable(disable);
            } catch (RemoteException e) {
                Logs.e(TAG, "setAlarmDisable(boolean disable) RemoteException:" + e.getMessage());
            }
        } else {
            Logs.w(TAG, "setAlarmDisable(boolean disable): service is not ready and disable=" + disable);
        }
        BlockTracer2.exit(44563);
    }

    /**
     * Caches the key before the readiness check, so a key set early is sent once status 999
     * arrives or a connect finds the library loaded.
     */
    public void setAppKey(String appKey) {
        BlockTracer2.enter(44561);
        this.appKey = appKey;
        if (IM5ServiceFSM.isServiceReady()) {
            try {
                Logs.i(TAG, "setAppKey(String appKey): service is ready and appKey=" + appKey);
                mService.setAppKey(appKey);
            } catch (RemoteException e) {
                Logs.e(TAG, "setAppKey() RemoteException:" + e.getMessage());
            }
        } else {
            Logs.w(TAG, "setAppKey(String appKey): service is not ready and appKey=" + appKey);
        }
        BlockTracer2.exit(44561);
    }

    /**
     * Appends without a duplicate check and ignores null.
     */
    public void setStatusObservers(StatusObserver statusObserver) {
        BlockTracer2.enter(44535);
        if (statusObserver != null) {
            mStatusObservers.add(statusObserver);
        }
        BlockTracer2.exit(44535);
    }

    /**
     * Sets the SDK version that is sent as the User-Agent header.
     */
    public void setSDKVersion(String sdkVersion) {
        BlockTracer2.enter(44566);
        // Read at every send, so a send made before this call gets a null User-Agent value.
        this.sdkVersion = sdkVersion;
        Logs.i(TAG, "setSDKVersion(): sdkVersion=" + sdkVersion);
        BlockTracer2.exit(44566);
    }

    public void setServiceCallback(ServiceCallback callback) {
        // Not traced like the other methods. The stub reads the field on each callback, so
        // replacing it affects the next callback.
        this.mServiceCallback = callback;
    }

    /**
     * The holder is initialized only on first use, which defers creating the proxy until
     * instance() is first called.
     */
    private static class SingletonClassHolder {
        static final IM5ServiceProxy SINGLE_INSTANCE = new IM5ServiceProxy();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder ibinder) {
        BlockTracer2.enter(44511);
        try {
            mService = IM5Service.Stub.asInterface(ibinder);
            mService.registerPushMessageFilter(mPushMsgFilter);
            mService.setStatusObserver(mStatusObserver);
            mService.registerSerciceCallback(new ServiceCallbackStub());
            Logs.i(TAG, "onServiceConnected() in process = " + Process.myPid());
            // If the library is already loaded, status 999 may already have been sent, so the
            // state is marked ready here and the cached settings are replayed directly.
            if (mService.isLibraryLoaded()) {
                IM5ServiceFSM.serviceReady();
                setHostPort();
                setAppKey();
            }
            // Observers get 101 on every connect, whether or not the library was loaded.
            for (StatusObserver observer : mStatusObservers) {
                observer.onStatus(101);
                Logs.i(TAG, "StatusObserver onStatus():101");
            }

        } catch (Exception e) {
            Logs.e(TAG, "onServiceConnected() Exception:" + e.getMessage());
            // Any failure during registration leaves the proxy unbound in every check that tests
            // mService, and IM5ServiceFSM is not changed.
            mService = null;
        }
        BlockTracer2.exit(44511);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        BlockTracer2.enter(44512);
        try {
            if (mService != null) {
                mService.unregisterPushMessageFilter(mPushMsgFilter);
            }
        } catch (RemoteException e) {
            Logs.e(TAG, "onServiceDisconnected() RemoteException:" + e.getMessage());
        }
        // Observers hear 102 while mService is still set. It is cleared and the state marked
        // unready only afterwards.
        for (StatusObserver observer : mStatusObservers) {
            observer.onStatus(102);
            Logs.i(TAG, "StatusObserver onStatus():102");
        }
        mService = null;
        IM5ServiceFSM.serviceUnready();
        Logs.i(TAG, "remote mars service disconnected");
        // Binds again after 3000 ms through init, using the stored context and configure.
        reInitDelay(3000);
        BlockTracer2.exit(44512);
    }
}
