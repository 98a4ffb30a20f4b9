/*
 * Resolves a CDN host to candidate IP addresses over HTTP, plus helpers for host lookup, URL
 * decoding from a stream, a user-agent string and ping latency. resolveCdnByHttp fetches
 * result.host and reads the body according to result.errorCode: newline-separated IPv4 lines for
 * 1, a JSON object with "sug"/"bak" arrays for 2, and for any other code it forwards the raw bytes
 * to sendParseRequest. When the fetch is not HTTP 200 or yields no usable addresses,
 * fallbackToIpCdn asks an HTTP DNS endpoint through requestIpList, rewrites result.host around the
 * first address and calls resolveCdnByHttp again. The same DnsParseResult is mutated along this
 * whole path, so its host, success and stats fields change between calls. Every method pairs
 * BlockTracer2.enter and exit with one fixed id on each return path.
 */
package com.dorvinia.squeak.base.badge;

import android.os.Build;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.network.cdn.DnsParseResult;
import com.dorvinia.squeak.common.base.network.cdn.ResultParseListener;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class CdnDnsUtils {

    /**
     * 去掉文件的最后一个格式部分
     */
    public static String stripExtension(String filename) {
        // Cuts at the last dot, so "a.b.mp3" gives "a.b"; a name with no dot makes lastIndexOf
        // return -1, and substring then throws StringIndexOutOfBoundsException.
        BlockTracer2.enter(2209);
        String result = filename.substring(0, filename.lastIndexOf('.'));
        BlockTracer2.exit(2209);
        return result;
    }

    /**
     * Holds the exit code and joined standard output of one ping run; the fields are volatile
     * because PingThread writes them and the thread calling ping reads them after join.
     */
    private static class PingResult2 {

        public static final int TIMEOUT_CODE = -257;

        public volatile int exitCode;
        public volatile String output;
    }

    /**
     * Waits on the ping process, then drains its standard output into the shared PingResult2 that
     * ping() already holds a reference to.
     */
    private static class PingThread extends Thread {

        private final Process process;
        private PingResult2 result;

        public PingResult2 getResult() {
            return result;
        }

        @Override
        public void run() {
            BlockTracer2.enter(3217);
            try {
                // waitFor blocks until ping exits, so the exit code is stored before any output is
                // read.
                result.exitCode = process.waitFor();
                InputStream inputStream = process.getInputStream();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are appended with no separator, so each reply line runs into the
                        // next; measurePingLatency later splits this text on ':' rather than on
                        // line breaks.
                        buffer.append(line);
                    }
                    result.output = buffer.toString();
                } catch (IOException e) {
                }
            } catch (InterruptedException e) {
                // Re-sets the interrupt flag so the interruption stays visible; output is left
                // unset in this case.
                Thread.currentThread().interrupt();
            }
            BlockTracer2.exit(3217);
        }

        private PingThread(Process process) {
            this.process = process;
            result = new PingResult2();
        }
    }

    /**
     * Runs one ICMP echo ("-c 1") against host in a separate process and waits on a helper thread
     * for at most timeout milliseconds.
     */
    private static PingResult2 ping(long timeout, String host)
            throws IOException, InterruptedException, TimeoutException {
        BlockTracer2.enter(2249);
        Runtime runtime = Runtime.getRuntime();
        Process pingProcess;
        // On API level 16 and lower the binary is named by absolute path; newer levels rely on the
        // process search path to find ping.
        if (Build.VERSION.SDK_INT <= 16) {
            pingProcess = runtime.exec(new String[]{"/system/bin/ping", "-c", "1", host});
        } else {
            pingProcess = runtime.exec(new String[]{"ping", "-c", "1", host});
        }
        PingThread pingThread = new PingThread(pingProcess);
        pingThread.start();
        // This is the same object the thread fills in, so whatever the thread has written by the
        // time join returns is what the caller sees.
        PingResult2 pingResult2 = pingThread.getResult();
        try {
            // join(timeout) returns after at most timeout milliseconds whether or not the thread
            // has finished; the stored exit code then decides between returning and throwing
            // TimeoutException.
            pingThread.join(timeout);
            if (pingResult2.exitCode != PingResult2.TIMEOUT_CODE) {
                return pingResult2;
            } else {
                pingThread.interrupt();
                throw new TimeoutException();
            }
        } catch (InterruptedException e) {
            pingThread.interrupt();
            throw e;
        } finally {
            // Runs on every path, including the normal return, so a ping still running when the
            // wait ends is killed.
            pingProcess.destroy();
            BlockTracer2.exit(2249);
        }
    }

    /**
     * host转ip
     */
    public static InetAddress resolveHost(String urlString) {
        BlockTracer2.enter(2205);
        InetAddress address = null;
        if (TextUtils.isNullOrEmpty(urlString)) {
            BlockTracer2.exit(2205);
            return address;
        }
        try {
            URL url = new URL(urlString);
            address = InetAddress.getByName(url.getHost());
        } catch (UnknownHostException e) {
            Ln.e(e);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        BlockTracer2.exit(2205);
        return address;
    }

    /**
     * 根据url输入流获取url
     */
    public static String readUrlFromStream(InputStream inputStream) {
        // Reads the whole stream into memory and passes the bytes to Md5Util.decodeUrl; returns
        // null when the stream is empty or reading fails. The input stream itself is not closed
        // here.
        BlockTracer2.enter(2210);
        String url = null;
        byte[] result;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            // Copies in 4096-byte chunks, writing only the n bytes actually read each time.
            while ((n = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            result = os.toByteArray();
            os.close();

            if (result != null && result.length > 0) {
                url = Md5Util.decodeUrl(result);
                Ln.d("getUrlFromInputStream url = %s", url);
            }
        } catch (IOException e) {
            Ln.e(e);
        }
        BlockTracer2.exit(2210);
        return url;
    }

    public static String buildUserAgent(String appName) {
        BlockTracer2.enter(2200);
        // Builds a fixed prefix followed by the app name and the version code from the manifest,
        // separated by single spaces.
        String userAgent = String.format("Tiya Android %s %s",
            appName,
            MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()));
        BlockTracer2.exit(2200);
        return userAgent;
    }


    /**
     * DNS解析,发送http请求
     */
    public static void resolveCdnByHttp(final DnsParseResult result, final ResultParseListener listener) {
        // Issues a GET to result.host with result.headers and hands the connection to the callback
        // below; exceptions are only logged, and then the listener hears nothing.
        BlockTracer2.enter(2220);
        Ln.d("CdnDNS httpcdnDNS host=%s", result.host);
        try {
            PlatformHttpUtils.openUrlConnByGetMethod(result.host, "", result.headers, 2000, 2000,
                new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                    @Override
                    public void onUrlConnnectionOpen(HttpURLConnection connection) {
                        BlockTracer2.enter(2857);
                        try {
                            // Non-200 responses go to the IP fallback; a 200 with an empty body
                            // falls through every branch and notifies nobody.
                            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                String responseText = FileUtils2.readText(connection.getInputStream());
                                Ln.d("CdnDNS httpcdnDNS result = %s", responseText);
                                if (responseText.length() > 0) {
                                    switch (result.errorCode) {
                                        case 1: {
                                            String[] ips = responseText.split("\n");
                                            //ip分析正则表达式
                                            String regex = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$";
                                            List<String> ipList = new ArrayList<>();
                                            if (ips != null && ips.length > 0) {
                                                for (String formatIp : ips) {
                                                    if (formatIp.trim().matches(regex)) {
                                                        ipList.add(formatIp);
                                                    }
                                                }
                                            }
                                            result.stats.sugList = ipList;
                                            // No valid address in the body means the domain answer
                                            // is unusable, so the IP-based retry is tried instead
                                            // of reporting an empty list.
                                            if (result.stats.sugList.size() == 0) {
                                                fallbackToIpCdn(result, listener);
                                            } else {
                                                if (listener != null) {
                                                    listener.onParse(result);
                                                }
                                            }
                                            break;
                                        }
                                        case 2:
                                            // Any JSON parse error here is caught by the outer
                                            // handler and only logged.
                                            JSONObject cdnIps = new JSONObject(responseText);
                                            if (cdnIps.has("sug")) {
                                                List<String> ips = new ArrayList<>();
                                                JSONArray sug = cdnIps.getJSONArray("sug");
                                                for (int j = 0; j < sug.length(); ++j) {
                                                    String ip = sug.getString(j);
                                                    ips.add(ip);
                                                }
                                                result.stats.sugList = ips;
                                            }
                                            if (cdnIps.has("bak")) {
                                                List<String> backupIps = new ArrayList<>();
                                                JSONArray sug = cdnIps.getJSONArray("bak");
                                                for (int j = 0; j < sug.length(); ++j) {
                                                    String ip = sug.getString(j);
                                                    backupIps.add(ip);
                                                }
                                                result.stats.bakList = backupIps;
                                            }
                                            // One non-empty list, suggested or backup, is enough
                                            // to report; fallback happens only when both are
                                            // empty.
                                            if (result.stats.sugList.size() == 0 && result.stats.bakList.size() == 0) {
                                                fallbackToIpCdn(result, listener);
                                            } else {
                                                if (listener != null) {
                                                    listener.onParse(result);
                                                }
                                            }
                                            break;
                                        default:
                                            // The body bytes use the platform default charset;
                                            // sendParseRequest receives the listener, so this
                                            // branch does not call onParse itself.
                                            ByteString request = ByteString.copyFrom(responseText.getBytes());
                                            sendParseRequest(result, request, listener);
                                            break;
                                    }
                                }
                            } else {
                                fallbackToIpCdn(result, listener);
                            }
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                        BlockTracer2.exit(2857);
                    }
                });
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(2220);
    }


    /**
     * Cdn请求第二步 改成ip cdn 请求
     */
    public static void fallbackToIpCdn(final DnsParseResult result, final ResultParseListener listener) {
        // Does nothing for a null result or one already marked successful.
        BlockTracer2.enter(2225);
        if (result == null) {
            BlockTracer2.exit(2225);
            return;
        }
        try {
            if (!result.success) {
                Ln.d("CdnDNS step 2 , request domain cdn fail,request ip cdn");
                URL url = new URL(result.host);
                final List ipList = requestIpList(url.getHost());
                // success is set before the retry, so if resolveCdnByHttp fails again and calls
                // back here, this branch is skipped; the recursion is bounded to one retry.
                result.success = true;
                // When requestIpList returns null the result stays marked successful, no retry
                // happens and the listener is not called.
                if (ipList != null && ipList.size() > 0) {
                    switch (result.errorCode) {
                        case 1: {
                            result.host = result.host.replace(url.getHost(), ipList.get(0) + "/" + url.getHost());
                            break;
                        }
                        case 2: {
                            result.host = result.host.replace(url.getHost(), (String)ipList.get(0));
                        }
                    }
                    resolveCdnByHttp(result, listener);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        BlockTracer2.exit(2225);
    }

    /**
     * 使用httpdns请求ip解析
     */
    public static List<String> requestIpList(String host) {
        // Queries a fixed HTTP DNS endpoint for host and returns the IPv4 addresses in its
        // semicolon-separated reply; returns null, never an empty list, when nothing valid comes
        // back or an error occurs.
        BlockTracer2.enter(2214);
        long currentTime = System.currentTimeMillis();
        Ln.d("CdnDNS httpdns request ip cdn start = %s,host=%s", currentTime, host);
        try {
            // The host is appended as is, without URL encoding.
            String url = "http://119.29.29.29/d?dn=" + host;
            final List<String> ips = new ArrayList<>();
            PlatformHttpUtils.openUrlConnByGetMethod(url, "", null, 5000, 5000,
                new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                    @Override
                    public void onUrlConnnectionOpen(HttpURLConnection connection) {
                        BlockTracer2.enter(2831);
                        try {
                            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                String result = FileUtils2.readText(connection.getInputStream());
                                Ln.d("CdnDNS httpdns request ip cdn result = %s", result);
                                if (result.length() > 0) {
                                    String[] ipArray = result.split(";");
                                    //ip分析正则表达式
                                    String regex = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$";
                                    if (ipArray != null && ipArray.length > 0) {
                                        for (String ip : ipArray) {
                                            if (ip.trim().matches(regex)) {
                                                ips.add(ip);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                        BlockTracer2.exit(2831);
                    }
                });
            // ips is read as soon as openUrlConnByGetMethod returns, so only addresses the
            // callback added by then are returned.
            if (ips.size() > 0) {
                long endTime = System.currentTimeMillis();
                Ln.e("alex httpdns end = %s, time = %s", endTime, endTime - currentTime);
                BlockTracer2.exit(2214);
                return ips;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(2214);
        return null;

    }


    /**
     * 解析ping输出中的 time=19.3 ms，取最小延迟
     */
    public static float measurePingLatency(String hostName) {
        // Pings hostName with a 100 ms wait and returns the smallest round-trip time found in the
        // output, or 0 for no result, empty output or any exception.
        BlockTracer2.enter(2239);
        try {
            PingResult2 result = ping(100, hostName);
            if (result != null) {
                Ln.d("CdnDNS process exitCode=%s,outPut=%s,", result.exitCode, result.output);
            }
            if (result == null) {
                BlockTracer2.exit(2239);
                return 0;
            }
            String output = result.output;
            if (TextUtils.isNullOrEmpty(output)) {
                BlockTracer2.exit(2239);
                return 0;
            }
            // A piece such as "icmp_seq=1 ttl=54 time=19.3 ms" yields the text between "time=" and
            // " ms", here 19.3.
            String[] infos = output.split(":");
            float pingTime = 0;
            for (String info : infos) {
                if (!info.contains("time=") || !info.contains(" ms")) {
                    continue;
                }

                // A non-numeric slice makes Float.valueOf throw NumberFormatException, which the
                // catch below turns into a return of 0.
                float temp = Float.valueOf(info.substring(info.indexOf("time=") + 5, info.indexOf(" ms")));
                // 0 marks no value seen yet: the first parsed time is taken as is and later ones
                // keep the minimum.
                if (pingTime == 0) {
                    pingTime = temp;
                    continue;
                }
                pingTime = Math.min(pingTime, temp);
            }
            BlockTracer2.exit(2239);
            return pingTime;
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(2239);
        return 0;
    }

    /**
     * Hands the result, the raw response bytes and the listener to
     * NetworkScenes.requestResultParseAsync and subscribes. The observer ignores the response, and
     * its onSucceed parameter hides the outer result, so any use of the reply happens inside the
     * scene request.
     */
    public static void sendParseRequest(final DnsParseResult result, ByteString request, ResultParseListener listener) {
        BlockTracer2.enter(2237);
        SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseResultParse>> observer
            = new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseResultParse>>() {
            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseResultParse> result) {

            }
        };
        NetworkScenes.getInstance().requestResultParseAsync(result, request, listener).asObservable()
            .subscribe(observer);
        BlockTracer2.exit(2237);
    }
}
