package com.dorvinia.quasafen.check.command.net.ping;

import com.dorvinia.quasafen.check.command.bean.CommandStatus;

import java.net.InetAddress;
import java.util.List;

/**
 * A ping probe of one host (NetCheckManager's ping check), run by CommandRunner: a few pings
 * (PingTask) whose replies make the result.
 */
public class PingCommand implements Runnable {
    // pings a probe sends
    private static final int COUNT = 4;

    private final PingCommandConfig config;
    private final PingCallback callback;

    public PingCommand(PingCommandConfig config, PingCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public PingCommandConfig getConfig() {
        return config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        PingResult2 result = new PingResult2(config.getTarget(), System.currentTimeMillis());
        CommandStatus status = CommandStatus.CMD_STATUS_NETWORK_ERROR;
        try {
            InetAddress address = InetAddress.getByName(config.getTarget());
            Object replies = new PingTask(address, COUNT, config.getInterval()).call();
            if (replies instanceof List && !((List<PingReply>) replies).isEmpty()) {
                result.getPings().addAll((List<PingReply>) replies);
                status = CommandStatus.CMD_STATUS_SUCCESSFUL;
            }
        } catch (Exception e) {
            status = CommandStatus.CMD_STATUS_NETWORK_ERROR;
        }
        if (callback != null) {
            callback.onPingFinish(result, status);
        }
    }

    /**
     * target: the host pinged; timeout in seconds; interval between pings in ms.
     */
    public static class PingCommandConfig {
        private final String target;
        private final int timeout;
        private final long interval;

        public PingCommandConfig(String target, int timeout, long interval) {
            this.target = target;
            this.timeout = timeout;
            this.interval = interval;
        }

        public String getTarget() {
            return target;
        }

        public int getTimeout() {
            return timeout;
        }

        public long getInterval() {
            return interval;
        }
    }
}
