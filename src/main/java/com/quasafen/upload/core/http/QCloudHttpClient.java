package com.quasafen.upload.core.http;

import com.quasafen.QCloudCredentialProvider;
import com.quasafen.upload.core.task.RetryStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the upload's HTTP tasks (each on a worker thread, with tries as the builder sets) and
 * keeps the running ones, found again by tag.
 */
public class QCloudHttpClient {
    final NetworkClient networkClient;
    final int retryCount;
    final RetryStrategy retryStrategy;
    final QCloudHttpRetryHandler retryHandler;
    final boolean debugLog;
    final boolean dnsCache;
    private final Set<String> verifiedHosts = Collections.synchronizedSet(new HashSet<String>());
    private final List<HttpTask<?>> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private QCloudHttpClient(Builder builder) {
        this.networkClient = builder.networkClient;
        this.retryCount = builder.retryCount;
        this.retryStrategy = builder.retryStrategy;
        this.retryHandler = builder.retryHandler;
        this.debugLog = builder.debugLog;
        this.dnsCache = builder.dnsCache;
        networkClient.init(builder);
    }

    /**
     * A task for the request; it starts on HttpTask.schedule.
     */
    public <T> HttpTask<T> resolveRequest(QCloudHttpRequest<T> request, QCloudCredentialProvider credentialProvider) {
        return new HttpTask<>(request, this);
    }

    public List<HttpTask> getTasksByTag(String tag) {
        List<HttpTask> result = new ArrayList<>();
        for (HttpTask<?> task : tasks) {
            if (tag != null && tag.equals(task.getTag())) {
                result.add(task);
            }
        }
        return result;
    }

    public void addVerifiedHost(String host) {
        if (host != null) {
            verifiedHosts.add(host);
        }
    }

    void execute(HttpTask<?> task) {
        tasks.add(task);
        executor.execute(task::run);
    }

    void onTaskEnd(HttpTask<?> task) {
        tasks.remove(task);
    }

    public static class Builder {
        NetworkClient networkClient;
        int retryCount = 3;
        long connectionTimeout = 15000;
        long socketTimeout = 30000;
        RetryStrategy retryStrategy = RetryStrategy.DEFAULT;
        QCloudHttpRetryHandler retryHandler = QCloudHttpRetryHandler.DEFAULT;
        boolean debugLog;
        boolean dnsCache;

        public Builder setRetryCount(int retryCount) {
            this.retryCount = Math.max(0, retryCount);
            return this;
        }

        public Builder setConnectionTimeout(long connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(long socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setQCloudHttpRetryHandler(QCloudHttpRetryHandler retryHandler) {
            this.retryHandler = retryHandler;
            return this;
        }

        public Builder enableDebugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder setNetworkClient(NetworkClient networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        public Builder dnsCache(boolean dnsCache) {
            this.dnsCache = dnsCache;
            return this;
        }

        public QCloudHttpClient build() {
            if (networkClient == null) {
                networkClient = new OkHttpClientImpl();
            }
            return new QCloudHttpClient(this);
        }
    }
}
