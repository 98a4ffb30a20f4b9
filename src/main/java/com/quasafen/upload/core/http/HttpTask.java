package com.quasafen.upload.core.http;

import com.dorvinia.socket.network.util.NetUtil;
import com.quasafen.upload.core.common.QCloudClientException;
import com.quasafen.upload.core.common.QCloudProgressListener;
import com.quasafen.upload.core.common.QCloudResultListener;
import com.quasafen.upload.core.common.QCloudServiceException;
import com.quasafen.upload.core.common.QCloudTaskStateListener;
import com.quasafen.upload.core.util.LogServer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * One request of the upload as it runs: tried up to the client's retry count (waiting as its
 * RetryStrategy says between tries), then its listeners get the result or the error. A
 * cancelled task tells no one.
 */
public class HttpTask<T> {
    public static final int STATE_WAITING = 0;
    public static final int STATE_IN_PROGRESS = 1;
    public static final int STATE_COMPLETE = 2;

    private final String identifier = UUID.randomUUID().toString();
    private final QCloudHttpRequest<T> request;
    private final QCloudHttpClient client;
    private final List<QCloudResultListener<HttpResult<T>>> resultListeners = new CopyOnWriteArrayList<>();
    private final List<QCloudProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final List<QCloudTaskStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private volatile boolean canceled;
    private volatile Call call;

    HttpTask(QCloudHttpRequest<T> request, QCloudHttpClient client) {
        this.request = request;
        this.client = client;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Object getTag() {
        return request.tag();
    }

    public QCloudHttpRequest<T> getRequest() {
        return request;
    }

    public void addResultListener(QCloudResultListener<HttpResult<T>> listener) {
        if (listener != null) {
            resultListeners.add(listener);
        }
    }

    public void addProgressListener(QCloudProgressListener listener) {
        if (listener != null) {
            progressListeners.add(listener);
        }
    }

    public void addStateListener(QCloudTaskStateListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    public void removeAllListeners() {
        resultListeners.clear();
        progressListeners.clear();
        stateListeners.clear();
    }

    public void schedule() {
        notifyState(STATE_WAITING);
        client.execute(this);
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    void setCall(Call call) {
        this.call = call;
        if (canceled) {
            call.cancel();
        }
    }

    void onProgress(long complete, long target) {
        for (QCloudProgressListener listener : progressListeners) {
            listener.onProgress(complete, target);
        }
    }

    void run() {
        try {
            notifyState(STATE_IN_PROGRESS);
            int attempt = 0;
            while (true) {
                attempt++;
                HttpResponse response = null;
                Exception error;
                try {
                    response = client.networkClient.execute(request, this);
                    if (response.isSuccessful()) {
                        T content = request.getResponseBodyConverter() != null
                                ? request.getResponseBodyConverter().convert(response) : null;
                        notifyState(STATE_COMPLETE);
                        if (!canceled) {
                            HttpResult<T> result = new HttpResult<>(content, response);
                            for (QCloudResultListener<HttpResult<T>> listener : resultListeners) {
                                listener.onSuccess(result);
                            }
                        }
                        return;
                    }
                    QCloudServiceException serviceException = new QCloudServiceException(response.code() + " " + response.message());
                    serviceException.setStatusCode(response.code());
                    if (canceled || attempt > client.retryCount || !client.retryHandler.shouldRetry(request, response, null)) {
                        fail(null, serviceException);
                        return;
                    }
                    error = serviceException;
                } catch (QCloudClientException e) {
                    if (canceled || attempt > client.retryCount || !client.retryHandler.shouldRetry(request, response, e)) {
                        fail(e, null);
                        return;
                    }
                    error = e;
                } catch (QCloudServiceException e) {
                    fail(null, e);
                    return;
                }
                NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "HttpTask retry " + attempt + " " + request.url() + ", " + error.getMessage());
                try {
                    Thread.sleep(client.retryStrategy.getNextDelay(attempt));
                } catch (InterruptedException e) {
                    fail(new QCloudClientException("interrupted", e), null);
                    return;
                }
            }
        } finally {
            client.onTaskEnd(this);
        }
    }

    private void fail(QCloudClientException clientException, QCloudServiceException serviceException) {
        notifyState(STATE_COMPLETE);
        if (canceled) {
            return;
        }
        for (QCloudResultListener<HttpResult<T>> listener : resultListeners) {
            listener.onFailure(clientException, serviceException);
        }
    }

    private void notifyState(int state) {
        for (QCloudTaskStateListener listener : stateListeners) {
            listener.onStateChanged(identifier, state);
        }
    }
}
