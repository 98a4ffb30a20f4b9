package com.zentezo.im5.netcore.stn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the IM5 network core's long/short-link task engine (a relocated copy of a native
 * engine whose libraries can't be had here). Written from IM5ServiceStub, IM5ServiceNative,
 * TaskBuilder2, PBLiteMarsTaskWrapper and fileduallane's TaskBuilder.
 *
 * startTask runs the task on a worker thread: the callback's req2Buf gives the request bytes,
 * [backend] (set by the back-end stand-in) answers them by command id, buf2Resp takes the answer,
 * and onTaskEnd ends the task (errType 0). With no back end, or no answer, the task ends as one that
 * found no network (errType 3, errCode -1). makesureLongLinkConnected runs the identify step
 * against the back end the same way. pushes from the back end go to the callback's onPush.
 */
public class StnLogic {

    /** buf2Resp results: handled, end the task with an error, session timed out. */
    public static final int RESP_FAIL_HANDLE_NORMAL = 0;
    public static final int RESP_FAIL_HANDLE_TASK_END = -1;
    public static final int RESP_FAIL_HANDLE_SESSION_TIMEOUT = -13;

    /** getLongLinkIdentifyCheckBuffer results: identify now, at the next connect, never. */
    public static final int ECHECK_NOW = 0;
    public static final int ECHECK_NEXT = 1;
    public static final int ECHECK_NEVER = 2;

    /** The back end: command id and request body in, response body out (null: no answer). */
    public interface Backend {
        byte[] answer(int cmdID, byte[] body);
    }

    public static volatile Backend backend;

    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdid, byte[] data);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, String connectProfile);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskString);

        String[] onHttpDns(String host);

        void reportLongLinkTlsHandshake(long startTime, long endTime, int status);

        void reportLocalDNSResolved(String domain, String ip);
    }

    public static class Task {
        private static final AtomicInteger NEXT_ID = new AtomicInteger(0);

        public int taskID;
        public int cmdID;
        public int protoType;
        public int channelSelect;
        public String cgi;
        public ArrayList<String> shortLinkHostList;
        public boolean needAuthed;
        public int totalTimeout;
        public int retryCount;
        public boolean sendOnly;
        public boolean limitFlow;
        public boolean limitFrequency;
        public boolean networkStatusSensitive;
        public int channelStrategy;
        public HashMap<String, String> header;
        public Object userContext;

        public Task(int channelSelect, int cmdID, String cgi, int protoType, int specTaskId, Object userContext) {
            this.taskID = specTaskId > 0 ? specTaskId : NEXT_ID.incrementAndGet();
            this.channelSelect = channelSelect;
            this.cmdID = cmdID;
            this.cgi = cgi;
            this.protoType = protoType;
            this.userContext = userContext;
        }
    }

    /** Connectivity changes: the stand-in has no link to re-establish, so it only takes the broadcast. */
    public static class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private static volatile ICallBack callBack;
    private static final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im5.StnLogic");
        t.setDaemon(true);
        return t;
    });
    private static String longLinkHosts;
    private static int[] longLinkPorts;
    private static int shortLinkPort;
    private static final Map<String, String> debugIps = new ConcurrentHashMap<>();
    private static final Map<String, String[]> backupIps = new ConcurrentHashMap<>();

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    public static void startTask(final Task task) {
        tasks.put(task.taskID, task);
        worker.execute(() -> run(task));
    }

    private static void run(Task task) {
        ICallBack cb = callBack;
        if (cb == null || tasks.get(task.taskID) != task) {
            return;
        }
        int errType = 3;
        int errCode = -1;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int[] code = new int[1];
            if (cb.req2Buf(task.taskID, task.userContext, out, code, task.channelSelect)) {
                Backend b = backend;
                byte[] resp = b == null ? null : b.answer(task.cmdID, out.toByteArray());
                if (task.sendOnly && b != null) {
                    errType = 0;
                    errCode = 0;
                } else if (resp != null) {
                    int rc = cb.buf2Resp(task.taskID, task.userContext, resp, code, task.channelSelect);
                    errType = rc == RESP_FAIL_HANDLE_NORMAL ? 0 : 4;
                    errCode = rc;
                }
            } else {
                errType = 4;
            }
        } catch (Exception e) {
            errType = 5;
        }
        if (tasks.remove(task.taskID) == task) {
            cb.onTaskEnd(task.taskID, task.userContext, errType, errCode);
        }
    }

    public static boolean hasTask(int taskID) {
        return tasks.containsKey(taskID);
    }

    public static void stopTask(int taskID) {
        tasks.remove(taskID);
    }

    /** Drops every running task; none of them gets an end call. */
    public static void reset() {
        tasks.clear();
    }

    /** Runs the identify step with the back end, as the engine does when its long link comes up. */
    public static void makesureLongLinkConnected() {
        worker.execute(() -> {
            ICallBack cb = callBack;
            Backend b = backend;
            if (cb == null || b == null) {
                return;
            }
            ByteArrayOutputStream identify = new ByteArrayOutputStream();
            ByteArrayOutputStream hash = new ByteArrayOutputStream();
            int[] cmdId = new int[1];
            if (cb.getLongLinkIdentifyCheckBuffer(identify, hash, cmdId) == ECHECK_NOW) {
                byte[] resp = b.answer(cmdId[0], identify.toByteArray());
                if (resp != null) {
                    cb.onLongLinkIdentifyResp(resp, hash.toByteArray());
                }
            }
        });
    }

    /** A push from the back end, delivered the way the engine delivers one. */
    public static void push(int cmdid, byte[] data) {
        worker.execute(() -> {
            ICallBack cb = callBack;
            if (cb != null) {
                cb.onPush(cmdid, data);
            }
        });
    }

    public static void setLonglinkSvrAddr(String host, int[] ports) {
        longLinkHosts = host;
        longLinkPorts = ports;
    }

    public static void setLonglinkSvrAddr(String host, int[] ports, String debugIp) {
        setLonglinkSvrAddr(host, ports);
        if (host != null && debugIp != null) {
            debugIps.put(host, debugIp);
        }
    }

    public static void setShortlinkSvrAddr(int port) {
        shortLinkPort = port;
    }

    public static void setShortlinkSvrAddr(int port, String debugIp) {
        shortLinkPort = port;
    }

    public static void setDebugIP(String host, String ip) {
        if (host != null && ip != null) {
            debugIps.put(host, ip);
        }
    }

    public static void setBackupIPs(String host, String[] ips) {
        if (host != null && ips != null) {
            backupIps.put(host, ips);
        }
    }
}
