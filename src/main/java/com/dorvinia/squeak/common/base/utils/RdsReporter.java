/*
 * Builds JSON payloads for network, connection, playback and operation events and posts each one
 * through RDSAgent under a named event key. initRds runs on the IO executor. It sets the user id
 * when the active uid is positive, seeds the disconnected flag from current connectivity, then
 * calls setupRds, which initializes the agent and starts a further IO task that registers the
 * IP-change listener and looks up the public IP through reportMyIp. Network changes go from
 * reportNetworkChange to handleNetworkChange on the async executor. That method shares the static
 * connCount, netAccessTime, networkType and disconnected state with reportNetLost, so each
 * disconnection posts one lost event and each access event carries a rising connection id. The
 * posting methods wrap payload building and posting in try/catch and log or drop failures rather
 * than throw.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.rds.RDSAgent;
import com.dorvinia.lizhifm.rds.RdsAgentFactory;
import com.dorvinia.lizhifm.rds.config.RDSConfig;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.SharedPreferencesUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.http.OnNetIpChangeListener;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.sdk.platformtools.model.LocationModel;
import com.dorvinia.squeak.common.base.ProcessUtils;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import org.json.JSONObject;

public class RdsReporter {

    public static final String EVENT_NET_HTTP_NETCHECKER = "EVENT_NET_HTTP_NETCHECKER";// 网络环境检测
    public static final String EVENT_NET_HTTP_PRE_NETCHECKER = "EVENT_NET_HTTP_PRE_NETCHECKER";// 预判网络环境
    public static final String EVENT_NET_REACHABILITY_LOST =  "EVENT_NET_REACHABILITY_LOST";// 网络连接断开
    public static final String EVENT_NET_REACHABILITY_ACCESS =  "EVENT_NET_REACHABILITY_ACCESS";// 网络连接成功
    public static final String EVENT_NET_SESSION_END =  "EVENT_NET_SESSION_END";// 单次连接session结束
    public static final String EVENT_SUPPORT_PLAYER_LISTEN =  "EVENT_SUPPORT_PLAYER_LISTEN";// 播放异常
    public static final String EVENT_NET_HTTP_MYIP =  "EVENT_NET_HTTP_MYIP";// 上报myIP
    public static final String EVENT_LIVE_STREAM_PULL_CONN_START =  "EVENT_LIVE_STREAM_PULL_CONN_START";// 流链接开始连接
    public static final String EVENT_LIVE_STREAM_PULL_CONN_RESULT =  "EVENT_LIVE_STREAM_PULL_CONN_RESULT";// 流连接过程结果
    public static final String EVENT_LIVE_STREAM_PUSH_CONN_START =  "EVENT_LIVE_STREAM_PUSH_CONN_START";// 客户端发起推流
    public static final String EVENT_LIVE_STREAM_PUSH_CONN_RESULT =  "EVENT_LIVE_STREAM_PUSH_CONN_RESULT";// 客户端推流结果
    public static final String EVENT_LIVE_STREAM_PUSH_STATUS =  "EVENT_LIVE_STREAM_PUSH_STATUS";// 客户端推流状态
    public static final String EVENT_LIVE_STREAM_PUSH_QUIT_ROOM_DATA =  "EVENT_LIVE_STREAM_PUSH_QUIT_ROOM_DATA";// 直播间的QUIT_ROOM数据
    public static final String EVENT_LIVE_STREAM_NET_RTMP_LIST_RESULT =  "EVENT_LIVE_STREAM_NET_RTMP_LIST_RESULT";// RTMP地址列表请求结果
    public static final String EVENT_LIVE_STREAM_NET_RTMP_HTTPDNS_RESULT =  "EVENT_LIVE_STREAM_NET_RTMP_HTTPDNS_RESULT";// RTMP httpdns 请求结果
    public static final String EVENT_LIVE_STREAM_PULL_QUIT_ROOM_DATA =  "EVENT_LIVE_STREAM_PULL_QUIT_ROOM_DATA";// 拉流端直播间quit_room数据
    public static final String EVENT_NET_OP_RESULT = "EVENT_NET_OP_RESULT";// 操作结果

    /**
     * Used only as the tag of the log line in reportMyIp.
     */
    private static final String LOG_TAG = "c0";
    /**
     * Last non-empty network type seen by handleNetworkChange; a repeat of the same type is
     * ignored, so one change posts at most one access event.
     */
    private static volatile String networkType;
    /**
     * Incremented on each access transition and sent as connId in both access and lost events;
     * because reportNetLost runs before the increment, a lost event carries the id of the
     * connection that just ended.
     */
    private static volatile int connCount;
    /**
     * Timestamp of the last access transition, set from System.currentTimeMillis; it stays zero
     * until the first one, and getNetStartTime then falls back to the app start time.
     */
    private static long netAccessTime;
    /**
     * Counts retries of an empty IP lookup in reportMyIp; it is reset to zero once an address or
     * the fallback marker has been set.
     */
    private static int myIpRetryCount;
    /**
     * Sequence number sent as connId in each IP event, starting at zero.
     */
    private static int httpConnCount;

    /**
     * True while the device is treated as offline: initRds seeds it from connectivity,
     * reportNetLost sets it and handleNetworkChange clears it on access; volatile so the executor
     * threads see each other's writes.
     */
    public static volatile boolean disconnected;

    /**
     * Registered with PlatformHttpUtils in setupRds; callbacks synchronize on this listener
     * instance, so IP events posted from it run one at a time and their httpConnCount increments
     * do not interleave.
     */
    private static OnNetIpChangeListener netIpChangeListener = new OnNetIpChangeListener() {
        @Override
        public void onNetIpChange(int statusCode, String content, long timeCost, String url, String ip) {
            Logz.d("ITRDSUtils myIP: the onNetIpChange is success,the ip is %s", ip);
            synchronized (this) {
                // An empty ip leaves the agent's stored address unchanged, but the event is still
                // posted with status, cost and URL.
                if (!TextUtils.isEmpty(ip)) {
                    RDSAgent.setMyip(ip);
                }
                postMyIpEvent(statusCode, content, timeCost, url, ip);
            }
        }

        @Override
        public void onFail(Exception e) {
            // Failure is only logged; no event is posted and no retry is started here.
            Logz.d("ITRDSUtils myIP: the OnNetIpChangeListener is onFail ,the error message  is %s", e.getMessage());
        }
    };

    /**
     * Start of the current connection for cost figures: with no access recorded yet, a lost event
     * measures from the application start time instead.
     */
    public static long getNetStartTime() {
        return netAccessTime == 0 ? SharedPreferencesUtils.getApplicationStartTime() : netAccessTime;
    }

    /**
     * Initializes the agent with a default RDSConfig, the app id, channel and device id, then
     * hands listener registration and the blocking IP lookup to a separate IO task so this call
     * returns once init is done.
     */
    private static void setupRds() {
        Logz.d("initITRDS");
        Context context = ApplicationContext.getContext();
        RDSConfig config = new RDSConfig.Builder().build();
        RDSAgent.init(context, String.valueOf(RequestHeaderFactory.getAppId()),
                Const.channelID, MobileUtils.getDeviceId(), config);
        // 推送上报myip
        try {
            // The listener is registered before the first lookup; only a failure to submit the
            // task reaches the catch below, while errors inside reportMyIp are caught there.
            ThreadExecutor.IO.execute(() -> {
                PlatformHttpUtils.setNetIpChangeListener(netIpChangeListener);
                reportMyIp();
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logz.d("ITRDSUtils myIP: report myip is failed,the error message is:%s", e.getMessage());
        }
    }

    /**
     * Entry point; all work runs on the IO executor, so the method returns at once and callers
     * cannot assume the agent is initialized yet.
     */
    public static void initRds() {
        try {
            ThreadExecutor.IO.execute(() -> {
                long uid = ZySessionDbHelper.getSession().getActiveUid();
                // A uid of zero or less means no active session, and the user id is left unset.
                if (uid > 0) {
                    RDSAgent.setUserId(String.valueOf(uid));
                }

                // Seeding the flag means a reportNetLost arriving while already offline at startup
                // posts nothing.
                disconnected = !ConnectivityUtils.isConnect(ApplicationContext.getContext());

                setupRds();
            });
        } catch (Exception exception) {
            Ln.e("process %s init rds  Exception %s", ProcessUtils.INSTANCE.getCurProcessName(), exception.getMessage());
        }
    }

    public static void postMyIpEvent(int statusCode, String content, long timeCost, String url, String ip) {
        try {
            // connId is the current httpConnCount, and the counter moves only after postEvent
            // returns, so a failed put or post leaves the same id for the next event; the first
            // two successful events carry 0 and 1.
            JSONObject params = new JSONObject();
            params.put("connId", httpConnCount);
            params.put("url", url);
            params.put("statusCode", statusCode);
            params.put("cost", timeCost);
            params.put("content", content);
            RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_HTTP_MYIP, params.toString());
            httpConnCount++;
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Differs from reportNetChecker only in event name; both go through postHttpEvent.
     */
    public static void reportPreNetChecker(String url, int statusCode, long timeCost, String content) {
        postHttpEvent(EVENT_NET_HTTP_PRE_NETCHECKER, url, statusCode, timeCost, content);
    }

    public static void reportNetChecker(String url, int statusCode, long timeCost, String content) {
        postHttpEvent(EVENT_NET_HTTP_NETCHECKER, url, statusCode, timeCost, content);
    }

    /**
     * Posts only on the transition from connected to disconnected, and further calls do nothing
     * until handleNetworkChange clears the flag. With a start of 1000 and a current time of 61000,
     * cost is 60000.
     */
    public static void reportNetLost() {
        try {
            if (!disconnected) {
                // The flag is set before the payload is built, so even if building or posting
                // throws, no second lost event is posted for the same disconnection.
                disconnected = true;
                JSONObject params = new JSONObject();
                params.put("connId", connCount);
                params.put("cost", Util.curTime() - getNetStartTime());
                RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_REACHABILITY_LOST, params.toString());

                Ln.i("RDSAgent :" + EVENT_NET_REACHABILITY_LOST + " : %s", params.toString());
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 内核捕捉到了播放异常，事件上报
     *
     * @param scene 处于的场景
     * @param method 播放使用的方法
     * @param stack 播放堆栈
     */
    public static void reportPlayerError(String scene, String method, String stack) {
        try {
            // scene is sent under "class", method under "function" and stack under "errorCode".
            JSONObject params = new JSONObject();
            params.put("class", scene);
            params.put("function", method);
            params.put("errorCode", stack);
            RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_SUPPORT_PLAYER_LISTEN, params.toString());
            Exception e = new RuntimeException(params.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public static void reportSessionEnd(long createTime) {
        try {
            // createTime must come from the same clock as Util.curTime(); a session created at
            // 5000 and ended at 8000 reports cost 3000.
            JSONObject params = new JSONObject();
            //current time - createTime
            params.put("cost", Util.curTime() - createTime);
            RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_SESSION_END, params.toString());

        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public static void postHttpEvent(String event, String url, int statusCode, long timeCost, String content) {
        try {
            // Shared by both checker reports; content goes under "result" here, while
            // postMyIpEvent sends it under "content".
            JSONObject params = new JSONObject();
            params.put("url", url);
            params.put("statusCode", statusCode);
            params.put("cost", timeCost);
            params.put("result", content);
            RDSAgent.postEvent(ApplicationContext.getContext(), event, params.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public static synchronized void reportMyIp() {
        // Synchronized on the class, and the retry recursion re-enters the same lock, which Java
        // permits.
        try {
            Ln.i(LOG_TAG, " the app is reort myip");
            LocationModel locationModel = PlatformHttpUtils.getNetIp(true, "");
            if (TextUtils.isEmpty(locationModel.mIpAddress)) {
                // Each empty result raises the counter and retries: counts 1 and 2 retry, and on
                // the third empty lookup the count reaches 3, so at most three lookups happen per
                // call.
                if (++myIpRetryCount <= 2) {
                    reportMyIp();
                } else {
                    // After the retries run out, the agent receives a literal marker instead of an
                    // address and the counter resets, so the next call gets fresh retries.
                    RdsAgentFactory.getRdsAgent().setMyip("UNKNOW");
                    Logz.d("ITRDSUtils myIP: report myip is success,the myip is:%s", locationModel.mIpAddress);
                    myIpRetryCount = 0;
                }
            } else {
                RdsAgentFactory.getRdsAgent().setMyip(locationModel.mIpAddress);
                Logz.d("ITRDSUtils myIP: report myip is success,the myip is:%s", locationModel.mIpAddress);
                myIpRetryCount = 0;
            }

        } catch (Exception e) {
            Logz.e(e);
        }
    }

    /**
     * 上报连接事件：host、ip、网络类型、processId、transactionId，anchorId 大于0时一并上报
     */
    public static void reportConnectionEvent(String eventType, String host, String ip, String net, long processId, long transactionId, long anchorId) {
        JSONObject logInfo = new JSONObject();
        try {
            // Empty strings, as judged by the platform TextUtils, are left out so the keys are
            // absent rather than blank.
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(host)) {
                logInfo.put("host", host);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(ip)) {
                logInfo.put("ip", ip);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(net)) {
                logInfo.put("net", net);
            }
            logInfo.put("processId", processId);
            logInfo.put("transactionId", transactionId);
            if (anchorId > 0) {
                logInfo.put("anchorId", anchorId);
            }
            RDSAgent.postEvent(ApplicationContext.getContext(), eventType, logInfo.toString());
        } catch (Exception e) {
            Logz.e(e);
        }
    }

    /**
     * 上报连接统计数据：各阶段耗时、失败次数、ip数量、连接状态等
     */
    public static void reportConnectionStats(String eventType, String host, String ip, String url, int connectedCost, int bufferCost, int stayInterval, int failCount, int ipCount, int processCount, int connectionStatus, String net, long processId, long transactionId, long anchorId) {
        JSONObject logInfo = new JSONObject();
        try {
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(host)) {
                logInfo.put("host", host);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(ip)) {
                logInfo.put("ip", ip);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(net)) {
                logInfo.put("net", net);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(url)) {
                logInfo.put("url", url);
            }
            // The numeric fields are always sent, even when zero; only the strings and anchorId
            // are optional.
            logInfo.put("connectedCost", connectedCost);
            logInfo.put("bufferCost", bufferCost);
            logInfo.put("stayInterval", stayInterval);
            logInfo.put("failCount", failCount);
            logInfo.put("ipCount", ipCount);
            logInfo.put("processCount", processCount);
            logInfo.put("connectionStatus", connectionStatus);

            logInfo.put("processId", processId);
            logInfo.put("transactionId", transactionId);
            if (anchorId > 0) {
                logInfo.put("anchorId", anchorId);
            }
            RDSAgent.postEvent(ApplicationContext.getContext(), eventType, logInfo.toString());
        } catch (Exception e) {
            Logz.e(e);
        }
    }

    /**
     * 上报连接结果：耗时、重试次数、类型、错误类型及错误信息
     */
    public static void reportConnectResult(String eventType, String host, String ip, int cost, int connectedCost, int retry, int type, int errType, String errMsg, String net, long processId, long transactionId, long anchorId) {
        JSONObject logInfo = new JSONObject();
        try {
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(host)) {
                logInfo.put("host", host);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(ip)) {
                logInfo.put("ip", ip);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(net)) {
                logInfo.put("net", net);
            }
            // errMsg is omitted when empty, but errType is always sent.
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(errMsg)) {
                logInfo.put("errMsg", errMsg);
            }
            logInfo.put("cost", cost);
            logInfo.put("connectedCost", connectedCost);
            logInfo.put("retry", retry);
            logInfo.put("type", type);
            logInfo.put("errType", errType);
            logInfo.put("processId", processId);
            logInfo.put("transactionId", transactionId);
            if (anchorId > 0) {
                logInfo.put("anchorId", anchorId);
            }
            RDSAgent.postEvent(ApplicationContext.getContext(), eventType, logInfo.toString());
        } catch (Exception e) {
            Logz.e(e);
        }
    }

    /**
     * 上报状态变化：当前状态、上一状态及其持续时间、帧数、错误信息
     */
    public static void reportStateChange(String eventType, long transactionId, long processId, String host, String ip, int state, int preState, long preStateDuration, long totalStateDuration, String url, int frame, int errType, String errMsg, String net) {
        // Unlike the other connection reports, this one takes transactionId before processId in
        // its parameters and sends no anchorId; url is added only when non-empty.
        JSONObject logInfo = new JSONObject();
        try {
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(host)) {
                logInfo.put("host", host);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(ip)) {
                logInfo.put("ip", ip);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(net)) {
                logInfo.put("net", net);
            }
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(errMsg)) {
                logInfo.put("errMsg", errMsg);
            }

            logInfo.put("errType", errType);
            logInfo.put("state", state);
            logInfo.put("preState", preState);
            logInfo.put("preStateDuration", preStateDuration);
            logInfo.put("totalStateDuration", totalStateDuration);
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(url)) {
                logInfo.put("url", url);
            }
            logInfo.put("frame", frame);
            logInfo.put("processId", processId);
            logInfo.put("transactionId", transactionId);

            RDSAgent.postEvent(ApplicationContext.getContext(), eventType, logInfo.toString());
        } catch (Exception e) {
            Logz.e(e);
        }
    }

    /**
     * @param opTime 操作的开始时间
     * @param op 操作类型
     * @param opCode 操作状态码
     * @param errMsg 错误消息
     */
    public static void reportOpResult(long opTime, int op, int opCode, String errMsg) {
        // totalCost uses System.currentTimeMillis, so opTime must be a millisecond epoch time; a
        // null errMsg passed to org.json put removes the key instead of sending null.
        JSONObject json = new JSONObject();
        try {
            json.put("op", op);
            json.put("status", opCode);
            json.put("errMsg", errMsg);
            json.put("totalCost", System.currentTimeMillis() - opTime);
            // Failures are dropped without any log, unlike the other reports.
            RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_OP_RESULT, json.toString());
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns at once; the comparison and posting happen on the async executor.
     */
    public static void reportNetworkChange(final Context context) {
        ThreadExecutor.ASYNC.execute(() -> handleNetworkChange(context));
    }

    private static void handleNetworkChange(Context context) {
        try {
            String networkInfo = ConnectivityUtils.getCurrentNetworkType();
            // An empty type or the same type as last time returns early, so repeated notifications
            // for one network post no duplicate events.
            if (TextUtils.isEmpty(networkInfo) || networkInfo.equals(networkType)) {
                return;
            }
            // Recorded before the switch, so a type outside the listed cases is still remembered
            // but posts nothing.
            networkType = networkInfo;
            JSONObject params = new JSONObject();
            String event = "";
            String wifiMac = "";
            // For WiFi at connCount 3 after a cellular link, reportNetLost posts a lost event with
            // connId 3 (if not already disconnected), connCount becomes 4, and the access event
            // below carries connId 4.
            switch (networkInfo) {
                case "WiFi":
                    reportNetLost();
                    // Only WiFi reads a MAC; cellular access events send an empty wifimac.
                    wifiMac = Util.getMac(context);
                    event = EVENT_NET_REACHABILITY_ACCESS;
                    connCount++;
                    setNetAccessTime(System.currentTimeMillis());
                    disconnected = false;
                    break;
                case "2G":
                case "3G":
                case "4G":
                    reportNetLost();
                    event = EVENT_NET_REACHABILITY_ACCESS;
                    connCount++;
                    setNetAccessTime(System.currentTimeMillis());
                    disconnected = false;
                    break;
                // These two labels only post a lost event; connCount and the start time are kept
                // for the next access.
                case "无":
                case "未知":
                    reportNetLost();
                    break;
            }
            // event stays empty for the offline labels and unlisted types, so only access
            // transitions post here.
            if (EVENT_NET_REACHABILITY_ACCESS.equals(event)) {
                params.put("connId", connCount);
                params.put("wifimac", wifiMac);
                params.put("network", networkInfo);
                RDSAgent.postEvent(context, event, params.toString());

                Ln.i("RDSAgent :" + event + " : %s", params.toString());
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Once nonzero, the value set here is what getNetStartTime returns; setting zero makes it fall
     * back to the app start time.
     */
    public static void setNetAccessTime(long netAccessTime) {
        RdsReporter.netAccessTime = netAccessTime;
    }
}
