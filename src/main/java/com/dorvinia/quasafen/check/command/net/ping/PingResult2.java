/*
 * Aggregates the replies of one ping run to a target and derives delay and loss statistics from
 * them. addPings sorts each incoming batch ascending by delay and appends it to a synchronized
 * list. The min, max and percentile getters depend on that order, reading from the front or back
 * of the list. Replies that are null, unsuccessful or have a zero delay are left out of the
 * averages and counted as lost. toJson recomputes every statistic on each call, so nothing is
 * cached.
 */
package com.dorvinia.quasafen.check.command.net.ping;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.command.bean.CommandStatus;
import com.dorvinia.quasafen.check.parser.JsonSerializable;
import com.dorvinia.socket.network.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class PingResult2 implements JsonSerializable {
    private static final String LOG_TAG = "QUASAFEN_CHECK.PingResult";
    /**
     * 目标 ip
     */
    private String target;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 所有的 ping 的结果
     */
    private List<PingReply> pings;

    public PingResult2(String target, long timestamp) {
        this.target = target;
        this.timestamp = timestamp;
        // Wrapped so that each append from addPings and each read from the getters is synchronized
        // per call.
        this.pings = Collections.synchronizedList(new ArrayList<PingReply>());
    }

    /**
     * Reads the last element, which has the largest delay of its batch because addPings sorts
     * before appending; returns 0 when empty.
     */
    public float getMaxDelay() {
        BlockTracer2.methodEnter(17577);
        if (pings.size() > 0) {
            PingReply ping = pings.get(pings.size() - 1);
            float delay = ping.getDelay();
            BlockTracer2.methodExit(17577);
            return delay;
        }
        BlockTracer2.methodExit(17577);
        return 0;
    }

    /**
     * Reads the first element; a failed reply with delay 0 sorts ahead of real ones, so this can
     * return 0 even when other pings succeeded.
     */
    public float getMinDelay() {
        BlockTracer2.methodEnter(17578);
        if (pings.size() > 0) {
            float delay = pings.get(0).getDelay();
            BlockTracer2.methodExit(17578);
            return delay;
        }
        BlockTracer2.methodExit(17578);
        return 0;
    }

    /**
     * Averages only successful replies with a nonzero delay, e.g. delays 0 (failed), 10, 20, 30
     * give (10 + 20 + 30) / 3 = 20.
     */
    public float getMeanDelay() {
        BlockTracer2.methodEnter(17572);
        if (pings.size() == 0) {
            BlockTracer2.methodExit(17572);
            return 0f;
        }
        float delayGross = 0.f;
        int count = 0;
        PingReply p;
        for (int i = 0; i < pings.size(); i++) {
            p = pings.get(i);
            if (p != null && p.getStatus() == CommandStatus.CMD_STATUS_SUCCESSFUL) {
                if (p.getDelay() != 0) {
                    count++;
                    delayGross += p.getDelay();
                }

            }
        }
        // Every reply failed or had zero delay; returning here avoids 0 / 0, which would give NaN.
        if (count == 0) {
            BlockTracer2.methodExit(17572);
            return 0;
        }
        BlockTracer2.methodExit(17572);
        return delayGross / count;
    }

    public float getLoss() {
        BlockTracer2.methodEnter(17573);
        if (pings.size() == 0) {
            BlockTracer2.methodExit(17573);
            return 0f;
        }
        int loss = 0;
        // Held as a float so loss / size is a floating division: 1 lost of 4 gives 0.25 rather
        // than 0.
        float size = pings.size();
        for (PingReply p : pings) {
            if (p == null || !(p.getStatus() == CommandStatus.CMD_STATUS_SUCCESSFUL
                    && p.getDelay() != 0)) {
                loss++;
            }
        }
        BlockTracer2.methodExit(17573);
        return loss / size;
    }

    /**
     * Averages the usable delays among the first size / 2 entries of the sorted list, e.g. 10, 20,
     * 30, 40 averages indices 0 and 1 to 15; with one ping the loop runs zero times and 0 is
     * returned.
     */
    public float getMedianDelay() {
        BlockTracer2.methodEnter(17574);
        if (pings.size() == 0) {
            BlockTracer2.methodExit(17574);
            return 0f;
        }
        float delayGross = 0.f;
        int count = 0;
        PingReply p;
        for (int i = 0; i < pings.size() / 2; i++) {
            p = pings.get(i);
            if (p != null && p.getStatus() == CommandStatus.CMD_STATUS_SUCCESSFUL) {
                if (p.getDelay() != 0f) {
                    delayGross += p.getDelay();
                    count++;
                }
            }
        }
        if (count == 0) {
            BlockTracer2.methodExit(17574);
            return 0;
        }
        BlockTracer2.methodExit(17574);
        return delayGross / count;
    }

    /**
     * Uses the same scheme over the first size / 4 entries, so fewer than four pings always yield
     * 0; eight pings average indices 0 and 1.
     */
    public float getTp25Delay() {
        BlockTracer2.methodEnter(17575);
        if (pings.size() == 0) {
            BlockTracer2.methodExit(17575);
            return 0f;
        }
        float delayGross = 0.f;
        int count = 0;
        PingReply p;
        for (int i = 0; i < pings.size() / 4; i++) {
            p = pings.get(i);
            if (p != null && p.getStatus() == CommandStatus.CMD_STATUS_SUCCESSFUL) {
                if (p.getDelay() != 0f) {
                    delayGross += p.getDelay();
                    count++;
                }
            }
        }
        if (count == 0) {
            BlockTracer2.methodExit(17575);
            return 0;
        }
        BlockTracer2.methodExit(17575);
        return delayGross / count;
    }

    /**
     * Averages usable delays over the first size * 3 / 4 entries; four pings cover indices 0 to 2,
     * since the multiply runs before the divide.
     */
    public float getTp75Delay() {
        BlockTracer2.methodEnter(17576);
        if (pings.size() == 0) {
            BlockTracer2.methodExit(17576);
            return 0f;
        }
        float delayGross = 0.f;
        int count = 0;
        PingReply p;
        for (int i = 0; i < pings.size() * 3 / 4; i++) {
            p = pings.get(i);
            if (p != null && p.getStatus() == CommandStatus.CMD_STATUS_SUCCESSFUL) {
                if (p.getDelay() != 0f) {
                    delayGross += p.getDelay();
                    count++;
                }
            }
        }
        if (count == 0) {
            BlockTracer2.methodExit(17576);
            return 0;
        }
        BlockTracer2.methodExit(17576);
        return delayGross / count;
    }

    /**
     * Mean of consecutive delay differences, which telescopes to (last - first) / (size - 1):
     * delays 10, 20, 40 give (10 + 20) / 2 = 15. Unlike the other averages, it includes failed and
     * zero-delay replies.
     */
    public float getDelayJitter() {
        BlockTracer2.methodEnter(17579);
        if (pings.size() == 0) {
            BlockTracer2.methodExit(17579);
            return 0f;
        }

        float delay = 0;

        int count = 0;
        for (int i = 1; i < pings.size(); i++) {
            delay += (pings.get(i).getDelay() - pings.get(i - 1).getDelay());
            count++;
        }
        if (count == 0) {
            BlockTracer2.methodExit(17579);
            return 0;
        }
        BlockTracer2.methodExit(17579);
        return delay / count;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect every later statistic.
     */
    public List<PingReply> getPings() {
        return pings;
    }

    public String getTarget() {
        return target;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A null argument clears the stored replies. Otherwise the batch is sorted in place,
     * reordering the caller's list, and then appended.
     */
    PingResult2 addPings(List<PingReply> pings) {
        BlockTracer2.methodEnter(17570);
        if (pings == null) {
            this.pings.clear();
        } else {
            List<PingReply> sortByDelay = sortByDelay(pings);
            for(int i = 0; i < sortByDelay.size(); i++){
                LogUtils.info(LOG_TAG, "PingResult sortByDelay:" + sortByDelay.get(i).getDelay());
            }
            this.pings.addAll(sortByDelay);
        }
        BlockTracer2.methodExit(17570);
        return this;
    }
    /**
     * Bubble sort ascending by delay that swaps only on strictly greater, so equal delays keep
     * their order. It reorders and returns the same list, using O(n²) comparisons.
     */
    public List<PingReply> sortByDelay(List<PingReply> list) {
        BlockTracer2.methodEnter(17571);
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                if (list.get(j).delay > list.get(j + 1).delay) {
                    PingReply temp = list.get(j);

                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }
        BlockTracer2.methodExit(17571);
        return list;
    }

    @Override
    public JSONObject toJson() {
        BlockTracer2.methodEnter(17582);
        JSONObject json = new JSONObject();

        // Any exception is logged, and the partly filled object is still returned.
        try {
            json.put("target", target);
            json.put("timestamp", timestamp);
            json.put("max_delay", getMaxDelay());
            json.put("min_delay", getMinDelay());
            json.put("mean_delay", getMeanDelay());
            json.put("median_delay", getMedianDelay());
            json.put("tp25_delay", getTp25Delay());
            json.put("tp75_delay", getTp75Delay());
            json.put("delay_jitter", getDelayJitter());
            json.put("loss", getLoss());
        } catch (Exception e) {
            LogUtils.error(LOG_TAG, "toJson error, msg:" + e.getMessage());
        }
        BlockTracer2.methodExit(17582);
        return json;
    }

    @Override
    public String toString() {
        BlockTracer2.methodEnter(17580);
        String s = toJson().toString();
        BlockTracer2.methodExit(17580);
        return s;
    }
}
