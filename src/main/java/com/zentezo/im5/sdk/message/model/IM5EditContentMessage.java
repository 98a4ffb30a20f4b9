/*
 * Describes an edit to an earlier message: the original message's id, creation time and type, plus
 * when the edit takes effect, all as longs. decode and encode use the same four JSON keys, so
 * encode's output reads back into equal fields. There is no obtain, so callers construct it and
 * fill it with setters. getDigest and getExtra give null, and setExtra ignores its argument.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;

import com.zentezo.im5.mlog.Logs;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 4, type = IM5MessageType.TYPE_SIGNALLING_EDIT_MSG_CONTENT)
public class IM5EditContentMessage  implements IM5MsgContent {
    private static final String TAG = "im5.IM5RecallMessage";

    /**
     * 原消息的消息id
     */
    private long orgMsgId;

    /**
     * 原消息的创建时间
     */
    private long orgCreateTime;

    /**
     * 原消息的类型
     */
    private long orgType;

    /**
     * 编辑消息的作用时间
     */
    private long updateTime;

    @Override
    public boolean decode(String jsonStr) {
        try {
            // Empty or null input skips parsing, keeps the current field values and still returns
            // true; a key missing from valid JSON sets its field to 0.
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject obj = new JSONObject(jsonStr);
                orgMsgId = obj.optLong("orgMsgId");
                orgCreateTime = obj.optLong("orgCreateTime");
                orgType = obj.optLong("orgType");
                updateTime = obj.optLong("updateTime");
            }
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            // Malformed JSON fails in the JSONObject constructor before any field is touched, so
            // false means nothing changed.
            return false;
        }
        return true;
    }

    @Override
    public String encode() {
        String json;
        try {
            JSONObject obj = new JSONObject();
            obj.put("orgMsgId", orgMsgId);
            obj.put("orgCreateTime", orgCreateTime);
            obj.put("orgType", orgType);
            obj.put("updateTime", updateTime);
            json = obj.toString();
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            return null;
        }
        return json;
    }

    @Override
    public String getDigest() {
        return null;
    }

    @Override
    public void setExtra(String extra) {
    }

    @Override
    public String getExtra() {
        return null;
    }

    public long getOrgMsgId() {
        return orgMsgId;
    }

    public void setOrgMsgId(long orgMsgId) {
        this.orgMsgId = orgMsgId;
    }

    public long getOrgCreateTime() {
        return orgCreateTime;
    }

    public void setOrgCreateTime(long orgCreateTime) {
        this.orgCreateTime = orgCreateTime;
    }

    public long getOrgType() {
        return orgType;
    }

    public void setOrgType(long orgType) {
        this.orgType = orgType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
