package com.quasafen.upload.core.http;

import android.util.Base64;

import com.quasafen.upload.core.common.QCloudClientException;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Sends upload requests with OkHttp, reporting the body's progress to the task.
 */
public class OkHttpClientImpl extends NetworkClient {
    private OkHttpClient okHttpClient;

    @Override
    public void init(QCloudHttpClient.Builder builder) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(builder.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.socketTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    @Override
    public HttpResponse execute(QCloudHttpRequest<?> request, HttpTask<?> task) throws QCloudClientException {
        Request.Builder builder = new Request.Builder().url(request.url());
        for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        RequestBody body = request.getRequestBody() != null ? request.getRequestBody().getRequestBody() : null;
        try {
            if (body != null && request.needContentMD5()) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                builder.addHeader("Content-MD5", Base64.encodeToString(md5.digest(buffer.readByteArray()), Base64.NO_WRAP));
            }
            if (body == null && ("POST".equals(request.method()) || "PUT".equals(request.method()))) {
                body = RequestBody.create(null, new byte[0]);
            }
            builder.method(request.method(), body != null ? new ProgressBody(body, task) : null);
            Call call = okHttpClient.newCall(builder.build());
            task.setCall(call);
            return new HttpResponse(call.execute());
        } catch (IOException e) {
            throw new QCloudClientException(task.isCanceled() ? "canceled" : e.getMessage(), e);
        } catch (Exception e) {
            throw new QCloudClientException(e);
        }
    }

    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final HttpTask<?> task;

        ProgressBody(RequestBody delegate, HttpTask<?> task) {
            this.delegate = delegate;
            this.task = task;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    task.onProgress(written, total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
