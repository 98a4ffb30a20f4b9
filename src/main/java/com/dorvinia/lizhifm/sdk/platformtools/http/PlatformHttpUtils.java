package com.dorvinia.lizhifm.sdk.platformtools.http;

import android.os.Build;

import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.model.LocationModel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain HttpURLConnection requests for the platform code (dns lookups, cdn checks, downloads,
 * the share platforms' token calls): the connection is opened with the headers and handed to the
 * listener, which reads the response; it is closed afterwards. Also the client's outer ip, read
 * from the "my ip" address and kept, with a listener told of each lookup.
 */
public class PlatformHttpUtils {

    private static final int DEFAULT_CONNECT_TIMEOUT = 15000;
    private static final int DEFAULT_READ_TIMEOUT = 15000;

    /** Reads the opened connection; an exception from it is passed on to the caller. */
    public interface OnUrlConnectionOpenListener {
        void onUrlConnnectionOpen(HttpURLConnection conn) throws Exception;
    }

    private static volatile LocationModel sNetIp = new LocationModel();
    private static volatile OnNetIpChangeListener sNetIpChangeListener;

    /** The user agent of the app's own http requests; the tag names the caller (downloader, cdn_test). */
    public static String getUserAgent(String tag) {
        return "LizhiFM/" + Const.clientVersion + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ") " + (tag == null ? "" : tag);
    }

    public static void openUrlConnByGetMethod(String url, String userAgent, Map<String, String> headers,
                                              OnUrlConnectionOpenListener listener) throws Exception {
        openUrlConnByGetMethod(url, userAgent, headers, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, listener);
    }

    public static void openUrlConnByGetMethod(String url, String userAgent, Map<String, String> headers,
                                              int connectTimeout, int readTimeout,
                                              OnUrlConnectionOpenListener listener) throws Exception {
        HttpURLConnection conn = open(url, "GET", userAgent, headers, connectTimeout, readTimeout);
        try {
            if (listener != null) {
                listener.onUrlConnnectionOpen(conn);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Posts the params form-encoded (application/x-www-form-urlencoded, UTF-8). */
    public static void openUrlConnByPostMethod(String url, String userAgent, Map<String, String> headers,
                                               Map<String, String> params,
                                               OnUrlConnectionOpenListener listener) throws Exception {
        HttpURLConnection conn = open(url, "POST", userAgent, headers, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
        try {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (listener != null) {
                listener.onUrlConnnectionOpen(conn);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Posts the body as it is (the headers name its content type). */
    public static void openUrlConnByPostMethod(String url, String userAgent, Map<String, String> headers,
                                               byte[] body,
                                               OnUrlConnectionOpenListener listener) throws Exception {
        HttpURLConnection conn = open(url, "POST", userAgent, headers, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
        try {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            if (body != null) {
                out.write(body);
            }
            out.close();
            if (listener != null) {
                listener.onUrlConnnectionOpen(conn);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url, String method, String userAgent, Map<String, String> headers,
                                          int connectTimeout, int readTimeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setInstanceFollowRedirects(false);
        if (!TextUtils.isEmpty(userAgent)) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }

    /** The host of the url, "" when it has none or doesn't parse. */
    public static String getHostFromUrl(String url) {
        try {
            String host = new URL(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /** One ping of the address: the round trip in ms, 0 when it doesn't answer. */
    public static float ping(String ip) {
        Process process = null;
        try {
            process = new ProcessBuilder("ping", "-c", "1", "-W", "2", ip).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Pattern time = Pattern.compile("time=([0-9.]+)");
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = time.matcher(line);
                if (m.find()) {
                    return Float.parseFloat(m.group(1));
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return 0;
    }

    /** The listener told of each outer-ip lookup: its status, answer, time, address and ip. */
    public static void setNetIpChangeListener(OnNetIpChangeListener listener) {
        sNetIpChangeListener = listener;
    }

    /**
     * The client's outer ip and place. With refresh and a "my ip" address, it is read from there
     * first (an answer of the form {"ip","lo","la","city"}) and the listener is told; otherwise the
     * last one read is given (empty before the first lookup), never null.
     */
    public static LocationModel getNetIp(boolean refresh, String myIpUrl) {
        if ((refresh || TextUtils.isEmpty(sNetIp.mIpAddress)) && !TextUtils.isEmpty(myIpUrl)) {
            OnNetIpChangeListener listener = sNetIpChangeListener;
            long start = System.currentTimeMillis();
            HttpURLConnection conn = null;
            try {
                conn = open(myIpUrl, "GET", getUserAgent("myip"), null, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
                int code = conn.getResponseCode();
                String content = code == HttpURLConnection.HTTP_OK ? readAll(conn.getInputStream()) : "";
                LocationModel model = code == HttpURLConnection.HTTP_OK
                        ? LocationModel.createLocationModelFromJsonStr(content) : null;
                if (model != null && !TextUtils.isEmpty(model.mIpAddress)) {
                    sNetIp = model;
                }
                if (listener != null) {
                    listener.onNetIpChange(code, content, System.currentTimeMillis() - start, myIpUrl,
                            model == null ? "" : model.mIpAddress);
                }
            } catch (Exception e) {
                Ln.e(e);
                if (listener != null) {
                    listener.onFail(e);
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return sNetIp;
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
