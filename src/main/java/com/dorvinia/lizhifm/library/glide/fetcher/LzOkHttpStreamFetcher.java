/*
 * Fetches one image as an InputStream for Glide through CdnImageGetter, which is given the OkHttp
 * call factory, the URL and a CdnIterator over the list from CdnKeeper. loadData records a start
 * time and this app's received-byte counter, reports the download start through GlideRdsUtil, then
 * starts the getter. On success it logs the elapsed time, reports host, IP, HTTP code and packet
 * loss, and passes the stream to Glide. On failure it also reports the bytes received since the
 * start and whether the code was a client error, then forwards the exception. The start fields are
 * written only in loadData, so the callbacks depend on loadData having run first. cleanup and
 * cancel are passed straight to the getter.
 */
package com.dorvinia.lizhifm.library.glide.fetcher;

import android.net.TrafficStats;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.XLog;
import com.dorvinia.lizhifm.library.glide.cdn.CdnIterator;
import com.dorvinia.lizhifm.library.glide.cdn.CdnKeeper;
import com.dorvinia.lizhifm.library.glide.loader.LzGlideUrl;
import com.dorvinia.lizhifm.library.glide.rds.GlideRdsUtil;

import java.io.InputStream;

import okhttp3.Call;

/**
 * 自定义OkHttpStreamFetcher
 */
public class LzOkHttpStreamFetcher implements DataFetcher<InputStream> {

    /**
     * Received-byte count for this app's uid, taken when loadData starts, used as the baseline for
     * calculateTrafficBytes.
     */
    private long startRxBytes;

    /**
     * Wall-clock time in milliseconds at loadData start; both callbacks subtract it to get the
     * elapsed time.
     */
    private long start;

    @NonNull
    private final LzGlideUrl url;

    @NonNull
    private final CdnImageGetter cdnImageGetter;

    /**
     * A new CdnIterator is made for each fetcher, so each fetcher has its own position in the CDN
     * list.
     */
    public LzOkHttpStreamFetcher(Call.Factory client, @NonNull LzGlideUrl url) {
        this.url = url;
        CdnIterator iterator = new CdnIterator(CdnKeeper.getCdnList());
        cdnImageGetter = new CdnImageGetter(client, url, iterator);
    }

    /**
     * Returns -1 when TrafficStats reports UNSUPPORTED or the call throws. Otherwise it returns
     * all bytes this uid received since loadData, not just this request's bytes. For example, a
     * baseline of 1000 and a reading of 5000 give 4000.
     */
    private long calculateTrafficBytes() {
        BlockTracer2.enter(23279);
        long bytes = -1;
        try {
            long endRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            if (endRxBytes != TrafficStats.UNSUPPORTED) {
                bytes = endRxBytes - startRxBytes;
            }
        } catch (Exception ignored) {
            // ignored
        }
        BlockTracer2.exit(23279);
        return bytes;
    }

    private void logCost() {
        BlockTracer2.enter(23280);
        long cost = System.currentTimeMillis() - start;
        // Slow loads are logged at info level and others at debug. For example, 6200 ms goes to
        // info and 800 ms goes to debug.
        if (cost > 5 * 1000) {
            XLog.i("LzOkHttpStreamFetcher loadData url = %s,cost=%s", url.toStringUrl(), String.valueOf(cost));
        } else {
            XLog.d("LzOkHttpStreamFetcher loadData url = %s,cost=%s", url.toStringUrl(), String.valueOf(cost));
        }
        BlockTracer2.exit(23280);
    }


    @Override
    public void cleanup() {
        BlockTracer2.enter(23281);
        cdnImageGetter.cleanup();
        BlockTracer2.exit(23281);
    }

    @Override
    public void cancel() {
        BlockTracer2.enter(23282);
        cdnImageGetter.cancel();
        BlockTracer2.exit(23282);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        BlockTracer2.enter(23278);
        // The baseline is taken before the request starts so the failure report covers the whole
        // download attempt.
        startRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        start = System.currentTimeMillis();
        GlideRdsUtil.startImageDownloadPipeline(url.toStringUrl(), url.getOriginalUrl(), url.getTransactionId());
        cdnImageGetter.load(new CdnImageGetter.Callback() {
            @Override
            public void onGetResource(InputStream inputStream, String cdnHost, String cdnIp, int httpCode, int packetLossRate) {
                BlockTracer2.enter(23254);
                logCost();
                // On success the traffic argument is 0 and no error message or client-error flag
                // is sent.
                GlideRdsUtil.updateImageDownloadStatus(url.toStringUrl(), cdnHost, cdnIp, httpCode, packetLossRate, System.currentTimeMillis() - start, 0, null, false);
                callback.onDataReady(inputStream);
                BlockTracer2.exit(23254);
            }

            @Override
            public void onLoadFailed(String cdnHost, String cdnIp, int httpCode, Exception e) {
                BlockTracer2.enter(23255);
                // The byte count is narrowed to int. The last flag is true only for codes 400 to
                // 499, so 404 gives true and 503 gives false.
                GlideRdsUtil.updateImageDownloadStatus(url.toStringUrl(), cdnHost, cdnIp, httpCode,
                        0, System.currentTimeMillis() - start, (int) calculateTrafficBytes(), e.getMessage(), httpCode >= 400 && httpCode < 500 ? true : false);
                callback.onLoadFailed(e);
                BlockTracer2.exit(23255);
            }
        });
        BlockTracer2.exit(23278);
    }
}
