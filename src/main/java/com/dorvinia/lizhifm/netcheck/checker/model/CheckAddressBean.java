/*
 * Holds the probe targets a network check runs against, mapped by Gson from JSON: HTTP URLs, TCP
 * and SSL host-port pairs, traceroute, resolve and ping hosts, plus an auto-trigger time, session,
 * contact text and a result code. Three static loaders build it. getCheckAddressData fetches a
 * list from NetCheckConfig's URL and falls back to fromDefault, which uses a configured default
 * string or the built-in JSON. getDiagnosisCheakAddressData asks the diagnosis endpoint, sending
 * the last stored session, and parseData fills the result and saves any new session in
 * SharedPreferences. The nested beans compare by host or URL, never by text.
 */
package com.dorvinia.lizhifm.netcheck.checker.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dorvinia.lizhifm.cdn.util.HttpRedirectUtils;
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils;
import com.dorvinia.lizhifm.netcheck.util.SharedPreferencesUtils;
import com.dorvinia.lizhifm.rds.RdsAgent;
import com.dorvinia.lizhifm.rds.RdsAgentFactory;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAddressBean implements Serializable {
    /**
     * Preferences key shared by both diagnosis methods: parseData writes the newest session under
     * it, and getDiagnosisCheakAddressData reads it back to send as a header.
     */
    public static final String PREDIAGNOSIS_SESSION_KEY = "PREDIAGNOSIS_SESSION_KEY";
    /**
     * Computed once at class load by passing the literal through HttpRedirectUtils.redirect; being
     * public and non-final, other code can reassign it before a diagnosis request.
     */
    public static String PREDIAGNOSIS_URL = HttpRedirectUtils.redirect("http://netopt.audio-site.example/diagnosis");
    /**
     * Used within this class only by reportEvent, to post failures of getCheckAddressData.
     */
    private static RdsAgent sRdsAgent = RdsAgentFactory.getRdsAgent();
    private static final String EVENT_NET_NETCHECK_REPORT = "EVENT_NET_NETCHECK_REPORT";
    /**
     * Built-in fallback in the JSON shape Gson maps onto this class: http entries carry url and
     * text, tcp and ssl entries carry host, port and text, traceroute and resolve entries carry
     * host and text, and autoTriggerTime is 300. It has no ping or session key, so a bean parsed
     * from it returns null from getPing and getSession.
     */
    private static String gDefaultAddr = "{\"http\":[{\"url\":\"http://cdn.audio-site.example\",\"text\":\"cdn\"},{\"url\":\"http://cdn101.audio-site.example\",\"text\":\"audiocdn-tx\"},{\"url\":\"http://cdn102.audio-site.example\",\"text\":\"audiocdn-ws\"},{\"url\":\"http://cdn101.audio-gz.example\",\"text\":\"audiocdn-tx\"},{\"url\":\"http://cdn101.img.audio-site.example\",\"text\":\"imgecdn-tx\"},{\"url\":\"http://cdn102.img.audio-site.example\",\"text\":\"imgecdn-ws\"},{\"url\":\"http://cdn5.audio-site.example\",\"text\":\"cdn-yy\"},{\"url\":\"https://pay.audio-site.example\",\"text\":\"pay-source\"},{\"url\":\"http://203.0.113.1\",\"text\":\"cdn-sourcefs\"},{\"url\":\"http://proxy.audio-site.example/apptest\",\"text\":\"dns-http\"},{\"url\":\"https://proxy.audio-site.example/apptest\",\"text\":\"dns-https\"},{\"url\":\"http://proxy.audio-app.example/apptest\",\"text\":\"dns-http\"},{\"url\":\"https://proxy.audio-app.example/apptest\",\"text\":\"dns-https\"}],\"tcp\":[{\"host\":\"long.audio-site.example\",\"port\":80,\"text\":\"dns\"},{\"host\":\"maingw.audio-site.example\",\"port\":80,\"text\":\"maingw-dns\"},{\"host\":\"gw.audio-app.example\",\"port\":80,\"text\":\"appa\"},{\"host\":\"gw.audio-site.example\",\"port\":80,\"text\":\"appa\"},{\"host\":\"203.0.113.2\",\"port\":80,\"text\":\"dns-source\"},{\"host\":\"203.0.113.2\",\"port\":10005,\"text\":\"dns-source\"},{\"host\":\"203.0.113.3\",\"port\":80,\"text\":\"dns-tx\"},{\"host\":\"119.29.29.29\",\"port\":80,\"text\":\"dplus\"},{\"host\":\"203.0.113.4\",\"port\":80,\"text\":\"dns-source\"},{\"host\":\"203.0.113.4\",\"port\":443,\"text\":\"dns-source\"},{\"host\":\"203.0.113.4\",\"port\":10005,\"text\":\"dns-source\"},{\"host\":\"203.0.113.5\",\"port\":80,\"text\":\"hc\"},{\"host\":\"203.0.113.6\",\"port\":80,\"text\":\"hc\"},{\"host\":\"203.0.113.7\",\"port\":80,\"text\":\"hc\"},{\"host\":\"203.0.113.7\",\"port\":443,\"text\":\"hc\"},{\"host\":\"203.0.113.8\",\"port\":80,\"text\":\"hc\"},{\"host\":\"203.0.113.8\",\"port\":443,\"text\":\"hc\"},{\"host\":\"203.0.113.9\",\"port\":443,\"text\":\"hc\"},{\"host\":\"203.0.113.9\",\"port\":80,\"text\":\"hc\"},{\"host\":\"push102.audio-site.example\",\"port\":1935,\"text\":\"push-ws\"},{\"host\":\"pull102.audio-site.example\",\"port\":1935,\"text\":\"pull-ws\"},{\"host\":\"push.live.audio-site.example\",\"port\":1935,\"text\":\"pull-main\"},{\"host\":\"gw.audio-app.example\",\"port\":80,\"text\":\"appa\"}],\"ssl\":[{\"host\":\"203.0.113.6\",\"port\":443,\"text\":\"hc ssl\"},{\"host\":\"gwssl.audio-app.example\",\"port\":443,\"text\":\"appa-ssl\"}],\"traceroute\":[{\"host\":\"203.0.113.10\",\"text\":\"test\"}],\"resolve\":[{\"host\":\"pull102.audio-site.example\",\"text\":\"pulllive\"},{\"host\":\"push102.audio-site.example\",\"text\":\"pushlive\"},{\"host\":\"cardcdn.audio-site.example\",\"text\":\"cardcdn\"}],\"autoTriggerTime\":300}";

    @SerializedName("http")
    private List<HttpBean> http;

    @SerializedName("tcp")
    private List<TcpBean> tcp;
    @SerializedName("ssl")
    private List<SslBean> ssl;
    @SerializedName("traceroute")
    private List<TracerouteBean> traceroute;
    @SerializedName("resolve")
    private List<Resolve> resolve;
    @SerializedName("autoTriggerTime")
    private int autoTriggerTime;
    @SerializedName("session")
    private String session;
    /**
     * The class has a no-arg constructor, so Gson runs this initializer and the field stays an
     * empty string unless the JSON carries contactUs.
     */
    @SerializedName("contactUs")
    private String contactUs = "";
    @SerializedName("ping")
    private List<PingBean> ping;
    //请求网络返回码
    @SerializedName("resultCode")
    private int resultCode;
    /**
     * parseData sets this true when the diagnosis response has a data key with an empty value;
     * that bean has every target list null, while a response with no data key yields no bean at
     * all.
     */
    private boolean diagnosisIsEmpty;

    /**
     * Returns null for beans built from the built-in default, which has no ping section.
     */
    public List<PingBean> getPing() {
        return ping;
    }

    public String getSession() {
        return session;
    }

    /**
     * Builds the fallback bean. An empty configured default means the built-in JSON; otherwise the
     * configured string is decoded per NetCheckConfig.getDecodeMethod: DECODE_LIZHI maps it
     * directly, DECODE_ZHIYA first unwraps data.json from a ZhiyaResultBean, and any other method
     * uses the built-in JSON.
     */
    static CheckAddressBean fromDefault() {
        if (NetCheckConfig.getDefaultAddr().isEmpty()) {
            return new Gson().fromJson(gDefaultAddr, CheckAddressBean.class);
        } else {
            CheckAddressBean checkAddressBean = null;
            try {
                if (NetCheckConfig.getDecodeMethod() == NetCheckConfig.DECODE_LIZHI) {
                    checkAddressBean = new Gson().fromJson(NetCheckConfig.getDefaultAddr(), CheckAddressBean.class);
                } else if (NetCheckConfig.getDecodeMethod() == NetCheckConfig.DECODE_ZHIYA) {
                    ZhiyaResultBean zhiyaResultBean = new Gson().fromJson(NetCheckConfig.getDefaultAddr(), ZhiyaResultBean.class);
                    // Returning from inside the try keeps this path covered by the catch below, so
                    // a malformed wrapper still yields the built-in default.
                    return new Gson().fromJson(zhiyaResultBean.getData().getJson(), CheckAddressBean.class);
                } else {
                    checkAddressBean = new Gson().fromJson(gDefaultAddr, CheckAddressBean.class);
                }
            } catch (Exception e) {
                // Any parse error in the configured string is printed and replaced by the built-in
                // JSON.
                e.printStackTrace();
                checkAddressBean = new Gson().fromJson(gDefaultAddr, CheckAddressBean.class);
            }
            return checkAddressBean;
        }
    }

    /**
     * Loads the target list for a check. The body is decoded per the configured method, as in
     * fromDefault, and resultCode is then set to the HTTP status when a response arrives, or to -1
     * when anything throws, so callers can tell a fetched list from a fallback.
     */
    public static CheckAddressBean getCheckAddressData() {
        CheckAddressBean checkAddressBean = null;
        try {
            // execute() runs the request synchronously on the calling thread, with 10 * 1000
            // passed as the timeout argument.
            Response response = ITHttpUtils.httpGetCall(NetCheckConfig.getCdnListUrl(), null, 10 * 1000).execute();
            if (response.isSuccessful()) {
                // The response body can be read only once, so it is kept in rsp for logging and
                // decoding.
                String rsp = response.body().string();
                Ln.d("getCheckAddressData rsp = %s", rsp);
                if (NetCheckConfig.getDecodeMethod() == NetCheckConfig.DECODE_LIZHI) {
                    checkAddressBean = new Gson().fromJson(rsp, CheckAddressBean.class);
                } else if (NetCheckConfig.getDecodeMethod() == NetCheckConfig.DECODE_ZHIYA) {
                    ZhiyaResultBean zhiyaResultBean = new Gson().fromJson(rsp, ZhiyaResultBean.class);
                    checkAddressBean = new Gson().fromJson(zhiyaResultBean.getData().getJson(), CheckAddressBean.class);
                }
                // Covers both a decode method matching neither branch, which leaves the bean null,
                // and a body Gson maps to null, such as an empty string.
                if (checkAddressBean == null) {
                    checkAddressBean = fromDefault();
                    Ln.e("getCheckAddressData fromDefault, json error!");
                }
            } else {
                checkAddressBean = fromDefault();
                Ln.e("getCheckAddressData fromDefault, code = %d", response.code());
            }
            // Overwrites whatever the JSON held, so even a fallback carries the real status; for
            // example a 404 gives the default lists with resultCode 404.
            checkAddressBean.resultCode = response.code();
        } catch (Exception e) {
            checkAddressBean = fromDefault();
            checkAddressBean.resultCode = -1;
            reportEvent(e);
            Ln.e("getCheckAddressData fromDefault" + e);

        }
        return checkAddressBean;
    }

    /**
     * Returns the pre-diagnosis target list, or null when nothing was parsed. The one-element
     * array lets the anonymous listener, which may only capture effectively final locals, hand its
     * result back; the array is read right after openUrlConnByGetMethod returns, so a result is
     * seen only if the listener has run by then.
     */
    public static CheckAddressBean getDiagnosisCheakAddressData(Context context) {
        final CheckAddressBean[] checkAddressBean = new CheckAddressBean[1];
        try {
            // An empty stored value means no session header is sent, so the server's reply is
            // never skipped as a repeat.
            String sessionId = SharedPreferencesUtils.getString(PREDIAGNOSIS_SESSION_KEY);
            Ln.i("NetCheckTaskManager local session  = %s", sessionId);

            Map<String, String> headers = new HashMap<>();
            final String userAgentAfx = Const.userAgentAfx;
            // The User-Agent header is added only when Const.userAgentAfx is non-empty.
            if (!TextUtils.isEmpty(userAgentAfx)) {
                headers.put("User-Agent", userAgentAfx);
            }

            if (!TextUtils.isEmpty(sessionId)) {
                headers.put("session", sessionId);
            }

            PlatformHttpUtils.OnUrlConnectionOpenListener listener = new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                @Override
                public void onUrlConnnectionOpen(HttpURLConnection urlConnection) throws Exception {
                    // Errors inside the listener are logged and swallowed, leaving the holder
                    // null.
                    try {
                        Ln.i("NetCheckTaskManager responseCode = %s", urlConnection.getResponseCode());
                        parseData(urlConnection, sessionId, checkAddressBean, context);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            };

            PlatformHttpUtils.openUrlConnByGetMethod(PREDIAGNOSIS_URL, "", headers, listener);
        } catch (Exception e) {
            Ln.e(e);
        }
        return checkAddressBean[0];
    }

    /**
     * Reads a 200 response as JSON with optional session and data keys and fills
     * checkAddressBean[0]. A non-200 status, a session equal to the stored one, or a missing data
     * key each leave the holder null.
     */
    private static void parseData(HttpURLConnection connection, String sessionId, CheckAddressBean[] checkAddressBean, Context context)
            throws IOException, JSONException {
        int code = connection.getResponseCode();
        // Returns before touching the body, so any non-200 response leaves the holder null.
        if (code != HttpURLConnection.HTTP_OK) {
            return;
        }
        String data = IOUtils.toString(connection.getInputStream());
        Ln.i("NetCheckTaskManager CheckAddressBean  = %s", data);
        JSONObject jsonObject = new JSONObject(data);
        String session = null;
        if (jsonObject.has("session")) {
            session = jsonObject.optString("session");
        }
        // A reply whose session matches the stored one is ignored; with stored "abc", a reply of
        // "abc" gives null, while "abd" is saved and parsed.
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(session)) {
            return;
        }
        // The session is saved before data is parsed, so it is recorded even if the data key is
        // missing or its parse throws.
        if (!TextUtils.isEmpty(session)) {
            SharedPreferencesUtils.putString(PREDIAGNOSIS_SESSION_KEY, session);
        }
        if (jsonObject.has("data")) {
            String nets = jsonObject.optString("data");
            if (!TextUtils.isEmpty(nets)) {
                // optString returns the JSON text of a nested object, so data may be either an
                // embedded object or a string holding JSON.
                checkAddressBean[0] = new Gson().fromJson(nets, CheckAddressBean.class);
            } else {
                // An empty data value still produces a bean, with every list null and the empty
                // flag set.
                checkAddressBean[0] = new CheckAddressBean();
                checkAddressBean[0].diagnosisIsEmpty = true;
            }
            // Overrides any session inside data with the top-level one, and records the status,
            // which is always 200 here.
            checkAddressBean[0].session = session;
            checkAddressBean[0].resultCode = code;
        }
    }

    /**
     * Posts the exception message under EVENT_NET_NETCHECK_REPORT; its own failures are printed
     * and swallowed so getCheckAddressData can still return its fallback.
     */
    private static void reportEvent(Exception e) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventId", EVENT_NET_NETCHECK_REPORT);
            jsonObject.put("errMsg", e.getMessage());
            sRdsAgent.postEvent(ApplicationContext.getContext(), EVENT_NET_NETCHECK_REPORT, jsonObject.toString(),
                    0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public List<HttpBean> getHttp() {
        return http;
    }

    public List<TcpBean> getTcp() {
        return tcp;
    }

    public List<SslBean> getSsl() {
        return ssl;
    }

    public List<TracerouteBean> getTraceroute() {
        return traceroute;
    }

    public List<Resolve> getResolve() {
        return resolve;
    }

    public void setHttp(List<HttpBean> http) {
        this.http = http;
    }

    public void setTcp(List<TcpBean> tcp) {
        this.tcp = tcp;
    }

    public void setSsl(List<SslBean> ssl) {
        this.ssl = ssl;
    }

    public void setTraceroute(List<TracerouteBean> traceroute) {
        this.traceroute = traceroute;
    }

    public int getAutoTriggerTime() {
        return autoTriggerTime;
    }

    public void setAutoTriggerTime(int autoTriggerTime) {
        this.autoTriggerTime = autoTriggerTime;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    public String getContactUs() {
        return contactUs;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isDiagnosisIsEmpty() {
        return diagnosisIsEmpty;
    }

    /**
     * One HTTP probe target: a URL and its display text.
     */
    public static class HttpBean {
        @SerializedName("url")
        private String url;
        @SerializedName("text")
        private String text;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        /**
         * Compares url only, so two entries with the same URL and different text are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof HttpBean)) {
                return false;
            }
            HttpBean httpBean = (HttpBean) obj;
            return url.equals(httpBean.url);
        }
    }

    /**
     * A host, port, type and version record; equals compares host and port only, ignoring type and
     * version.
     */
    public static class AppdnsBean {
        @SerializedName("type")
        private int type;
        @SerializedName("host")
        private String host;
        @SerializedName("port")
        private int port;
        @SerializedName("version")
        private int version;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof AppdnsBean)) {
                return false;
            }
            AppdnsBean appdnsBean = (AppdnsBean) obj;
            boolean equals = true;
            if (!host.equals(appdnsBean.host) || port != appdnsBean.port) {
                equals = false;
            }
            return equals;
        }
    }

    /**
     * One TCP connection target: host, port and display text.
     */
    public static class TcpBean {
        @SerializedName("host")
        private String host;
        @SerializedName("port")
        private int port;
        @SerializedName("text")
        private String text;

        public void setHost(String host) {
            this.host = host;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getText() {
            return text;
        }

        /**
         * Equal when host and port match, ignoring text; in the built-in list one host appears on
         * ports 80, 443 and 10005 as three unequal entries, while a host repeated on port 80 with
         * the same text gives two equal entries.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof TcpBean)) {
                return false;
            }
            TcpBean tcpBean = (TcpBean) obj;
            boolean equals = true;
            if (!host.equals(tcpBean.host) || port != tcpBean.port) {
                equals = false;
            }
            return equals;
        }
    }

    /**
     * One SSL connection target: host, port and display text.
     */
    public static class SslBean {
        @SerializedName("host")
        private String host;
        @SerializedName("port")
        private int port;
        @SerializedName("text")
        private String text;

        public void setHost(String host) {
            this.host = host;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Equal when host and port match; the text label plays no part.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SslBean)) {
                return false;
            }
            SslBean sslBean = (SslBean) obj;
            boolean equals = true;
            if (!host.equals(sslBean.host) || port != sslBean.port) {
                equals = false;
            }
            return equals;
        }
    }

    /**
     * One traceroute target: host and display text.
     */
    public static class TracerouteBean {
        @SerializedName("host")
        private String host;
        @SerializedName("text")
        private String text;

        public void setHost(String host) {
            this.host = host;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHost() {
            return host;
        }

        public String getText() {
            return text;
        }

        /**
         * Compares host only.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof TracerouteBean)) {
                return false;
            }
            TracerouteBean tracerouteBean = (TracerouteBean) obj;
            return host.equals(tracerouteBean.host);
        }
    }

    /**
     * One host to resolve, with its display text.
     */
    public static class Resolve {
        @SerializedName("host")
        private String host;
        @SerializedName("text")
        private String text;

        public void setHost(String host) {
            this.host = host;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHost() {
            return host;
        }

        public String getText() {
            return text;
        }

        /**
         * Compares host only, so the text label plays no part.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Resolve)) {
                return false;
            }
            Resolve resolve = (Resolve) obj;
            return host.equals(resolve.host);
        }
    }

    /**
     * One ping target: host and display text.
     */
    public static class PingBean {
        @SerializedName("host")
        private String host;
        @SerializedName("text")
        private String text;

        public String getHost() {
            return host;
        }

        public String getText() {
            return text;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Compares host only, so the text label plays no part.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof PingBean)) {
                return false;
            }
            PingBean pingBean = (PingBean) obj;
            return host.equals(pingBean.host);
        }
    }
}
