/*
 * Reports network and player diagnostics as JSON events through RDSAgent. initRDS runs on an io
 * thread and sets the user id, the disconnect flag and the public IP before it starts the agent,
 * while initPushRDS starts the agent directly. Network-type changes go from
 * postNetTypeChangeRDSEvent to postNetWorkChangeRdsAgent. Shared static state (lastNetType,
 * connId, connNetTime, disconnect) makes each new connection post one access event, preceded by at
 * most one lost event for the previous connection. Every post method catches its exceptions and
 * logs them instead of throwing.
 */
package com.dorvinia.squeak.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorvinia.lizhifm.rds.RDSAgent;
import com.dorvinia.lizhifm.rds.config.RDSConfig;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.SharedPreferencesUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.lizhifm.sdk.platformtools.http.OnNetIpChangeListener;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.sdk.platformtools.model.LocationModel;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import org.json.JSONObject;

public class ITRDSUtils {

    public static final String EVENT_NET_HTTP_MYIP = "EVENT_NET_HTTP_MYIP";
    public static final String EVENT_NET_HTTP_NETCHECKER = "EVENT_NET_HTTP_NETCHECKER";
    public static final String EVENT_NET_HTTP_PRE_NETCHECKER = "EVENT_NET_HTTP_PRE_NETCHECKER";
    public static final String EVENT_NET_SESSION_END = "EVENT_NET_SESSION_END";
    public static final String EVENT_NET_REACHABILITY_ACCESS = "EVENT_NET_REACHABILITY_ACCESS";
    public static final String EVENT_NET_REACHABILITY_LOST = "EVENT_NET_REACHABILITY_LOST";

    public static final String EVENT_SUPPORT_PLAYER_LISTEN = "EVENT_SUPPORT_PLAYER_LISTEN";

    /**
     * Connection counter, starting at 0; each mobile or WiFi access raises it by one, and both
     * access and lost events report it.
     */
    private static volatile int connId = 0;
    /**
     * Counts my-IP events that were posted; the current value is sent before it is raised, so the
     * first event carries 0.
     */
    private static int myipConnId = 0;
    /**
     * Last non-empty network type seen; starts null, so the first real type always counts as a
     * change.
     */
    private static volatile String lastNetType;
    /**
     * Time of the last access; 0 until the first one, and getConnNetTime then falls back to the
     * app start time.
     */
    private static long connNetTime;


    /**
     * Registered in initRDS. It updates the agent's IP only for a non-empty url, but posts the
     * my-IP event in every case, passing time as cost and requestUrl as the reported url.
     */
    private static OnNetIpChangeListener mNetIpChangeListener = new OnNetIpChangeListener() {

        @Override
        public void onNetIpChange(int statusCode, String content, long time, String requestUrl, String url) {

            if (!TextUtils.isEmpty(url)) {
                RDSAgent.setMyip(url);
            }

            postEventNetHttpMyip(statusCode, content, time, requestUrl, url);
        }

        @Override
        public void onFail(Exception e) {

        }
    };

    /**
     * Starts the agent on the calling thread, without setting the user id, the disconnect flag or
     * the IP listener.
     */
    public static void initPushRDS() {
        initITRDS();
    }

    public static void initRDS() {
        try {
            ThreadUtil.executor(new TriggerExecutor() {
                @Override
                public boolean execute() {
                    // The user id is set only for a positive active uid; otherwise the agent keeps
                    // whatever it had.
                    long uId = ZySessionDbHelper.getSession().getActiveUid();
                    if (uId > 0) {
                        RDSAgent.setUserId(String.valueOf(uId));


                    }
                    // Seeds the flag from current connectivity, so a lost event can be posted
                    // later only if the app started while connected.
                    disconnect = !ConnectivityUtils.isConnect(ApplicationContext.getContext());
                    PlatformHttpUtils.setNetIpChangeListener(mNetIpChangeListener);
                    LocationModel lm = PlatformHttpUtils.getNetIp(false, "");
                    // An empty lookup address is replaced by the literal "UNKNOW" so the agent
                    // always gets a value.
                    RDSAgent.setMyip(TextUtils.isEmpty(lm.mIpAddress) ? "UNKNOW" : lm.mIpAddress);

                    // Runs last so the agent starts after the user id and IP above are already
                    // set.
                    initITRDS();
                    return false;
                }
            }, ExecuteThread.io());

        } catch (Exception e) {
            Ln.e("process %s init rds  Exception %s", ApplicationContext.getCurProcessName(), e.getMessage());
        }
    }

