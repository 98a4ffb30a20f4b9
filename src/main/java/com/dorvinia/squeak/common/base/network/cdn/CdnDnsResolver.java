/*
 * Resolves CDN host addresses for a batch of DnsParseResult entries on a shared singleton. For
 * each entry, requestCdnDns fetches the host's address data over HTTP. It reads the reply as
 * newline-separated IPs, a JSON object with sug and bak arrays, or protobuf bytes, chosen by
 * errorCode. Empty, failed or unparsable replies go through fallbackToIpResolve, which looks up
 * the host's IPs once, rewrites the host and retries. Finished entries reach selectBestIp, which
 * pings the candidates and keeps the fastest. resolveBatch counts these completions and calls
 * CdnDNSListener.onFinish at the last one, while startResolveInternal uses the running flag to
 * start the resource request only when no run is active.
 */
package com.dorvinia.squeak.common.base.network.cdn;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.network.cdnconfig.ResourceScene;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CDN DNS 解析
 */
public class CdnDnsResolver {

    private ResourceScene requestConfig;

    /**
     * Created lazily by getIpListCache and dropped by clearIpListCache.
     */
    private CdnRequestLog ipListCache;

    /**
     * Set by resolveBatch and read when the batch's last result is parsed; clearing it before then
     * means onFinish is not called.
     */
    private CdnDNSListener cdnListener;

    /**
     * Set by startResolveInternal and cleared only when a resolveBatch thread ends.
     */
    private boolean running;

    private static final String hostArrayKey = "cdndns_host_array";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CdnDnsResolver instance;

    /**
     * Kept so that a later startResolveInternal(true, ...) can unsubscribe the previous resource
     * request.
     */
    private SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseResource>> sceneObserver;

