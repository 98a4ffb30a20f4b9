/*
 * Combines a batch of HttpPackage results into counts, rates, sums and quartile-style cost figures
 * for DNS, connect, TLS and whole requests, and exposes them through getters and JSON. setPackages
 * drives the work: it appends or clears, computeStats recounts successes and failures, and then
 * four passes each sort the shared list by one cost and walk it to fill a sum and the 25/50/75
 * figures. Each Tp figure is the running mean of the cheapest entries up to that fraction, not a
 * single percentile value. The passes sort the same list in place, so it ends ordered by
 * totalCost.
 */
package com.dorvinia.quasafen.check.command.net.http;

import com.google.gson.Gson;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.parser.JsonSerializable;
import com.dorvinia.socket.network.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult2 implements JsonSerializable {
    private static String TAG = "QUASAFEN_CHECK.HttpResult";
    private String target;

    /**
     * Reordered in place by each compute pass; getPackages returns this same list.
     */
    private List<HttpPackage> packages; // 记录所有批次的请求数据包

    private long dnsCostSum;
    private float dnsCostTp25; // dns 解析的 百分之25 大概耗时(毫秒)
    private float dnsCostTp50; // dns 解析的 百分之50 大概耗时(毫秒)
    private float dnsCostTp75; // dns 解析的 百分之75 大概耗时(毫秒)
    private int dnsZeroCount; // dns 和建连耗时都为 0 的请求次数

    private int connSuccessCount;// 多次请求tcp建连成功的次数
    private int connFailCount; // 多次请求tcp建连失败的次数
    private long connCostSum;
    private float connCostTp25; // 连接建连的 百分之25 大概耗时(毫秒)
    private float connCostTp50; // 连接建连的 百分之50 大概耗时(毫秒)
    private float connCostTp75; // 连接建连的 百分之75 大概耗时(毫秒)

    private int sslSuccessCount;// ssl 成功请求次数
    private long sslCostSum;
    private float sslCostTp25;
    private float sslCostTp50;
    private float sslCostTp75;

    // req 是指和dns和socket 一样 只不过是指完整的一次网络请求
    private int reqSuccessCount;// req 成功请求次数
    private int reqFailCount; // req 失败请求次数

    private long reqCostSum; // 请求成功所花的总时间
    private float reqCostTp25; // req 百分之25 大概成功耗时(毫秒)
    private float reqCostTp50; // req 百分之50 大概成功耗时(毫秒)
    private float reqCostTp75; // req 百分之75 大概成功耗时(毫秒)

    private boolean keepAlive; // 是否保持长链接

    public HttpResult2() {
        packages = new ArrayList<>();
    }

    protected HttpResult2(String target) {
        this.target = target;
        packages = new ArrayList<>();
    }

    /**
     * Clears the list and counts but not the sums or Tp figures. setPackages calls computeStats
     * right after, which zeros the sums; with an empty list the compute passes return early, so
     * the Tp figures keep their earlier values.
     */
    private void reset() {
        BlockTracer2.enter(16955);
        packages.clear();
        connSuccessCount = 0;
        connFailCount = 0;
        dnsZeroCount = 0;
        reqSuccessCount = 0;
        reqFailCount = 0;
        BlockTracer2.exit(16955);
    }

    // 按照 网络连接建立耗时 排序
    private void computeConnCost() {
        BlockTracer2.enter(16952);
        if (packages.size() <= 0) {
            BlockTracer2.exit(16952);
            return;
        }

        // 排序
        Collections.sort(packages, (o1, o2) -> {
            if (o1.socketCost > o2.socketCost)
                return 1;
            else if (o1.socketCost < o2.socketCost)
                return -1;
            return 0;
        });

        LogUtils.debug(TAG, "sortByConnCost() httpPackages=" + new Gson().toJson(packages));
        int num = 0; // 用于计算 成功建连请求 次数
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).connStatus) { // 只统计建连成功的请求
                num++;
                // Adds up only successful connects, so getAvgConnCost divides this by
                // connSuccessCount over the same set.
                connCostSum += packages.get(i).socketCost;
                // Thresholds use integer division on connSuccessCount, so computeStats must set it
                // first. With 8 successes, the sums after the 2nd, 4th and 6th give Tp25, Tp50 and
                // Tp75 as the means of the cheapest 2, 4 and 6. With 2 successes the thresholds
                // are 0, 1 and 1, so Tp50 is set at num 1 and the else-if skips Tp75. With 1
                // success all thresholds are 0 and no figure is set.
                if (num == connSuccessCount * 1 / 4) {
                    connCostTp25 = (float) connCostSum / num;
                } else if (num == (connSuccessCount * 1 / 2)) {
                    connCostTp50 = (float) connCostSum / num;
                } else if (num == (connSuccessCount * 3 / 4)) {
                    connCostTp75 = (float) connCostSum / num;
                }

            }
        }
        BlockTracer2.exit(16952);
    }

    // 按照dns 耗时 升序排列
    private void computeDnsCost() {
        BlockTracer2.enter(16951);
        if (packages.size() <= 0) {
            BlockTracer2.exit(16951);
            return;
        }

        // 排序
        Collections.sort(packages, (o1, o2) -> {
            if (o1.dnsCost > o2.dnsCost)
                return 1;
            else if (o1.dnsCost < o2.dnsCost)
                return -1;
            return 0;
        });

        // The Gson dump is built before LogUtils.debug is called, so its cost is paid on every
        // pass.
        LogUtils.debug(TAG, "sortByDnsCost() httpPackages=" + new Gson().toJson(packages));
        for (int i = 0; i < packages.size(); i++) {
            // Sums accumulate on the field itself; computeStats clears them before each run.
            dnsCostSum += packages.get(i).dnsCost;
            // Unlike the other passes, every package counts here, failed ones included, and
            // thresholds use the 0-based index over the full size. With 8 packages, i = 1, 3 and 5
            // give the means of the cheapest 2, 4 and 6. With fewer than 4 packages, size/4-1 is
            // -1 and Tp25 is never set.
            if (i == (packages.size() * 1 / 4 - 1)) {
                dnsCostTp25 = (float) dnsCostSum / (i + 1);
            } else if (i == (packages.size() * 1 / 2 - 1)) {
                dnsCostTp50 = (float) dnsCostSum / (i + 1);
            } else if (i == (packages.size() * 3 / 4 - 1)) {
                dnsCostTp75 = (float) dnsCostSum / (i + 1);
            }

        }
        BlockTracer2.exit(16951);
    }

    // 按照网络请求总耗时 排序
    private void computeReqCost() {
        BlockTracer2.enter(16954);
        if (packages.size() <= 0) {
            BlockTracer2.exit(16954);
            return;
        }

        // 排序
        Collections.sort(packages, (o1, o2) -> {
            if (o1.totalCost > o2.totalCost)
                return 1;
            else if (o1.totalCost < o2.totalCost)
                return -1;
            return 0;
        });

        LogUtils.debug(TAG, "sortByReqCost() httpPackages=" + new Gson().toJson(packages));
        int num = 0; // 用于计算 成功请求 次数
        for (int i = 0; i < packages.size(); i++) {
            // Counts only entries with requestStatus true, matching reqSuccessCount, so reqCostSum
            // and getAvgReqCost leave out the time spent on failed attempts.
            if (packages.get(i).requestStatus) {

                num++;
                reqCostSum += (packages.get(i).totalCost);
                if (num == reqSuccessCount * 1 / 4) {
                    reqCostTp25 = (float) reqCostSum / num;
                } else if (num == (reqSuccessCount * 1 / 2)) {
                    reqCostTp50 = (float) reqCostSum / num;
                } else if (num == (reqSuccessCount * 3 / 4)) {
                    reqCostTp75 = (float) reqCostSum / num;
                }

            }
        }
        BlockTracer2.exit(16954);
    }

    // 按照ssl 建立耗时 排序
    private void computeSslCost() {
        BlockTracer2.enter(16953);
        if (packages.size() <= 0) {
            BlockTracer2.exit(16953);
            return;
        }

        // 排序
        Collections.sort(packages, (o1, o2) -> {
            if (o1.sslCost > o2.sslCost)
                return 1;
            else if (o1.sslCost < o2.sslCost)
                return -1;
            return 0;
        });

        LogUtils.debug(TAG, "sortBySslCost() httpPackages=" + new Gson().toJson(packages));
        int num = 0; // 用于计算 ssl 成功请求 次数
        for (int i = 0; i < packages.size(); i++) {
            // Uses the same scheme as computeConnCost with sslSuccessCount as the base. The TLS
            // figures are kept for the getters, but toJson does not write them.
            if (packages.get(i).sslStatus) {
                num++;

                sslCostSum += packages.get(i).sslCost;
                if (num == sslSuccessCount * 1 / 4) {
                    sslCostTp25 = (float) sslCostSum / num;
                } else if (num == (sslSuccessCount * 1 / 2)) {
                    sslCostTp50 = (float) sslCostSum / num;
                } else if (num == (sslSuccessCount * 3 / 4)) {
                    sslCostTp75 = (float) sslCostSum / num;
                }

            }
        }
        BlockTracer2.exit(16953);
    }

    private void computeStats() {
        BlockTracer2.enter(16950);
        // Counts and sums are zeroed first because they build up on fields. The Tp figures are not
        // zeroed, so a figure whose threshold is never reached keeps its value from an earlier
        // call.
        connSuccessCount = connFailCount = dnsZeroCount = reqSuccessCount = reqFailCount = sslSuccessCount = 0;
        dnsCostSum = connCostSum = sslCostSum = reqCostSum = 0;
        for (HttpPackage pkg : packages) {
            if (pkg.connStatus) {
                connSuccessCount += 1;
            } else {
                connFailCount += 1;
            }

            if (pkg.dnsCost == 0 && pkg.socketCost == 0) {
                dnsZeroCount += 1;
            }

            if (pkg.requestStatus) {
                reqSuccessCount += 1;
            } else {
                reqFailCount += 1;
            }

            if (pkg.sslStatus) {
                sslSuccessCount += 1;
            }
        }

        // The counts must be final before these passes, because the connect, TLS and request
        // thresholds come from them. The call order decides the final list order, which ends
        // sorted by totalCost.
        computeDnsCost();
        computeConnCost();
        computeSslCost();
        computeReqCost();

        BlockTracer2.exit(16950);
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public HttpResult2 setPackages(List<HttpPackage> list) {
        BlockTracer2.enter(16949);
        // A null list only clears; a non-null list is appended to any earlier packages, and counts
        // are then recomputed over all of them.
        if (list == null)
            reset();
        else
            packages.addAll(list);

        // Also runs after a null list: with the list empty, counts and sums become 0 and every
        // pass returns early.
        computeStats();
        BlockTracer2.exit(16949);
        return this;
    }

    public float getAvgSslCost() {
        // Mean over successful TLS handshakes only, e.g. 30 + 50 over 2 gives 40; 0 when there
        // were none.
        return sslSuccessCount > 0 ? ((float) sslCostSum / sslSuccessCount) : 0f;
    }

    public float getSslCostTp25() {
        return sslCostTp25;
    }

    public float getSslCostTp50() {
        return sslCostTp50;
    }

    public float getSslCostTp75() {
        return sslCostTp75;
    }

    public float getAvgConnCost() {
        return connSuccessCount > 0 ? ((float) connCostSum / connSuccessCount) : 0f;
    }

    public float getConnCostTp25() {
        return connCostTp25;
    }

    public float getConnCostTp50() {
        return connCostTp50;
    }

    public float getConnCostTp75() {
        return connCostTp75;
    }

    public int getConnFailCount() {
        return connFailCount;
    }

    public float getDnsZeroRate() {
        BlockTracer2.enter(16959);
        if (packages.size() > 0) {
            // Share of all packages, e.g. 3 of 12 gives 0.25.
            float zeroRate = (float) dnsZeroCount / packages.size();
            BlockTracer2.exit(16959);
            return zeroRate;
        } else {
            BlockTracer2.exit(16959);
            return 0f;
        }

    }

    public int getConnSuccessCount() {
        return connSuccessCount;
    }

    public float getConnSuccessRate() {
        BlockTracer2.enter(16957);
        if (packages.size() > 0) {
            float successRate = (float) connSuccessCount / packages.size();
            BlockTracer2.exit(16957);
            return successRate;
        } else {
            BlockTracer2.exit(16957);
            return 0f;
        }

    }

    public float getAvgDnsCost() {
        BlockTracer2.enter(16963);
        // Divides by all packages, failed ones included, with no size guard. On an empty list this
        // float division gives NaN rather than throwing.
        float avgCost = (float) dnsCostSum / packages.size();
        BlockTracer2.exit(16963);
        return avgCost;
    }

    public float getDnsCostTp25() {
        return dnsCostTp25;
    }

    public float getDnsCostTp50() {
        return dnsCostTp50;
    }

    public float getDnsCostTp75() {
        return dnsCostTp75;
    }

    /**
     * Returns the internal list itself, ordered by totalCost after the last setPackages; changes
     * made through it affect later recounts.
     */
    public List<HttpPackage> getPackages() {
        return packages;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public float getAvgReqCost() {
        return reqSuccessCount > 0 ? ((float) reqCostSum / reqSuccessCount) : 0f;
    }

    /**
     * Only counts, rates and the DNS, connect and request Tp figures are written; TLS figures,
     * averages, dnsZeroRate and keepAlive are left out.
     */
    @Override
    public JSONObject toJson() {
        BlockTracer2.enter(16965);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("target", this.target);
            jsonObject.put("connSuccessCount", this.getConnSuccessCount());
            jsonObject.put("connFailCount", this.getConnFailCount());
            jsonObject.put("connSuccessRate", this.getConnSuccessRate());
            jsonObject.put("reqSuccessCount", this.getReqSuccessCount());
            jsonObject.put("reqFailCount", this.getReqFailCount());
            jsonObject.put("reqSuccessRate", this.getReqSuccessRate());
            jsonObject.put("dnsCostTp25", this.getDnsCostTp25());
            jsonObject.put("dnsCostTp50", this.getDnsCostTp50());
            jsonObject.put("dnsCostTp75", this.getDnsCostTp75());
            jsonObject.put("connCostTp25", this.getConnCostTp25());
            jsonObject.put("connCostTp50", this.getConnCostTp50());
            jsonObject.put("connCostTp75", this.getConnCostTp75());
            jsonObject.put("reqCostTp25", this.getReqCostTp25());
            jsonObject.put("reqCostTp50", this.getReqCostTp50());
            jsonObject.put("reqCostTp75", this.getReqCostTp75());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(16965);
        return jsonObject;
    }

    @Override
    public String toString() {
        BlockTracer2.enter(16964);
        String description = toJson().toString();
        BlockTracer2.exit(16964);
        return description;
    }

    public float getReqCostTp25() {
        return reqCostTp25;
    }

    public float getReqCostTp50() {
        return reqCostTp50;
    }

    public float getReqCostTp75() {
        return reqCostTp75;
    }

    public int getReqFailCount() {
        return reqFailCount;
    }

    public int getReqSuccessCount() {
        return reqSuccessCount;
    }

    /**
     * Share of all packages whose status was exactly 200; 0 for an empty list.
     */
    public float getReqSuccessRate() {
        BlockTracer2.enter(16962);
        if (packages.size() > 0) {
            float successRate = (float) reqSuccessCount / packages.size();
            BlockTracer2.exit(16962);
            return successRate;
        } else {
            BlockTracer2.exit(16962);
            return 0f;
        }

    }

}
