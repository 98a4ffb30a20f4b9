/*
 * Runs the system ping command for one address and turns its text output into PingReply objects.
 * execute builds the command line from count and interval and runs it through the inherited
 * execCommand. It then parses each output line and stores the replies in the inherited results
 * list; call delegates to execute. stop clears the running flag, which makes execute return null
 * instead of the replies.
 */
package com.dorvinia.quasafen.check.command.net.ping;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.command.base.CommandTask;
import com.dorvinia.quasafen.check.command.bean.CommandStatus;
import com.dorvinia.socket.network.util.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Execute the Ping operation
 */
final class PingTask extends CommandTask {

    private static final String LOG_TAG = "QUASAFEN_CHECK.PingTask";


    private InetAddress address;

    // 执行次数
    private int count;
    // 间隔时间
    private long interval;


    /**
     * Defaults to four pings sent 1000 ms apart.
     */
    PingTask(@NonNull InetAddress address) {
        this(address, 4, 1000);
    }

    PingTask(@NonNull InetAddress address, int count, long interval) {
        super();

        this.address = address;
        this.count = count;
        this.interval = interval;
    }

    @Override
    public Object call() {
        BlockTracer2.methodEnter(17599);
        List<PingReply> list = execute();
        BlockTracer2.methodExit(17599);
        return list;
    }

    @Override
    protected void stop() {
        this.running = false;
    }

    @Override
    protected void onErrorLine(String error) {
        BlockTracer2.methodEnter(17598);
        if (!TextUtils.isEmpty(error)) {
            LogUtils.error(LOG_TAG, "parseErrorInfo() " + "[icmp_seq]: [error data]:" + error);
        }
        BlockTracer2.methodExit(17598);
    }

    @Override
    protected void onOutputLine(String line) {
    }

    /**
     * Empty or null output yields a single network-error reply with delay 0, which PingResult2
     * counts as lost; otherwise lines that do not parse are dropped.
     */
    private List<PingReply> parsePingOutput(String oriInput) {
        BlockTracer2.methodEnter(17596);
        List<PingReply> ret = new ArrayList<>();

        if (!TextUtils.isEmpty(oriInput)) {
            String[] inStrings = oriInput.split("\\n");
            for (String v : inStrings) {
                PingReply p = parseSingleLine(v);
                if (p != null) {
                    ret.add(p);
                }
            }
        } else {
            PingReply p = new PingReply(address.getHostAddress());
            p.setStatus(CommandStatus.CMD_STATUS_NETWORK_ERROR);
            p.setDelay(0);
            ret.add(p);
        }

        BlockTracer2.methodExit(17596);
        return ret;
    }

    private PingReply parseSingleLine(String input) {
        BlockTracer2.methodEnter(17597);
        if (TextUtils.isEmpty(input)) {
            LogUtils.warn(LOG_TAG, "parseSinglePackageInput() input string is empty!");

            BlockTracer2.methodExit(17597);
            return null;
        }
        // Only lines matching the reply pattern become successful replies. A non-numeric time or
        // TTL makes parseFloat or parseInt throw NumberFormatException, which execute does not
        // catch.
        if (matchReply(input).find(0)) {
            PingReply p = new PingReply(address.getHostAddress());

            p.setStatus(CommandStatus.CMD_STATUS_SUCCESSFUL).setDelay(Float.parseFloat(parseTimeValue(findTime(input))))
                .setTtl(Integer.parseInt(parseTtlValue(findTtl(input))));

            BlockTracer2.methodExit(17597);
            return p;
        }
        BlockTracer2.methodExit(17597);
        return null;
    }

    public List<PingReply> execute() {
        BlockTracer2.methodEnter(17595);
        this.running = true;
        // 比如，输入如下
        // -c 4 -i 1 -W 4 10.32.44.34
        // -c 表示次数,-i 表示间隔秒，-W 为每次 ping 的超时秒数
        String ip = address == null ? "" : address.getHostAddress();
        // Dividing by a float keeps fractions: 1500 ms gives 1.5 s, where integer division would
        // give 1.
        float waitTime = interval / (float)1000;
        // Locale.US keeps a dot as the decimal separator; with count 4 and interval 1000 the flags
        // read -c 4 -i 1.000000 -W 4.000000.
        ExtraParams = String.format(Locale.US, "ping -c %d -i %f -W %f %s", count, waitTime, waitTime * count, ip);
        LogUtils.info(LOG_TAG, "[command]:" + ExtraParams);

        // Reset on every run so replies from an earlier execute are not returned again.
        this.results = new ArrayList<>();

        // 构造命令，并执行
        String cmdRes = "";
        try {
            cmdRes = execCommand(ExtraParams);
            // Newlines are replaced so the whole output logs as one line.
            LogUtils.info(LOG_TAG, "[cmdRes]:"+(cmdRes==null?"":cmdRes).replace("\n", "    "));
            // 处理结果
            List<PingReply> ret = parsePingOutput(cmdRes);

            LogUtils.debug(LOG_TAG, String.format("[thread]:%d, [ping]:%s", Thread.currentThread().getId(), ret.toString()));
            ((List<PingReply>)results).addAll(ret);

            // If stop ran during the command, the parsed replies stay in results but null is
            // returned.
            List<PingReply> list = running ? (List<PingReply>)results : null;
            BlockTracer2.methodExit(17595);
            return list;
        } catch (IOException | InterruptedException e) {
            LogUtils.error(LOG_TAG, e);
        }

        // Reached only after an IO or interrupt failure, so results is still empty, or null is
        // returned if stop ran.
        List<PingReply> list = running ? (List<PingReply>)results : null;
        BlockTracer2.methodExit(17595);
        return list;
    }
}
