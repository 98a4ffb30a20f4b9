/*
 * Runs an Android bound service whose binder downloads queued items one at a time into local
 * files, resuming from each file's current length with HTTP Range requests. A client queues items
 * with addToDownload and starts work with alertDownload, which submits a job to a single-thread
 * executor. The job polls the queue and retries the current item, and each attempt goes
 * downloadingData, then openUrlConn, then handleRedirectResponse, then handleDownloadingResponse,
 * which streams bytes into a RandomAccessFile after checking that they look like audio. Progress
 * is kept in shared fields that getDownloadingData and the notification callbacks read, and
 * pauseDownload stops a transfer by setting mPaused and disconnecting mCurrConn. When a job ends,
 * it posts alertDownload to the main looper so the next queued item starts.
 */
package com.dorvinia.lizhifm.download.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.download.DownloadContext;
import com.dorvinia.lizhifm.download.DownloadNetworkContext;
import com.dorvinia.lizhifm.download.DownloadingData;
import com.dorvinia.lizhifm.download.HttpUtils;
import com.dorvinia.lizhifm.download.IDownloader;
import com.dorvinia.lizhifm.download.IDownloaderCallback;
import com.dorvinia.lizhifm.download.model.Download;
import com.dorvinia.lizhifm.quasafen.services.coreservices.Core;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress;
import com.dorvinia.lizhifm.quasafen.util.ITInAddressUtils;
import com.dorvinia.lizhifm.cdn.checker.CDNEventModel;
import com.dorvinia.lizhifm.cdn.checker.CdnProfileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.sdk.platformtools.utils.audio.AudioDetector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeoutException;

public class DownloadService extends Service {
    /**
     * Intent extra key under which reportCDNEvent puts the JSON of a finished connection's CDN
     * event.
     */
    public static final String DOWNLOAD_RDS_SERVICE_EVENT = "rdsEventService";
    /**
     * Action of the broadcast that reportCDNEvent sends for each connection event.
     */
    public static final String ACTION_RDS_EVENT_SERVICE = "com.dorvinia.lizhifm.rds.eventservice";

    /**
     * Notification id that pollDownload cancels once the queue has drained.
     */
    public static final int DOWNLOADING_ID = 0x00000F01;
    public static final int DOWNLOAD_SUCCESS_ID = 0x00000F02;
    public static final int DOWNLOAD_FAILED_ID = 0x00000F03;

    /**
     * Binder implementation created in onCreate; onBind hands out its binder, so every client call
     * lands on this one object.
     */
    private IDownloadImpl mDownloader;
    /**
     * Client callback for notifications and completion, set through setDownloadCallback; every
     * caller checks it for null before use.
     */
    private IDownloaderCallback mIDownloaderCallback;

