package com.dorvinia.lizhifm.quasafen.util;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.socket.network.util.ApplicationUtils;
import com.dorvinia.socket.network.util.RDStatUtils;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0012\n\u0002\u0010\u000b\n\u0002\b%\b\u00c6\u0002\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b?\u0010@J1\u0010\n\u001a\u00020\t2\b\u0010\u0002\u001a\u0004\u0018\u00010\u00012\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u00052\b\u0010\b\u001a\u0004\u0018\u00010\u0007\u00a2\u0006\u0004\b\n\u0010\u000bR\u0019\u0010\f\u001a\u00020\u00078\u0006@\u0006\u00a2\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\u000e\u0010\u000fR\u0016\u0010\u0010\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u0011R!\u0010\u0013\u001a\n \u0012*\u0004\u0018\u00010\u00070\u00078\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0013\u0010\r\u001a\u0004\b\u0014\u0010\u000fR\u0016\u0010\u0015\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0015\u0010\rR\u0016\u0010\u0016\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0011R\u0016\u0010\u0017\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0011R\u0016\u0010\u0018\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\u0011R\u0016\u0010\u0019\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0019\u0010\u0011R\u0016\u0010\u001a\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\u0011R\u0016\u0010\u001b\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\u0011R\"\u0010\u001d\u001a\u00020\u001c8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001d\u0010\u001e\u001a\u0004\b\u001f\u0010 \"\u0004\b!\u0010\"R\u0016\u0010#\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b#\u0010\u0011R\u0016\u0010$\u001a\u00020\u00078\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b$\u0010\rR\u0016\u0010%\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b%\u0010\u0011R\u0016\u0010&\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b&\u0010\u0011R\u0016\u0010'\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b'\u0010\u0011R\u0016\u0010(\u001a\u00020\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b(\u0010\rR\u0016\u0010)\u001a\u00020\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b)\u0010\rR\"\u0010*\u001a\u00020\u001c8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b*\u0010\u001e\u001a\u0004\b*\u0010 \"\u0004\b+\u0010\"R\u0016\u0010,\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b,\u0010\u0011R\u0016\u0010-\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b-\u0010\rR\u0016\u0010.\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b.\u0010\u0011R\"\u0010/\u001a\u00020\u001c8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b/\u0010\u001e\u001a\u0004\b/\u0010 \"\u0004\b0\u0010\"R\u0016\u00101\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b1\u0010\rR\u0016\u00102\u001a\u00020\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b2\u0010\rR\u0016\u00103\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b3\u0010\u0011R\u0016\u00104\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b4\u0010\u0011R\u0016\u00105\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b5\u0010\u0011R\u0016\u00106\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b6\u0010\u0011R\u0016\u00107\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b7\u0010\u0011R\u0016\u00108\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b8\u0010\u0011R\u0016\u00109\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b9\u0010\u0011R\u0016\u0010:\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b:\u0010\u0011R\u0016\u0010;\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b;\u0010\u0011R\u0016\u0010<\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b<\u0010\u0011R\u0016\u0010=\u001a\u00020\u00058\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b=\u0010\u0011R\u0016\u0010>\u001a\u00020\u00058\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b>\u0010\u0011\u00a8\u0006A", d2 = {"Lcom/dorvinia/lizhifm/quasafen/util/ITRDStatUtils;", "Landroid/content/Context;", "context", "", "type", "", "rcode", "", "errMsg", "", "postEventNetCheckReport", "(Landroid/content/Context;JILjava/lang/String;)V", "PUSHTAG", "Ljava/lang/String;", "getPUSHTAG", "()Ljava/lang/String;", "EVENT_NET_DNS_FAILURE", "I", "kotlin.jvm.PlatformType", "MAINTAG", "getMAINTAG", "ALL_RESOLVE_FAILURE", "RDS_NET_TCP_RCODE_READ_ERR", "RDS_NET_TCP_RCODE_UNKNOW", "RDS_NET_TCP_RCODE_NOOP_OK", "EVENT_NET_DNS_CACHE", "NET_ERR_CODE_UNREACHABLE", "RDS_NET_TCP_RCODE_OK", "", "httpDNSFirst", "Z", "getHttpDNSFirst", "()Z", "setHttpDNSFirst", "(Z)V", "RDS_NET_TCP_RCODE_NOOP_WRITE_ERR", "EVENT_SUPPORT_NETCHECK_REPORT", "RDS_NET_TCP_RCODE_NOOP_READ_ERR", "EVENT_NET_DNS_DNSPOD", "TCP_APPDNS", "sUserId", "sBizId", "isConcurrentDNS", "setConcurrentDNS", "RDS_HTTP_DNSPOD_BEINTERCEPTED", "EVENTNET_TAG", "RDS_NET_TCP_RCODE_VALID_ERR", "isConcurrent", "setConcurrent", "TAG", "sTraceId", "RDS_NET_TCP_RCODE_WRITE_ERR", "RDS_NET_TCP_RCODE_CONN_ERR", "HTTP_APPDNS", "RDS_NET_TCP_RCODE_NO_VALID_CERT", "EVENT_NET_DNS_LOCALDNS", "RDS_NET_TCP_RCODE_NOOP_VALID_ERR", "NET_ERR_CODE_BAD_NETWORK", "RDS_NET_TCP_RCODE_NOOP_CONN_FAIL", "RDS_NET_TCP_RCODE_CHAN_REG_ERR", "RDS_NET_TCP_RCODE_PROTO_ERR", "myipConnId", "EVENT_NET_DNS_PUBLICDNS", "<init>", "()V", "base_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class ITRDStatUtils {

    @NotNull
    public static final String ALL_RESOLVE_FAILURE = "all_resolve_failure";

    @NotNull
    public static final String EVENTNET_TAG = "EVENT_NET ";
    public static final int EVENT_NET_DNS_CACHE = 3;
    public static final int EVENT_NET_DNS_DNSPOD = 1;
    public static final int EVENT_NET_DNS_FAILURE = -1;
    public static final int EVENT_NET_DNS_LOCALDNS = 0;
    public static final int EVENT_NET_DNS_PUBLICDNS = 2;
    public static final int HTTP_APPDNS = 1;

    public static final ITRDStatUtils INSTANCE = new ITRDStatUtils();
    public static final int NET_ERR_CODE_BAD_NETWORK = 1002;
    public static final int NET_ERR_CODE_UNREACHABLE = 1001;
    public static final int RDS_HTTP_DNSPOD_BEINTERCEPTED = -2;
    public static final int RDS_NET_TCP_RCODE_CHAN_REG_ERR = 1;
    public static final int RDS_NET_TCP_RCODE_CONN_ERR = 1;
    public static final int RDS_NET_TCP_RCODE_NOOP_CONN_FAIL = 8;
    public static final int RDS_NET_TCP_RCODE_NOOP_OK = 7;
    public static final int RDS_NET_TCP_RCODE_NOOP_READ_ERR = 10;
    public static final int RDS_NET_TCP_RCODE_NOOP_VALID_ERR = 11;
    public static final int RDS_NET_TCP_RCODE_NOOP_WRITE_ERR = 9;
    public static final int RDS_NET_TCP_RCODE_NO_VALID_CERT = 6;
    public static final int RDS_NET_TCP_RCODE_OK = 0;
    public static final int RDS_NET_TCP_RCODE_PROTO_ERR = 5;
    public static final int RDS_NET_TCP_RCODE_READ_ERR = 3;
    public static final int RDS_NET_TCP_RCODE_UNKNOW = 1000;
    public static final int RDS_NET_TCP_RCODE_VALID_ERR = 4;
    public static final int RDS_NET_TCP_RCODE_WRITE_ERR = 2;

    @NotNull
    public static final String TAG = "ITRDSUtils myip: ";
    public static final int TCP_APPDNS = 0;
    public static boolean httpDNSFirst = true; // public: the Kotlin callers read it as ITRDStatUtils.httpDNSFirst
    private static boolean isConcurrent = true;
    private static boolean isConcurrentDNS = true;
    private static final String MAINTAG;
    private static int myipConnId;
    private static final String EVENT_SUPPORT_NETCHECK_REPORT = "EVENT_SUPPORT_NETCHECK_REPORT";

    @NotNull
    private static final String PUSHTAG;
    private static String sBizId;
    private static String sTraceId;
    private static String sUserId;

    static {
        MAINTAG = ApplicationUtils.INSTANCE.getContext().getPackageName();
        PUSHTAG = ApplicationUtils.INSTANCE.getContext().getPackageName() + ":push";
        sUserId = "";
        sTraceId = "";
        sBizId = "";
    }

    private ITRDStatUtils() {
    }

    public final boolean getHttpDNSFirst() {
        return httpDNSFirst;
    }

    public final String getMAINTAG() {
        return MAINTAG;
    }

    @NotNull
    public final String getPUSHTAG() {
        return PUSHTAG;
    }

    public final boolean isConcurrent() {
        return isConcurrent;
    }

    public final boolean isConcurrentDNS() {
        return isConcurrentDNS;
    }

    public final void postEventNetCheckReport(@Nullable Context context, long type, int rcode, @Nullable String errMsg) {
        BlockTracer2.enter(46138);
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("rcode", rcode);
            json.put("errMsg", errMsg);
            RDStatUtils.INSTANCE.postEvent(EVENT_SUPPORT_NETCHECK_REPORT, json);
        } catch (Exception e) {
            RDStatUtils.INSTANCE.postEventErrorEventExpection(EVENT_SUPPORT_NETCHECK_REPORT, e.getMessage());
        }
        BlockTracer2.exit(46138);
    }

    public final void setConcurrent(boolean concurrent) {
        isConcurrent = concurrent;
    }

    public final void setConcurrentDNS(boolean concurrentDNS) {
        isConcurrentDNS = concurrentDNS;
    }

    public final void setHttpDNSFirst(boolean first) {
        httpDNSFirst = first;
    }
}
