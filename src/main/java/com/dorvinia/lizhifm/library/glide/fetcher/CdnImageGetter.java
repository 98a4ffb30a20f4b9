/*
 * Fetches one image through OkHttp, trying CDN hosts in turn from a CdnIterator. load rewrites the
 * URL onto the next CDN and enqueues an asynchronous call, whose result arrives at onFailure or
 * onResponse. Network errors and failing codes outside 4xx call load again while CDNs remain. A
 * 4xx code, lost connectivity or cancellation ends with onLoadFailed. On success the body stream
 * goes to the callback, failed CDNs move to the back of CdnKeeper's shared order and a
 * rate-limited recheck runs. cleanup closes the stream and body and detaches the callback.
 */
package com.dorvinia.lizhifm.library.glide.fetcher;

import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.google.common.annotations.VisibleForTesting;
import com.dorvinia.lizhifm.library.ImageLoaderConfig;
import com.dorvinia.lizhifm.library.XLog;
import com.dorvinia.lizhifm.library.glide.cdn.CdnIterator;
import com.dorvinia.lizhifm.library.glide.cdn.CdnKeeper;
import com.dorvinia.lizhifm.library.glide.cdn.CdnUtil;
import com.dorvinia.lizhifm.library.glide.loader.LzGlideUrl;
import com.dorvinia.lizhifm.library.glide.netstate.NetWorkStatePoster;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CdnImageGetter implements okhttp3.Callback {
    /**
     * Static, so the one-minute recheck limit is shared by all getters in the process.
     */
    private static AtomicLong lastRecheckTime = new AtomicLong();

    private final Call.Factory client;
    private LzGlideUrl url;

    @VisibleForTesting
    InputStream stream;
    /**
     * Volatile because cancel() may read it on another thread while a retry replaces it.
     */
    private volatile Call call;
    @VisibleForTesting
    ResponseBody responseBody;
    private CdnIterator cdnIterator;
    /**
     * CDN of the current attempt. It stays null when the iterator was empty from the start and the
     * original URL was requested.
     */
    private String cdn;
    /**
     * 当前请求的加载URL
     */
    private String loadUrl;

    /**
     * Cleared by cleanup; an OkHttp callback may still arrive after that.
     */
    Callback callback;

    public interface Callback {
        void onGetResource(InputStream resource, String loadUrl, String cdn, int resultCode, int contentLen);

        void onLoadFailed(String loadUrl, String cdn, int resultCode, Exception e);
    }

    CdnImageGetter(Call.Factory client, LzGlideUrl url, CdnIterator cdnIterator
    ) {
        this.client = client;
        this.url = url;
        this.cdnIterator = cdnIterator;
    }

    private void sendRequest(String loadUrl) {
        Request.Builder requestBuilder = new Request.Builder().url(loadUrl);
        Map<String, String> headers = url.getHeaders();
        // Every header of the LzGlideUrl is copied onto each attempt, retries included.
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();

        call = client.newCall(request);
        // enqueue returns at once. The outcome arrives later on an OkHttp thread through onFailure
        // or onResponse.
        call.enqueue(this);
    }

    void cancel() {
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignored
        }
        if (responseBody != null) {
            // Closing the body releases its connection. With callback cleared, the cancelled
            // branch of onFailure reports nothing.
            responseBody.close();
        }
        callback = null;
    }

    public void load(Callback callback) {
        this.callback = callback;

        // 替换域名
        loadUrl = url.toStringUrl();
        // Retries check hasNext before calling load, so only the first call can find the iterator
        // empty. In that case the unmodified URL is requested.
        if (cdnIterator.hasNext()) {
            cdn = cdnIterator.next();
            loadUrl = CdnUtil.replaceByCdn(loadUrl, cdn);
            XLog.d("LzOkHttpStreamFetcher load url = %s, cdn = %s", loadUrl, cdn);
        }
        sendRequest(loadUrl);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call is never retried. It is reported only while cleanup has not yet cleared
        // the callback.
        if (call.isCanceled()) {
            Callback local = this.callback;
            if (local != null) {
                local.onLoadFailed(loadUrl, cdn, 0, e);
            }
            return;
        }
        // With no connection, the load stops here instead of moving to another CDN.
        if (!NetWorkStatePoster.getConnectionState()) {
            this.callback
                    .onLoadFailed(loadUrl, cdn, 0, e);
            return;
        }
        if (cdnIterator.hasNext()) {
            Logz.tag("Glide").d((Object) (loadUrl + "加载失败，使用下一个CDN重试"));
            // The retry reuses this object. load takes the next CDN, overwrites cdn and loadUrl,
            // and replaces call.
            load(callback);
        } else {
            this.callback
                    .onLoadFailed(loadUrl, cdn, 0, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        responseBody = response.body();
        int code = response.code();
        if (response.isSuccessful()) {
            long contentLength = Preconditions
                    .checkNotNull(responseBody).contentLength();
            // Glide's ContentLengthInputStream checks the bytes read against the Content-Length
            // header.
            stream = ContentLengthInputStream.obtain(
                    responseBody.byteStream(), contentLength);
            this.callback
                    .onGetResource(stream, loadUrl, cdn, code, (int) response.body().contentLength());
            // 加载成功，将不可用的CDN域名放置于队列尾部，下次优先加载成功的
            List<String> unavailableList = cdnIterator.getUnavailableCdnList(true);
            if (unavailableList.size() > 0) {
                CdnKeeper.resortUnavailableCdnList(unavailableList);
                recheckCdn();
            }
        } else if (code >= 400 && code < 500) {
            this.callback
                    .onLoadFailed(loadUrl, cdn, code, new HttpException(code));
        } else if (cdnIterator.hasNext()) {
            Logz.d("Glide", loadUrl + "加载失败，code:" + code + "使用下一个CDN重试");
            load(callback);
        } else {
            this.callback
                    .onLoadFailed(loadUrl, cdn, code, new HttpException(code));
        }
    }

    /**
     * 重测CDN
     */
    @VisibleForTesting
    void recheckCdn() {
        // 每次CDN重测至少间隔1分钟
        if ((System.currentTimeMillis() - lastRecheckTime.get()) >= 60 * 1000) {
            // Reached when at least 60000 ms have passed, for example a success at 61 s after a
            // recheck at 0 s. A success at 30 s takes the else branch.
            Logz.tag("Glide").d((Object) "CDN重新测速");
            ImageLoaderConfig.ValidCdnHostListener listener = ImageLoaderConfig.getInstance().getValidCdnHostListener();
            if (listener != null) {
                listener.recheckCdns();
                // The time is stored only after the listener ran, so with no listener the
                // one-minute window never starts.
                lastRecheckTime.set(System.currentTimeMillis());
            }
        } else {
            Logz.tag("Glide").d((Object) "重测速间隔过短");
        }
    }
}
