/*
 * Glide DataFetcher that fetches an InputStream over HttpURLConnection. It follows 3xx redirects
 * by recursing with a counter and the previous URL. It wraps plain successful responses so that
 * InputStreamReadCallback receives read progress. The live connection and stream are kept in
 * fields that cleanup later closes and disconnects, so cleanup should run after the caller has
 * finished with the returned stream. cancel only sets a volatile flag, and loadDataWithRedirects
 * checks that flag once, after connecting.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader.progress;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "HttpUrlFetcher";

    /**
     * 最大跳转次数
     */
    private static final int MAXIMUM_REDIRECTS = 5;
    private final GlideUrl glideUrl;

    /**
     * Hold the latest connection and success stream. Each redirect overwrites urlConnection, so
     * cleanup disconnects only the last one.
     */
    private InputStream stream;
    private HttpURLConnection urlConnection;
    /**
     * Volatile so that a cancel from another thread is seen by the loading thread.
     */
    private volatile boolean isCancelled;
    private InputStreamReadCallback inputStreamReadCallback;

    HttpUrlFetcher(
            GlideUrl glideUrl,
            InputStreamReadCallback inputStreamReadCallback) {
        this.glideUrl = glideUrl;
        this.inputStreamReadCallback = inputStreamReadCallback;
    }

    @Override
    public void loadData(@NonNull Priority priority,
                         @NonNull DataCallback<? super InputStream> callback) {
    }

    @Override
    public void cleanup() {
        BlockTracer2.enter(77041);
        // A failed close is ignored so that the disconnect below still runs.
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                // Do nothing.
            }
        }
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        BlockTracer2.exit(77041);
    }

    @Override
    public void cancel() {
        isCancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return null;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return null;
    }

    private InputStream loadDataWithRedirects(URL url, int redirects, URL lastUrl,
                                              Map<String, String> headers) throws IOException {
        BlockTracer2.enter(77039);
        // The limit counts hops. If the first call passes 0, four redirects are followed, and the
        // fifth leads into a call with 5, which throws.
        if (redirects >= MAXIMUM_REDIRECTS) {
            IOException iOException = new IOException("Too many (> " + MAXIMUM_REDIRECTS + ") redirects!");
            BlockTracer2.exit(77039);
            throw iOException;
        } else {
            // Compare as URIs rather than URLs
            try {
                // URI equality avoids URL.equals, which resolves host names. Only the immediately
                // previous URL is compared, so a loop spanning three URLs is stopped only by the
                // hop limit. If a URL is not a valid URI, the check is skipped.
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    IOException iOException = new IOException("In re-direct loop");
                    BlockTracer2.exit(77039);
                    throw iOException;
                }
            } catch (URISyntaxException e) {
                // Do nothing.
            }
        }
        urlConnection = (HttpURLConnection) url.openConnection();
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            urlConnection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
        }
        // 5500 ms applies to connecting and to each read, and a timeout surfaces as an
        // IOException.
        urlConnection.setConnectTimeout(5500);
        urlConnection.setReadTimeout(5500);
        urlConnection.setUseCaches(false);
        urlConnection.setDoInput(true);

        urlConnection.connect();
        // Cancellation is observed only here. The null return leaves the connection open for
        // cleanup.
        if (isCancelled) {
            BlockTracer2.exit(77039);
            return null;
        }
        final int statusCode = urlConnection.getResponseCode();
        // Integer division groups codes by class, for example 302 / 100 = 3 and 204 / 100 = 2.
        final int statusCodeClass = statusCode / 100;
        if (statusCodeClass == 2) {
            InputStream streamForSuccessfulRequest = getStreamForSuccessfulRequest(urlConnection, inputStreamReadCallback);
            BlockTracer2.exit(77039);
            return streamForSuccessfulRequest;
        } else if (statusCodeClass == 3) {
            String redirectUrlString = urlConnection.getHeaderField("Location");
            if (TextUtils.isEmpty(redirectUrlString)) {
                IOException iOException = new IOException("Received empty or null redirect url");
                BlockTracer2.exit(77039);
                throw iOException;
            }
            URL redirectUrl = new URL(url, redirectUrlString);
            InputStream inputStream = loadDataWithRedirects(redirectUrl, redirects + 1, url, headers);
            BlockTracer2.exit(77039);
            return inputStream;
        } else if (statusCode == -1) {
            IOException iOException = new IOException("Unable to retrieve response code from HttpUrlConnection.");
            BlockTracer2.exit(77039);
            throw iOException;
        } else {
            // Covers every other code, such as 404 or 500, with the server's message in the error.
            IOException iOException = new IOException("Request failed " + statusCode + ": "
                    + urlConnection.getResponseMessage());
            BlockTracer2.exit(77039);
            throw iOException;
        }
    }

    private InputStream getStreamForSuccessfulRequest(HttpURLConnection urlConnection, InputStreamReadCallback inputStreamReadCallback) throws IOException {
        BlockTracer2.enter(77040);
        // Progress is reported only for responses without a content encoding. Encoded bodies are
        // returned raw, so the callback is never invoked for them. A missing Content-Length
        // arrives here as -1 and is passed through unchanged.
        if (TextUtils.isEmpty(urlConnection.getContentEncoding())) {
            int contentLength = urlConnection.getContentLength();
            stream = ContentLengthReadCallbackInputStream.obtain(urlConnection.getInputStream(), contentLength, inputStreamReadCallback);
        } else {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Got non empty content encoding: " + urlConnection.getContentEncoding());
            }
            stream = urlConnection.getInputStream();
        }
        // The stream is also kept in the field so that cleanup can close it.
        InputStream inputStream = stream;
        BlockTracer2.exit(77040);
        return inputStream;
    }
}
