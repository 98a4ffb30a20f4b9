/*
 * Holds one HTTP attempt's measurements: IP, DNS, connect, TLS and total costs, plus connect, TLS
 * and 200-status flags. It writes them into JSON on top of the base package's fields. The task
 * keeps one instance as a template, clones it after each attempt and resets it before the next.
 */
package com.dorvinia.quasafen.check.command.net.http;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.command.base.CommandPackage;
import com.dorvinia.quasafen.check.command.bean.CommandStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http 请求过程中每次 Request/Response 的数据
 */
public class HttpPackage extends CommandPackage implements Cloneable {
    protected String url;

    protected long firstByteCost; // 首字节耗时
    public long totalCost; // 总耗时
    public long socketCost; // 建立连接耗时
    public long dnsCost; // Dns 解析耗时
    public long sslCost; // ssl 握手耗时
    public String ip; // 请求ip
    public boolean sslStatus; // ssl 握手是否完成
    public boolean connStatus; // 是否建连成功
    public boolean requestStatus; // 当时返回的状态码 200 为true

    protected HttpPackage(String cmd) {
        super(cmd);
    }

    @Override
    public Object clone() {
        BlockTracer2.enter(17369);
        HttpPackage copy = null;
        try {
            // Shallow copy: primitives are copied and String fields are shared. If the catch runs,
            // null is returned.
            copy = (HttpPackage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(17369);
        return copy;
    }

    public String getUrl() {
        return url;
    }

    /**
     * connStatus and the inherited fields are not touched here, so they keep their last values.
     * url is cleared as well and stays null until setUrl is called.
     */
    public void reset() {
        firstByteCost = 0;
        totalCost = 0;
        url = null;
        socketCost = 0;
        dnsCost = 0;
        sslCost = 0;
        sslStatus = false;
        ip = null;
        requestStatus = false;
    }

    public HttpPackage setUrl(String url) {
        this.url = url;
        return this;
    }

    HttpPackage applyStatus(CommandStatus status) {
        this.status = status;
        return this;
    }

    @Override
    public JSONObject toJson() {
        BlockTracer2.enter(17368);
        JSONObject jsonObject = super.toJson();
        try {
            // connStatus and url are not written; the JSON has the base fields plus these eight.
            jsonObject.put("firstByteCost", firstByteCost);
            jsonObject.put("totalCost", totalCost);
            jsonObject.put("socketCost", socketCost);
            jsonObject.put("dnsCost", dnsCost);
            jsonObject.put("sslCost", sslCost);
            jsonObject.put("sslStatus", sslStatus);
            jsonObject.put("ip", ip);
            jsonObject.put("requestStatus", requestStatus);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(17368);
        return jsonObject;
    }

    @Override
    public String toString() {
        BlockTracer2.enter(17367);
        String description = toJson().toString();
        BlockTracer2.exit(17367);
        return description;
    }
}
