/*
 * Builds and resolves download URLs and probes network hosts. URL helpers strip the last dot
 * suffix and swap the host for the CDN read by CdnProfileUtils; getServerIp and
 * getInAddressFromUrl resolve hosts, the latter defaulting to port 80; httpDnsPod queries an HTTP
 * DNS endpoint and keeps only IPv4 answers; ping runs the system ping command once through
 * executePing, which waits on a Worker thread that fills a shared ProcessStatus, and reduces its
 * output to the smallest reported time. Most failures in the network methods are caught, logged
 * and turned into null or 0.
 */
package com.dorvinia.lizhifm.download;

import android.os.Build;

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;
import com.dorvinia.lizhifm.cdn.checker.CdnProfileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;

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

public class HttpUtils {
    /**
     * 获取User-Agent
     *
     * @return
     */
    public static String getUserAgent(String appName) {
        // The app name and the version code read from the manifest fill the two slots, giving
        // "LizhiFM Android <appName> <versionCode>".
        return String.format("LizhiFM Android %s %s", appName, MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()));
    }

    /**
     * 获取服务器ip地址
     *
     * @param url
     * @return
     */
    public static InetAddress getServerIp(String url) {
        InetAddress inetAddress = null;
        // An empty or null url returns null without parsing; an unknown host or malformed url is
        // logged and also yields null.
        if (TextUtils.isNullOrEmpty(url)) {
            return null;
        }
        try {
            URL url1 = new URL(url);
            inetAddress = InetAddress.getByName(url1.getHost());
        } catch (UnknownHostException e) {
            Ln.e(e);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    /**
     * 去除url最后一个点号后面的字符串
     * http://xxxxxx.ccc.dd.mp3 => http://xxxxxx.ccc.dd
     *
     * @param orign
     */
    public static String cutUrlAfterFix(String orign) {
        int index = orign.lastIndexOf(".");
        return orign.substring(0, index);
    }

    /**
     * Same cut as cutUrlAfterFix, then the host of the shortened URL is replaced with the stored
     * CDN when one is set.
     */
    public static String cutUrlAfterFixAndUserValidCdnHost(String orign) {
        int index = orign.lastIndexOf(".");
        String url = orign.substring(0, index);
        url = useValidCdnHost(url);
        return url;
    }

    /**
     * 将url的host部分替换成cdn
     *
     * @param orign
     * @param cdn
     * @return
     */
    public static String useValidCdnHost(String orign, String cdn) {
        // With no CDN value the URL is returned unchanged, so callers can apply this without
        // checking first.
        if (!TextUtils.isEmpty(cdn)) {
            return CdnProfileUtils.replaceHost(orign, cdn);
        }
        return orign;
    }

    /**
     * 将读取到的CDN用在url上
     *
     * @param orign
     * @return
     */
    public static String useValidCdnHost(String orign) {
        String cdn = CdnProfileUtils.readCdn();
        return useValidCdnHost(orign, cdn);
    }

    /**
     * 获取URL
     *
     * @param in
     * @return
     */
    public static String getUrlFromInputStream(InputStream in) {
        // Reads the whole stream into memory in 4096-byte chunks; the caller's stream is not
        // closed here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte buf[] = new byte[4096];
        int len;
        try {
            while ((len = in.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            byte[] encodeBytes = baos.toByteArray();
            baos.close();
            // An empty stream skips decoding and falls through to return null, as does a read
            // error.
            if (encodeBytes != null && encodeBytes.length > 0) {
                String url = Md5Util.decodeUrl(encodeBytes);
                Ln.d("getUrlFromInputStream url = %s", url);
                return url;
            }
        } catch (IOException e) {
            Ln.e(e);
        }
        return null;
    }

    public static InAddress[] getInAddressFromUrl(String url, boolean useHttpDns) {
        InAddress[] inAddresses = null;
        try {
            URL url1 = new URL(url);
            int port = url1.getPort();
            String host = url1.getHost();
            inAddresses = InAddress.parse2Addr(host, new int[]{port > 0 ? port : 80}, useHttpDns, null);
        } catch (Exception e) {
            Ln.e(e);
        }
        return inAddresses;
    }

    public static List<String> httpDnsPod(final String host) {
        long start = System.currentTimeMillis();
        Ln.d("CdnDNS httpdns request ip cdn start = %s,host=%s", start, host);
        try {
            final List<String> addresses = new ArrayList<>();
            // Queries the HTTP DNS service for host with 5000 connect and read timeouts; the
            // listener fills addresses, which is inspected as soon as this call returns, so only
            // entries added by then count.
            PlatformHttpUtils.openUrlConnByGetMethod("http://119.29.29.29/d?dn=" + host, "", null, 5000, 5000, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                @Override
                public void onUrlConnnectionOpen(HttpURLConnection httpURLConnection) {
                    try {
                        if (httpURLConnection.getResponseCode() == 200) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            String result = IOUtils.toString(inputStream);
                            Ln.d("CdnDNS httpdns request ip cdn result = %s", result);
                            if (result.length() > 0) {
                                // Matches four dot-separated octets of 0 to 255 with no trailing
                                // dot; the response is split on ';' and each trimmed part checked,
                                // so a part with an octet above 255 or extra text is dropped.
                                String ipMatch = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$";
                                String[] ips = result.split(";");
                                if (ips != null && ips.length > 0) {
                                    for (String ip : ips) {
                                        if (ip.trim().matches(ipMatch)) {
                                            addresses.add(ip);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
            // An empty list, whether from a non-200 reply, no valid IPs or an error, is reported
            // as null rather than as an empty list.
            if (addresses.size() > 0) {
                long end = System.currentTimeMillis();
                Ln.e("luoying httpdns end = %s, time = %s", end, end - start);
                return addresses;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }


    public static float ping(String ip) {
        // 0 serves as the "no time found" result, the error result, and the marker that no time
        // has been parsed yet in the loop below.
        float minAccuracy = 0;
        try {
            // 100 is the join timeout in milliseconds that executePing waits for the worker
            // thread.
            ProcessStatus ps = executePing(100, ip);
            if (ps != null) {
                Ln.d("CdnDNS process exitCode=%s,outPut=%s,", ps.exitCode, ps.output);
            }
            if (ps != null) {
                String bufferStr = ps.output;
                if (!TextUtils.isNullOrEmpty(bufferStr)) {
                    // Output lines arrive joined without line breaks; splitting on ':' isolates
                    // segments such as " icmp_seq=1 ttl=57 time=12.3 ms", where the text between
                    // "time=" and " ms" gives 12.3, and the smallest such value is kept.
                    String[] bufferArray = bufferStr.split(":");
                    for (String item : bufferArray) {
                        if (item.contains("time=") && item.contains(" ms")) {
                            String timeStr = item.substring(item.indexOf("time=") + 5, item.indexOf(" ms"));
                            float time = Float.valueOf(timeStr);
                            if (minAccuracy == 0) {
                                minAccuracy = time;
                            } else {
                                minAccuracy = Math.min(minAccuracy, time);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            minAccuracy = 0;
            Ln.e(e);
        }
        return minAccuracy;
    }

    private static ProcessStatus executePing(long timeout, String hostname) throws IOException,
            InterruptedException, TimeoutException {

        Process process;
        // API level 16 and below call ping by absolute path; later levels rely on the command
        // being found on the path.
        if (Build.VERSION.SDK_INT <= 16) {
            process = Runtime.getRuntime().exec("/system/bin/ping -c 1 " + hostname);
        } else {
            process = Runtime.getRuntime().exec("ping -c 1 " + hostname);
        }
        // The process is waited on in a separate thread so the caller can bound its own wait with
        // join(timeout).
        Worker worker = new Worker(process);
        worker.start();

        // ps is the same object the worker writes into, so values the worker sets become visible
        // here.
        ProcessStatus ps = worker.getProcessStatus();

        try {
            worker.join(timeout);
            if (ps.exitCode == ProcessStatus.CODE_STARTED) {
                worker.interrupt();
                throw new TimeoutException();
            }
        } catch (InterruptedException e) {
            worker.interrupt();
            throw e;
        } finally {
            // The process is destroyed after the wait whether it finished, timed out or was
            // interrupted.
            process.destroy();
        }

        return ps;
    }

    /**
     * Thread that waits for the ping process to exit, then stores its exit code and entire
     * standard output in its ProcessStatus.
     */
    private static class Worker extends Thread {

        private final Process process;
        private ProcessStatus ps;

        private Worker(Process process) {
            this.process = process;
            this.ps = new ProcessStatus();
        }

        public void run() {
            try {
                // The exit code is recorded before output is read, and readLine strips line
                // breaks, so output ends up as one unbroken string.
                ps.exitCode = process.waitFor();
                InputStream is = this.process.getInputStream();
                BufferedReader in;
                try {
                    in = new BufferedReader(new InputStreamReader(is));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        buffer.append(line);
                    }
                    ps.output = buffer.toString();
                } catch (IOException e) {

                }

            } catch (InterruptedException ignore) {
                // Restores the interrupt flag so the interruption sent by executePing stays
                // observable on this thread.
                Thread.currentThread().interrupt();
            }
        }

        public ProcessStatus getProcessStatus() {
            return ps;
        }
    }

    /**
     * Holder shared between the worker thread and executePing; its fields are volatile because one
     * thread writes them and the other reads them.
     */
    private static class ProcessStatus {

        public static final int CODE_STARTED = -257;

        public volatile int exitCode;
        public volatile String output;

    }

}
