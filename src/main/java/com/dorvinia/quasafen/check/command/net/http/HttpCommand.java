package com.dorvinia.quasafen.check.command.net.http;

import com.dorvinia.quasafen.check.command.bean.CommandStatus;

import java.util.List;

/**
 * An HTTP probe of one host (NetCheckManager's http/https checks), run by CommandRunner: a few
 * requests (HttpCommandTask) whose packages make the result.
 */
public class HttpCommand implements Runnable {
    // requests a probe makes
    private static final int REPEAT_COUNT = 4;

    private final HttpCommandConfig config;
    private final HttpCallback callback;

    public HttpCommand(HttpCommandConfig config, HttpCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public HttpCommandConfig getConfig() {
        return config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        HttpResult2 result = null;
        CommandStatus status = CommandStatus.CMD_STATUS_NETWORK_ERROR;
        try {
            String host = config.getHost();
            String url = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
            Object packages = new HttpCommandTask(url, REPEAT_COUNT, config.getTimeout(), config.getInterval(), false).call();
            if (packages instanceof List && !((List<HttpPackage>) packages).isEmpty()) {
                result = new HttpResult2().setPackages((List<HttpPackage>) packages);
                status = CommandStatus.CMD_STATUS_SUCCESSFUL;
            }
        } catch (Exception e) {
            status = CommandStatus.CMD_STATUS_NETWORK_ERROR;
        }
        if (callback != null) {
            callback.onHttpFinish(result, status);
        }
    }

    /**
     * host: the host (or url) probed; timeout in seconds; interval between requests in ms.
     */
    public static class HttpCommandConfig {
        private final String host;
        private final int timeout;
        private final long interval;

        public HttpCommandConfig(String host, int timeout, long interval) {
            this.host = host;
            this.timeout = timeout;
            this.interval = interval;
        }

        public String getHost() {
            return host;
        }

        public int getTimeout() {
            return timeout;
        }

        public long getInterval() {
            return interval;
        }
    }
}
