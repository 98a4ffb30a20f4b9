/*
 * Base thread for one HTTP request that ConnectionHelpr schedules. doTask hands a live task to
 * ConnectionHelpr's handler thread, or removes it once cancelled. getConnection opens the
 * rewritten URL, lets connect apply timeouts, headers and any POST body, follows 3xx redirects,
 * and returns the connection only for a 200 or 206 answer, storing the status in errCode and its
 * class in errType. Pausing uses isBlock and lock: block sets the flag, hangUp waits while it is
 * set, and unblock or cancel clears it and wakes the waiters. Once cancel stores ERR_CANCEL,
 * setErrType can no longer replace it.
 */
package com.dorvinia.squeak.playermodule.conn;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class ConnectTask extends Thread {

    /**
     * Error classes kept in errType; getErrTypeByResponseCode returns the same numbers as
     * literals.
     */
    public static final int ERR_FINISH = 0;
    public static final int ERR_TIMEOUT = -1;
    public static final int ERR_IO = -2;
    public static final int ERR_SERVER = -3;
    public static final int ERR_REQUEST = -4;
    public static final int ERR_CANCEL = -5;
    public static final int ERR_DISK = -6;
    public static final int ERR_REDIRECT = -7;
    public static final int ERR_INIT_TASK = -8;
    /**
     * Used only by hangUp and recover to park and wake a paused task; the block flag itself is
     * guarded by this object's own monitor.
     */
    protected Object lock = new Object();
    /**
     * Starts as ERR_IO, so a task that never reads a response reports an I/O error.
     */
    protected int errType = ERR_IO;
    public int errCode;
    protected long startTime = 0;
    private int taskId;
    private int priority;
    boolean isPost = false;
    String cid = null;
    long startConnectTime = 0;
    protected String url = null;
    protected boolean isBlock = false;
    /**
     * Cleared by cancel; doTask then removes the task instead of posting it.
     */
    protected boolean isRunning = true;

    protected ConnectTask() {
    }


    public static Proxy getProxy() {
        InetSocketAddress proxyAddress = new InetSocketAddress("proxy.music.qq.com", 80);
        return new Proxy(Proxy.Type.HTTP, proxyAddress);
    }

    protected HttpURLConnection getConnection(RequestMsg requestMsg) throws TimeoutException, IOException {
        Ln.e("endPos requestMsg.head.Range = %s", requestMsg.getHeader().get("Range"));
        notifyStep(1);
        this.url = requestMsg.getUrl();
        HttpURLConnection connection = null;
        try {
            String urlAddr = requestMsg.getUrl();
            Ln.d("getConnection replace before  cdn  urlAddr = %s ", urlAddr);
            // The host service's result replaces the request URL before the connection opens,
            // while this.url keeps the request's own URL for logging.
            String cdnHost = ModuleServiceUtil.HostService.module.cutUrlAfterFixAndUserValidCdnHost(urlAddr);
            urlAddr = cdnHost;
            Ln.d("getConnection replace after urlAddr=%s,netType=%s", urlAddr, ConnectivityUtils.getCurrentNetworkType());
            URL urlstr = new URL(urlAddr);
            HttpURLConnection conn = (HttpURLConnection) urlstr.openConnection();
            connect(conn, requestMsg);
            conn = handleRedirectImpl(conn, requestMsg);

            this.errCode = conn.getResponseCode();
            setErrType(getErrTypeByResponseCode(errCode));
            // For example, a final 404 gives errCode 404, errType ERR_REQUEST (-4), a disconnect
            // and a null return.
            if (errCode != HttpURLConnection.HTTP_OK && errCode != HttpURLConnection.HTTP_PARTIAL) {
                Ln.e("ConnectTask index:%d,error response code:%d,url=%s", taskId, errCode, requestMsg.getUrl());
                conn.disconnect();
            } else {
                connection = conn;
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return connection;
    }

    private HttpURLConnection handleRedirectImpl(HttpURLConnection connection, RequestMsg requestMsg) throws Exception {
        // A status of 400 or above is disconnected here before the connection is returned.
        if (connection.getResponseCode() >= 400) {
            connection.disconnect();
        }

        // Each 3xx hop reads the Location header, drops the old connection and reconnects with the
        // same method, headers and body, without counting hops. A missing header makes the URL
        // constructor throw, and getConnection logs that.
        while (connection.getResponseCode() >= 300 && connection.getResponseCode() < 400) {
            String redirectUrlStr = connection.getHeaderField("location");
            URL redirectUrl = new URL(redirectUrlStr);
            Ln.e("handleRedirectImpl: redirectUrl = %s", redirectUrl);
            connection.disconnect();
            connection = (HttpURLConnection) redirectUrl.openConnection();
            connect(connection, requestMsg);
        }
        return connection;
    }


    /**
     * If the task is paused, clears the flag and wakes hangUp so the waiting thread sees the
     * cancel; the time since doTask is only logged.
     */
    public void cancel() {
        this.errType = ERR_CANCEL;
        isRunning = false;
        if (isBlock()) {
            setBlock(false);
            recover();
        }
        long time = System.currentTimeMillis() - startTime;
        Ln.d("ConnectTask INDEX=%d,TOTAL TIME=%ds/%dms",
                taskId, time / 1000, time % 1000);
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void notifyStep(int step) {
    }

    private void setBlock(boolean isBlock) {
        synchronized (this) {
            this.isBlock = isBlock;
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    protected void connect(HttpURLConnection conn, RequestMsg requestMsg) throws Exception {
        // Wi-Fi gets 8-second connect and read timeouts; other networks get 22 seconds.
        if (ConnectivityUtils.isWIFI(ApplicationContext.getContext())) {
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8 * 1000);
        } else {
            conn.setConnectTimeout(22 * 1000);
            conn.setReadTimeout(22 * 1000);
        }

        String xmlData = requestMsg.textData();
        // With neither a byte body nor text, the method is forced to GET, even if the request set
        // POST.
        if (requestMsg.getData() == null && (xmlData == null || xmlData.length() == 0)) {
            requestMsg.setMethod("GET");
        }
        try {
            conn.setRequestMethod(requestMsg.getMethod());
        } catch (ProtocolException e) {
            Ln.e(e);
        }

        conn.setRequestProperty("User-agent", ModuleServiceUtil.HostService.module.getUserAgent("player"));
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Encoding", "");

        // Request headers are applied after the defaults, so a request header with the same name
        // replaces a default.
        HashMap<String, String> headers = requestMsg.getHeader();
        if (headers != null) {
            for (Map.Entry<String, String> ent : headers.entrySet()) {
                conn.setRequestProperty(ent.getKey(), ent.getValue());
            }
        }

        try {
            // The text body takes precedence over the byte body; writing the output stream sends
            // the request, so conn.connect is called only in the GET branch.
            if (requestMsg.getMethod().equalsIgnoreCase("POST")) {
                isPost = true;
                cid = requestMsg.getCid();
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                startConnectTime = System.currentTimeMillis();
                String tmp = requestMsg.textData();

                if (tmp != null && tmp.length() > 0) {
                    Ln.d("ConnectTask:send xml:::%s", tmp);
                    byte[] data = tmp.getBytes();
                    DataOutputStream out = new DataOutputStream(conn
                            .getOutputStream());
                    out.write(data);
                    out.flush();
                    out.close();
                } else {
                    byte[] data = requestMsg.getData();
                    if (data != null) {
                        DataOutputStream out = new DataOutputStream(conn
                                .getOutputStream());
                        out.write(data);
                        out.flush();
                        out.close();
                    }
                }

            } else {
                Ln.d("ConnectTask INDEX=%d,GET:%s", taskId, url);
                isPost = false;
                conn.setDoOutput(false);
                conn.setRequestProperty("Connection", "Keep-Alive");
                startConnectTime = System.currentTimeMillis();
                Ln.d("Timeout stamp Splittask of %s started time is %d", url, startConnectTime);
                conn.connect();
            }
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                Ln.e(e, "ConnectTask connect");
            } else if (e instanceof SocketException) {
                Ln.e(e, "ConnectTask connect");
            } else if (e instanceof IOException) {
                Ln.e(e, "ConnectTask connect");
                String errorMessage = e.getMessage();
                if (errorMessage != null && !(errorMessage.contains("No space left on device"))) {

                }
            } else if (e instanceof TimeoutException) {
                Ln.e(e, "ConnectTask connect");
            }
            throw e;
        }
    }

    public void setTaskPriority(int proi) {
        priority = proi;
    }

    public int taskId() {
        return taskId;
    }

    public void setErrType(int err) {
        // Keeps a cancel sticky: after cancel, a later response code cannot turn the task back
        // into a success or another error.
        if (errType != ERR_CANCEL) {
            this.errType = err;
        }
    }

    public int priority() {
        return this.priority;
    }

    /**
     * For example, 206 gives 0, 301 gives -2, 404 gives -4 and 503 gives -3.
     */
    public int getErrTypeByResponseCode(int responseCode) {
        int errType = -2;
        if (responseCode >= 200 && responseCode < 300) {
            errType = 0;
        } else if (responseCode >= 400 && responseCode < 500) {
            errType = -4;
        } else if (responseCode >= 500) {
            errType = -3;
        } else {
            errType = -2;
        }
        return errType;
    }

    /**
     * Tasks are equal when their ids match, whatever their URL or state.
     */
    public boolean equals(Object task) {
        return task != null
                && task instanceof ConnectTask
                && this.taskId == ((ConnectTask) task).taskId();
    }

    public boolean isBlock() {
        synchronized (this) {
            return isBlock;
        }
    }

    /**
     * Waits on the task's own lock while the task is blocked. An interrupt also ends the wait,
     * without any message.
     */
    protected void hangUp() {
        synchronized (lock) {
            try {
                while (isBlock()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Wakes every thread in hangUp; each one checks isBlock again, so a task that is still blocked
     * goes back to waiting.
     */
    protected void recover() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Called from ConnectionHelpr's loop thread. A running task is posted to the handler thread,
     * where its run method executes, and startTime is reset for the time logged by cancel.
     */
    public void doTask() {
        Ln.e("doTask isRunning = %s", isRunning);
        if (isRunning) {
            startTime = System.currentTimeMillis();
            ConnectionHelpr.getInstance().postConnectTask(ConnectTask.this);
        } else {
            ConnectionHelpr.getInstance().removeTask(ConnectTask.this);
        }
    }

    public void block() {
        setBlock(true);
    }

    public void unblock() {
        setBlock(false);
        recover();
    }

    public int getErrType() {
        return errType;
    }

    public int getErrCode() {
        return errCode;
    }


}