    /**
     * Set on each bind and cleared by downloadFinished just before it calls the client, so that
     * callback fires at most once per bind.
     */
    private boolean isBind = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The main looper backs mHandler, so the alertDownload chained at the end of each job runs
        // on the main thread, not on the download thread.
        mDownloader = new IDownloadImpl(getMainLooper());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        isBind = true;
        return mDownloader.asBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback makes later notification and completion calls no-ops, because each
        // one checks for null first.
        mIDownloaderCallback = null;
    }

    /**
     * Holds all download state and implements the binder methods; the synchronized methods share
     * this object's monitor, which guards the queue and the success and failure sets.
     */
    private class IDownloadImpl extends IDownloader.Stub {

        /**
         * Bytes per read block; the first block of a response also supplies the 10 header bytes
         * used by the audio check.
         */
        private static final int BLOCK_SIZE = 1024 * 4;

        /**
         * Attempt limit per item. A failure is rethrown once tryCount has reached 2, so at most
         * three attempts fail, and a fourth runs only when the third ends without an exception and
         * without completing.
         */
        private static final int TRY_COUNT = 4;

        /**
         * Minimum milliseconds between progress notifications sent from updateDownloadingData.
         */
        private static final int REFRESH_DOWNLOADING_NOTIFICATION_TIME = 1500;
        private Context mContext;
        /**
         * Connection currently streaming a body; pauseDownload disconnects it from another thread
         * so a blocked read ends.
         */
        private HttpURLConnection mCurrConn;
        /**
         * Set by the executor's thread factory; its done flag tells alertDownload and
         * isDownloadQueueEmpty whether a job is still running, and it is read and written under
         * the mExecutor monitor.
         */
        private DownloadThread mDownloadThread;
        /**
         * Starts true; a job sets it false when it starts an item, and pauseDownload or a failed
         * job sets it true. The retry loop and the read loop both stop on it.
         */
        private boolean mPaused = true;
        /**
         * Pending items, taken from the head by pollDownload; changed only inside methods
         * synchronized on this object.
         */
        private LinkedList<Download> mDownloadQueue = new LinkedList<Download>();
        private Handler mHandler;
        /**
         * Time of the last progress or new-item notification; the throttle in
         * updateDownloadingData measures from it.
         */
        private long mLastRefreshDownloadingNotification;
        /**
         * Program ids of items with fromType 0 that completed since the queue last drained;
         * pollDownload uses the count for the summary notification, then clears the set.
         */
        private Set<Long> mSuccessList = new HashSet<Long>();
        /**
         * Program ids of items with fromType 0 that failed since the queue last drained; a
         * non-empty set takes precedence over the success summary in pollDownload.
         */
        private Set<Long> mFailedList = new HashSet<Long>();
        /**
         * Program id of the item being worked on, or -1 between items; pauseDownload and
         * getDownloadingData match against it, and the job's finally block uses it to decide
         * whether to continue.
         */
        private long mDownloadingProgramId;
        /**
         * Gate for the status intents in broadcastDownloadStatus; reset to true at the start of
         * each item, and pauseDownload may turn it off.
         */
        private boolean mIsSendBroadcast;
        /**
         * Start of the current speed window, in milliseconds; the speeds in getDownloadingData and
         * refreshDownloadingNotification divide total by the time since this moment.
         */
        private long startTime;
        /**
         * Bytes written since the item started, summed over all attempts; it feeds the speeds and
         * the CDN and network reports.
         */
        private int total;
        /**
         * Copies of the current item's currentSize and size, refreshed by updateDownloadingData,
         * so that binder calls can read progress without touching the Download object.
         */
        private int currentSize;
        private int size;
        /**
         * Item most recently started; refreshDownloadingNotification shows its name, and
         * removeFromDownload compares against it.
         */
        private Download mDownload;
        /**
         * One CDN event per open connection, keyed by the connection object; openUrlConn creates
         * it and reportCDNEvent removes it when it sends it.
         */
        private HashMap<URLConnection, CDNEventModel> eventMap = new HashMap<URLConnection, CDNEventModel>();

        /**
         * A single worker runs at most one download job at a time. The factory is invoked on the
         * first execute, after this field is assigned, so it can lock on mExecutor while it
         * records the thread it creates.
         */
        private Executor mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                synchronized (mExecutor) {
                    mDownloadThread = new DownloadThread(r);
                    return mDownloadThread;
                }
            }
        });

        private IDownloadImpl(Looper looper) {
            mContext = ApplicationContext.getContext();
            mHandler = new Handler(looper);
        }

        /**
         * Uses the first resolved address, if any, for both the cdn host name and ip; if none
         * resolve, cdn falls back to the host parsed from the URL, and ip is left as it was.
         */
        private void fillIpHostToDownloadContextFromUrl(String url, DownloadContext dContext){
            InAddress[] addrs = ITInAddressUtils.getInAddressFromUrl(url, false);
            if (addrs != null && addrs.length > 0) {
                dContext.cdn = addrs[0].getAddr().getHostName();
                dContext.ip = addrs[0];
            }
            else {
                dContext.cdn = PlatformHttpUtils.getHostFromUrl(url);
            }
        }

        /**
         * Reads the status code and content length, then writes the body into d.downloadPath from
         * offset d.currentSize. Any non-2xx code marks both contexts with errType 4 and throws, so
         * the retry loop sees a failure.
         */
        private void handleDownloadingResponse(HttpURLConnection conn, Download d, DownloadContext dContext, DownloadNetworkContext dnContext) throws Exception {
            int code = conn.getResponseCode();
            dnContext.cost = (int) (System.currentTimeMillis() - dnContext.time);
            Ln.e("code = %s", code);
            dContext.errCode = code;
            dnContext.errCode = code;
            String contentType = conn.getContentType();
            Ln.e("handleDownloadingResponse contentType = %s",contentType);
            if (code < 200 || code >= 300) {
                dContext.errType = 4;
                dnContext.errType = 4;
                throw new IOException("the response code is error. code = " + code);
            }
            InputStream is = null;
            RandomAccessFile os = null;

            try {
                mCurrConn = conn;
                // Content length is the size of the requested range, not of the whole file; for
                // example, with currentSize 1000 and length 9000, d.size becomes 10000.
                final int length = conn.getContentLength();

                Ln.d("currentSize = %s, length = %s, size = %s", d.currentSize, length, size);

                // A missing or zero length is treated like a non-audio redirect target and fails
                // the attempt; lengths of 100 bytes or less leave d.size alone.
                if (length <= 0) {
                    throw new Exception("err redirect url");
                } else if (length > 100 && (size != d.currentSize + length)) {
                    d.size = d.currentSize + length;
                    broadcastDownloadStatus(d, false);
                }

                is = conn.getInputStream();

                os = new RandomAccessFile(d.downloadPath, "rw");
                // Seeking to the resume offset makes the new bytes follow the ones already on
                // disk.
                os.seek(d.currentSize);

                byte[] buffer = new byte[BLOCK_SIZE];
                // Resets the speed window for this response, so speed reflects the current
                // connection.
                startTime = System.currentTimeMillis();

                // Offset where this response starts; a 0 means the header bytes are in the first
                // block, and anything else means they must be read back from the file.
                long start = d.currentSize;
                boolean isChecked = false;
                boolean isAudio = false;
                // mp3HeaderLength stays 0 when no ID3 tag is found, so with an ID3 tag the checks
                // below skip the whole tag plus its 10-byte header.
                boolean isMp3 = true;
                long mp3HeaderLength = 0;
                // Ends when the file reaches d.size, the stream ends or a pause is requested. A read
                // that returns 0 keeps looping until one of those happens.
                while ((d.currentSize < d.size) && !mPaused) {
                    int n = is.read(buffer);
                    if (n < 0) {
                        // End of stream before d.size ends the loop without an error; the retry
                        // loop then sees currentSize below size and tries again.
                        break;
                    }
                    if (n > 0) {
                        // fill the whole block before checking and writing it
                        for (int bytesRead; n < BLOCK_SIZE; n += bytesRead) {
                            bytesRead = is.read(buffer, n, BLOCK_SIZE - n);
                            if (bytesRead <= 0) {
                                break;
                            }
                        }

                        // The content type and header are checked once per response, on the first
                        // non-empty block.
                        if (!isChecked) {
                            Ln.e("IDownloaderOnAIDL start 10 bytes = %s, contentType = %s", new String(Arrays.copyOfRange(buffer, 0, 10)),contentType);
                            // An audio/ content type is accepted as is, and the byte checks are
                            // skipped.
                            if (contentType!= null && contentType.startsWith("audio")){
                                isAudio = true;
                            }
                            else if (start == 0) {
                                if (buffer[0] == 'I' && buffer[1] == 'D' && buffer[2] == '3') {
                                    isMp3 = true;
                                    // Combines bytes 6 to 9 seven bits apiece, the ID3v2 tag size
                                    // layout; for example, bytes 0,0,2,1 give 2<<7 plus 1, which
                                    // is 257.
                                    mp3HeaderLength = (buffer[6] << 21) + (buffer[7] << 14) + (buffer[8] << 7) + buffer[9];
                                } else if (AudioDetector.isM4AHeader(buffer, 10)) {
                                    isAudio = true;
                                }
                            } else {
                                // On a resumed download, the buffer holds mid-file bytes, so the
                                // header is read from the start of the file on disk.
                                byte[] headBuffer = getFirst10Bytes(os);
                                if (headBuffer != null && headBuffer.length >= 10 &&
                                        headBuffer[0] == 'I' && headBuffer[1] == 'D' && headBuffer[2] == '3') {
                                    isMp3 = true;
                                    mp3HeaderLength = (headBuffer[6] << 21) + (headBuffer[7] << 14) + (headBuffer[8] << 7) + headBuffer[9];
                                } else if (AudioDetector.isM4AHeader(headBuffer, 10)) {
                                    isAudio = true;
                                }
                            }
                            isChecked = true;
                        }
                        if (!isAudio&& isMp3) {
                            // Frame detection starts only once this block reaches past the tag,
                            // which ends at mp3HeaderLength+10. For example, with a tag length of
                            // 257, a currentSize of 0 and n 4096, the block passes byte 267, so
                            // the check looks at buffer[267..4096).
                            if ((d.currentSize + n) > (mp3HeaderLength + 10)) {
                                if (d.currentSize >= mp3HeaderLength) {
                                    isAudio = AudioDetector.detectMp3(buffer);
                                }
                                else {
                                    isAudio = AudioDetector.detectMp3(Arrays.copyOfRange(buffer, (int) (mp3HeaderLength + 10 - d.currentSize), n));
                                }
                            }
                        }

                        // Once the data runs past the tag and still does not look like audio, the
                        // attempt fails. The file is truncated to 0 when this response began
                        // inside the tag, so no rejected bytes remain on disk.
                        if (!isAudio && (d.currentSize + n) > (mp3HeaderLength + 10)) {
                            if (start <= mp3HeaderLength) {
                                os.setLength(0);
                            }
                            throw new Exception("err redirect url");
                        }

                        // Blocks that lie entirely inside the ID3 tag are written before the audio
                        // check can pass.
                        if (isAudio || d.currentSize <= mp3HeaderLength) {
                            os.write(buffer, 0, n);

                            updateDownloadingData(n, d);
                        }
                    }
                }
                Ln.d("[alertDownload] paused = " + mPaused + ", currentSize = " + d.currentSize
                        + ", d.size = " + d.size);
            } catch (Exception e) {
                // A pause disconnects mCurrConn, which makes the read throw; that exception is
                // swallowed when paused, so a pause is not counted as a failed attempt.
                if (!mPaused) {
                    throw e;
                }
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Records the bytes written so far for this item on the connection's CDN event before
            // openUrlConn reports it.
            CDNEventModel em = eventMap.get(conn);
            if (em != null) {
                em.size = total;
            }
        }

        /**
         * 从这个随机文件的开始位置获取前10位
         */
        private byte[] getFirst10Bytes(RandomAccessFile os){
            // Returns null if any file operation fails; callers then skip the ID3 branch.
            byte[] headBuffer = null;
            try {
                long position = os.getFilePointer();
                headBuffer = new byte[10];
                os.seek(0);
                os.read(headBuffer);
                // Restoring the pointer keeps the next write at the resume offset rather than at
                // byte 10.
                os.seek(position);
            } catch (IOException e) {
                Ln.e(e);
                headBuffer = null;
            }
            return  headBuffer;
        }

        /**
         * Follows 3xx responses through the "location" header recursively and handles the last
         * response while its connection is still open, as openUrlConn disconnects it on return.
         */
        private void handleRedirectResponse(HttpURLConnection conn, final Map<String, String> headers, final Download d,
                                            final DownloadContext dContext, final DownloadNetworkContext dnContext) throws Exception {
            int code = conn.getResponseCode();
            if (code >= 300 && code < 400) {
                // Without a location header, the 3xx response falls through to
                // handleDownloadingResponse, which rejects it as non-2xx.
                String redirectUrl = conn.getHeaderField("location");//get the redirect url
                if (redirectUrl != null) {
                    // The redirect target gets a new connection with the same headers, including
                    // the Range, and the same 60000 and 30000 ms timeouts as the first request.
                    openUrlConn(
                            redirectUrl,
                            true,
                            PlatformHttpUtils.getUserAgent("downloader"),
                            headers,
                            null,
                            60000,
                            30000,
                            new PlatformHttpUtils.OnUrlConnectionOpenListener() {

                                @Override
                                public void onUrlConnnectionOpen(HttpURLConnection conn1)
                                        throws Exception {
                                    handleRedirectResponse(conn1, headers, d, dContext, dnContext);
                                }
                            });
                    // Returning here keeps the 3xx response itself from being handled as download
                    // data.
                    return;
                }
            }
            handleDownloadingResponse(conn, d, dContext, dnContext);
        }

        /**
         * Runs one attempt for d. dContext records the item's real URL host, and a fresh dnContext
         * records the fake URL host plus timing, size and speed, which go to the net watchdog
         * whether the attempt succeeds or fails.
         */
        private void downloadingData(final Download d, final DownloadContext dContext) throws Exception {
            fillIpHostToDownloadContextFromUrl(d.realDownloadUrl,dContext);
            final Map<String, String> headers = new HashMap<String, String>();
            Ln.e("Range = %s - %s", d.currentSize, "##");
            // Open-ended range from the bytes already on disk; for example, currentSize 5000 sends
            // "bytes=5000-".
            headers.put("Range", "bytes=" + d.currentSize + "-");

            final DownloadNetworkContext dnContext = new DownloadNetworkContext();
            // dnContext is seeded with the same time, network type, rate and program id as the
            // item context.
            getDownloadContextFormDownload(d,dnContext);
            fillIpHostToDownloadContextFromUrl(d.fakeDownloadUrl, dnContext);
            final long st = System.currentTimeMillis();


            Ln.d("downloadingData replace before  cdn  d.realDownloadUrl = %s ", d.realDownloadUrl);
            //固定cdn+id替换回来
            String urlStr ="";
            // urlStr is built from realDownloadUrl through HttpUtils only while a client callback
            // is registered.
            if (mIDownloaderCallback != null) {
                urlStr = HttpUtils.cutUrlAfterFixAndUserValidCdnHost(d.realDownloadUrl);
                Ln.e("downloadingData urlStr=%s"+urlStr);
            }
            //加上后缀
            if (d.fromType == 2) {
                // The suffix is everything from the last '.' of realDownloadUrl; for example, a
                // URL ending "b.mp3" appends ".mp3".
                int index = d.realDownloadUrl.lastIndexOf(".");
                if (index != -1) {
                    String regfix = d.realDownloadUrl.substring(index);
                    urlStr += regfix;
                }
            }
            try {
                openUrlConn(
                        urlStr,
                        true,
                        PlatformHttpUtils.getUserAgent("downloader"),
                        headers,
                        null,
                        60000,
                        30000,
                        new PlatformHttpUtils.OnUrlConnectionOpenListener() {
                            @Override
                            public void onUrlConnnectionOpen(HttpURLConnection conn)
                                    throws Exception {
                                // The CDN event records the requested range start; -1 as the end
                                // matches the open-ended Range header.
                                CDNEventModel em = eventMap.get(conn);
                                if (em != null) {
                                    em.reqStartPos = d.currentSize;
                                    em.reqEndPos = -1;
                                }

                                handleRedirectResponse(conn, headers, d, dContext, dnContext);
                            }
                        });
            } catch (Exception e) {
                // Marks dnContext as failed and records the time until failure, then rethrows so
                // the retry loop can count the attempt.
                handleException(e,dnContext);
                dnContext.cost = (int)(System.currentTimeMillis() - dnContext.time);

                throw e;
            } finally {
                // aliveTime and cost both run from dnContext.time; in the failure path cost is
                // taken before this block, and aliveTime is taken at the very end.
                dnContext.aliveTime = (int)(System.currentTimeMillis() - dnContext.time);
                dnContext.downloadSize =total;
                long et = System.currentTimeMillis();
                // Speed is bytes per millisecond over the whole call; for example, 50000 bytes in
                // 2000 ms gives 25, and an elapsed time of 0 gives 0.
                dnContext.speed =(int) (et - st > 0 ? (1F * total / (et - st)) : 0);
                if(Core.getNetWatchDog()!=null){
                    Core.getNetWatchDog().watch(10302, -1, null, dnContext);
                }
            }
        }

        private DownloadContext getDownloadContextFormDownload(Download d, DownloadContext dContext) {
            // Stamps the context's start time and resets ifSuc to 0; handleException sets it to 1
            // on failure.
            dContext.time = System.currentTimeMillis();
            // Network type is 1 on Wi-Fi, 3 on mobile, and -1 otherwise.
            dContext.netType = ConnectivityUtils.isWIFI(mContext)
                    ? 1
                    : (ConnectivityUtils.isMobile(mContext) ? 3 : -1);
            dContext.rate = d.bitRate;
            dContext.programId = d.programId;
            dContext.ifSuc = 0;
            return dContext;
        }


        /**
         * Registers the event before the connection is configured, so every later fill step and
         * the final report can find it.
         */
        private void createCDNEventForConnection(URLConnection conn){
            CDNEventModel em = new CDNEventModel();
            eventMap.put(conn, em);
            em.url = conn.getURL().toString();
            em.type = "download";

        }

        protected void reportCDNEvent(URLConnection conn){
            CDNEventModel em = eventMap.get(conn);
            if (em != null){
                // Removing the event before broadcasting means each event is sent at most once; a
                // failure to broadcast is only logged.
                eventMap.remove(conn);

                try {
                    Ln.e("Download reportCDNEvent broadCast");
                    Intent rdsIntent = new Intent();
                    rdsIntent.setAction(ACTION_RDS_EVENT_SERVICE);
                    rdsIntent.putExtra(DOWNLOAD_RDS_SERVICE_EVENT, em.toJsonString());
                    DownloadService.this.sendBroadcast(rdsIntent);
                } catch (Exception e) {
                    Ln.e("Download reportCDNEvent error");
                    Ln.e(e);
                }
            }
        }

        /**
         * openUrlConn calls this twice on success, once after the listener and again in finally
         * with the stored cause, so dissTime ends as the time of the actual disconnect.
         */
        protected void fillDataInCDNEventModelWhenDissconnect(HttpURLConnection conn,String cause){
            CDNEventModel em = eventMap.get(conn);
            if (em != null){
                em.dissTime = System.currentTimeMillis();
                em.cause = cause;
            }
        }



        /**
         * Records the request time and a network label: "WIFI" or the provider plus the network
         * type.
         */
        protected void fillDataInCDNEventModelWhenConnect(HttpURLConnection conn, Map<String, String> headers){
            CDNEventModel em = eventMap.get(conn);
            if (em != null){
                em.reqTime = System.currentTimeMillis();
                em.networkType = (ConnectivityUtils.isWIFI(ApplicationContext.getContext())
                        ? "WIFI" : (ConnectivityUtils.getNetProvider() + " " + ConnectivityUtils.getCurrentNetworkType()));
            }
        }

        /**
         * Runs after connect and stores the response code and the resolved IP of the host; an
         * IOException here is logged and leaves those fields unset.
         */
        protected void fillDataInCDNEventModelWhenConnected(HttpURLConnection conn){
            CDNEventModel em = eventMap.get(conn);
            if (em != null){
                em.respTime = System.currentTimeMillis();
                try {
                    em.respCode = conn.getResponseCode();
                    em.ip = InetAddress.getByName(conn.getURL().getHost()).getHostAddress();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }

        /**
         * A null context is ignored, as when a job fails before the item context exists. Both
         * branches set errType 3, and errCode is -1 for a TimeoutException and 3 for anything
         * else.
         */
        private void handleException(Exception e,final DownloadContext dContext) {
            if (dContext != null) {
                dContext.ifSuc = 1;
                if (e instanceof TimeoutException) {
                    dContext.errType = 3;
                    dContext.errCode = -1;
                } else {
                    dContext.errType = 3;
                    dContext.errCode = 3;
                }
            }
        }

        /**
         * Synchronized so the counters and their copies change together. Adding len to
         * d.currentSize is the only place bytes written advance progress, and a len of 0 just
         * republishes the copies. A progress notification goes out at most once per 1500 ms.
         */
        public synchronized void updateDownloadingData(int len, Download d) {
            total += len;
            currentSize = d.currentSize += len;
            size = d.size;
            if (System.currentTimeMillis() - mLastRefreshDownloadingNotification > REFRESH_DOWNLOADING_NOTIFICATION_TIME) {
                refreshDownloadingNotification();
            }
        }

        /**
         * Executor worker whose done flag marks whether a download job is in progress; the flag is
         * read and written through the mExecutor monitor by the code around it.
         */
        private class DownloadThread extends Thread {
            private boolean mIsDone = false;

            private DownloadThread(Runnable runnable) {
                super(runnable, "DownloadThread");
            }

            public boolean isDone() {
                return mIsDone;
            }

            private void setIsDone(boolean isDone) {
                this.mIsDone = isDone;
            }
            @Override
            public synchronized void start() {
                // A newly started thread counts as busy until its job finishes.
                mIsDone = false;
                super.start();
            }
        }

        /**
         * Takes the next item. When nothing is left, it cancels the progress notification, posts a
         * failure summary if any item failed and a success summary otherwise, clears both sets,
         * and reports completion through downloadFinished. When an item is taken, it shows the
         * new-download notification with the count still queued.
         */
        private synchronized Download pollDownload() {
            Download d = mDownloadQueue.poll();
            if (d == null && mDownloadQueue.size() <= 0) {
                NotificationManager nm = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(DOWNLOADING_ID);
                if (mFailedList.size() > 0) {
                    refreshDownloadFailedNotification();
                } else if (mSuccessList.size() > 0) {
                    refreshDownloadSuccessNotification();
                }
                mFailedList.clear();
                mSuccessList.clear();
                downloadFinished();
            } else if (d != null) {
                showNewDownloadNotification(d);
            }
            return d;
        }

        @Override
        public synchronized void alertDownload() throws RemoteException {

            Ln.d("[alertDownload] mDownloadThread.isAlive = %s", mDownloadThread != null ? mDownloadThread.isDone() : false);
            if (mDownloadThread != null && !mDownloadThread.isDone()) {
                Ln.d("[alertDownload] return because download thread is alive.");
                return;
            }

            mExecutor.execute(new Runnable() {

                private Download d = null;

                @Override
                public void run() {
                    synchronized (mExecutor) {
                        // The pool reuses one thread, so the flag is reset at the start of each
                        // job instead of relying only on start().
                        mDownloadThread.setIsDone(false);
                    }
                    Ln.d("[alertDownload] mDownloadThread run = %s",mDownloadThread);

                    Ln.d("[alertDownload] set dd and d start to null.");
                    d = null;
                    Ln.d("[alertDownload] set dd and d end to null.");
                    DownloadContext dContext = null;
                    try {
                        // Reset first; if nothing is polled it stays -1 and the chaining in
                        // finally stops unless an item was queued meanwhile.
                        mDownloadingProgramId = -1;
                        Ln.d("yks before mExecutor.execute pollDownload download size = %s",mDownloadQueue.size());
                        d = pollDownload();
                        if (d != null) {
                            Ln.d("yks after mExecutor.execute pollDownload download size = %s",mDownloadQueue.size());
                            Ln.d("[alertDownload] d = %s", d.toString());
                            mPaused = false;
                            mIsSendBroadcast = true;
                            // Marks the item as started before any bytes move;
                            // broadcastDownloadStatus later changes the status on completion or
                            // pause.
                            d.downloadStatus = 2;

                            if (d.downloadPath != null) {
                                File f = new File(d.downloadPath);
                                if (f.exists()) {
                                    // An existing file sets the resume offset; for example, a
                                    // 3000-byte file resumes at byte 3000.
                                    d.currentSize = (int) f.length();

                                    Ln.d("[alertDownload] file has been download!");
                                } else {
                                    d.currentSize = 0;
                                    try {
                                        f.createNewFile();
                                    } catch (IOException e) {
                                        // The "create file err." text is what the catch below
                                        // matches to send the create-file error instead of a
                                        // network error.
                                        throw new IOException("create file err. file = " + f.getAbsolutePath(), e);
                                    }
                                }
                                // Resets the per-item byte count and speed window, then publishes
                                // the resume offset through the shared copies.
                                total = 0;

                                startTime = System.currentTimeMillis();

                                updateDownloadingData(0, d);

                                mDownloadingProgramId = d.programId;
                                mDownload = d;

                                int tryCount = 0;
                                dContext = new DownloadContext();
                                getDownloadContextFormDownload(d, dContext);
                                if(d.realDownloadUrl!=null){
                                    // Strips a numbered cdn host prefix; for example, "cdn12."
                                    // becomes "cdn.".
                                    d.realDownloadUrl = d.realDownloadUrl.replaceFirst("cdn\\d+\\.", "cdn.");
                                }
                                Ln.d("[alertDownload] check before download file d = %s", d.toString());
                                while (tryCount < TRY_COUNT && !mPaused) {
                                    Ln.d("IDownloaderOnAIDL download url = %s", d.realDownloadUrl);
                                    try {
                                        // A file already complete on disk is reported and skipped
                                        // without any request.
                                        if (d.currentSize == d.size && d.size > 0) {
                                            broadcastDownloadStatus(d, false);
                                            break;
                                        }

                                        // A local file longer than the expected size restarts the
                                        // item from 0.
                                        if (d.currentSize > d.size) {
                                            d.currentSize = 0;
                                            updateDownloadingData(0, d);
                                        }

                                        broadcastDownloadStatus(d, false);
                                        Ln.d("IDownloaderOnAIDL download mPaused=%s", mPaused+"");
                                        // A size of 0 means unknown, so the request still runs;
                                        // otherwise it runs only while bytes are missing.
                                        if (d.realDownloadUrl != null && ((d.size==0||(d.size>0&&d.currentSize < d.size)) && !mPaused)) {
                                            downloadingData(d, dContext);
                                            if (d.currentSize == d.size) {
                                                broadcastDownloadStatus(d, false);
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        Ln.e(e, "luoying retry = %s", tryCount);
                                        // The first two failures are swallowed and retried; the
                                        // third is rethrown and fails the item.
                                        if (tryCount >= (TRY_COUNT/2)) {
                                            throw e;
                                        }
                                    }
                                    tryCount++;
                                }
                            }
                        }

                    } catch (Exception e) {
                        handleException(e,dContext);

                        // The message text decides the notice: disk full and file creation errors
                        // each get their own intent, and any other failure is reported as a
                        // network error with the item's URL.
                        String msg = e.getMessage();
                        boolean spaceErr = false;
                        if (msg != null) {
                            if (msg.contains("No space left on device")) {
                                spaceErr = true;
                                broadcastIOErrorStatus();
                            } else if (msg.contains("create file err.")) {
                                spaceErr = true;
                                broadcastCreateFileErrorStatus();
                            }
                        }
                        if (!spaceErr) {
                            broadcastNetErrorStatus((d != null ? d.realDownloadUrl : null));
                        }
                        Ln.e(e, "downloading program id = %s", d != null ? d.programId : "error id");

                        // Marking paused stops reads, and the failed item is recorded for the
                        // summary notification when the queue drains.
                        mPaused = true;
                        if (d != null) {
                            addFailedDownload(d);
                        }
                    } finally {
                        Ln.d("[alertDownload] download thread finished... ");
                        if (d != null) {
                            // Reports the final status for any item that was taken, whether it
                            // completed, paused or failed.
                            broadcastDownloadStatus(d, false);
                        }

                        if (dContext != null) {
                            // cost runs from startTime, which handleDownloadingResponse resets, so
                            // it can cover only the last response.
                            dContext.cost = (int)(System.currentTimeMillis() - startTime);
                            if (Core.getNetWatchDog() != null)
                                Core.getNetWatchDog().watch(10301, -1, null, dContext);
                        }

                        boolean hasQueued;
                        // Setting done and reading the queue under this monitor pairs with the
                        // synchronized addToDownload and alertDownload.
                        synchronized (IDownloadImpl.this) {
                            synchronized (mExecutor) {
                                mDownloadThread.setIsDone(true);
                            }
                            hasQueued = !mDownloadQueue.isEmpty();
                        }

                        // The chain continues while an item was taken or more remain; when the
                        // queue was empty and nothing was added, the loop stops here.
                        if (mDownloadingProgramId != -1 || hasQueued) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        alertDownload();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }

        @Override
        public synchronized void addToDownload(Download download) throws RemoteException {
            Ln.d("yks add download");
            // Skips an item whose programId is already queued; the item currently downloading is
            // not in the queue, so it is not compared.
            for(Download queued : mDownloadQueue){
                Ln.d("yks add download download.name=%s",queued.name);
                if(queued.programId==download.programId){
                    Ln.d("yks add download the same id download.name=%s",queued.name);
                    return;
                }
            }
            Ln.d("yks befroe add download size = %s download.name=%s",mDownloadQueue.size(),download.name);
            mDownloadQueue.add(download);
            Ln.d("yks after add download size = %s  download.name=%s",mDownloadQueue.size(),download.name);
            // Re-queuing clears an earlier failure mark, so the failure summary counts only items
            // that are still failed.
            removeFailedDownload(download);
            refreshDownloadingNotification();
        }

        @Override
        public synchronized void removeFromDownload(Download download) throws RemoteException {
            int index = -1;
            for (int i = 0; i < mDownloadQueue.size(); i++) {
                if (mDownloadQueue.get(i).programId == download.programId) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                Ln.e("yks remove download index = %s download.name=%s",index,download.name);
                mDownloadQueue.remove(index);
            }

            if (mDownload != null && download !=null&& mDownload.programId == download.programId) {
                downloadFinished();
            }
            Ln.d("yks current download siZe = %s " + mDownloadQueue.size());
        }

        @Override
        public synchronized void pauseDownload(long programId, boolean sendBroadcast) throws RemoteException {
            if (mDownloadingProgramId == programId) {
                mPaused = true;
                mIsSendBroadcast = sendBroadcast;

                new Thread() {
                    @Override
                    public void run() {
                        if (mCurrConn != null) {
                            try {
                                mCurrConn.disconnect();
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                        }
                    }
                }.start();
            }
        }

        @Override
        public DownloadingData getDownloadingData(long programId) throws RemoteException {
            DownloadingData dd = new DownloadingData();

            if (programId == mDownloadingProgramId) {
                dd.currentSize = currentSize ;
                if (size > 0 && size != dd.size) {
                    dd.size = size;
                }
                // Bytes per millisecond; for example, 30000 bytes over 3000 ms gives 10.
                dd.speed = 1F * total / (System.currentTimeMillis() - startTime);
                dd.canNext = !mPaused;
            }
            dd.programId = mDownloadingProgramId;

            return dd;
        }

        @Override
        public boolean isPaused() throws RemoteException {
            return mPaused;
        }

        @Override
        public boolean isDownloadQueueEmpty() throws RemoteException {
            // True only when no job is in progress and nothing is queued; a thread that was never
            // created counts as idle.
            boolean isHasNoTaskRunning = (mDownloadThread == null || mDownloadThread.isDone());

            boolean thread = mDownloadThread == null;

            if (thread){
                Ln.d("thread == null");
            }
            else {
                Ln.d("yks mDownloadThread.isDone() = %s isHasNoTaskRunning = %s  thread = %s",mDownloadThread.isDone(), isHasNoTaskRunning,thread);
            }

            return isHasNoTaskRunning && mDownloadQueue.isEmpty();
        }

        @Override
        public void saveValidCdnHost(String cdn, List<String> ipList) throws RemoteException {
            CdnProfileUtils.writeCdn(cdn,ipList);
            downloadFinished();
        }

        @Override
        public void savePValidCdnHost(String cdn, List<String> ipList) throws RemoteException {
            CdnProfileUtils.writePCdn(cdn,ipList);
            downloadFinished();
        }

        @Override
        public void setDownloadCallback(IDownloaderCallback downloaderCallback) throws RemoteException {
            mIDownloaderCallback = downloaderCallback;
        }

        /**
         * With broadcast false, an item whose currentSize equals a positive size is recorded as a
         * success and given status 8; an incomplete item gets status 4 only while paused. The
         * intent goes to NotifyService only while mIsSendBroadcast is true.
         */
        private void broadcastDownloadStatus(Download d, boolean broadcast) {
            if(!broadcast && d!=null){
                if (d.currentSize == d.size && d.size > 0) {
                    addSuccessDownload(d);
                    d.downloadStatus = 8;
                }else{
                    if (mPaused){
                        d.downloadStatus = 4;
                    }
                }
            }


            if (mIsSendBroadcast) {
                Intent intent = new Intent();
                intent.setClassName(mContext.getPackageName(), "com.dorvinia.lizhifm.boot.NotifyReceiver$NotifyService");
                intent.putExtra("notify_option_type", 3);
                intent.putExtra("program_id", d.programId);
                // The "exception" extra is true only when broadcast is true or no item is given.
                intent.putExtra("exception", broadcast || d == null);
                intent.putExtra("type", 1);
                if (d != null) {
                    intent.putExtra("download", d);
                }
                mContext.startService(intent);
            }
        }

        /**
         * Sent on a "No space left on device" failure; type 2 tells it apart from the network (3)
         * and create-file (4) notices.
         */
        private void broadcastIOErrorStatus() {
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), "com.dorvinia.lizhifm.boot.NotifyReceiver$NotifyService");
            intent.putExtra("notify_option_type", 3);
            intent.putExtra("type", 2);
            mContext.startService(intent);
        }

        /**
         * Sent for any other failure; carries the item's URL, or null when no item was taken.
         */
        private void broadcastNetErrorStatus(String downloadUrl) {
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), "com.dorvinia.lizhifm.boot.NotifyReceiver$NotifyService");
            intent.putExtra("notify_option_type", 3);
            intent.putExtra("type", 3);
            intent.putExtra("url", downloadUrl);
            mContext.startService(intent);
        }

        private void broadcastCreateFileErrorStatus() {
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), "com.dorvinia.lizhifm.boot.NotifyReceiver$NotifyService");
            intent.putExtra("notify_option_type", 3);
            intent.putExtra("type", 4);
            mContext.startService(intent);
        }

        /**
         * Only items with fromType 0 count toward the success and failure summaries.
         */
        private void addSuccessDownload(Download d) {
            if (d.fromType == 0) {
                mSuccessList.add(d.programId);
            }
        }

        private void addFailedDownload(Download d) {
            if (d.fromType == 0) {
                mFailedList.add(d.programId);
            }
        }

        private void removeFailedDownload(Download d) {
            if (mFailedList.contains(d.programId)) {
                mFailedList.remove(d.programId);
            }
        }

        /**
         * Skipped for fromType 1. The count passed is the number of items still queued after this
         * one was polled, and the refresh timestamp is reset so the throttle counts from this
         * notification.
         */
        private void showNewDownloadNotification(Download d) {
            if (mIDownloaderCallback != null) {
                try {
                    Ln.e("Download showNewDownloadNotification");
                    if (d.fromType != 1) {
                        mIDownloaderCallback.showNewDownloadNotification(d, mDownloadQueue.size());
                        mLastRefreshDownloadingNotification = System.currentTimeMillis();
                        Ln.e("showNewDownloadNotification mLastRefreshDownloadingNotification = %s", mLastRefreshDownloadingNotification);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Speed here is bytes per second, for example 30000 bytes over 3000 ms gives 10000; it is
         * skipped when no item has started or the item has fromType 1.
         */
        private void refreshDownloadingNotification() {
            if (mIDownloaderCallback != null) {
                try {
                    if (mDownload != null) {
                        Ln.d("Download refreshDownloadingNotification mDownload.name=%s", mDownload.name);
                    }
                    if (mDownload != null && mDownload.fromType != 1) {
                        float speed = 1F * total / (System.currentTimeMillis() - startTime) * 1000F;
                        mIDownloaderCallback.refreshDownloadingNotification(
                                mDownload.name, speed, currentSize, size, mDownloadQueue.size());
                        mLastRefreshDownloadingNotification = System.currentTimeMillis();
                        Ln.d("refreshDownloadingNotification mLastRefreshDownloadingNotification = %s", mLastRefreshDownloadingNotification);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        private void refreshDownloadSuccessNotification() {
            if (mIDownloaderCallback != null) {
                try {
                    Ln.e("Download refreshDownloadSuccessNotification");
                    mIDownloaderCallback.refreshDownloadSuccessNotification(mSuccessList.size());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        private void refreshDownloadFailedNotification() {
            if (mIDownloaderCallback != null) {
                try {
                    Ln.e("Download refreshDownloadFailedNotification");
                    mIDownloaderCallback.refreshDownloadFailedNotification(mFailedList.size());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Calls the client only while the binder is alive, a bind is active, a callback exists and
         * the queue is empty. isBind is cleared first, so repeated calls stay silent until the
         * next bind.
         */
        public void downloadFinished() {
            if (isBinderAlive() && isBind) {
                if (mIDownloaderCallback != null && mDownloadQueue != null && mDownloadQueue.size() <= 0) {
                    try {
                        Ln.e("Download downloadFinished");
                        isBind = false;
                        mIDownloaderCallback.downloadFinished();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Opens a connection, runs listener while it is still open, and then always disconnects
         * and reports its CDN event. Callers must finish reading inside the listener, because the
         * connection is closed when this returns.
         */
        private void openUrlConn(String urlString, boolean isGet, String userAgent, Map<String, String> headers,
                                 Map<String, String> params, int connectTimeout, int readTimeout,
                                 PlatformHttpUtils.OnUrlConnectionOpenListener listener) throws Exception {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                createCDNEventForConnection(conn);
                conn.setDoInput(true);
                conn.setAllowUserInteraction(true);
                if (isGet) {
                    conn.setRequestMethod("GET");
                } else {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                }
                if (!TextUtils.isEmpty(userAgent)) {
                    conn.setRequestProperty("User-agent", userAgent);
                }
                if (connectTimeout > 0) {
                    conn.setConnectTimeout(connectTimeout);
                }
                if (readTimeout > 0) {
                    conn.setReadTimeout(readTimeout);
                }
                if (headers != null && headers.size() > 0) {
                    for (String key : headers.keySet()) {
                        conn.setRequestProperty(key, headers.get(key));
                    }
                }
                fillDataInCDNEventModelWhenConnect(conn, headers);
                conn.connect();
                fillDataInCDNEventModelWhenConnected(conn);
                // Form parameters are joined as key=value pairs with '&', and the trailing '&' is
                // removed; for example, a=1 and b=2 give "a=1&b=2".
                if (params != null && params.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String key : params.keySet()) {
                        builder.append(key).append('=').append(params.get(key)).append('&');
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    conn.getOutputStream().write(builder.toString().getBytes());
                }
                if (listener != null) {
                    listener.onUrlConnnectionOpen(conn);
                }
                // The disconnect cause is "byUser" when a pause ended the transfer and "byEnd"
                // otherwise.
                if (mPaused) {
                    fillDataInCDNEventModelWhenDissconnect(conn, "byUser");
                } else {
                    fillDataInCDNEventModelWhenDissconnect(conn, "byEnd");
                }
            } catch (Exception e) {
                Ln.e(e);
                CDNEventModel em = null;
                if (conn != null) {
                    em = eventMap.get(conn);
                }
                // map the failure to a negative response code unless one was already received
                if (e instanceof SocketTimeoutException) {
                    if (em != null && em.respCode == 0) {
                        em.respCode = -1;
                    }
                } else if (e instanceof SocketException) {
                    if (em != null && em.respCode == 0) {
                        em.respCode = -2;
                    }
                } else if (e instanceof IOException) {
                    String s = e.getMessage();
                    if (s != null && s.contains("No space left on device")) {
                        if (em != null && em.respCode == 0) {
                            em.respCode = -4;
                        }
                    } else if (em != null && em.respCode == 0) {
                        em.respCode = -3;
                    }
                } else if (e instanceof TimeoutException && em != null && em.respCode == 0) {
                    em.respCode = -5;
                }
                if (em != null) {
                    em.dissTime = System.currentTimeMillis();
                    em.cause = "byException";
                }
                // Rethrown after the event is stamped, so the caller's retry and error handling
                // still see the failure.
                throw e;
            } finally {
                if (conn != null) {
                    CDNEventModel em = eventMap.get(conn);
                    // Reapplies the stored cause to stamp dissTime at the actual disconnect, just
                    // before the event is removed and broadcast.
                    fillDataInCDNEventModelWhenDissconnect(conn, em.cause);
                    conn.disconnect();
                    reportCDNEvent(conn);
                }
            }
        }
    }
}
