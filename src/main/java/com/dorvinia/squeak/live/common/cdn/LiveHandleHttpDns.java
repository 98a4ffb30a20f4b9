/*
 * Resolves CDN IPs for a batch of LiveHttpDns entries over HTTP DNS on a thread pool. It picks
 * each entry's fastest IP by ping and stores the entry in LiveHttpDnsManager. addTask submits one
 * LiveHttpDnsTask per entry; each task builds its URL in httpDnsExecute and calls
 * requestHttpCdnDNSIp, which keeps the response lines that match ipRegex. An empty or failed
 * answer sends the entry once through httpCdnDNSRetry, which looks up a backup DNS IP and repeats
 * the request against backupDnsApi. treadTimes is shared by all pool threads and counts unfinished
 * entries; ParseFinishEvent is posted when an onParse brings it to zero or below.
 */
package com.dorvinia.squeak.live.common.cdn;

import androidx.annotation.NonNull;

import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;
import com.dorvinia.squeak.live.common.base.utils.WeakRunnable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LiveHandleHttpDns {
    /**
     * Placeholder in dnsApi, backupDnsApi and backupDnsIpApi, replaced with the entry's dnsHost.
     */
    private static final String REPLACE_DNSHOST = "@[dnsHost]";

    /**
     * Placeholder in backupDnsApi, replaced with the first IP returned by the backup IP lookup.
     */
    private static final String REPLACE_DNSIP = "@[dnsIp]";

    private static final int PING_TIMES = 3;

    private ThreadPoolExecutor mPool;
    /**
     * When true, the next onParse empties the manager's map before adding its entry, then resets
     * the flag so later results in the batch are kept.
     */
    private boolean isNeedClear = false;

    /**
     * Set to the number of submitted entries; lowered by onParse and by the failure paths in
     * requestHttpCdnDNSIp.
     */
    private volatile int treadTimes = 0; //任务执行的线程次数，当treadTimes为0时，结束当前任务

    public LiveHandleHttpDns() {

    }

    public void setNeedClear(boolean needClear) {
        isNeedClear = needClear;
    }

    /**
     * Pool task for one entry; the handler is given to WeakRunnable and handed back as the run
     * argument.
     */
    private static class LiveHttpDnsTask extends WeakRunnable<LiveHandleHttpDns> {
        private LiveHttpDns mLiveHttpDns;
        private String mIpRegex;

        public LiveHttpDnsTask(LiveHttpDns liveHttpDns,LiveHandleHttpDns target,String ipRegex) {
            super(target);
            mLiveHttpDns=liveHttpDns;
            mIpRegex=ipRegex;
        }

        @Override
        public void run(@NonNull LiveHandleHttpDns target) {
            if(target!=null){
                target.httpDnsExecute(mLiveHttpDns,mIpRegex);
            }

            Ln.d("LiveHandleHttpDn treadrun");
        }

    }

    /**
     * Runs at most once per 60 000 ms window across all callers, since the last time lives in the
     * manager singleton: a call 59 999 ms after the last does nothing, one at 60 000 ms proceeds.
     * The time is recorded before the input check, so an empty list or regex still uses up the
     * window.
     */
    public void addTask(List<LiveHttpDns> liveHttpDns,String ipRegex,int concurrency) {
        long nowTime = System.currentTimeMillis();
        //CDN防刷
        if (nowTime - LiveHttpDnsManager.getInstance().getLastHttpDnsTime() >= 60 * 1000) {
            LiveHttpDnsManager.getInstance().setLastHttpDnsTime(nowTime);
            if (TextUtils.isEmpty(ipRegex) || liveHttpDns == null || liveHttpDns.size() == 0) {
                return;
            }
            // Core threads are capped at 8 and the maximum is concurrency: 12 gives core 8 and max
            // 12, while 4 gives both 4. ThreadPoolExecutor rejects a concurrency of 0 or less with
            // IllegalArgumentException.
            int coreConcurrency=concurrency<8?concurrency:8;

            // The pool is made once and reused, so the first call's concurrency fixes its size.
            // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues extra tasks instead
            // of starting threads beyond the core count.
            if (mPool == null) {
                LinkedBlockingQueue<Runnable> LinkedBlockingQueue = new LinkedBlockingQueue<>();
                mPool = new ThreadPoolExecutor(coreConcurrency, concurrency, 2, TimeUnit.SECONDS, LinkedBlockingQueue);
                // Any rejected task runs on the calling thread instead of being dropped.
                mPool.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
            }
            // After the loop the count equals the number of entries submitted.
            treadTimes = 0;
            LiveHttpDnsTask myTask;
            for (LiveHttpDns item : liveHttpDns) {
                myTask = new LiveHttpDnsTask(item, this, ipRegex);
                mPool.submit(myTask);
                treadTimes++;
            }
        }
    }


    /**
     * GETs dnsApi with the entry's header and reads a newline-separated body, keeping lines whose
     * trimmed text matches ipRegex; the line itself is stored untrimmed. A non-empty list goes to
     * the listener. An empty list, a non-200 code or an empty body goes to httpCdnDNSRetry, which
     * acts only on the first call per entry.
     */
    private void requestHttpCdnDNSIp(final LiveHttpDns liveHttpDns, String dnsApi,final String ipRegex,final ResultParseListener resultParseListener) {
        try {
            PlatformHttpUtils.openUrlConnByGetMethod(dnsApi,
                    "", liveHttpDns.header, 8000, 8000, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                        @Override
                        public void onUrlConnnectionOpen(HttpURLConnection httpURLConnection) {
                            try {
                                int responseCode = httpURLConnection.getResponseCode();
                                if (responseCode == 200) {
                                    String result = IOUtils.toString(httpURLConnection.getInputStream());
                                    List<String> addresses = new ArrayList<>();
                                    // An empty body skips the listener and falls through to the
                                    // retry below.
                                    if (result.length() > 0) {
                                        String[] ips = result.split("\n");
                                        if (ips != null && ips.length > 0) {
                                            for (String ip : ips) {
                                                if (ip.trim().matches(ipRegex)) {
                                                    addresses.add(ip);
                                                }
                                            }
                                            // onParse fires with an empty list only once the
                                            // retry has been used, which stores an empty cdnIPs
                                            // and decrements the count.
                                            if(resultParseListener!=null && (addresses.size()>0 || liveHttpDns.hasRetry)){
                                                resultParseListener.onParse(addresses);
                                            }
                                        }

                                    }
                                    // Once the retry has been used, httpCdnDNSRetry returns at
                                    // once, so this does nothing the second time.
                                    if(addresses.size()<=0){
                                        httpCdnDNSRetry(liveHttpDns,ipRegex,resultParseListener);
                                    }

                                } else {
                                    // A non-200 answer to the backup request ends the entry here,
                                    // since no further retry or onParse follows; the first non-200
                                    // answer only starts the retry.
                                    if (liveHttpDns.hasRetry) {
                                        treadTimes--;
                                    }
                                    httpCdnDNSRetry(liveHttpDns,ipRegex,resultParseListener);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                // A read failure counts the entry as finished without trying the
                                // backup.
                                treadTimes--;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while opening the connection are counted as finished in the same way.
            treadTimes--;
        }
    }

    /**
     * Runs the backup path at most once per entry. It fills backupDnsIpApi with dnsHost and
     * fetches backup DNS IPs, then fills backupDnsApi with dnsHost and the first IP and repeats
     * requestHttpCdnDNSIp. If the IP lookup gives no IP, the callback returns without further
     * action.
     */
    private void httpCdnDNSRetry(final LiveHttpDns liveHttpDns,final String ipRegex,final ResultParseListener resultParseListener) {
        if (liveHttpDns == null) {
            return;
        }
        if (liveHttpDns.hasRetry) {
            return;
        }
        // Set before the async lookup so that any later call for this entry, including the one
        // made by the repeated request, returns at the check above.
        liveHttpDns.hasRetry = true; // 重试标记置为true
        String url = liveHttpDns.backupDnsIpApi.replace(REPLACE_DNSHOST, liveHttpDns.dnsHost);

            httpBackupDnsIp(url, ipRegex, new BaseCallback<List<String>>() {
                @Override
                public void onResponse(List<String> data) {
                    if (data == null || data.size() <= 0) {
                        return;
                    }

                    String url = liveHttpDns.backupDnsApi.replace(REPLACE_DNSHOST, liveHttpDns.dnsHost);
                    // Only the first backup IP is used; the rest are ignored.
                    url = url.replace(REPLACE_DNSIP, data.get(0));
                    requestHttpCdnDNSIp(liveHttpDns, url, ipRegex,resultParseListener);

                }
            });
    }

    /**
     * GETs the backup IP service with no headers, splits the body on ';' and keeps parts whose
     * trimmed text matches ipRegex. The callback gets the list, possibly empty, only for a 200
     * answer with a non-empty body. Other codes give no callback, and exceptions are logged
     * without a callback.
     */
    private void httpBackupDnsIp(String dnsIp, final String ipRegex, final BaseCallback<List<String>> callback) {
        try {
            PlatformHttpUtils.openUrlConnByGetMethod(dnsIp, "", null, 8000, 8000, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                @Override
                public void onUrlConnnectionOpen(HttpURLConnection conn) {
                    try {
                        int code = conn.getResponseCode();
                        if (code == 200) {
                            String result = IOUtils.toString(conn.getInputStream());
                            List<String> addresses = new ArrayList<>();
                            if (result.length() > 0) {
                                String[] ips = result.split(";");
                                if (ips != null && ips.length > 0) {
                                    for (String ip : ips) {
                                        if (ip.trim().matches(ipRegex)) {
                                            addresses.add(ip);
                                        }
                                    }
                                }
                                if (callback != null) {
                                    callback.onResponse(addresses);
                                }

                            }
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Pings each matching IP up to PING_TIMES times and keeps the lowest average in minTime and
     * selectAddr. A ping result of 0 drops the IP. For example, pings of 30 then 0 give
     * timestamp 0, so the IP is skipped.
     */
    private void getBestIpFromIpList(LiveHttpDns liveHttpDns,String ipRegex) {
        int timestamp = 0;
        float totalTime = 0;
        try {
            if (liveHttpDns == null || liveHttpDns.cdnIPs == null || liveHttpDns.cdnIPs.size() == 0) {
                return;
            }
            for (String ip : liveHttpDns.cdnIPs) {
                timestamp = 0;
                totalTime = 0;
                for (int i = 0; i < PING_TIMES; i++) {
                    // An IP that is empty or fails the regex runs all PING_TIMES passes with no
                    // ping, so timestamp stays 0 and it is skipped below.
                    if (TextUtils.isNullOrEmpty(ip) || !ip.trim().matches(ipRegex)) {
                        continue;
                    }
                    float diff = PlatformHttpUtils.ping(ip);

                    if (diff == 0) {
                        totalTime = 0;
                        timestamp = 0;
                        break;
                    }

                    timestamp++;
                    totalTime += diff;
                }

                if (timestamp != 0) {
                    // Average of the successful pings, e.g. 20, 30 and 40 give 90 / 3 = 30.
                    float avgTime = totalTime / timestamp;
                    // minTime 0 means no IP has been chosen yet, and httpDnsExecute resets it
                    // before each call. So the first measured IP always becomes selectAddr, and
                    // later ones replace it only when strictly faster.
                    if (liveHttpDns.minTime == 0) {
                        liveHttpDns.minTime = avgTime;
                        liveHttpDns.selectAddr = ip;
                    } else if (liveHttpDns.minTime > avgTime) {
                        liveHttpDns.minTime = avgTime;
                        liveHttpDns.selectAddr = ip;
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Runs on a pool thread: fills dnsApi with dnsHost and starts the request with a listener that
     * finishes the entry.
     */
    private void httpDnsExecute(final LiveHttpDns liveHttpDns,final String ipRegex) {
        String dnsApi = liveHttpDns.dnsApi.replace(REPLACE_DNSHOST, liveHttpDns.dnsHost);

        requestHttpCdnDNSIp(liveHttpDns, dnsApi, ipRegex, new ResultParseListener() {
            @Override
            public void onParse(List<String> ips) {
                // Counts this entry as finished, stores the parsed IPs (possibly empty after the
                // retry), then pings them to choose selectAddr.
                treadTimes --;
                liveHttpDns.cdnIPs=ips;
                liveHttpDns.minTime = 0;
                getBestIpFromIpList(liveHttpDns,ipRegex);

                // Clearing comes before the add, so the entry that clears the map is still kept.
                if(isNeedClear){
                    LiveHttpDnsManager.getInstance().clearLiveHttpDns();
                    isNeedClear=false;
                }

                // Stored under originHost, replacing any earlier entry for the same host.
                LiveHttpDnsManager.getInstance().addLiveHttpDns(liveHttpDns);
                if(treadTimes<=0){
                    EventBus.getDefault().post(new ParseFinishEvent());
                }
            }
        });
    }


    /**
     * Receives the IPs parsed for one entry; called only when the list is non-empty or the retry
     * has been used.
     */
    private interface ResultParseListener{
        void onParse(List<String> ips);
    }



}
