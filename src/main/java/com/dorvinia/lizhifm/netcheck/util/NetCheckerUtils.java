/*
 * Runs network diagnostics and reports each check twice: as readable text returned to the caller
 * and as JSON written into a caller-supplied object. The blocking checkNet2 overload runs HTTP,
 * TCP, SSL, resolve, traceroute and ping checks one target at a time, and reports progress through
 * the listener with step codes 0 to 6. It then waits for QuasaFenSvcProxy's proxy connect run,
 * which fills the AppDns and proxy sections. The two-argument checkNet2 instead returns a Flowable
 * of StepResult, with a divider item before each check group and a percentage on every item.
 * Static fields carry the proxy and DNS maps and flags between these steps, so concurrent
 * diagnostic runs share them.
 */
package com.dorvinia.lizhifm.netcheck.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.dorvinia.lizhifm.cdn.checker.CdnProfileUtils;
import com.dorvinia.lizhifm.cdn.util.HttpRedirectUtils;
import com.dorvinia.lizhifm.quasafen.model.QuasaFenAllConf;
import com.dorvinia.lizhifm.quasafen.proxycheck.ProxyConnectKey;
import com.dorvinia.lizhifm.quasafen.proxycheck.ProxyConnectResult;
import com.dorvinia.lizhifm.quasafen.remote.IProxyConnectFinish;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource;
import com.dorvinia.lizhifm.quasafen.util.ITAppDnsHttpUtils;
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.netcheck.R;
import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckerProgressListener;
import com.dorvinia.lizhifm.netcheck.checker.model.CheckAddressBean;
import com.dorvinia.lizhifm.netcheck.checker.model.NetCheckConfig;
import com.dorvinia.lizhifm.netcheck.checker.model.PingNet;
import com.dorvinia.lizhifm.netcheck.checker.model.PingNetEntity;
import com.dorvinia.lizhifm.netcheck.checker.netchecktask.StepResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.myip.MyIpUtils;
import com.dorvinia.myip.bean.LocationModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetCheckerUtils
 * 网络诊断
 */
public class NetCheckerUtils {

    /**
     * One formatter shared by every caller of checkDeviceInfo; SimpleDateFormat is not
     * thread-safe, so concurrent runs share its state.
     */
    private static SimpleDateFormat StdTimeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Cleared at the start of the proxy phase of checkNet2 and then replaced by the map
     * QuasaFenSvcProxy returns once its connect run finishes.
     */
    private static Map<ProxyConnectKey, ProxyConnectResult> inAddressProxyConnectResultMap = new HashMap<>();
    /**
     * Replaced wholesale in showDNSContent by QuasaFenSvcProxy's DNS resolve map; keys hold a host
     * followed by a '/' suffix, and values are the addresses resolved for it.
     */
    private static Map<String, InetAddress[]> map = new ConcurrentHashMap<>();

    /**
     * Gathers device id, public IP, DNS servers, network type, ids, version, channel, SDK level,
     * model and the current time. Each value goes both into a "deviceInfo" JSON object and into
     * one "label: value" line of the returned text. The network environment block from
     * checkNetWorkInfo is appended at the end.
     */
    public static String checkDeviceInfo(Context context, JSONObject outJson) throws JSONException {
        StringBuilder outText = new StringBuilder();

        JSONObject jsonDevice = new JSONObject();
        String deviceId = MobileUtils.getDeviceId();
        jsonDevice.put("did", deviceId);
        outText.append(ResUtil.getString(R.string.net_checker_utils_device_id)).append(": ").append(MobileUtils.getDeviceId()).append('\n');

        // An empty public IP is shown as the localized "unknown" string, both in JSON and in text,
        // instead of an empty value.
        String outerNetAddress = PlatformHttpUtils.getNetIp(false, null).mIpAddress;
        jsonDevice.put("ip", TextUtils.isEmpty(outerNetAddress) ?
                ResUtil.getString(R.string.net_checker_utils_unknown) : outerNetAddress);
        outText.append(ResUtil.getString(R.string.net_checker_utils_ip)).append(": ").append(TextUtils.isEmpty(outerNetAddress) ?
                        ResUtil.getString(R.string.net_checker_utils_unknown) : outerNetAddress)
                .append('\n');

        // The DNS list's toString form is parsed as a JSON array. If parsing fails, the "dns" key
        // is left out of the JSON, but the raw string still appears in the text.
        String dnsServers = MobileUtils.getDnsServers().toString();
        try {
            jsonDevice.put("dns", new JSONArray(dnsServers));
        } catch (Exception e) {
            Ln.e(e);
        }
        outText.append("DNS: ").append(dnsServers).append('\n');
        //网络类型监测
        String networkType = ConnectivityUtils.getNetworkType(context);
        if (TextUtils.isEmpty(networkType)) {
            networkType = ResUtil.getString(R.string.net_checker_utils_network_type_not_get);
        }
        jsonDevice.put("network", networkType);
        outText.append(ResUtil.getString(R.string.net_checker_utils_network_type)).append(": ").append(networkType)
                .append('\n');

        //UID监测
        long uid = NetCheckConfig.getUid();
        jsonDevice.put("uid", uid);
        outText.append(ResUtil.getString(R.string.net_checker_utils_user_id)).append(": ").append(uid).append('\n');

        //YKID监测
        String ykid = NetCheckConfig.getYkid();
        // The ykid line and key are only written when the id is non-empty, so consumers must treat
        // "ykid" as optional.
        if (!ykid.isEmpty()) {
            jsonDevice.put("ykid", ykid);
            outText.append(ResUtil.getString(R.string.net_checker_utils_yk_id)).append(": ").append(ykid).append('\n');
        }

        //版本
        String verName = MobileUtils.getVersionNameFromManifest(context);
        jsonDevice.put("cver", verName);
        outText.append(ResUtil.getString(R.string.net_checker_utils_version)).append(": ").append(verName).append('\n');
        //渠道
        String channel = Const.channelID;
        jsonDevice.put("channel", channel);
        outText.append(ResUtil.getString(R.string.net_checker_utils_channel)).append(": ").append(channel).append('\n');
        //api
        String sdk = ResUtil.getString(R.string.net_checker_utils_system) + " " + Build.VERSION.SDK_INT;
        jsonDevice.put("system", sdk);
        outText.append(ResUtil.getString(R.string.net_checker_utils_api)).append(": ").append(sdk).append(
                " " + Build.VERSION.RELEASE).append('\n');
        //设备信息
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        jsonDevice.put("model", deviceName);
        outText.append(ResUtil.getString(R.string.net_checker_utils_device_info)).append(": ").append(deviceName).append('\n');

        // The same timestamp is used for the text line and for the top-level "time" key, so both
        // report one moment.
        String netTime = StdTimeFmt.format(new Date());
        outText.append(ResUtil.getString(R.string.net_checker_utils_time)).append(": ").append(netTime).append('\n');

        // The network environment block is stored as one multi-line string under "networkCheck"
        // and also appended verbatim to the text.
        String networkCheck = checkNetWorkInfo();

        outText.append(networkCheck);
        jsonDevice.put("networkCheck", networkCheck);
        outJson.put("time", netTime);
        outJson.put("deviceInfo", jsonDevice);
        return outText.toString();
    }

