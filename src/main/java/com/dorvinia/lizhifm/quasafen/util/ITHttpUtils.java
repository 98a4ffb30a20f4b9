package com.dorvinia.lizhifm.quasafen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.braratix.dns.util.DNSResolveUtils;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The long link's HTTP side: the plain GET calls of the router, CDN and check code, HTTP DNS
 * (the d?dn= query of the HTTP DNS server that DNSResolveUtils' setting names), the proxy list of the HTTP router, the state the router reports keep
 * (failures, times, whether each was reported, retries, when each task was written) and the
 * saved connection type (0 TCP router first, 1 HTTP router first) with the time it was saved.
 */
public class ITHttpUtils {

    private static final String PREFS = "quasafen_http";

    public static boolean mReportHttp;
    public static boolean mReportBackHttp;
    public static boolean mReportTCP;
    public static boolean reportDNSError;
    public static boolean tcpAppnds;
    public static boolean dnsResolveFailure;
    public static boolean httpAppdnsFailure;
    public static boolean backHttpAppdnsFailure;
    public static boolean tcpAppdnsFailure;
    public static long dnsResolveTime;
    public static long httpAPPDnsTime;
    public static long backHttpAppDnsTime;
    public static long tcpAppdnsTime;
    public static int retryCount;

    /** Task id to the time its request was written, until its response is read. */
    public static ConcurrentHashMap<String, Long> taskMap = new ConcurrentHashMap<>();

    private static OkHttpClient client;

    /** The saved connection type and when it was saved (0: nothing saved). */
    public static class NetWorkEnvironMentConf {
        private final int conType;
        private final long cacheTime;

        public NetWorkEnvironMentConf(int conType, long cacheTime) {
            this.conType = conType;
            this.cacheTime = cacheTime;
        }

        public int getConType() {
            return conType;
        }

        public long getCacheTime() {
            return cacheTime;
        }
    }

    public static void setMReportHttp(boolean report) {
        mReportHttp = report;
    }

    public static void setMReportBackHttp(boolean report) {
        mReportBackHttp = report;
    }

    public static void setMReportTCP(boolean report) {
        mReportTCP = report;
    }

    public static void setReportDNSError(boolean report) {
        reportDNSError = report;
    }

    public static void setTcpAppnds(boolean value) {
        tcpAppnds = value;
    }

    public static void setDnsResolveFailure(boolean failure) {
        dnsResolveFailure = failure;
    }

    public static void setHttpAppdnsFailure(boolean failure) {
        httpAppdnsFailure = failure;
    }

    public static void setBackHttpAppdnsFailure(boolean failure) {
        backHttpAppdnsFailure = failure;
    }

    public static void setTcpAppdnsFailure(boolean failure) {
        tcpAppdnsFailure = failure;
    }

    public static void setDnsResolveTime(long time) {
        dnsResolveTime = time;
    }

    public static ConcurrentHashMap<String, Long> getTaskMap() {
        return taskMap;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** A GET of the url with the given headers (may be null), connect and read within timeoutMs. */
    public static Call httpGetCall(String url, Map<String, String> headers, int timeoutMs) {
        OkHttpClient c = client().newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return c.newCall(builder.build());
    }

    /**
     * The host's addresses by HTTP DNS ("ip;ip" from DNSPod), or by the system resolver when that
     * gives none. What was asked, how long it took and what came back go into report. Empty when
     * neither resolves the host.
     */
    public static InetAddress[] queryHttpDns(String host, JSONObject report) {
        long start = System.currentTimeMillis();
        List<InetAddress> list = new ArrayList<>();
        try (Response response = httpGetCall(DNSResolveUtils.INSTANCE.getDnsPodUrl(host), null, 5000).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            for (String ip : body.split("[;,\\s]+")) {
                if (!ip.isEmpty()) {
                    list.add(InetAddress.getByName(ip));
                }
            }
        } catch (Exception e) {
            putQuietly(report, "httpDnsError", String.valueOf(e));
        }
        if (list.isEmpty()) {
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    list.add(address);
                }
            } catch (Exception e) {
                putQuietly(report, "dnsError", String.valueOf(e));
            }
        }
        putQuietly(report, "host", host);
        putQuietly(report, "cost", System.currentTimeMillis() - start);
        putQuietly(report, "ips", list.toString());
        return list.toArray(new InetAddress[0]);
    }

    private static void putQuietly(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * The proxies of an HTTP router answer: {"proxies":[{"ip":"203.0.113.5","port":80,"ver":4},
     * ...]} ("host" stands for "ip" when there is none). Each is a long-link proxy (type 1).
     */
    public static List<InAddress> formatJson2InAddress(String json) throws Exception {
        List<InAddress> list = new ArrayList<>();
        JSONArray proxies = new JSONObject(json).optJSONArray("proxies");
        if (proxies == null) {
            return list;
        }
        for (int i = 0; i < proxies.length(); i++) {
            JSONObject proxy = proxies.getJSONObject(i);
            String ip = proxy.optString("ip", proxy.optString("host"));
            list.add(new InAddress(proxy.optString("host", ip), proxy.getInt("port"), 1,
                    InetAddress.getByName(ip), proxy.optInt("ver", 4)));
        }
        return list;
    }

    /** The backup HTTP router hosts saved here (";"-separated), or null when none are. */
    public static String[] getBakHttpCache() {
        String saved = prefs().getString("bakHttpHosts", "");
        return saved.isEmpty() ? null : saved.split(";");
    }

    private static SharedPreferences prefs() {
        return ApplicationContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static NetWorkEnvironMentConf getNetWorkEnvironMentConf() {
        SharedPreferences prefs = prefs();
        return new NetWorkEnvironMentConf(prefs.getInt("conType", 0), prefs.getLong("cacheTime", 0L));
    }

    public static void saveNetWorkEnvironMentConf(int conType, long cacheTime) {
        prefs().edit().putInt("conType", conType).putLong("cacheTime", cacheTime).apply();
    }
}
