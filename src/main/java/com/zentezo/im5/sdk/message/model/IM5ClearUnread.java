/*
 * Carries a clear-unread signal made of a tid string, a seq number and a ct value: obtain fills it
 * from JSON through decode, and encode and getDigest both turn it back into the same Gson output.
 * Gson writes the non-static fields under their own names, which are the keys decode reads, so
 * that output decodes back to equal fields.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentezo.im5.mlog.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清除未读信令
 */
@MessageTag(flag = 4, type = IM5MessageType.TYPE_SIGNALLING_CLEARUNREAD)
public class IM5ClearUnread implements IM5MsgContent {
    private static final String TAG = "im5.IM5ClearUnread";

    private String tid;
    private long seq;
    private long ct;

    /**
     * Ignores decode's result, so empty input still returns an instance with a null tid and zero
     * seq and ct.
     */
    public static IM5MsgContent obtain(String extra) {
        IM5ClearUnread content = new IM5ClearUnread();
        content.decode(extra);
        return content;
    }

    @Override
    public boolean decode(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // A missing key gives "" for tid and 0 for the two longs.
            tid = obj.optString("tid");
            seq = obj.optLong("seq");
            ct = obj.optLong("ct");
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }
        return true;
    }

    @Override
    public String encode() {
        return new Gson().toJson(this);
    }

    @Override
    public void setExtra(String extra) {

    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public String getDigest() {
        return new Gson().toJson(this);
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }
}