    private static void initITRDS() {
        Ln.d("initITRDS");
        // 100 * 1024 = 102400, passed as the agent's maximum cache size.
        long rdsMaxSize = 100 * 1024;
        String rdsHost = "https://stats.example";
        RDSConfig config = new RDSConfig.Builder().setHost(rdsHost).setMaxCacheSize(rdsMaxSize).build();

        RDSAgent.init(ApplicationContext.getContext(), String.valueOf(RequestHeaderFactory.getAppId()),
                Const.channelID, MobileUtils.getDeviceId(), config);
        // Runs after init, and its failure is only printed, so initialization still completes.
        try {// 上一次未处理完的上报,补偿行为
            RDSAgent.postArchivedData(ApplicationContext.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Ln.d("init rds, host=%s, maxCacheSize=%d", rdsHost, rdsMaxSize);

    }

    /**
     * Posts an {@link #EVENT_NET_HTTP_NETCHECKER} event.
     *
     * @param callUrl          你请求的地址（表示性能数据的请求地址）
     * @param ResponseHttpCode http状态码（statuscode）
     * @param cost             表示httpcall开始到onCompleted的时间,单位ms
     * @param errorlog         异常日志(string object.toString())
     */
    public static void postEventTetHttpNetchecker(String callUrl, int ResponseHttpCode, long cost, String errorlog) {
        postNetchecke(EVENT_NET_HTTP_NETCHECKER, callUrl, ResponseHttpCode, cost, errorlog);

    }

    public static void postEventNetHttpPrenetchecker(String url, int statusCode, long cost, String errorlog) {
        postNetchecke(EVENT_NET_HTTP_PRE_NETCHECKER, url, statusCode, cost, errorlog);
    }

    /**
     * Shared by both net-checker events; errorlog is sent under the key "result".
     */
    public static void postNetchecke(String eventId, String url, int statusCode, long cost, String errorlog) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("statusCode", statusCode);
            jsonObject.put("cost", cost);
            jsonObject.put("result", errorlog);
            RDSAgent.postEvent(ApplicationContext.getContext(), eventId, jsonObject.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 耗时time = 从打开到关闭的时间差（String.valueOf(Util.curTime() - createConnectionTime)）
     *
     * @param CreateConnectionTime
     */
    public static void postEventSessionEnd(long CreateConnectionTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cost", Util.curTime() - CreateConnectionTime);
            RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_SESSION_END, jsonObject.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public static void postEventNetHttpMyip(int statusCode, String content, long cost, String mIpAddressUrl,
                                            String mIpAddress) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("connId", myipConnId);
            jsonObject.put("url", mIpAddressUrl);
            jsonObject.put("statusCode", statusCode);
            jsonObject.put("cost", cost);
            jsonObject.put("content", content);

            RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_HTTP_MYIP, jsonObject.toString());
            // Raised only after postEvent returns; if an exception is thrown first, the counter
            // keeps its value.
            myipConnId++;
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Runs the change detection on an io thread, so callers don't wait for the network-type lookup
     * or the MAC read.
     */
    public static void postNetTypeChangeRDSEvent(final Context context) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                postNetWorkChangeRdsAgent(context);
                return false;
            }
        }, ExecuteThread.io());
    }

    private static void postNetWorkChangeRdsAgent(Context context) {
        try {

            String subTypeName = ConnectivityUtils.getCurrentNetworkType();
            // 网络无变化
            if (TextUtils.isEmpty(subTypeName) || subTypeName.equals(lastNetType)) {
                return;
            }
            // 更新网络状态
            lastNetType = subTypeName;
            String wifimac = "";
            String postEventNetType = "";
            JSONObject jsonObject = new JSONObject();
            switch (subTypeName) {
                case "2G":
                case "3G":
                case "4G":
                    // The lost event is posted before connId rises and before the access time is
                    // reset, so it carries the previous connection's id and length. Example: on
                    // WiFi with connId 3, a switch to 4G posts lost with 3, then access with 4.
                    postEventNetReachabilityLost();// 去重 lost
                    connId++;
                    postEventNetType = EVENT_NET_REACHABILITY_ACCESS;
                    setConnNetTime(System.currentTimeMillis());
                    disconnect = false;
                    break;

                case "WiFi":
                    postEventNetType = EVENT_NET_REACHABILITY_ACCESS;
                    postEventNetReachabilityLost();// 去重 lost
                    // Only WiFi fills wifimac; mobile access events send an empty string.
                    wifimac = Util.getMac(context);
                    connId++;
                    setConnNetTime(System.currentTimeMillis());
                    disconnect = false;
                    break;

                case "无":
                case "未知":
                    // These two types post only a lost event; connId, the access time and
                    // disconnect stay unchanged, so a later access starts a new connection.
                    postEventNetReachabilityLost();// 去重 lost
                    break;

                // Any other type becomes lastNetType but posts nothing.
                default:
                    break;
            }

            // Only the mobile and WiFi cases set postEventNetType, so only they reach this post.
            if (EVENT_NET_REACHABILITY_ACCESS.equals(postEventNetType)) {
                jsonObject.put("connId", connId);// 连接次数
                jsonObject.put("wifimac", wifimac);// 是连接wifi时
                jsonObject.put("network", subTypeName);// 网络类型
                RDSAgent.postEvent(context, postEventNetType, jsonObject.toString());
                Ln.i("RDSAgent :" + EVENT_NET_REACHABILITY_ACCESS + " : %s", jsonObject.toString());
            }

        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * True once a lost event has been posted, or when initRDS found no connectivity. Access cases
     * reset it to false, so repeated losses post only once.
     */
    public static volatile boolean disconnect = false;

    public static void postEventNetReachabilityLost() {
        try {
            if (!disconnect) {
                disconnect = true;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("connId", connId);// 最后一次连接次数
                // Length of the connection as current time minus getConnNetTime(); for example, an
                // access recorded at 10000 and a current time of 70000 give 60000.
                jsonObject.put("cost", Util.curTime() - getConnNetTime());// 连接时长
                RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_REACHABILITY_LOST,
                        jsonObject.toString());
                Ln.i("RDSAgent :" + EVENT_NET_REACHABILITY_LOST + " : %s", jsonObject.toString());
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public static void postEventPlayerListen(String clz, String fun, String errorCodeAndStrLog) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("class", clz);
            jsonObject.put("function", fun);
            // The combined error code and message string goes under the key "errorCode".
            jsonObject.put("errorCode", errorCodeAndStrLog);

            RDSAgent.postEvent(ApplicationContext.getContext(), EVENT_SUPPORT_PLAYER_LISTEN, jsonObject.toString());
            new RuntimeException(jsonObject.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    //连接网络时间
    public static long getConnNetTime() {
        // 0 means no access has been recorded yet, so a lost event then measures from the
        // application start time.
        return connNetTime == 0 ? SharedPreferencesUtils.getApplicationStartTime() : connNetTime;
    }

    /**
     * Public, and also called by the access cases, so an outside caller changes the start time
     * used by the next lost event.
     */
    public static void setConnNetTime(long connNetTime) {
        ITRDSUtils.connNetTime = connNetTime;
    }
}
