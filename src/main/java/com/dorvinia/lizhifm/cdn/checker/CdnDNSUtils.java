/*
 * Finds the fastest reachable address for each CDN configuration endpoint and caches it so that
 * stream URLs can later be rewritten to use it. doTask starts a run: it asks the server for the
 * list of configuration endpoints, and execute then requests each endpoint on the IO thread.
 * httpCdnDNS turns the reply into candidate IPs according to the entry's resultType, and falls
 * back to an HTTP DNS lookup through httpCdnDNSRetry when nothing usable comes back.
 * getBestIpFromCdnDNS pings the candidates, and saveValidateResult stores the winner in
 * SharedStorage, which resetHost and clearResult read. The Flowable overloads do the same request
 * and parsing synchronously but neither ping nor store anything.
 */
package com.dorvinia.lizhifm.cdn.checker;

import com.braratix.dns.util.DNSResolveUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.cdn.QuasaFenNetChecker;
import com.dorvinia.lizhifm.cdn.callback.ResultParseListener;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.DNSExtraInAddress;
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils;
import com.dorvinia.lizhifm.protocol.LZCommonPartPtlbuf;
import com.dorvinia.lizhifm.protocol.LZModelsPtlbuf;
import com.dorvinia.lizhifm.protocol.LZUserCommonPtlbuf;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.shared.SharedModel;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.shared.SharedStorage;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdnDNSUtils {
    /**
     * Scene id that makes procRequestResource hand the raw data to DNSExtraInAddress instead of
     * parsing an endpoint list.
     */
    private static final String DNS_ID = "100001@dns";//dns id
    private static final String CDN_DNS_ID = "1@cdnDNS";//获取高可用域名列表场景id
    private static final String KEY_CDNDNS_HOST_ARRAY = "cdndns_host_array";//本地存储所有通用配置域名的key

    /**
     * Set by doTask before the server request. It is cleared by the request's error handler, by
     * procRequestResource on a failed response, and by execute when its loop ends, so a second
     * doTask call is ignored while this is true.
     */
    private boolean doTask;//标记是否在进行任务
    /**
     * Listener that receives onFinish once every endpoint has reported back. execute sets it, and
     * cancelCallBack nulls it so that a run already in flight finishes silently.
     */
    private CdnDNSListener mCdnDNSListener;
    /**
     * Event data for the URL most recently rewritten by resetHost. It is created lazily by
     * getCDNEventModel and kept until clear() drops it.
     */
    private CDNEventModel mCDNEventModel;
    /**
     * volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * instance published by another thread.
     */
    private static volatile CdnDNSUtils mInstance;

    public CdnDNSUtils() {

    }

    /**
     * Double-checked locking: only the first caller, or callers racing with it, take the class
     * lock, and the inner check keeps a racing thread from building a second instance.
     */
    public static CdnDNSUtils getInstance() {
        BlockTracer2.enter(37860);
        if (mInstance == null) {
            synchronized (CdnDNSUtils.class) {
                if (mInstance == null) {
                    mInstance = new CdnDNSUtils();
                }
            }
        }
        CdnDNSUtils cdnDNSUtils = mInstance;
        BlockTracer2.exit(37860);
        return cdnDNSUtils;
    }

    /**
     * Same as doTask(false, listener): a run that is not a reconnect and therefore keeps any
     * listener registered earlier.
     */
    public void doTask(CdnDNSListener listener) {
        BlockTracer2.enter(37861);
        doTask(false, listener);
        BlockTracer2.exit(37861);
    }

    /**
     * @param reconnect 是否是重连
     */
    public synchronized void doTask(boolean reconnect, CdnDNSListener listener) {
        BlockTracer2.enter(37870);
        // A run is already in progress, so this call returns without touching the listener or the
        // cached results.
        if (doTask) {
            BlockTracer2.exit(37870);
            return;
        }
        Ln.e("CdnDNS --------------------------start-------------------------------");
        // Without connectivity nothing is cleared and the flag stays false, so a later call can
        // start the run.
        if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
            Ln.d("CdnDNS is not connect");
            BlockTracer2.exit(37870);
            return;
        }
        // Cached hosts, types and IPs from the previous run are wiped before the new list arrives,
        // so resetHost falls back to the original URL until this run saves fresh results.
        clearResult();
        doTask = true;
        if (reconnect) {
            // On reconnect the listener left over from the previous run is dropped; execute
            // installs the new listener only when the endpoint list has been fetched.
            cancelCallBack();
        }

        /**
         * 拉取服务端CDN关联点列表,列表返回每个cdn关联点的通用配置域名，
         * 通用配置域名有类型，表示访问这个配置域名得到的结果是什么类型；
         * 根据类别不同访问通用配置域名的结果也不同
         */
        Ln.e("CdnDNS step 1 , sendResourceScene id=%s", CDN_DNS_ID);
        // The request is subscribed on the Android main thread, so the success handler first runs
        // there; the slow per-endpoint work is moved to the IO thread by execute.
        QuasaFenNetChecker.getResource(CDN_DNS_ID)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(resource -> {
            BlockTracer2.enter(37879);
            procRequestResource(resource, CDN_DNS_ID, listener);
            BlockTracer2.exit(37879);
        }, throwable -> {
            BlockTracer2.enter(37878);
            Ln.d(throwable);
            // A failed fetch only resets the flag; the listener is not called, so onFinish never
            // fires for this run.
            doTask = false;
            BlockTracer2.exit(37878);
        });
        BlockTracer2.exit(37870);
    }

    /**
     * Routes a server resource by scene id. With CDN_DNS_ID, a non-empty endpoint list starts
     * execute, and an empty list clears the cached results. A parse exception is only logged.
     */
    private static void procRequestResource(LZUserCommonPtlbuf.ResponseResource responseResource, String scenes, CdnDNSListener listener) {
        BlockTracer2.enter(37869);
        // Only a zero rcode with raw data is handled. Any other response clears doTask here,
        // because execute is never reached.
        if (responseResource.getRcode() == 0 && responseResource.hasRawData()) {
            // The DNS_ID scene only stores the raw bytes; no endpoint is probed for it.
            if (DNS_ID.equals(scenes)) {
                DNSExtraInAddress.saveDNSExtrInAddressData(responseResource.getRawData().toByteArray());
            } else if (CDN_DNS_ID.equals(scenes)) {
                try {
                    // parseFrom throws InvalidProtocolBufferException on malformed bytes, which
                    // lands in the catch below and is only logged.
                    LZModelsPtlbuf.cdnDNSList cdnDNSList = LZModelsPtlbuf.cdnDNSList.parseFrom(responseResource.getRawData());
                    /**
                     * 如果高可用域名列表数量大于0
                     */
                    if (cdnDNSList.getDnsListCount() > 0) {
                        //封装辅助类
                        CdnDNSList dnsList = new CdnDNSList();
                        //解析列表
                        dnsList.copyWithProtoBufCdnDNSList(cdnDNSList);
                        //访问拿到的结果，根据结果解析出最优ip
                        getInstance().execute(dnsList.dnsList, listener);
                    } else {
                        /**
                         * 清除本地高可用域名数据
                         */
                        getInstance().clearResult();
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        } else {
            getInstance().doTask = false;
        }
        BlockTracer2.exit(37869);
    }

    /**
     * 解析服务端返回的IP列表结果，写入dns后回调
     */
    private static void procRequestResultParse(LZCommonPartPtlbuf.ResponseResultParse resultParse, CdnDNS cdnDNS, ResultParseListener listener) {
        BlockTracer2.enter(37867);
        // Decodes the server-side parse of a resultType that the client cannot parse itself. Every
        // outcome, success, nonzero rcode or bad protobuf, ends in onParse, so execute's counter
        // still advances for this entry.
        if (resultParse.getRcode() == 0 && resultParse.hasRawData()) {
            try {
                CdnIPs cdnIPs = new CdnIPs();
                cdnIPs.copyWithProtoBufCdnIPs(LZModelsPtlbuf.cdnIPs.parseFrom(resultParse.getRawData()));
                // With a null cdnDNS the parsed IPs are dropped and the listener is not called on
                // this success path.
                if (cdnDNS != null) {
                    cdnDNS.cdnIPs = cdnIPs;
                    if (listener != null) {
                        listener.onParse(cdnDNS);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // On a malformed payload the entry is reported with the lists it already had,
                // which getBestIpFromCdnDNS will find empty or unchanged.
                Ln.e(e);
                if (listener != null) {
                    listener.onParse(cdnDNS);
                }
            }
        } else if (listener != null) {
            listener.onParse(cdnDNS);
        }
        BlockTracer2.exit(37867);
    }

    /**
     * 在IO线程中逐个请求通用配置域名，测速后保存最优ip，全部完成后回调onFinish
     */
    public void execute(List<CdnDNS> dnsList, CdnDNSListener cacheResultParseListener) {
        BlockTracer2.enter(37863);
        // The loop, the listener assignment and the flag reset all run on the IO thread, so the
        // caller returns at once.
        ThreadExecutor.IO.execute(() -> {
            BlockTracer2.enter(37880);
            // A null list ends the run here without calling onFinish.
            if (dnsList == null) {
                Ln.e("CdnDNS --------------------------end-------------------------------");
                doTask = false;
                BlockTracer2.exit(37880);
                return;
            }
            try {
                // The listener is stored in the shared field rather than used directly, so that
                // cancelCallBack can silence a run that is already underway.
                mCdnDNSListener = cacheResultParseListener;
                // One-element array so that the lambda below, which must capture effectively final
                // locals, can still increment the count of endpoints that have reported back.
                int[] responseCount = {0};
                long time = System.currentTimeMillis();
                /**
                 * 遍历任务
                 */
                for (CdnDNS item : dnsList) {
                    /**
                     * 拿到通用配置域名，在CDN关联点中遍历它
                     */
                    httpCdnDNS(item, (dns) -> {
                        // Runs once per endpoint, whether or not an address was found, because
                        // every path in httpCdnDNS and httpCdnDNSRetry ends in onParse or in
                        // another request that does.
                        BlockTracer2.enter(37881);
                        try {
                            Ln.d("CdnDNS onParse");
                            /**
                             * 拿到结果，测速找到最优ip供APP使用
                             */
                            getBestIpFromCdnDNS(dns);
                            /**
                             * 将最优ip保存到本地
                             */
                            saveValidateResult(dns);
                            // The count is compared with dnsList.size(). For example, with 3
                            // entries onFinish fires on the third report. An empty list produces
                            // no reports, so onFinish is not called at all.
                            responseCount[0]++;
                            Ln.d("CdnDNS parse cdn count=%s,total count=%s", responseCount[0], dnsList.size());
                            // onFinish fires when every entry in dnsList has reported back through
                            // onParse; an entry that finds no address reports back too.
                            if (responseCount[0] == dnsList.size()) {
                                if (mCdnDNSListener != null) {
                                    Ln.e("CdnDNS step 5 , callback onFinish(),total time=%s,mCdnDNSListener=%s", System.currentTimeMillis() - time, mCdnDNSListener);
                                    mCdnDNSListener.onFinish();
                                }
                            }
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                        BlockTracer2.exit(37881);
                    });
                }
            } catch (Exception e) {
                Ln.e(e);
            } finally {
                Ln.e("CdnDNS --------------------------end-------------------------------");
                // Runs after the loop has handed every entry to httpCdnDNS. Reports that arrive
                // later, such as those from the server-side parse on the main thread, can still
                // update storage and call onFinish after the flag is false.
                doTask = false;
                BlockTracer2.exit(37880);
            }
        });
        BlockTracer2.exit(37863);
    }

    /**
     * 访问通用配置域名，按结果类型解析出IP列表后回调
     */
    public static void httpCdnDNS(CdnDNS cdnDNS, ResultParseListener cacheResultParseListener) {
        BlockTracer2.enter(37862);
        /**
         * 访问常规配置域名，拿到访问结果
         */
        Ln.d("CdnDNS httpcdnDNS host=%s", cdnDNS.url);
        try {
            // GET request to the endpoint URL with its headers and two 2000 timeouts. The lambda
            // receives the open connection and parses the reply.
            PlatformHttpUtils.openUrlConnByGetMethod(cdnDNS.url, "", cdnDNS.header,
                    2000, 2000,
                    connection -> {
                        BlockTracer2.enter(37882);
                        try {
                            if (connection.getResponseCode() == 200) {
                                // The body is kept as a ByteString because the default branch
                                // sends the raw bytes to the server unchanged.
                                ByteString body = ByteString.readFrom(connection.getInputStream());
                                String result = body.toStringUtf8();
                                Ln.d("CdnDNS httpcdnDNS result = %s", result);
                                if (result.length() > 0) {
                                    switch (cdnDNS.resultType) {
                                        case 1:
                                            // resultType 1 is plain text with one address per
                                            // line.
                                            String[] ips = result.split("\n");
                                            List<String> ipList = new ArrayList<>();
                                            if (ips != null && ips.length > 0) {
                                                for (String ip : ips) {
                                                    if (ip.trim().matches("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$")) {
                                                        ipList.add(ip);
                                                    }
                                                }
                                            }
                                            // Replaces any previous sugList. bakList is left as it
                                            // was.
                                            cdnDNS.cdnIPs.sugList = ipList;
                                            /**
                                             * 如果直接解析数据发现没有最优ip,换个方式使用dnspod/httpdns取最优ip，
                                             * 此时直接修改了cdn关联点列表里域名所属的ip
                                             */
                                            if (cdnDNS.cdnIPs.sugList.size() == 0) {
                                                // No valid address in the body, so the fallback
                                                // resolves the endpoint's own host and requests it
                                                // again by IP.
                                                httpCdnDNSRetry(cdnDNS, cacheResultParseListener);
                                            } else {
                                                if (cacheResultParseListener != null)
                                                    cacheResultParseListener.onParse(cdnDNS);
                                            }
                                            break;
                                        case 2:
                                            // resultType 2 is a JSON object with optional "sug"
                                            // and "bak" string arrays. A missing key leaves the
                                            // existing list on cdnIPs in place.
                                            JSONObject resultJson = new JSONObject(result);
                                            if (resultJson.has("sug")) {
                                                List<String> sugList = new ArrayList<>();
                                                JSONArray jsonArray = resultJson.getJSONArray("sug");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    sugList.add(jsonArray.getString(i));
                                                }
                                                cdnDNS.cdnIPs.sugList = sugList;
                                            }
                                            if (resultJson.has("bak")) {
                                                List<String> bakList = new ArrayList<>();
                                                JSONArray jsonArray = resultJson.getJSONArray("bak");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    bakList.add(jsonArray.getString(i));
                                                }
                                                cdnDNS.cdnIPs.bakList = bakList;
                                            }
                                            // Only when both lists end up empty does the fallback
                                            // run. One non-empty list is enough to report the
                                            // entry.
                                            if (cdnDNS.cdnIPs.sugList.size() == 0 && cdnDNS.cdnIPs.bakList.size() == 0) {
                                                httpCdnDNSRetry(cdnDNS, cacheResultParseListener);
                                            } else {
                                                if (cacheResultParseListener != null)
                                                    cacheResultParseListener.onParse(cdnDNS);
                                            }
                                            break;
                                        // Any other resultType is parsed by the server. Its reply,
                                        // or its failure, is delivered on the main thread and
                                        // always ends in onParse for this entry.
                                        default:
                                            //其他类型交给服务端解析
                                            QuasaFenNetChecker.getResultParse(cdnDNS.resultType, body)
                                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultParse -> {
                                                BlockTracer2.enter(37884);
                                                procRequestResultParse(resultParse, cdnDNS, cacheResultParseListener);
                                                BlockTracer2.exit(37884);
                                            }, throwable -> {
                                                BlockTracer2.enter(37883);
                                                Ln.d(throwable);
                                                if (cacheResultParseListener != null)
                                                    cacheResultParseListener.onParse(cdnDNS);
                                                BlockTracer2.exit(37883);
                                            });
                                            break;
                                    }
                                } else {
                                    // An empty body with status 200 is treated like a failed
                                    // request.
                                    httpCdnDNSRetry(cdnDNS, cacheResultParseListener);
                                }
                            } else {
                                // Any status other than 200 also goes to the fallback.
                                httpCdnDNSRetry(cdnDNS, cacheResultParseListener);
                            }
                        } catch (Exception e) {
                            Ln.e(e);
                            // Parse errors, such as invalid JSON for type 2, and I/O errors also
                            // go to the fallback instead of losing the entry.
                            httpCdnDNSRetry(cdnDNS, cacheResultParseListener);
                        }
                        BlockTracer2.exit(37882);
                    });
        } catch (Exception e) {
            Ln.e(e);
            httpCdnDNSRetry(cdnDNS, cacheResultParseListener);
        }
        BlockTracer2.exit(37862);
    }

    /**
     * 重新取最优ip
     */
    public static void httpCdnDNSRetry(CdnDNS cdnDNS, ResultParseListener cacheResultParseListener) {
        BlockTracer2.enter(37864);
        // With a null entry the listener is not called, so execute would never count this entry.
        if (cdnDNS == null) {
            BlockTracer2.exit(37864);
            return;
        }
        try {
            // The IP fallback is tried at most once per entry. After that, any further failure
            // reports the entry as it stands, which ends the recursion with httpCdnDNS.
            if (!cdnDNS.hasRequestedIpCdn) {
                /**
                 * request ip cdn
                 */
                Ln.d("CdnDNS step 2 , request domain cdn fail,request ip cdn");
                // MalformedURLException from a bad url falls to the catch, which still reports the
                // entry.
                URL url = new URL(cdnDNS.url);
                //通过dnspod/httpdns取最优ip，此时直接修改了cdn关联点列表里域名所属的ip
                List<String> addressesList = httpDnsPod(url.getHost());
                // The flag is set before the new request, so if the request by IP fails too, the
                // next call to this method takes the else branch and reports instead of resolving
                // again.
                cdnDNS.hasRequestedIpCdn = true;
                if (addressesList != null && addressesList.size() > 0) {
                    switch (cdnDNS.resultType) {
                        case 1:
                            cdnDNS.url = cdnDNS.url.replace(url.getHost(), addressesList.get(0) + "/" + url.getHost());
                            break;
                        case 2:
                            cdnDNS.url = cdnDNS.url.replace(url.getHost(), addressesList.get(0));
                            break;
                        default:
                            break;
                    }
                    //重新请求，重新在cdn关联点列表里面找最优的ip
                    httpCdnDNS(cdnDNS, cacheResultParseListener);
                } else if (cacheResultParseListener != null) {
                    // HTTP DNS gave no address, so the entry is reported with whatever lists it
                    // has.
                    cacheResultParseListener.onParse(cdnDNS);
                }
            } else if (cacheResultParseListener != null) {
                // Second failure after the IP retry, so the entry is reported as it stands.
                cacheResultParseListener.onParse(cdnDNS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cacheResultParseListener != null) {
                cacheResultParseListener.onParse(cdnDNS);
            }
        }
        BlockTracer2.exit(37864);
    }

    /**
     * 调用httpdns的接口
     *
     * @return 解析出的ip列表，没有结果时为null
     */
    public static List<String> httpDnsPod(String host) {
        BlockTracer2.enter(37868);
        // The start time is logged and reused to log the elapsed time when addresses are found.
        long startTime = System.currentTimeMillis();
        Ln.d("CdnDNS httpdns request ip cdn start = %s,host=%s", startTime, host);
        try {
            // Filled inside the connection listener and read right after openUrlConnByGetMethod
            // returns, so addresses come back only if the listener has run by then.
            List<String> addressesList = new ArrayList<>();
            // GET to the lookup URL that DNSResolveUtils builds for the host, with no headers and
            // two 5000 timeouts.
            PlatformHttpUtils.openUrlConnByGetMethod(DNSResolveUtils.INSTANCE.getDnsPodUrl(host), "", null,
                    5000, 5000,
                    new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                        @Override
                        public void onUrlConnnectionOpen(HttpURLConnection connection) {
                            BlockTracer2.enter(37805);
                            try {
                                if (connection.getResponseCode() == 200) {
                                    String result = IOUtils.toString(connection.getInputStream());
                                    Ln.d("CdnDNS httpdns request ip cdn result = %s", result);
                                    if (result.length() > 0) {
                                        // The reply is a list of addresses separated by
                                        // semicolons. Only entries passing the same IPv4 pattern
                                        // are kept.
                                        String[] ips = result.split(";");
                                        if (ips != null && ips.length > 0) {
                                            for (String ip : ips) {
                                                if (ip.trim().matches("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$")) {
                                                    addressesList.add(ip);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                            BlockTracer2.exit(37805);
                        }
                    });

            // An empty list is turned into null, so callers test for null or size 0 before using
            // the result.
            if (addressesList.size() > 0) {
                long endTime = System.currentTimeMillis();
                Ln.e("devlog httpdns end = %s, time = %s", endTime, endTime - startTime);
                BlockTracer2.exit(37868);
                return addressesList;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(37868);
        // null also covers exceptions, non-200 replies and empty bodies.
        return null;
    }

    /**
     * 从IP列表(sugList或bakList)中取出最优的IP存入dns中
     */
    private void getBestIpFromIpList(CdnDNS dns, List<String> ipList) {
        BlockTracer2.enter(37873);
        try {
            // A null or empty list leaves minTime and selectAddr untouched, which
            // getBestIpFromCdnDNS relies on to decide whether to try bakList.
            if (dns != null && ipList != null && ipList.size() != 0) {
                for (String ip : ipList) {
                    int count = 0;
                    int successCount = 0;
                    float totalTime = 0;
                    // Each address is pinged up to three times. A ping returning 0 counts as a
                    // failure, resets the total and the success count and stops further pings for
                    // that address, so an address that fails any ping is not chosen.
                    for (int i = 0; i < 3; i++) {
                        // Entries failing the IPv4 pattern are never pinged. The loop then only
                        // counts to 3 and the entry is skipped with successCount 0.
                        if (!TextUtils.isNullOrEmpty(ip) && ip.trim().matches("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$")) {
                            float time = PlatformHttpUtils.ping(ip);
                            Ln.d("CdnDNS i=%s,ping=%s, time=%s", i, ip, time);
                            if (time != 0) {
                                successCount++;
                                totalTime += time;
                            } else {
                                totalTime = 0;
                                successCount = 0;
                                break;
                            }
                        }
                        count++;
                        // Exit once all three attempts have failed. With at least one success the
                        // loop would end here anyway.
                        if (count == 3 && successCount == 0) {
                            //对应ip全部ping不通
                            break;
                        }
                    }
                    // Average over successful pings. For example, pings of 20, 30 and 40 give
                    // (20+30+40)/3 = 30.
                    if (successCount != 0) {
                        float averageTime = totalTime / successCount;
                        Ln.d("CdnDNS  average time=%s", averageTime);
                        // minTime carries over between calls for the same entry, so the address
                        // kept is the fastest across every list probed. For example, with a stored
                        // 35, an average of 30 replaces it, while 40 does not.
                        if (dns.minTime == 0) {//minTime == 0代表还未赋值
                            dns.minTime = averageTime;
                            dns.selectAddr = ip;
                        } else if (dns.minTime > averageTime) {
                            dns.minTime = averageTime;
                            dns.selectAddr = ip;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(37873);
    }

    /**
     * 取两个列表中最优的ip
     */
    private void getBestIpFromCdnDNS(CdnDNS dns) {
        BlockTracer2.enter(37872);
        if (dns == null) {
            BlockTracer2.exit(37872);
            return;
        }
        try {
            Ln.e("CdnDNS step 3 begin,getBestIpFromCdnDNS=%s", dns.url);
            //从sugList获取最优ip存入dns对象中
            Ln.d("CdnDNS use sugList");
            // sugList is probed first. bakList is probed only when no sugList address answered
            // every ping, which leaves minTime at 0.
            getBestIpFromIpList(dns, dns.cdnIPs.sugList);
            // A zero minTime here means either that sugList was empty or that every address in it
            // failed a ping.
            if (dns.minTime == 0) {
                //从bakList获取最优ip存入dns对象中
                Ln.d("CdnDNS use bakList");
                getBestIpFromIpList(dns, dns.cdnIPs.bakList);
            }
            if (dns.selectAddr != null) {
                Ln.e("CdnDNS step 3 end,selectAddr=%s,minTime=%s，resultType=%s", dns.selectAddr, dns.minTime, dns.resultType);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(37872);
    }

    /**
     * 将获取的最优IP存入本地：
     * cdndns_host_array存所有的通用配置域名，每个通用配置域名存他对应的IP类型，
     * 每个IP类型存对应的最优IP
     */
    private void saveValidateResult(CdnDNS dns) {
        BlockTracer2.enter(37874);
        // A null entry stores nothing, and execute's callback still counts it after this returns.
        if (dns == null) {
            BlockTracer2.exit(37874);
            return;
        }
        Ln.e("CdnDNS step 4 , saveValidateResult");

        //获取KEY为 cdndns_host_array存的value
        List<String> hostList = SharedStorage.getInstance().getValues(KEY_CDNDNS_HOST_ARRAY);
        //将本次通用配置域名放入到cdndns_host_array中
        for (String host : dns.hosts) {
            /**
             * 域名单元模型
             * key为上述存储的KEY
             * value为host
             */
            if (!hostList.contains(host)) {
                // Each new host is added as an extra value under the shared host-array key, so
                // getValues on that key returns every host saved so far.
                SharedModel sharedModel = new SharedModel();
                sharedModel.key = KEY_CDNDNS_HOST_ARRAY;
                sharedModel.value = host;
                // The host array uses addShaedModelForce, while the other two layers use
                // addShaedModel.
                SharedStorage.getInstance().addShaedModelForce(sharedModel);
            }

            /**
             * 域名类型单元
             * key为host
             * value为resultType
             */
            if (!SharedStorage.getInstance().getValues(host).contains(String.valueOf(dns.resultType))) {
                // Maps the host to its resultType so that resetHost can find the IP and URL
                // template for that type. The contains check avoids adding the same type twice for
                // one host.
                SharedModel sharedModel = new SharedModel();
                sharedModel.key = host;//通用配置域名
                sharedModel.value = String.valueOf(dns.resultType);
                SharedStorage.getInstance().addShaedModel(sharedModel);
            }
        }

        /**
         * IP单元
         * key为resultType
         * value为IP
         */
        SharedStorage.getInstance().deleteSharedModel(String.valueOf(dns.resultType));
        // The IP slot is keyed by resultType alone and its old value is deleted first, so entries
        // that share a type share one slot and the one saved last wins.
        SharedModel model = new SharedModel();
        model.key = String.valueOf(dns.resultType);
        // When no address won, an empty string is stored, which resetHost treats as no IP and so
        // leaves the URL unchanged.
        model.value = dns.selectAddr == null ? "" : dns.selectAddr;
        SharedStorage.getInstance().addShaedModel(model);
        BlockTracer2.exit(37874);
    }

    /**
     * Removes every layer written by saveValidateResult, and also the "ip_url_format_" template
     * for each type found, inside one database transaction. synchronized together with doTask, so
     * a run cannot start halfway through the clearing.
     */
    public synchronized void clearResult() {
        BlockTracer2.enter(37875);
        Ln.d("CdnDNS clearResult");
        // The transaction id returned here must be passed to both setTransactionSuccessful and
        // endTransaction below.
        int lastId = LzSession.getSqliteDB().beginTransaction();
        List<String> hostList = SharedStorage.getInstance().getValues(KEY_CDNDNS_HOST_ARRAY);
        for (String host : hostList) {
            List<String> ipTpyeList = SharedStorage.getInstance().getValues(host);
            for (String ipTpye : ipTpyeList) {
                SharedStorage.getInstance().deleteSharedModel(ipTpye);
                // Templates are keyed by type as well, so they are removed together with the IP
                // they format.
                SharedStorage.getInstance().deleteSharedModel("ip_url_format_" + ipTpye);
            }
            SharedStorage.getInstance().deleteSharedModel(host);
        }
        // The host array is deleted last because the loop above needs it to find the host and type
        // keys.
        SharedStorage.getInstance().deleteSharedModel(KEY_CDNDNS_HOST_ARRAY);
        // Marked successful only after every delete has run; an exception before this point skips
        // both calls.
        LzSession.getSqliteDB().setTransactionSuccessful(lastId);
        LzSession.getSqliteDB().endTransaction(lastId);
        BlockTracer2.exit(37875);
    }

    /**
     * Only silences onFinish. A run in progress still probes and saves its results.
     */
    public void cancelCallBack() {
        mCdnDNSListener = null;
    }

    /**
     * The next resetHost starts a fresh event model, so reqTime is stamped again.
     */
    public void clear() {
        mCDNEventModel = null;
    }

    /**
     * 根据本地缓存的最优ip和url模板改写url，结果通过listener回调
     */
    public void resetHost(String originHost, String method, ResetHostListener listener) {
        BlockTracer2.enter(37871);
        // A null or empty input is handed back unchanged, without touching the event model.
        if (TextUtils.isNullOrEmpty(originHost)) {
            if (listener != null) {
                listener.callBack(originHost);
            }
            BlockTracer2.exit(37871);
            return;
        }
        Ln.d("CdnDNS resetHost originHost=%s", originHost);
        String host = "";
        // The event model is reused between calls until clear(), so its fields are overwritten but
        // reqTime keeps its first value.
        mCDNEventModel = getCDNEventModel();
        mCDNEventModel.url = originHost;
        // Network type is "WIFI" on Wi-Fi, otherwise the provider and the network type joined by a
        // space.
        mCDNEventModel.networkType = ConnectivityUtils.isWIFI(ApplicationContext.getContext())
                ? "WIFI" :
                ConnectivityUtils.getNetProvider() + " " + ConnectivityUtils.getCurrentNetworkType();
        mCDNEventModel.type = "live";
        mCDNEventModel.method = method;
        // The host cached for the URL is the first stored host that appears anywhere in
        // originHost, by plain substring match. If none matches, host stays empty.
        List<String> hostList = SharedStorage.getInstance().getValues(KEY_CDNDNS_HOST_ARRAY);
        //获取域名
        if (hostList != null) {
            for (String cachedHost : hostList) {
                if (originHost.contains(cachedHost)) {
                    host = cachedHost;
                    break;
                }
            }
        }
        //从缓存中根据通用配置域名获取IP类型模型
        SharedModel sharedModel = SharedStorage.getInstance().getSharedModel(host);
        if (sharedModel != null) {
            try {
                // A value that is not a number throws from Integer.valueOf, is logged by the
                // catch, and the template path below still runs.
                if (!TextUtils.isNullOrEmpty(sharedModel.value)) {
                    /**
                     * 获取域名的IP模型
                     */
                    int ipType = Integer.valueOf(sharedModel.value);
                    // For "push" with IP type 2 the original URL is returned without rewriting. A
                    // null method throws here and is logged, and processing continues.
                    if (method.equals("push") && ipType == 2) {
                        //push方式且IP类型为2时直接使用原url
                        if (listener != null) {
                            listener.callBack(originHost);
                        }
                        BlockTracer2.exit(37871);
                        return;
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        // Without a cached IP the URL is returned as given.
        String format = originHost;
        //如果通用配置域名对应的IP类型模型存在，并且域名路径也存在
        if (sharedModel != null && !TextUtils.isNullOrEmpty(host)) {
            //获取域名的IP模型
            SharedModel ipModel = SharedStorage.getInstance().getSharedModel(sharedModel.value);
            if (ipModel != null && !TextUtils.isNullOrEmpty(ipModel.value)) {
                try {
                    // URISyntaxException from an unparsable originHost is logged, and format keeps
                    // whatever it held at that point.
                    URI uri = new URI(originHost);
                    //获取IP类型对应的URL模板
                    SharedModel formatModel = SharedStorage.getInstance().getSharedModel("ip_url_format_" + sharedModel.value);
                    // With no template for this type, format stays the original URL, which
                    // normally holds no placeholders and so comes back unchanged.
                    if (formatModel != null) {
                        format = formatModel.value;//URL模板
                    }
                    //根据模板生成真正的url
                    if (format.contains("@[scheme]")) {
                        format = format.replace("@[scheme]", uri.getScheme() == null ? "" : uri.getScheme());
                    }
                    if (format.contains("@[ip]") && ipModel.value != null) {
                        format = format.replace("@[ip]", ipModel.value);
                    }
                    if (format.contains("@[host]")) {
                        format = format.replace("@[host]", host);
                    }
                    if (format.contains("@[path]")) {
                        format = format.replace("@[path]", uri.getPath() == null ? "" : uri.getPath());
                    }
                    if (format.contains("@[url]")) {
                        format = format.replace("@[url]", originHost);
                    }
                    if (format.contains("@[query]")) {
                        format = format.replace("@[query]", uri.getQuery() == null ? "" : uri.getQuery());
                    }
                    Ln.d("CdnDNS final url=%s", format);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }
        // reqTime is stamped only on the first rewrite since the model was created.
        if (mCDNEventModel.reqTime == 0) {
            mCDNEventModel.reqTime = System.currentTimeMillis();
            Ln.d("CdnDNS hoopa reqTime=%s", mCDNEventModel.reqTime);
        }
        // Every path that does not return early reports exactly one URL, rewritten or original.
        if (listener != null) {
            listener.callBack(format);
        }
        BlockTracer2.exit(37871);
    }

    /**
     * Lazily creates the event model. resetHost calls this, so the model exists after the first
     * non-empty rewrite.
     */
    public CDNEventModel getCDNEventModel() {
        BlockTracer2.enter(37877);
        if (mCDNEventModel == null) {
            mCDNEventModel = new CDNEventModel();
        }
        CDNEventModel cDNEventModel = mCDNEventModel;
        BlockTracer2.exit(37877);
        return cDNEventModel;
    }

    /**
     * 同步访问通用配置域名，按结果类型解析出IP列表
     */
    public static Flowable<CdnDNS> httpCdnDNS(CdnDNS cdnDNS) {
        // Blocking variant: the HTTP call runs on the calling thread, so it must not be called on
        // the main thread.
        BlockTracer2.enter(37865);
        Ln.d("CdnDNS httpcdnDNS host=%s", cdnDNS.url);
        Flowable<CdnDNS> observable;
        try {
            // Calls the endpoint with a 5000 timeout. A response that is not successful becomes an
            // error carrying its status code.
            Response response = ITHttpUtils.httpGetCall(cdnDNS.url, cdnDNS.header, 5000).execute();
            if (!response.isSuccessful()) {
                observable = Flowable.error(new Exception("Http " + response.code()));
                BlockTracer2.exit(37865);
                return observable;
            }
            String result = response.body().string();
            Ln.d("CdnDNS httpcdnDNS result = %s", result);
            // An empty body, or a resultType other than 1 or 2, yields an empty Flowable, not an
            // error.
            if (result.length() > 0) {
                switch (cdnDNS.resultType) {
                    case 1: {
                        String[] ips = result.split("\n");
                        List<String> ipList = new ArrayList<>();
                        if (ips != null && ips.length > 0) {
                            for (String ip : ips) {
                                if (ip.trim().matches("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$")) {
                                    ipList.add(ip);
                                }
                            }
                        }
                        cdnDNS.cdnIPs.sugList = ipList;
                        if (cdnDNS.cdnIPs.sugList.size() == 0) {
                            observable = httpCdnDNSRetry(cdnDNS);
                        } else {
                            // Emits the same entry, with its lists filled, as the only item.
                            observable = Flowable.just(cdnDNS);
                        }
                        BlockTracer2.exit(37865);
                        return observable;
                    }
                    case 2: {
                        JSONObject resultJson = new JSONObject(result);
                        if (resultJson.has("sug")) {
                            List<String> sugList = new ArrayList<>();
                            JSONArray jsonArray = resultJson.getJSONArray("sug");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                sugList.add(jsonArray.getString(i));
                            }
                            cdnDNS.cdnIPs.sugList = sugList;
                        }
                        if (resultJson.has("bak")) {
                            List<String> bakList = new ArrayList<>();
                            JSONArray jsonArray = resultJson.getJSONArray("bak");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                bakList.add(jsonArray.getString(i));
                            }
                            cdnDNS.cdnIPs.bakList = bakList;
                        }
                        if (cdnDNS.cdnIPs.sugList.size() == 0 && cdnDNS.cdnIPs.bakList.size() == 0) {
                            observable = httpCdnDNSRetry(cdnDNS);
                        } else {
                            observable = Flowable.just(cdnDNS);
                        }
                        BlockTracer2.exit(37865);
                        return observable;
                    }
                    // This variant has no server-side parsing, so other resultTypes end in the
                    // empty Flowable below.
                    default:
                        break;
                }
            }
            // Also reached for an empty body, where the callback variant would try the IP fallback
            // instead.
            observable = Flowable.empty();
        } catch (Exception e) {
            Ln.e(e);
            // Network, JSON and retry-setup exceptions all surface to the subscriber as errors.
            observable = Flowable.error(e);
        }
        BlockTracer2.exit(37865);
        return observable;
    }

    /**
     * 通过httpdns取得配置域名的ip后重新请求
     */
    public static Flowable<CdnDNS> httpCdnDNSRetry(CdnDNS cdnDNS) {
        BlockTracer2.enter(37866);
        Flowable<CdnDNS> observable;
        try {
            //已经用ip请求过一次，不再重试
            if (cdnDNS.hasRequestedIpCdn) {
                // After one IP retry a further failure completes empty, which ends the recursion
                // with httpCdnDNS.
                observable = Flowable.empty();
                BlockTracer2.exit(37866);
                return observable;
            }
            Ln.d("CdnDNS step 2 , request domain cdn fail,request ip cdn");
            // A malformed url throws here, and the error reaches the subscriber through the catch.
            URL url = new URL(cdnDNS.url);
            // Resolves through ITHttpUtils rather than httpDnsPod. A null result would throw on
            // .length and be turned into an error.
            InetAddress[] addresses = ITHttpUtils.queryHttpDns(url.getHost(), new JSONObject());
            // Set before the recursive request, so a second failure returns empty instead of
            // resolving again.
            cdnDNS.hasRequestedIpCdn = true;
            // The rewrite rules match the callback variant: type 1 keeps the host as a path
            // segment, type 2 replaces it, and other types keep the url.
            if (addresses.length > 0) {
                switch (cdnDNS.resultType) {
                    case 1:
                        cdnDNS.url = cdnDNS.url.replace(url.getHost(), addresses[0].getHostAddress() + "/" + url.getHost());
                        break;
                    case 2:
                        cdnDNS.url = cdnDNS.url.replace(url.getHost(), addresses[0].getHostAddress());
                        break;
                    default:
                        break;
                }
            }
            // Requests again even when no address was found, this time with the retry flag set, so
            // the endpoint is tried at most twice.
            observable = httpCdnDNS(cdnDNS);
        } catch (Exception e) {
            // Any error while resolving or building the retry, including a malformed url, is
            // passed to the subscriber.
            observable = Flowable.error(e);
        }
        BlockTracer2.exit(37866);
        return observable;
    }
}
