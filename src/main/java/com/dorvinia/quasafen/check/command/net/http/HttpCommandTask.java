/*
 * Runs a set number of sequential HTTP requests to one URL and records timing and status for each
 * attempt. The constructor builds an OkHttp client whose event listener copies connection details
 * (IP, DNS, connect and TLS costs and flags) into a shared template package. runRequests executes
 * each request synchronously, clones the template, resets it for the next attempt, adds the status
 * and total time, and collects the copies in the result field. cancel only clears the running
 * flag, which the loop checks between attempts.
 */
package com.dorvinia.quasafen.check.command.net.http;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.command.base.CommandTask;
import com.dorvinia.socket.network.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCommandTask extends CommandTask {

    private String url;
    private int attemptCount; // 当前网络请求次数
    private int repeatCount; // 网络请求次数
    private long timeoutSeconds; // 单次请求超时时间(秒)
    private long intervalMillis; // 两次请求的间隔时间
    private OkHttpClient httpClient;
    private boolean keepAlive;
    private volatile HttpPackage packageTemplate; // 存放每次网络请求的到的网络数据包信息，每次请求从里面拷贝一份，避免被多次引用

    public HttpCommandTask(String url, int repeatCount, long timeoutSeconds, long intervalMillis, boolean keepAlive) {
        this.url = url;
        this.repeatCount = repeatCount;
        // Assigned before the client is built below, because buildClient reads this field for all
        // four timeouts.
        this.timeoutSeconds = timeoutSeconds;
        this.intervalMillis = intervalMillis;
        this.keepAlive = keepAlive;

        // init
        this.httpClient = buildClient(keepAlive, new HttpCallListener());
        packageTemplate = new HttpPackage(url);
    }

    /**
     * 初始化 okHttpClient
     *
     * @param keepAlive {@link Boolean}, 是否保持长连接
     * @param listener  {@link OnHttpListener}, 接收http client event 回调listener
     * @return {@link OkHttpClient}
     */
    private OkHttpClient buildClient(boolean keepAlive, OnHttpListener listener) {
        BlockTracer2.enter(17350);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With keep-alive the pool holds one idle connection for three minutes, so later attempts
        // can reuse it instead of connecting again.
        if (keepAlive) {
            builder.connectionPool(new ConnectionPool(1, 3, TimeUnit.MINUTES));
        } else {
            // 不保持长连接，空闲连接很快过期
            builder.connectionPool(new ConnectionPool(0, 100, TimeUnit.MILLISECONDS));
        }
        // One value bounds connect, read and write separately, and callTimeout caps the whole
        // call; any of them expiring makes execute throw, which runRequests records as a failed
        // attempt.
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.callTimeout(timeoutSeconds, TimeUnit.SECONDS);
        // HTTP/2 is offered first; OkHttp requires HTTP/1.1 to be present in this list.
        List<Protocol> list = new ArrayList<>();
        list.add(Protocol.HTTP_2);
        list.add(Protocol.HTTP_1_1);
        builder.protocols(list);

        if (listener != null) {
            builder.eventListenerFactory(new HttpEventListener(listener));
        }

        OkHttpClient httpClient = builder.build();

        BlockTracer2.exit(17350);
        return httpClient;
    }

    @Override
    protected void onError(String err) {
        BlockTracer2.enter(17351);
        if (!TextUtils.isEmpty(err))
            LogUtils.error("QUASAFEN_CHECK.CommandTask", err);
        BlockTracer2.exit(17351);
    }

    @Override
    protected void onResult(String s) {

    }

    @Override
    protected Object execute2() {
        BlockTracer2.enter(17352);
        List<HttpPackage> list = runRequests();
        BlockTracer2.exit(17352);
        return list;
    }


    /**
     * Only clears the flag: a request already inside execute finishes or times out, and the loop
     * stops before the next attempt.
     */
    @Override
    protected void cancel() {
        this.running = false;
    }


    /**
     * Starts a new list in result on each run; if running is false when the loop ends, the
     * packages stay in result but null is returned.
     */
    protected List<HttpPackage> runRequests() {
        BlockTracer2.enter(17349);
        this.running = true;
        attemptCount = 0;
        result = new ArrayList<>();
        long startMillis = 0;
        while (running && attemptCount < repeatCount) {
            try {

                Request req = new Request.Builder().url(url).build();

                startMillis = System.currentTimeMillis();
                Response res = httpClient.newCall(req).execute();
                // Clone before reset: the copy keeps what the listener wrote during this call, and
                // the reset stops the next attempt from inheriting it.
                HttpPackage httpPackage = (HttpPackage) packageTemplate.clone();
                packageTemplate.reset();
                // Only an exact 200 counts as success; any other code, such as 204 or 404, gives
                // requestStatus false.
                if (res.code() == 200) {
                    httpPackage.requestStatus = true;
                } else {
                    httpPackage.requestStatus = false;
                }

                httpPackage.totalCost = System.currentTimeMillis() - startMillis;
                LogUtils.info("QUASAFEN_CHECK.CommandTask", "run() isKeepAlive=" + keepAlive + ", url=" + url + ", res=" + httpPackage.toJson().toString());
                res.close();
                ((List<HttpPackage>) result).add(httpPackage);
                // Only successful attempts sleep; a failed one goes straight to the next. If this
                // sleep is interrupted, the catch block appends a second, failed entry for the
                // same attempt.
                Thread.sleep(intervalMillis);

            } catch (Exception e) {

                HttpPackage httpPackage = (HttpPackage) packageTemplate.clone();
                packageTemplate.reset();
                httpPackage.requestStatus = false;
                // If building the request throws, startMillis still holds the previous attempt's
                // start, or 0 on the first attempt, and totalCost is taken from that.
                httpPackage.totalCost = System.currentTimeMillis() - startMillis;
                ((List<HttpPackage>) result).add(httpPackage);
                LogUtils.error("QUASAFEN_CHECK.CommandTask", e);
            } finally {
                attemptCount += 1;
            }
        }
        List<HttpPackage> successList = running ? (List<HttpPackage>) result : null;
        BlockTracer2.exit(17349);
        return successList;
    }

    /**
     * 关键参数event回调
     */
    class HttpCallListener implements OnHttpListener {

        /**
         * Fills the template during the call; runRequests copies it once execute returns. If this
         * fires more than once in one call, the last event's values remain.
         */
        @Override
        public void onConnectEnd(HttpCallEvent event) {
            BlockTracer2.enter(17012);
            HttpCommandTask.this.packageTemplate.ip = event.ip;
            HttpCommandTask.this.packageTemplate.dnsCost = event.dnsCost;
            HttpCommandTask.this.packageTemplate.sslCost = event.sslCost;
            HttpCommandTask.this.packageTemplate.sslStatus = event.sslStatus;
            HttpCommandTask.this.packageTemplate.socketCost = event.connCost;
            HttpCommandTask.this.packageTemplate.connStatus = event.connStatus;
            LogUtils.debug("QUASAFEN_CHECK.CommandTask", "onConnectEnd() conn_cost=" + event.connCost);
            BlockTracer2.exit(17012);
        }

        @Override
        public void onCallEnd(HttpCallEvent event) {
            BlockTracer2.enter(17013);
            LogUtils.debug("QUASAFEN_CHECK.CommandTask", "onCallEnd() call_cost=" + event.callCost);
            BlockTracer2.exit(17013);
        }
    }

}