    /**
     * 网络参数信息检测检测
     */
    public static String checkNetWorkInfo() throws JSONException {
        //当前网络环境
        StringBuilder netcheckType = new StringBuilder();
        netcheckType.append("\n").append(ResUtil.getString(R.string.net_check_utils_currentnetworktype)).append(":").append(ConnectivityUtils.isWifiProxy()).append("\n").append(ResUtil.getString(R.string.net_check_utils_usevpn)).append(":").append(ConnectivityUtils.isVpnUsed()).append("\n").append(ResUtil.getString(R.string.net_check_utils_dbm)).append(":").append(ConnectivityUtils.getMobileDbm()).append("\n").append(ResUtil.getString(R.string.net_check_utils_isRoaming)).append(":").append(ConnectivityUtils.isRoaming(ApplicationContext.getContext())).append("\n");

        return netcheckType.toString();
    }

    /**
     * Reports AppDns as on or off and lists the default HTTP hosts, writing {"status", "urls"}
     * under "http-appdns". The URL block is bracketed with 【 】 even when the host array is null or
     * empty.
     */
    public static String checkhttpAppdns(JSONObject outJson) throws JSONException {
        StringBuilder outText = new StringBuilder();
        JSONObject jsonHttpDnsdevice = new JSONObject();
        String httpDNS = "";
        QuasaFenAllConf allNetConf = NetSource.allNetConf;
        // "On" only means NetSource.allNetConf has been loaded; this method does not check that
        // any host actually resolves through it.
        if (allNetConf == null) {
            httpDNS = ResUtil.getString(R.string.off);
        } else {
            httpDNS = ResUtil.getString(R.string.on);
        }
        outText.append(ResUtil.getString(R.string.net_checker_utils_httpdns)).append(httpDNS).append("\n");
        outText.append("URLs:").append("【").append("\n");
        jsonHttpDnsdevice.put("status", httpDNS);
        JSONArray jsonURLs = new JSONArray();
        String[] urls = ITAppDnsHttpUtils.INSTANCE.getDefaultHttpHosts();
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                jsonURLs.put(url);
                outText.append(url).append("\n");
            }
        }
        jsonHttpDnsdevice.put("urls", jsonURLs);

        outJson.put("http-appdns", jsonHttpDnsdevice);
        outText.append("】").append("\n");
        return outText.toString();
    }

    /**
     * Connects to every address in the list and appends one " - host Nms" line per target. Results
     * are added to the existing "tcp" array in outJson when one is present, so this must run after
     * checkTcp, which overwrites that key with a fresh array. The listener parameter is not used.
     */
    private static String checkTcpDNSResolve(List<CheckAddressBean.TcpBean> bean, JSONObject outJson, NetCheckerProgressListener listener) throws JSONException {
        if (bean == null || outJson == null) return "";
        StringBuilder outText = new StringBuilder();
        JSONArray jsonText = outJson.has("tcp") ? outJson.getJSONArray("tcp") : new JSONArray();
        for (int i = 0; i < bean.size(); ++i) {
            CheckAddressBean.TcpBean addr = bean.get(i);
            // Every entry is labelled "DNSResolve", and the printed text is the "text" field that
            // handleServerResult or getErrorResult wrote into the JSON.
            StepResult result = doCheck1TcpDNSResolve("DNSResolve", addr);
            Object text = result.jsonObject.get("text");
            outText.append(" - ").append(text).append("\n");
            jsonText.put(result.jsonObject);
        }
        outJson.put("tcp", jsonText);
        return outText.toString();
    }

    /**
     * Measures a plain TCP connect to host:port, with a 5 s connect timeout. On success only type,
     * cost and JSON are filled, and result.info stays unset. The text is "host 42ms\t" when the
     * connect took 42 ms. Any exception becomes a failed result through getErrorResult, and the
     * socket is closed in every case.
     */
    private static StepResult doCheck1TcpDNSResolve(String type, CheckAddressBean.TcpBean tcpBean) throws JSONException {
        long startTime = System.currentTimeMillis();
        Socket sock = new Socket();
        StepResult result = new StepResult();
        String host = tcpBean.getHost();
        int port = tcpBean.getPort();
        try {
            //phase-1 连接
            sock.connect(new InetSocketAddress(host, port), 5 * 1000);
            sock.setSoTimeout(10 * 1000);
            sock.getOutputStream();
            result.type = type;
            result.cost = System.currentTimeMillis() - startTime;
            String info = host + " " + result.cost + "ms\t";
            result.jsonObject.put("host", host);
            result.jsonObject.put("port", port);
            handleServerResult(info, "ok", startTime, result.jsonObject);

        } catch (Exception ex) {
            return getErrorResult(result, ex, type, host, startTime);
        } finally {
            try {
                sock.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Sequential TCP probe of each configured address. Before each attempt it reports progress
     * with step code 1 and a 1-based index, for example "2 of 5". Output lines are numbered 【1】,
     * 【2】 and so on. It stores a new "tcp" array in outJson, replacing any earlier one.
     */
    private static String checkTcp(List<CheckAddressBean.TcpBean> bean, JSONObject outJson, NetCheckerProgressListener listener) throws JSONException {
        if (bean == null || outJson == null) return "";

        StringBuilder outText = new StringBuilder();
        JSONArray jsonText = new JSONArray();
        int addrLen = bean.size();

        for (int i = 0; i < addrLen; ++i) {
            CheckAddressBean.TcpBean addr = bean.get(i);
            if (listener != null) {
                String progressText = ResUtil.getString(R.string.net_checker_utils_tcp, i + 1, addrLen, addr.getHost(),
                        addr.getPort(), addr.getText());
                listener.progress(1, addr, i, addrLen, progressText);
            }
            StepResult result = doCheck1Tcp("TCP", addr);
            outText.append("【" + (i + 1) + "】").append(result.info).append("\n");
            jsonText.put(result.jsonObject);
        }
        outJson.put("tcp", jsonText);
        return outText.toString();
    }


    /**
     * Same loop shape as checkTcp, but with TLS handshakes: step code 2, results under "ssl".
     * Unlike the other loops it does not check outJson for null before writing to it.
     */
    private static String checkSSL(List<CheckAddressBean.SslBean> bean, JSONObject outJson, NetCheckerProgressListener listener) throws JSONException {
        if (bean == null) return "";

        StringBuilder outText = new StringBuilder();
        JSONArray jsonText = new JSONArray();
        int addrLen = bean.size();

        for (int i = 0; i < addrLen; ++i) {
            CheckAddressBean.SslBean addr = bean.get(i);
            if (listener != null) {
                String progressText = ResUtil.getString(R.string.net_checker_utils_ssl, i + 1, addrLen, addr.getHost(),
                        addr.getPort(), addr.getText());
                listener.progress(2, addr, i, addrLen, progressText);
            }
            StepResult result = doCheck1Ssl("SSL", addr);
            outText.append("【" + (i + 1) + "】").append(result.info).append('\n');
            jsonText.put(result.jsonObject);
        }
        outJson.put("ssl", jsonText);
        return outText.toString();

    }

    /**
     * Resolves each host with InetAddress.getByName and writes {host, ip, text} entries under
     * "resolve". A failed lookup is swallowed: the text shows "[]" and the JSON entry has no "ip"
     * key. Progress uses step code 4.
     */
    @NonNull
    private static String checkResolve(Context context, List<CheckAddressBean.Resolve> bean, JSONObject outJson, NetCheckerProgressListener listener) throws JSONException {
        if (context == null || bean == null || outJson == null) return "";
        StringBuilder outText = new StringBuilder();
        JSONArray jsonText = new JSONArray();
        int addrLen = bean.size();
        for (int i = 0; i < addrLen; ++i) {
            JSONObject jsonObject = new JSONObject();
            CheckAddressBean.Resolve addr = bean.get(i);
            String host = addr.getHost();
            outText.append("【" + (i + 1) + "】").append(host).append("(")
                    .append(addr.getText()).append(")");
            if (listener != null) {
                String progressText = ResUtil.getString(R.string.net_checker_utils_resolve, i + 1, addrLen, host);
                listener.progress(4, addr, i, addrLen, progressText);
            }
            String ip = "";
            InetAddress inetAddress = null;
            try {
                inetAddress = InetAddress.getByName(host);
                if (inetAddress != null) {
                    ip = inetAddress.getHostAddress();
                }
            } catch (Exception ignored) {
            }

            jsonObject.put("host", host);
            if (inetAddress != null) {
                jsonObject.put("ip", inetAddress.getHostAddress());
            }
            jsonObject.put("text", addr.getText());
            jsonText.put(jsonObject);

            outText.append("[").append(ip).append("]").append('\n');
        }
        outJson.put("resolve", jsonText);
        return outText.toString();
    }


    /**
     * Resolves each host and then runs the bundled traceroute binary against its IP, storing
     * entries under "traceroute" with progress step code 3.
     */
    private static String checkTracerount(Context context, List<CheckAddressBean.TracerouteBean> bean, JSONObject outJson, NetCheckerProgressListener listener) throws JSONException {
        if (context == null || bean == null || outJson == null) return "";

        StringBuilder outText = new StringBuilder();
        JSONArray jsonText = new JSONArray();
        int addrLen = bean.size();

        for (int i = 0; i < addrLen; ++i) {
            JSONObject jsonObject = new JSONObject();
            String host = bean.get(i).getHost();
            if (listener != null) {
                String progressText = ResUtil.getString(R.string.net_checker_utils_tracerout, i + 1, addrLen, host);
                listener.progress(3, bean.get(i), i, addrLen, progressText);
            }
            InetAddress inetAddress;
            try {
                inetAddress = InetAddress.getByName(host);
            } catch (Exception e) {
                jsonObject.put("addr", host);
                jsonObject.put("ip", "");
                jsonObject.put("result", "tracerout: [" +
                        host + "] err, domain addr error");
                jsonText.put(jsonObject);
                outText.append("\n").append(
                        ResUtil.getString(R.string.net_checker_utils_tracerout_failed, host)
                );
                continue;
            }

            // tracerount returns null when the binary cannot be installed or prints nothing, so
            // "result" and the text may lack trace output.
            String condition = tracerount(context, inetAddress.getHostAddress());
            jsonObject.put("host", host);
            jsonObject.put("ip", inetAddress.getHostAddress());
            jsonObject.put("text", bean.get(i).getText());
            jsonObject.put("result", condition);
            jsonText.put(jsonObject);
            outText.append("\ntracerout: [" + host + "/" + inetAddress.getHostAddress() + "]").append(condition);
        }
        outJson.put("traceroute", jsonText);
        return outText.toString();
    }


    /**
     * Reactive form of checkHttp: it delegates to checkNetT, so results land under the "HTTP" key
     * and do not come back in input order.
     */
    private static Flowable<StepResult> checkHttp2(List<CheckAddressBean.HttpBean> bean, JSONObject outJson) {
        return checkNetT(outJson, "HTTP", bean, (hb) -> {
            return doCheck1Http("HTTP", hb);
        });
    }

    /**
     * Sequential HTTP probe with progress step code 0 and numbered 【n】 lines. Each line is built
     * from doCheck1Http's info, which includes the status label and cost. Results are written
     * under "http".
     */
    private static String checkHttp(List<CheckAddressBean.HttpBean> bean, JSONObject outJson, NetCheckerProgressListener listener) throws JSONException {
        if (bean == null || outJson == null) return "";

        StringBuilder outText = new StringBuilder();
        JSONArray jsonText = new JSONArray();
        int addrLen = bean.size();

        for (int i = 0; i < addrLen; ++i) {
            CheckAddressBean.HttpBean addr = bean.get(i);
            if (listener != null) {
                String progressText = ResUtil.getString(R.string.net_checker_utils_http, i + 1, addrLen,
                        addr.getUrl());
                listener.progress(0, addr, i, addrLen, progressText);
            }
            StepResult result = doCheck1Http("HTTP", addr);
            outText.append("【" + (i + 1) + "】").append(result.info).append("\n");
            jsonText.put(result.jsonObject);
        }
        outJson.put("http", jsonText);
        return outText.toString();
    }

    /**
     * Reactive SSL group: each SslBean goes through doCheck1Ssl, and results are stored under
     * "SSL".
     */
    private static Flowable<StepResult> checkSsl2(
            List<CheckAddressBean.SslBean> bean, JSONObject outJson) {
        return checkNetT(outJson, "SSL", bean, (tcp) ->
        {
            return doCheck1Ssl("SSL", tcp);
        });
    }


    /**
     * Reactive TCP group, stored under "TCP". The key differs in case from the "tcp" key the
     * blocking path uses, so the two paths never overwrite each other.
     */
    private static Flowable<StepResult> checkTcp2(
            List<CheckAddressBean.TcpBean> bean, JSONObject outJson) {
        return checkNetT(outJson, "TCP", bean, (tcp) ->
        {
            return doCheck1Tcp("TCP", tcp);
        });
    }

    /**
     * Reactive ping group over plain host strings, stored under "PING".
     */
    private static Flowable<StepResult> checkPing(
            List<String> bean, JSONObject outJson) {
        return checkNetT(outJson, "PING", bean, (tcp) ->
        {
            return doCheck1Ping("PING", tcp);
        });
    }

    /**
     * Reactive traceroute group, stored under "TRACE". Each item does a DNS lookup and then runs
     * the traceroute binary on an io thread.
     */
    private static Flowable<StepResult> checkTraceRoute(
            List<CheckAddressBean.TracerouteBean> bean, JSONObject outJson) {
        return checkNetT(outJson, "TRACE", bean, (tcp) ->
        {
            return doCheck1Trace("TRACE", tcp);
        });
    }

    /**
     * Generic driver for one reactive check group. Targets are spread over 5 rails on the io
     * scheduler, so up to five checks run at once, and results arrive in completion order. The
     * divider item from startWith(typ) is emitted first. Each result's JSON is collected as it
     * passes, and the whole array is put into outJson under typ when the stream completes, fails
     * or is cancelled.
     */
    private static <T> Flowable<StepResult> checkNetT(
            JSONObject outJson, String typ, List<T> bean,
            Function<? super T, StepResult> doCheck1) {
        // One array per checkNetT call. doOnNext runs after sequential(), so puts into it happen
        // one at a time even though the checks run in parallel.
        JSONArray jsonUrls = new JSONArray();
        return Flowable.fromIterable(bean)
                .parallel(5)
                .runOn(Schedulers.io())
                .map(doCheck1)
                .sequential()
                .doOnNext((result) ->
                {
                    jsonUrls.put(result.jsonObject);
                })
                .startWith(startWith(typ))
                .doFinally((() -> {
                    outJson.put(typ, jsonUrls);
                }));
    }

    /**
     * Builds the full reactive diagnostic. The groups run one after another (HTTP, TCP, SSL,
     * traceroute, ping), because concatWith subscribes to each only after the previous one
     * completes. Every emitted StepResult gets a progress percentage, and real results also get a
     * status/cost info line.
     */
    public static Flowable<StepResult> checkNet2(
            CheckAddressBean checkAddress,
            JSONObject outJson) {
        // disinct removes duplicate entries but returns them in HashSet order, so the configured
        // target order is not kept.
        List<CheckAddressBean.HttpBean> https = disinct(checkAddress.getHttp());
        List<CheckAddressBean.TcpBean> tcps = disinct(checkAddress.getTcp());
        List<CheckAddressBean.TracerouteBean> trace = disinct(checkAddress.getTraceroute());
        List<CheckAddressBean.SslBean> ssls = disinct(checkAddress.getSsl());
        // The reactive path always pings these two fixed hosts and ignores checkAddress.getPing();
        // this also keeps addrlen at least 2, so the division below never divides by zero.
        List<String> pings = new ArrayList<>();
        pings.add("baidu.com");
        pings.add("lizhifm.com");

        Integer addrlen = https.size() + tcps.size() + trace.size() + ssls.size() + pings.size();
        AtomicInteger addrCount = new AtomicInteger(0);
        return checkHttp2(https, outJson)
                .concatWith(checkTcp2(tcps, outJson))
                .concatWith(checkSsl2(ssls, outJson))
                .concatWith(checkTraceRoute(trace, outJson))
                .concatWith(checkPing(pings, outJson))
                .doOnNext((result) ->
                {
                    // Status 99 marks a divider from startWith. It reports the current percentage
                    // without counting as a target. For example, with 8 targets and 3 done, a
                    // divider shows 3*100/8 = 37.
                    if (result.status == 99) {
                        result.progress = (addrCount.get() * 100) / addrlen;
                    } else {
                        // Real results advance the counter before the percentage is computed, so
                        // the last of 8 targets shows 8*100/8 = 100.
                        int count = addrCount.incrementAndGet();
                        String status = result.status < 0 ?
                                ResUtil.getString(R.string.net_checker_utils_conn_exception) :
                                ResUtil.getString(R.string.net_checker_utils_conn_normal);
                        result.info = ResUtil.getString(R.string.net_checker_utils_conn_info
                                , status, result.cost);
                        result.progress = (count * 100) / addrlen;
                    }
                });
    }

    /**
     * Builds the text "publicIp---->appServer", substituting the localized "unknown" for either
     * side when it is empty. The public IP is fetched twice, once for the test and once for the
     * value.
     */
    private static String getSocketRouterString() {
        return (TextUtils.isEmpty(PlatformHttpUtils.getNetIp(false, "").mIpAddress) ?
                ResUtil.getString(R.string.net_checker_utils_unknown) : PlatformHttpUtils.getNetIp(false, "").mIpAddress) + "---->"
                + (TextUtils.isEmpty(NetCheckConfig.getAppServerAddrString()) ? ResUtil.getString(R.string.net_checker_utils_unknown)
                : NetCheckConfig.getAppServerAddrString());
    }

    /**
     * Shared 1-based counter for checkAppdns progress. It is reset to 0 at the start of each call.
     */
    private static int count = 0;
    /**
     * Set by the proxy-connect callback in checkNet2 to show that proxy data arrived before the
     * wait ended. It is static, so it is shared across calls.
     */
    private static boolean hasData = false;

    /**
     * Blocking full diagnostic. It runs the socket line, HTTP, TCP, SSL, resolve, traceroute and
     * ping sections in order, collecting the per-section JSON into jsonPort. It then runs the
     * proxy connect phase to add the AppDns and proxy sections. Each section appears in the text
     * as "name … 【 lines 】".
     */
    public static String checkNet2(CheckAddressBean checkAddress, JSONObject outJson, NetCheckerProgressListener listener) throws JSONException {
        if (checkAddress == null || outJson == null) return "";
        StringBuilder outText = new StringBuilder();

        //socket
        String appServerIp = getSocketRouterString();
        //增加应用socket-ip，并做线路检查
        outJson.put("appServerIp", appServerIp);
        outText.append("socket").append(ResUtil.getString(R.string.net_checker_utils_conn_info_text)).append(" 【").append(appServerIp)
                .append("】\n");
        outText.append("\n");

        JSONObject jsonPort = new JSONObject();
        outText.append("http").append(ResUtil.getString(R.string.net_checker_utils_conn_info_text)).append(" 【\n")
                .append(checkHttp(checkAddress.getHttp(), jsonPort, listener))
                .append("】\n");
        outText.append("\n");

        // checkTcp must run before showDNSContent, because it replaces "tcp" in jsonPort while
        // showDNSContent appends its DNS-derived TCP results to that same array.
        outText.append("tcp").append(ResUtil.getString(R.string.net_checker_utils_conn_info_text)).append(" 【\n")
                .append(checkTcp(checkAddress.getTcp(), jsonPort, listener))
                .append("】\n");
        outText.append("\n");


        outText.append("ssl").append(ResUtil.getString(R.string.net_checker_utils_conn_info_text)).append(" 【\n")
                .append(checkSSL(checkAddress.getSsl(), jsonPort, listener)).append("】\n");
        outText.append("\n");


        outText.append("resolve").append(ResUtil.getString(R.string.net_checker_utils_conn_info_text)).append(" 【\n")
                .append(checkResolve(ApplicationContext.getContext(), checkAddress.getResolve(), jsonPort, listener))
                .append("】\n");
        outText.append("\n");

        outText.append("tracerount").append(ResUtil.getString(R.string.net_checker_utils_conn_info_text)).append(" 【\n")
                .append(checkTracerount(ApplicationContext.getContext(), checkAddress.getTraceroute(), jsonPort, listener))
                .append("】\n");
        outText.append("\n");

        String pingText;
        List<CheckAddressBean.PingBean> pingBeanList = checkAddress.getPing();
        // The ping section is skipped entirely, text heading included, when no ping targets are
        // configured.
        if (pingBeanList != null && pingBeanList.size() > 0) {
            List<String> pingBeans = new ArrayList<>();
            for (int i = 0; i < checkAddress.getPing().size(); i++) {
                pingBeans.add(checkAddress.getPing().get(i).getHost());
            }

            outText.append("ping").append(ResUtil.getString(R.string.net_checker_utils_conn_info_text)).append(" 【\n");
            outText.append("\n");
            pingText = doCheck2Ping(pingBeans, listener);
            outText.append(pingText).append("】\n");
            outText.append("\n");
        }


        // Prefers the in-memory location. If there is none, it parses the cached IP JSON, which
        // yields null only when that cache is empty.
        LocationModel locationModel = MyIpUtils.INSTANCE.getMLocationModel();
        if (locationModel == null) {
            locationModel = jsonAsLocationModel(com.dorvinia.lizhifm.sdk.platformtools.SharedPreferencesUtils.getNetIpJson());
        }
        // jsonPort is attached before the proxy phase, so sections added to it later still show up
        // in outJson through the same object.
        outJson.put("portresult", jsonPort);
        inAddressProxyConnectResultMap.clear();
        QuasaFenSvcProxy quasaFenSvcProxy = QuasaFenSvcProxy.INSTANCE;
        if (quasaFenSvcProxy != null) {
            // The number of proxies sets the wait budget: the latch waits count × 10 s. For
            // example, 3 proxies allow 30000 ms. With 0 proxies the wait ends at once.
            int count = quasaFenSvcProxy.getProxyListSize();
            Logz.i("EVENT_NET,the proxy size is %d", count);
            CountDownLatch latch = new CountDownLatch(1);
            // The finish callback is registered on the worker thread before the connect run starts
            // there, so the callback cannot fire before a listener exists. latch.countDown
            // releases the wait below as soon as the run reports completion.
            new Thread(()->{
                QuasaFenSvcProxy.INSTANCE.setProxyConnectFinish(new IProxyConnectFinish(){
                    @Override
                    public void proxyConnectFinish() {
                        hasData = true;
                        latch.countDown();
                    }
                });
                QuasaFenSvcProxy.INSTANCE.startProxyConnect();
            }).start();
            try {
                // On timeout, await simply returns false; the proxy check is then cancelled either
                // way, and hasData decides whether proxy results are read.
                latch.await(count * 10 * 1000, TimeUnit.MILLISECONDS);
                QuasaFenSvcProxy.INSTANCE.cancleProxyCheck();
                Logz.i((Object) "EVENT_NET,cancle proxyCheck");
                // With data, both the AppDns section and, when the proxy map is non-empty, the
                // AppProxy section are written. Without data, only the AppDns section is
                // attempted.
                if (hasData) {
                    showDNSContent(outText, locationModel, jsonPort, listener);
                    inAddressProxyConnectResultMap = QuasaFenSvcProxy.INSTANCE.getHCAddressList();
                    if(inAddressProxyConnectResultMap.size() > 0){
                        try {
                            outText.append("===============AppProxy=================\n");
                            outText.append(checkAppdns(inAddressProxyConnectResultMap, jsonPort,listener)).append("\n");
                            // jsonPort is already attached to outJson above, whether or not
                            // proxy results exist; it is put again here under the same key.
                            outJson.put("portresult", jsonPort);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showDNSContent(outText, locationModel, jsonPort, listener);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return outText.toString();
    }

    /**
     * Writes the "BoCe" section. First comes a header with the public IP, city, operator and time,
     * with fixed fallback text when there is no location. Then, for each key in the DNS resolve
     * map, every resolved address is TCP-probed on port 80. The whole text built so far is stored
     * under jsonPort "appdns" → {"appdns": [{"appdns": text}]}. Nothing is written when the map is
     * empty.
     */
    private static void showDNSContent(StringBuilder outText,
                                       LocationModel locationModel ,
                                       JSONObject jsonPort,
                                       NetCheckerProgressListener listener) {
        map = QuasaFenSvcProxy.INSTANCE.getDNSResolveMap();
        if (map.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            JSONObject outRootJson = new JSONObject();
            String ipStr = "BoCe";
            StepResult result = new StepResult();
            outText.append(ipStr).append("\u3010\n");
            if (locationModel != null) {
                outText.append("IP:").append(locationModel.getMIpAddress())
                        .append(" City:").append(locationModel.getMCity())
                        .append(" ISP:").append(getOperator(ApplicationContext.getContext())).append(" \n\n").append(getTimeString()).append("\n");
            } else {
                outText.append("IP:").append("0.0.0.0")
                        .append(" City:").append("未知")
                        .append(" ISP:").append(getOperator(ApplicationContext.getContext())).append(" \n\n").append(getTimeString()).append("\n");
            }
            outText.append("================AppDns================\n").append("\n");
            try {
                Set<String> set = map.keySet();
                for (String key : set) {
                    // Keeps the part before the last '/', so "host/1" prints as "host". A key
                    // without '/' makes substring throw. The catch below then ends the loop, and
                    // the "appdns" JSON is not written.
                    String httpKey = key.substring(0, key.lastIndexOf("/"));
                    outText.append("-HTTP-").append("appDNS ").append(httpKey).append("\n");
                    List<CheckAddressBean.TcpBean> tcpBeanList = new ArrayList<>();
                    List<InetAddress> inetAddressList = new ArrayList<>();
                    InetAddress[] inetAddressArray = map.get(key);
                    if (inetAddressArray != null && inetAddressArray.length > 0) {
                        inetAddressList = Arrays.asList(inetAddressArray);
                    }
                    if (inetAddressList.size() > 0) {
                        for (int i = 0; i < inetAddressList.size(); i++) {
                            CheckAddressBean.TcpBean tcpBean = new CheckAddressBean.TcpBean();
                            tcpBean.setHost(inetAddressList.get(i).getHostAddress());
                            // Every resolved address is probed on port 80 only, whatever port the
                            // original key referred to.
                            tcpBean.setPort(80);
                            tcpBeanList.add(tcpBean);
                        }
                    }
                    if (tcpBeanList.size() > 0) {
                        // checkTcpDNSResolve adds its results to the "tcp" array in jsonPort, after
                        // checkTcp's results and those of the keys before.
                        outText.append(checkTcpDNSResolve(tcpBeanList, jsonPort, listener)).append("\n");
                    }
                }

                // The stored value is the entire outText, including the earlier sections the
                // caller already appended, not just the BoCe part.
                result.jsonObject.put("appdns", outText.toString());
                jsonArray.put(result.jsonObject);
                outRootJson.put("appdns", jsonArray);
                jsonPort.put("appdns", outRootJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pings each host in turn, 3 times with a 5000 ms value passed to PingNetEntity, and joins the
     * outputs with blank lines. Each ping runs on its own thread, but join() waits for it before
     * the next one starts, so hosts never overlap. Progress uses step code 6 with a 0-based index.
     */
    private static String doCheck2Ping(List<String> bean, NetCheckerProgressListener listener) throws JSONException {
        StringBuilder outText = new StringBuilder();
        StringBuffer pingSB = new StringBuffer();
        try {
            int addrLen = bean.size();

            for (int i = 0; i < bean.size(); ++i) {
                final String host = bean.get(i);
                if (listener != null) {
                    // The whole host list, not the single host, is passed as the third format
                    // argument.
                    String progressText = ResUtil.getString(R.string.net_checker_utils_ping, i, addrLen, bean);
                    listener.progress(6, bean.get(i), i, addrLen, progressText);
                }
                Thread pingThread = new Thread((() -> {
                    PingNetEntity netEntity = new PingNetEntity(host, 3, 5000, pingSB);
                    // The ping buffer is shared across iterations, so it is emptied before each
                    // ping, so earlier hosts' output is not repeated.
                    netEntity.getResultBuffer().delete(0, netEntity.getResultBuffer().length());
                    outText.append(PingNet.ping(netEntity));
                    outText.append("\n\n");
                }));
                pingThread.start();
                try {
                    pingThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {

        }
        return outText.toString();
    }

    /**
     * Sends an HTTP GET to the URL after it has passed through HttpRedirectUtils.redirect, and
     * records the response code. A code outside 200–299 sets status -1. For example, 404 gives the
     * "exception" label and JSON status "failed", while 204 stays "ok". A thrown request error
     * goes to getErrorResult.
     */
    private static StepResult doCheck1Http(String type, CheckAddressBean.HttpBean addr) throws JSONException {
        long startTime = System.currentTimeMillis();

        StepResult result = new StepResult();

        String info = addr.getUrl() + "(" + addr.getText() + ")\t";
        try {
            int responseCode = httpGet(HttpRedirectUtils.redirect
                    (addr.getUrl()));
            result.type = type;
            result.cost = System.currentTimeMillis() - startTime;
            result.jsonObject.put("url", addr.getUrl());
            result.jsonObject.put("responseCode", responseCode);
            if (responseCode < 200 || responseCode >= 300) {
                result.status = -1;
            }
            String status = result.status < 0 ?
                    ResUtil.getString(R.string.net_checker_utils_conn_exception) :
                    ResUtil.getString(R.string.net_checker_utils_conn_normal);
            result.info = info + ResUtil.getString(R.string.net_checker_utils_conn_info2
                    , status, result.cost);
            // "ok" is written only while status is still 0, its value before the response-code
            // check, so the JSON status matches the label in result.info.
            handleServerResult(info, result.status == 0 ? "ok" : "failed",
                    startTime, result.jsonObject);
        } catch (Exception ex) {
            return getErrorResult(result, ex, type, addr.getUrl(), startTime);
        }
        return result;
    }

    /**
     * Runs HttpUtils.ping2 on the host and stores its raw output under "text" before
     * handleServerResult runs. handleServerResult then overwrites "text" with the "host\t" info
     * string. Only a thrown exception marks the ping as failed.
     */
    private static StepResult doCheck1Ping(String type, String tcp) throws JSONException {
        long startTime = System.currentTimeMillis();
        StepResult result = new StepResult();
        String host = tcp;
        String info = tcp + "\t";
        try {
            String pingOutput = HttpUtils.ping2(tcp);
            result.type = type;
            result.cost = System.currentTimeMillis() - startTime;
            result.jsonObject.put("host", host);
            result.jsonObject.put("text", pingOutput);
            String status = result.status < 0 ?
                    ResUtil.getString(R.string.net_checker_utils_conn_exception) :
                    ResUtil.getString(R.string.net_checker_utils_conn_normal);
            result.info = info + ResUtil.getString(R.string.net_checker_utils_conn_info2
                    , status, result.cost);
            handleServerResult(info, "ok", startTime, result.jsonObject);
        } catch (Exception ex) {
            return getErrorResult(result, ex, type, host, startTime);
        }
        return result;
    }

    /**
     * Times a TLS handshake: first a TCP connect with a 5 s timeout, then a handshake with the
     * default SSLContext on that connection. Success records host and port. Any connect, handshake
     * or certificate failure goes to getErrorResult with the exception's message.
     */
    private static StepResult doCheck1Ssl(String type, CheckAddressBean.SslBean sslBean) throws JSONException {
        long startTime = System.currentTimeMillis();
        Socket sock = new Socket();
        StepResult result = new StepResult();
        String info = sslBean.getHost() + ":" + sslBean.getPort() + "(" + sslBean.getText()
                + ")\t";
        try {
            // The cost covers the TCP connect, the wrapping step and the TLS handshake.
            sock.connect(new InetSocketAddress(sslBean.getHost(), sslBean.getPort()), 5 * 1000);

            SSLContext sslContext = SSLContext.getDefault();
            // wrap the connected socket so that the SSL layer is closed below
            sock = sslContext.getSocketFactory().createSocket(sock,
                    sslBean.getHost(), sslBean.getPort(), true);
            ((SSLSocket) sock).startHandshake();

            result.type = type;
            result.cost = System.currentTimeMillis() - startTime;
            result.jsonObject.put("host", sslBean.getHost());
            result.jsonObject.put("port", sslBean.getPort());
            String status = result.status < 0 ?
                    ResUtil.getString(R.string.net_checker_utils_conn_exception) :
                    ResUtil.getString(R.string.net_checker_utils_conn_normal);
            result.info = info + ResUtil.getString(R.string.net_checker_utils_conn_info2
                    , status, result.cost);
            handleServerResult(info, "ok", startTime, result.jsonObject);

        } catch (Exception ex) {
            return getErrorResult(result, ex, type, sslBean.getHost(), startTime);
        } finally {
            try {
                // After wrapping, sock is the SSL socket created with autoClose true, so this
                // close also closes the underlying TCP socket. If the connect failed, it closes
                // the plain socket.
                sock.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Resolves the host and then runs the bundled traceroute on its IP. The cost covers both the
     * lookup and the trace. A failed lookup is reported through getErrorResult, but a trace that
     * produced no output still counts as "ok".
     */
    private static StepResult doCheck1Trace(String type, CheckAddressBean.TracerouteBean tcpBean) throws JSONException {
        long startTime = System.currentTimeMillis();
        StepResult result = new StepResult();
        String host = tcpBean.getHost();
        String info = tcpBean.getHost() + "(" + tcpBean.getText()
                + ")\t";
        try {
            String host1 = tcpBean.getHost();
            InetAddress inetAddress = InetAddress.getByName(host1);
            String resultStr = tracerount(ApplicationContext.getContext(), inetAddress.getHostAddress());

            result.jsonObject.put("host", host);
            result.jsonObject.put("ip", inetAddress.getHostAddress());
            result.jsonObject.put("text", tcpBean.getText());
            result.jsonObject.put("result", resultStr);

            result.type = type;
            result.cost = System.currentTimeMillis() - startTime;
            String status = result.status < 0 ?
                    ResUtil.getString(R.string.net_checker_utils_conn_exception) :
                    ResUtil.getString(R.string.net_checker_utils_conn_normal);
            result.info = info + ResUtil.getString(R.string.net_checker_utils_conn_info2
                    , status, result.cost);
            handleServerResult(info, "ok", startTime, result.jsonObject);

        } catch (Exception ex) {
            return getErrorResult(result, ex, type, host, startTime);
        }
        return result;
    }

    /**
     * Times a plain TCP connect with a 5 s timeout. The result is "ok" as soon as the connect
     * succeeds and the output stream is obtained. No data is sent or read. The socket is closed in
     * finally on both paths.
     */
    private static StepResult doCheck1Tcp(String type, CheckAddressBean.TcpBean tcpBean) throws JSONException {
        long startTime = System.currentTimeMillis();
        Socket sock = new Socket();
        StepResult result = new StepResult();
        String info = tcpBean.getHost() + ":" + tcpBean.getPort() + "(" + tcpBean.getText()
                + ")\t";
        try {
            sock.connect(new InetSocketAddress(tcpBean.getHost(), tcpBean.getPort()), 5 * 1000);
            sock.setSoTimeout(10 * 1000);
            sock.getOutputStream();
            result.type = type;
            result.cost = System.currentTimeMillis() - startTime;

            result.jsonObject.put("host", tcpBean.getHost());
            result.jsonObject.put("port", tcpBean.getPort());
            String status = result.status < 0 ?
                    ResUtil.getString(R.string.net_checker_utils_conn_exception) :
                    ResUtil.getString(R.string.net_checker_utils_conn_normal);
            result.info = info + ResUtil.getString(R.string.net_checker_utils_conn_info2
                    , status, result.cost);
            handleServerResult(info, "ok", startTime, result.jsonObject);

        } catch (Exception ex) {
            return getErrorResult(result, ex, type, tcpBean.getHost(), startTime);
        } finally {
            try {
                sock.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Reports the current audio and photo CDN hosts with the lists from CdnProfileUtils.mSpeedCdns
     * and mPSpeedCdns. They go under "cdnhost"/"cdntest" and "pcdnhost"/"pcdntest". Each list is
     * printed one entry per line inside 【 】.
     */
    public static String checkCdnTest(JSONObject outJson) throws JSONException {
        StringBuilder outText = new StringBuilder();
        String cdn = CdnProfileUtils.readCdn();

        outJson.put("cdnhost", cdn);
        outText.append(ResUtil.getString(R.string.net_checker_utils_audio_cdn_current)).append(" ").
                append(CdnProfileUtils.readCdn()).append('\n');
        outText.append(ResUtil.getString(R.string.net_checker_utils_audio_cdn_result)).append(" 【").append('\n');

        JSONArray jsonText = new JSONArray();
        for (String s : CdnProfileUtils.mSpeedCdns) {
            jsonText.put(s);
            outText.append(s + "\n");
        }
        outText.append("】\n");
        outJson.put("cdntest", jsonText);

        String pcdn = CdnProfileUtils.readPCdn();
        outJson.put("pcdnhost", pcdn);
        outText.append(ResUtil.getString(R.string.net_checker_utils_photo_cdn_current)).append(" ").append(CdnProfileUtils.readPCdn()).
                append('\n');
        outText.append(ResUtil.getString(R.string.net_checker_utils_photo_cdn_result)).append(" 【").append('\n');

        JSONArray jsonphotoText = new JSONArray();
        for (String s : CdnProfileUtils.mPSpeedCdns) {
            jsonphotoText.put(s);
            outText.append(s + "\n");
        }
        outText.append("】\n");
        outJson.put("pcdntest", jsonphotoText);
        return outText.toString();
    }

    /**
     * Removes duplicates through a HashSet, so it depends on the element type's equals/hashCode.
     * Order is not kept. A null list yields an empty list, which the reactive path relies on to
     * avoid null checks.
     */
    static List disinct(List list) {
        if (list != null) {
            return new ArrayList(new HashSet(list));
        }
        return new ArrayList();
    }

    /**
     * Maps the prefix of the subscriber id to one of three fixed carrier names. It returns an
     * empty string for any other prefix. It returns the fixed "unknown" text when the id is null
     * or reading it throws, for example without phone-state permission.
     */
    public static String getOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String operator = telephonyManager.getSubscriberId();
            if (operator == null) return "未知";
            if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
                return "中国移动";
            } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
                return "中国联通";
            } else if (operator.startsWith("46003")) {
                return "中国电信";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "未知";
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss. A new formatter is created on each call, so
     * this one is not shared between threads.
     */
    public static String getTimeString() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Turns an exception into a failed StepResult: status -1, elapsed cost, and the exception's
     * localized message as info. The JSON gets "host" and an "ext" field joining that message with
     * the exception's toString. The same result object is returned so callers can return it
     * directly.
     */
    @NonNull
    private static StepResult getErrorResult(StepResult result,
                                             Throwable ex, String type, String host, long startTime) throws JSONException {
        Ln.d("type = %s, err:%s", type, ex);
        result.type = type;
        result.status = -1;
        result.cost = System.currentTimeMillis() - startTime;
        result.info = ex.getLocalizedMessage();
        result.jsonObject.put("host", host);
        result.jsonObject.put("ext", result.info + ex.toString());
        handleServerResult(result.info, "failed", startTime, result.jsonObject);
        return result;
    }

    /**
     * Stamps status, elapsed cost and text onto the result JSON. Cost is measured again here, so
     * it can be a few ms later than the StepResult's own cost. Any existing "text" value is
     * overwritten.
     */
    private static void handleServerResult(String info, String status,
                                           long startTime, JSONObject jsonObject) {
        long cost = System.currentTimeMillis() - startTime;
        try {
            jsonObject.put("status", status);
            jsonObject.put("cost", cost);
            jsonObject.put("text", info);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Executes a GET with a 10 s timeout through ITHttpUtils and returns only the status code. The
     * response is closed before the code is read, so no body is consumed.
     */
    private static int httpGet(String urlStr) throws Exception {
        Response response = ITHttpUtils
                .httpGetCall(urlStr, null, 10 * 1000).execute();
        response.close();
        return response.code();
    }

    /**
     * Parses cached IP JSON of the form {"code":0,"data":{"ip":…,"city":…}}. It returns null only
     * for an empty string. For unparsable JSON, a non-zero code or missing fields it returns a
     * model with those fields unset, which showDNSContent then prints as-is.
     */
    private static LocationModel jsonAsLocationModel(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return null;
        LocationModel locationModel = new LocationModel();
        try {
            JSONObject rootJson = new JSONObject(jsonStr);
            if (rootJson.has("code") && rootJson.getInt("code") == 0 && rootJson.has("data")) {
                JSONObject jsonObject = rootJson.getJSONObject("data");
                if (jsonObject.has("ip")) locationModel.setMIpAddress(jsonObject.getString("ip"));
                if (jsonObject.has("city")) locationModel.setMCity(jsonObject.getString("city"));
            }
        } catch (Exception e) {
        }
        return locationModel;
    }


    /**
     * Makes sure the traceroute binary is present and executable in filesDir, runs it on the given
     * IP, and joins its output lines, each after a newline. The result ends with a newline. It
     * returns null when the binary cannot be installed, the command yields no lines or an
     * exception is logged.
     */
    private static String tracerount(Context context, String ip) {
        String result = null;
        try {
            File filesDir = context.getFilesDir();
            if (!checkAssetsFile(context, "tools/traceroute")) {
                return null;
            }
            final String cmd = "." + filesDir.getAbsolutePath() + "/tools/traceroute " + ip;
            List<String> strings = ExecUtils.execute(new String[]{cmd});
            if (strings != null && strings.size() > 0) {
                StringBuilder info = new StringBuilder();
                for (String string : strings) {
                    info.append("\n");
                    info.append(string);
                }
                info.append("\n");
                result = info.toString();
            }
        } catch (Exception ex) {
            Ln.e(ex);
        }
        return result;
    }

    /**
     * Copies an asset to the same relative path under filesDir the first time it is needed, then
     * marks the file executable on every call. It returns true once the file exists, and false if
     * the directories or file cannot be created or the copy throws. Streams are always closed.
     */
    private static boolean checkAssetsFile(Context context, String path) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            File base = new File(context.getFilesDir(), path);
            if (!base.exists()) {
                if (!base.getParentFile().exists() && !base.getParentFile().mkdirs()) {
                    return false;
                }
                if (!base.createNewFile()) {
                    return false;
                }
                inputStream = context.getAssets().open(path);
                fos = new FileOutputStream(base);
                IOUtils.copy(inputStream, fos);
            }
            base.setExecutable(true);
            return true;
        } catch (Exception ex) {
            Ln.e(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(fos);
        }
        return false;
    }

    /**
     * Builds the divider item that begins each reactive group. Status 99 is the marker checkNet2
     * uses to skip counting it as a target, and info is the localized divider line for the group
     * type.
     */
    private static StepResult startWith(String type) {
        StepResult result = new StepResult();
        result.type = type;
        result.status = 99;
        result.info = ResUtil.getString(R.string.net_checker_utils_dividing_line, type);
        return result;
    }

    /**
     * Turns each proxy connect result into a " - host-ver\t use:… " line and a JSON entry with
     * host, port and a "boce" summary, stored under jsonPort "proxycheck". Progress uses step code
     * 5 with a 1-based index. An empty map writes nothing and returns "".
     */
    private static String checkAppdns(Map<ProxyConnectKey, ProxyConnectResult> proxyConnectResultMap,
                                      JSONObject jsonPort,
                                      NetCheckerProgressListener listener) throws JSONException {
        if (proxyConnectResultMap == null || jsonPort == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        JSONArray jsonText = new JSONArray();
        count = 0;
        if (proxyConnectResultMap.size() > 0) {
            for (Map.Entry<ProxyConnectKey, ProxyConnectResult> entry : proxyConnectResultMap.entrySet()) {
                count += 1;
                ProxyConnectKey proxyConnectKey = entry.getKey();
                ProxyConnectResult proxyConnectResult = entry.getValue();
                if (listener != null) {
                    String progressText = ResUtil.getString(R.string.net_checker_utils_appdns, count, proxyConnectResultMap.size(),
                            proxyConnectKey.getHost(), proxyConnectKey.getPort(), proxyConnectKey.getVer());
                    listener.progress(5, proxyConnectKey, count, proxyConnectResultMap.size(), progressText);
                }
                String reslut;
                int status = 1;
                // A false token status marks the entry -1 with the localized error text. The
                // connect and receive timings are still printed.
                if (!proxyConnectResult.getTokenStatus()) {
                    status = -1;
                    reslut = ResUtil.getString(R.string.net_checker_utils_conn_error);
                } else {
                    reslut = ResUtil.getString(R.string.net_checker_utils_conn_success);
                }
                StepResult result = new StepResult();
                try {
                    result.status = status;
                    String[] hostSplit = proxyConnectKey.getHostName().split("\\.");

                    result.jsonObject.put("host", proxyConnectKey.getHost());
                    result.jsonObject.put("port", proxyConnectKey.getPort());
                    // Takes the third and fourth dot-separated labels of the host name, so
                    // "a.b.c.d" gives "c.d". With fewer than four labels the index throws.
                    // getErrorResult then sets status -1 and uses the exception message as info.
                    String outerHost = hostSplit[2] + "." + hostSplit[3];
                    result.info = outerHost + "-" + proxyConnectKey.getVer() + "\t";
                    handleServerResult("", "ok", System.currentTimeMillis(), result.jsonObject);
                } catch (Exception ex) {
                    getErrorResult(result, ex, "Boce", proxyConnectKey.getHost(), System.currentTimeMillis());
                }
                // "use" is the sum of token-receive, connect and receive times. For example, 10 +
                // 20 + 30 prints "use:60ms", followed by each part on its own.
                String boceInfo = result.info + " use:" + (proxyConnectResult.getTokenRecvtime() + proxyConnectResult.getConnTime() + proxyConnectResult.getRecvTime()) + "ms con:" + proxyConnectResult.getConnTime() + "ms recv:" +
                        proxyConnectResult.getRecvTime() + "ms tk_recv:" + proxyConnectResult.getTokenRecvtime() + "ms " + reslut;

                result.jsonObject.put("boce", boceInfo);
                stringBuilder.append(" - ").append(boceInfo).append("\n");
                jsonText.put(result.jsonObject);
            }
            jsonPort.put("proxycheck", jsonText);
        }
        return stringBuilder.toString();
    }
}