    /**
     * The unsynchronized outer check avoids taking the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static CdnDnsResolver getInstance() {
        if (instance == null) {
            synchronized (CdnDnsResolver.class) {
                if (instance == null) {
                    instance = new CdnDnsResolver();
                }
            }
        }

        return instance;
    }

    /**
     * 选择最优的IP
     *
     * @param stat
     */
    private void selectBestIp(DnsParseResult stat) {
        if (stat == null) {
            return;
        }
        try {
            Ln.e("CdnDNS step 3 begin,getBestIpFromCdnDNS=%s", stat.host);
            //先ping sug,但是sug也不一定有结果
            Ln.d("CdnDNS use sugList");
            // A score of 0 means no address has been chosen yet, so after this call a nonzero
            // score shows that some sug address answered every ping.
            pingAddresses(stat, stat.stats.sugList);

            //如果sug的ping结果是0，就使用bak再ping一次
            if (stat.score == 0) {
                Ln.d("CdnDNS use bakList");
                // Backup addresses are pinged only when no preferred address answered, and they
                // compete on the same score and cname fields.
                pingAddresses(stat, stat.stats.bakList);
            }

            // A null cname means neither list gave a reachable address, so only a successful pick
            // is logged.
            if (stat.cname != null) {
                Ln.e("CdnDNS step 3 end,selectAddr=%s,minTime=%s，resultType=%s", stat.cname, stat.score, stat.errorCode);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * ping 所有的地址,记录平均耗时最短的地址
     *
     * @param cdnResolveStat
     * @param addresses
     */
    private void pingAddresses(DnsParseResult cdnResolveStat, List<String> addresses) {
        if (cdnResolveStat == null || addresses == null) {
            return;
        }
        if (addresses.size() == 0) {
            return;
        }
        try {
            for (String address : addresses) {
                // Each address is pinged up to three times and its times are averaged; an address
                // that fails any ping is not chosen.
                float pingTime = 0f;
                int pingAvailableCount = 0;
                // An address that fails the dotted IPv4 check is never pinged, which leaves
                // pingAvailableCount at 0 so the address is skipped below.
                for (int index = 0; index < 3; index++) {
                    if (!TextUtils.isNullOrEmpty(address) && address.trim().matches("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$")) {
                        float time = PlatformHttpUtils.ping(address);
                        Ln.d("CdnDNS i=%s,ping=%s, time=%s", index, address, time);
                        //0表示这个ping的地址不存在,非0表示ping到了
                        if (time != 0) {
                            pingTime += time;
                            pingAvailableCount++;
                        } else {
                            //ping不通时清空累计耗时并停止继续ping
                            pingTime = 0f;
                            pingAvailableCount = 0;
                            // A zero ping time throws away earlier successful pings for this
                            // address. For example, times 20 and 30 followed by 0 leave nothing,
                            // and the address is not considered.
                            break;
                        }
                    }
                }
                //0表示没有可用的地址
                if (pingAvailableCount == 0) {
                    continue;
                }
                //取ping耗时的均值
                float averageTime = pingTime / pingAvailableCount;
                Ln.d("CdnDNS  average time=%s", averageTime);
                //先记录第一个地址
                if (cdnResolveStat.score == 0) {
                    cdnResolveStat.score = averageTime;
                    cdnResolveStat.cname = address;
                } else if (cdnResolveStat.score > averageTime) {
                    cdnResolveStat.score = averageTime;
                    cdnResolveStat.cname = address;
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 请求HttpDNS 获取IP地址
     *
     * @param stat
     * @param listener
     */
    public static void requestCdnDns(final DnsParseResult stat, ResultParseListener listener) {
        // Copied into a final local so the anonymous connection callback can capture it.
        final ResultParseListener onResultParse = listener;
        Ln.d("CdnDNS httpcdnDNS host=%s", stat.host);
        try {
            //发起请求
            PlatformHttpUtils.openUrlConnByGetMethod(stat.host, "", stat.headers, 2000, 2000, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                @Override
                public void onUrlConnnectionOpen(HttpURLConnection conn) {
                    //读取内容
                    try {
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // The body is kept as a ByteString so the protobuf branch can forward
                            // the raw bytes and the other branches can decode it as UTF-8.
                            ByteString body = ByteString.readFrom(conn.getInputStream());
                            String result = body.toStringUtf8();
                            Ln.d("CdnDNS httpcdnDNS result = %s", result);
                            // An empty 200 body goes to the one-time IP fallback, as a reply with no
                            // address does.
                            if (result.length() > 0) {
                                //需要区分是否是Domain的返回的数据
                                switch (stat.errorCode) {
                                    case 1://Domain
                                        String[] array = result.split("\n");
                                        List<String> ips = new ArrayList<>();
                                        if (array != null && array.length > 0) {
                                            for (String ip : array) {
                                                //满足IP的校验就添加进去
                                                if (ip.trim().matches("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$")) {
                                                    ips.add(ip);
                                                }
                                            }
                                        }

                                        // This replaces sugList entirely and leaves bakList
                                        // untouched.
                                        stat.stats.sugList = ips;

                                        //如果解析后还是没有数据,就需要重新请求IP的CDN地址
                                        if (stat.stats.sugList.size() == 0) {
                                            fallbackToIpResolve(stat, onResultParse);
                                        } else {
                                            if (onResultParse != null) {
                                                onResultParse.onParse(stat);
                                            }
                                        }
                                        break;
                                    case 2://IP
                                        // An IP reply is a JSON object, and a missing sug or bak
                                        // key leaves that list as it was before.
                                        JSONObject object = new JSONObject(result);
                                        if (object.has("sug")) {
                                            List<String> sugIps = new ArrayList<>();
                                            JSONArray jsonArray = object.getJSONArray("sug");
                                            for (int index = 0; index < jsonArray.length(); index++) {
                                                sugIps.add(jsonArray.getString(index));
                                            }

                                            stat.stats.sugList = sugIps;
                                        }
                                        if (object.has("bak")) {
                                            List<String> bakIps = new ArrayList<>();
                                            JSONArray jsonArray = object.getJSONArray("bak");
                                            for (int index = 0; index < jsonArray.length(); index++) {
                                                bakIps.add(jsonArray.getString(index));
                                            }

                                            stat.stats.bakList = bakIps;
                                        }

                                        //如果解析后还是没有数据,就需要重新请求IP的CDN地址
                                        if (stat.stats.sugList.size() == 0 && stat.stats.bakList.size() == 0) {
                                            fallbackToIpResolve(stat, onResultParse);
                                        } else {
                                            if (onResultParse != null) {
                                                onResultParse.onParse(stat);
                                            }
                                        }
                                        break;
                                    default://默认是Protobuf的返回
                                        // The raw body bytes are sent for protobuf parsing.
                                        sendProtoRequest(stat, body, onResultParse);
                                        break;
                                }
                            } else {
                                fallbackToIpResolve(stat, onResultParse);
                            }
                        } else {
                            // A non-200 status goes to the one-time fallback.
                            fallbackToIpResolve(stat, onResultParse);
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                        // Any exception, including a body that is not valid JSON, also goes to the
                        // fallback.
                        fallbackToIpResolve(stat, onResultParse);
                    }
                }
            });
        } catch (Exception e) {
            Ln.e(e);
            // Failures while opening the connection are handled the same way as bad replies.
            fallbackToIpResolve(stat, onResultParse);
        }
    }

    /**
     * 域名的CDN请求失败时，通过IP解析服务获取域名的IP，替换后重新请求（只会尝试一次）
     *
     * @param stat the resolve stat
     * @param onResultParse the result parse listener
     */
    public static void fallbackToIpResolve(DnsParseResult stat, ResultParseListener onResultParse) {
        if (stat == null) {
            return;
        }
        try {
            // success false means the fallback has not run yet for this entry.
            if (!stat.success) {
                Ln.d("CdnDNS step 2 , request domain cdn fail,request ip cdn");
                URL url = new URL(stat.host);
                List<String> ipList = requestIpsByHost(url.getHost());
                // Marked before retrying so that a second failure in the retried requestCdnDns
                // reaches the else branch below and reports the entry instead of looping.
                stat.success = true;
                //返回IP列表存在进行CDN的请求
                if (ipList != null && ipList.size() > 0) {
                    switch (stat.errorCode) {
                        case 1:
                            stat.host = stat.host.replace(url.getHost(), ipList.get(0) + "/" + url.getHost());
                            break;
                        case 2:
                            stat.host = stat.host.replace(url.getHost(), ipList.get(0));
                            break;
                    }
                    requestCdnDns(stat, onResultParse);
                } else if (onResultParse != null) {
                    onResultParse.onParse(stat);
                }
            } else if (onResultParse != null) {
                onResultParse.onParse(stat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception here, for example from an unparsable host URL, still reports the entry
            // so the batch count can advance.
            if (onResultParse != null) {
                onResultParse.onParse(stat);
            }
        }
    }

    /**
     * 网络请求解析结果(http请求).
     *
     * @param host host地址
     * @return IP列表,没有结果时返回null
     */
    public static List<String> requestIpsByHost(final String host) {
        // The start time is used only for the timing log below.
        long start = System.currentTimeMillis();
        Ln.d("CdnDNS httpdns request ip cdn start = %s,host=%s", start, host);

        try {
            final List<String> ipList = new ArrayList<>();
            //发起请求
            PlatformHttpUtils.openUrlConnByGetMethod("http://119.29.29.29/d?dn=" + host, "", null, 5000, 5000, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                @Override
                public void onUrlConnnectionOpen(HttpURLConnection conn) {
                    //读取内容
                    try {
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            String result = IOUtils.toString(conn.getInputStream());
                            Ln.d("CdnDNS httpdns request ip cdn result = %s", result);
                            if (result.length() > 0) {
                                String[] array = result.split(";");
                                if (array != null && array.length > 0) {
                                    for (String ip : array) {
                                        //满足IP的校验就添加进去
                                        if (ip.trim().matches("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$")) {
                                            ipList.add(ip);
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

            // The result is either a non-empty list or null and never an empty list, which is what
            // the null check in fallbackToIpResolve relies on.
            if (ipList.size() > 0) {
                long end = System.currentTimeMillis();
                Ln.e("kelan httpdns end = %s, time = %s", end, end - start);
                return ipList;
            }
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
        return null;
    }

    /**
     * Subscribes without an observer, so nothing here acts on the outcome, and the listener is
     * passed to NetworkScenes along with the raw body.
     */
    public static void sendProtoRequest(final DnsParseResult stat, ByteString result, ResultParseListener listener) {
        //进行protobuf的解析
        NetworkScenes.getInstance().requestResultParse(stat, result, listener).asObservable().subscribe();
    }

    /**
     * Clearing this while a batch is in flight stops that batch from calling onFinish.
     */
    public void clearListener() {
        cdnListener = null;
    }

    /**
     * The next getIpListCache call then creates a fresh empty CdnRequestLog.
     */
    public void clearIpListCache() {
        ipListCache = null;
    }

    /**
     * 启动CDN解析
     *
     * @param onCDNDNS the on cdndns
     */
    public void startResolve(CdnDNSListener onCDNDNS) {
        // Does not cancel an earlier request or clear the listener.
        startResolveInternal(false, onCDNDNS);
    }

    /**
     * 启动CDN解析
     *
     * @param isCloseTask 是否先取消上一次的请求
     * @param listener    the on cdndns
     */
    public synchronized void startResolveInternal(boolean isCloseTask, final CdnDNSListener listener) {
        // Synchronized together with the running check so that two callers cannot both start a
        // run. A call made while a run is active, or while the device is offline, returns without
        // calling the listener.
        if (running) {
            return;
        }

        Ln.e("CdnDNS --------------------------start-------------------------------");
        if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
            Ln.d("CdnDNS is not connect");
            return;
        }

        // Set only after the connectivity check, so an offline attempt does not block later ones.
        running = true;

        // Cancelling the old scene and dropping the stored listener happens only when the caller
        // asks for it.
        if (isCloseTask) {
            if (sceneObserver != null) {
                sceneObserver.unSubscribe();
            }
            clearListener();
        }

        Ln.e("CdnDNS step 1 , sendResourceScene id=%s", "1@cdnDNS");
        // onSucceed is empty, so the response is handled only through the listener passed to
        // requestResource.
        sceneObserver = new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseResource>>() {
            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseResource> result) {

            }
        };
        NetworkScenes.getInstance().requestResource("1@cdnDNS", listener).asObservable().subscribe(sceneObserver);
    }

    /**
     * 批量解析
     *
     * @param results
     * @param listener
     */
    public void resolveBatch(final List<DnsParseResult> results, final CdnDNSListener listener) {
        // Each call runs on its own new thread and shares cdnListener and running with other
        // calls.
        new Thread("CdnDNS_Thread") {
            @Override
            public void run() {
                try {
                    if (results == null) {
                        return;
                    }

                    // Overwrites any listener stored by an earlier batch.
                    cdnListener = listener;

                    long start = System.currentTimeMillis();

                    // A one-element array lets the anonymous listener increment a counter shared
                    // across all entries of this batch.
                    final int[] index = {0};

                    for (DnsParseResult stat : results) {
                        requestCdnDns(stat, new ResultParseListener() {
                            @Override
                            public void onParse(DnsParseResult stat) {
                                try {
                                    Ln.d("CdnDNS onParse");
                                    selectBestIp(stat);

                                    index[0]++;

                                    Ln.d("CdnDNS parse cdn count=%s,total count=%s", index[0], results.size());

                                    //最后一个请求的解析会使用callback通知外部
                                    if (index[0] == results.size()) {
                                        if (cdnListener != null) {
                                            Ln.e("CdnDNS step 5 , callback onFinish(),total time=%s,mCdnDNSListener=%s", System.currentTimeMillis() - start, cdnListener);
                                            cdnListener.onFinish();
                                        }
                                    }
                                } catch (Exception e) {
                                    Ln.e(e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Ln.e(e);
                } finally {
                    Ln.e("CdnDNS --------------------------end-------------------------------");
                    // Cleared in finally, so even a null results list lets startResolveInternal
                    // run again.
                    running = false;
                }
            }
        }.start();
    }

    /**
     * Created on first use, so callers always get a non-null CdnRequestLog.
     */
    public CdnRequestLog getIpListCache() {
        if (ipListCache == null) {
            ipListCache = new CdnRequestLog();
        }

        return ipListCache;
    }
}
