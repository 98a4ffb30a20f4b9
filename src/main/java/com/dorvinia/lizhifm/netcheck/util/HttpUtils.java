/*
 * Runs the system ping command for diagnostics. ping2 starts a single-packet ping and waits up to
 * one second for a Worker thread, which records the exit code and output in a shared
 * ProcessStatus. It then returns that output or throws TimeoutException. getPingInfo instead
 * passes the host to PingNet on the IO executor inside a PingNetEntity and reports the resulting
 * string through the callback.
 */
package com.dorvinia.lizhifm.netcheck.util;

import android.os.Build;

import com.dorvinia.lizhifm.netcheck.R;
import com.dorvinia.lizhifm.netcheck.checker.callback.IPingIPCallback;
import com.dorvinia.lizhifm.netcheck.checker.model.PingNet;
import com.dorvinia.lizhifm.netcheck.checker.model.PingNetEntity;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

public class HttpUtils {

    /**
     * The status object is taken before join, so the same volatile fields the Worker writes are
     * checked afterwards. An exitCode still at CODE_STARTED means waitFor had not returned within
     * timeoutMillis. The process is destroyed on every exit path.
     */
    private static ProcessStatus executePing(long timeoutMillis, String params) throws IOException, InterruptedException, TimeoutException {
        Process process;
        // API 16 and below run the binary by its absolute path, newer releases by name alone; -c 1
        // sends a single echo request.
        if (Build.VERSION.SDK_INT <= 16) {
            process = Runtime.getRuntime().exec("/system/bin/ping" + " -c " + 1 + " " + params);
        } else {
            process = Runtime.getRuntime().exec("ping" + " -c " + 1 + " " + params);
        }
        Worker worker = new Worker(process);
        worker.start();
        ProcessStatus result = worker.getProcessStatus();
        try {
            worker.join(timeoutMillis);
            // the worker has not recorded an exit code yet, so the ping ran past the timeout
            if (result.exitCode == ProcessStatus.CODE_STARTED) {
                worker.interrupt();
                throw new TimeoutException();
            }
            else {
                return result;
            }
        } catch (InterruptedException e) {
            worker.interrupt();
            throw e;
        } finally {
            process.destroy();
        }
    }

    public static void getPingInfo(String host, IPingIPCallback ipPingCallback) {
        StringBuffer buffer = new StringBuffer();
        ThreadExecutor.IO.execute(() -> {
            PingNetEntity pingEntity = new PingNetEntity(host, 4, 5000, buffer);
            // Empties the result buffer before PingNet.ping fills it.
            pingEntity.getResultBuffer().delete(0, pingEntity.getResultBuffer().length());
            String result = PingNet.ping(pingEntity);
            // The callback runs on the IO thread, and a null callback simply discards the result.
            if (ipPingCallback != null) ipPingCallback.pingFinish(result);
        });
    }


    /**
     * Pings the host once and returns the command output.
     */
    public static String ping2(String ip) throws Exception {
        // A ping that takes longer than 1000 ms reaches the caller as a TimeoutException rather
        // than as the error string.
        ProcessStatus ps = executePing(1000, ip);
        if (ps != null) {
            return ps.output;
        } else {

            return ResUtil.getString(R.string.error);
        }

    }

    private static class Worker extends Thread {
        private final Process process;
        private ProcessStatus ps;

        public ProcessStatus getProcessStatus() {
            return ps;
        }

        @Override
        public void run() {
            try {
                // Blocks until ping exits, then reads every line of its standard output, each
                // followed by a newline, into output. An interrupt from executePing ends the wait
                // and leaves exitCode at CODE_STARTED.
                ps.exitCode = process.waitFor();
                InputStream stderr = process.getInputStream();
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new InputStreamReader(stderr));
                    String line;
                    StringBuffer bufer = new StringBuffer();
                    while ((line = br.readLine()) != null) {
                        bufer.append(line);
                        bufer.append("\n");

                    }
                    ps.output = bufer.toString();
                } catch (IOException ignore) {

                }
            } catch (InterruptedException ignore) {
                // Restores the interrupt flag so the thread's interrupted status stays visible.
                Thread.currentThread().interrupt();
            }
        }

        private Worker(Process process) {
            this.process = process;
            this.ps = new ProcessStatus();
        }
    }

    private static class ProcessStatus {
        /**
         * Sentinel outside the 0 to 255 range of process exit codes, so it cannot match a real
         * result. The fields are volatile because the Worker writes them and executePing reads
         * them on another thread.
         */
        public static final int CODE_STARTED = -257;
        public volatile int exitCode = CODE_STARTED;
        public volatile String output;
    }
}
