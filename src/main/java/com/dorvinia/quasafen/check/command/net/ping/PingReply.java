/*
 * Holds one parsed ping reply, adding a delay and a TTL to the base command result. The setters
 * return this, so a parser can fill in a reply in one chained expression. toJson extends the base
 * JSON with "delay" and "TTL" keys.
 */
package com.dorvinia.quasafen.check.command.net.ping;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.command.base.CommandResult;
import com.dorvinia.quasafen.check.command.bean.CommandStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class PingReply extends CommandResult {
    /**
     * Stays 0 unless a delay is set, and PingResult2 treats a zero delay as a lost reply.
     */
    protected float      delay = 0f;
    protected int        ttl;

    protected PingReply(String ip) {
        super(ip);
    }

    public float getDelay() {
        return delay;
    }

    public int getTtl() {
        return ttl;
    }

    public PingReply setDelay(float delay) {
        this.delay = delay;
        return this;
    }

    /**
     * Package-private, so the status is set only from within this package.
     */
    PingReply setStatus(CommandStatus success) {
        status = success;
        return this;
    }

    public PingReply setTtl(int ttl) {
        this.ttl = ttl;
        return this;
    }

    @Override
    public JSONObject toJson() {
        BlockTracer2.methodEnter(17615);
        JSONObject json = super.toJson();
        try {
            json.put("delay", delay);
            json.put("TTL", ttl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BlockTracer2.methodExit(17615);
        return json;
    }

    @Override
    public String toString() {
        BlockTracer2.methodEnter(17614);
        String s = toJson().toString();
        BlockTracer2.methodExit(17614);
        return s;
    }
}
