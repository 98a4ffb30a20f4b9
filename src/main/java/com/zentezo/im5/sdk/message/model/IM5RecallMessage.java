/*
 * Describes the recall of an earlier message: the original id, creation time, type and content
 * string, plus the recall time. encode and decode share five JSON keys, while digest is held only
 * in memory and is not part of the JSON. getOrgContent rebuilds the recalled content object from
 * orgContent and orgType through IM5MsgUtils.decode.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 1, type = IM5MessageType.TYPE_NOTIFY_RECALLMESSAGE)
public class IM5RecallMessage implements IM5MsgContent {
    private static final String TAG = "im5.IM5RecallMessage";



    /**
     * 被撤回消息的id
     */
    private long orgMsgId;

    /**
     * 被撤回消息的时间戳
     */
    private long orgCreateTime;

    /**
     * 被撤回消息的类型
     */
    private long orgType;

    /**
     * 撤回消息发出的时间戳
     */
    private long rcTime;

    /**
     * 消息体的摘要信息
     */
    private String digest;

    /**
     * 原始消息体jsonString
     */
    private String orgContent = "";

    /**
     * Description:对消息直接进行解码
     *
     */
    @Override
    public boolean decode(String jsonStr) {
        try {
            // Empty or null input leaves every field as it is and still returns true; a missing
            // orgContent key sets it to "", and missing long keys set 0.
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject obj = new JSONObject(jsonStr);
                orgMsgId = obj.optLong("orgMsgId");
                orgCreateTime = obj.optLong("orgCreateTime");
                orgType = obj.optLong("orgType");
                rcTime = obj.optLong("rcTime");
                orgContent = obj.optString("orgContent");
            }
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            // Malformed JSON fails in the JSONObject constructor, so nothing has changed when
            // false is returned.
            return false;
        }
        return true;
    }

    /**
     * Description:对消息直接进行编码
     */
    @Override
    public String encode() {
        String json;
        try {
            JSONObject obj = new JSONObject();
            obj.put("orgMsgId", orgMsgId);
            obj.put("orgCreateTime", orgCreateTime);
            obj.put("orgType", orgType);
            obj.put("rcTime", rcTime);
            // orgContent starts as "" rather than null, so this key is written unless
            // setOrgContent passed null, in which case put drops it.
            obj.put("orgContent", orgContent);
            json = obj.toString();
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            return null;
        }
        return json;
    }

    /**
     * Description:设置额外信息。
     */
    @Override
    public void setExtra(String extra) {
    }

    /**
     * Description:获取额外信息。
     */
    @Override
    public String getExtra() {
        return null;
    }

    /**
     * Description:获取该消息的摘要信息
     */
    @Override
    public String getDigest() {
        // decode never sets digest, so a freshly decoded object shows the fixed recall notice
        // until setDigest supplies text.
        if (TextUtils.isEmpty(digest)) {
            return "撤回一条消息";
        } else {
            return digest;
        }
    }
    /**
     * 按原消息类型解码原始消息体
     */
    public IM5MsgContent getOrgContent() {
        IM5MsgContent im5MsgContent = null;
        if (!TextUtils.isEmpty(orgContent)) {
            // orgType is narrowed from long to int for the lookup; an empty orgContent skips
            // decoding and returns null.
            im5MsgContent = IM5MsgUtils.decode((int)orgType, orgContent);
        }
        return im5MsgContent;
    }

    public long getOrgMsgId() {
        return orgMsgId;
    }

    public long getOrgCreateTime() {
        return orgCreateTime;
    }

    public long getOrgType() {
        return orgType;
    }

    public long getRcTime() {
        return rcTime;
    }

    public void setOrgContent(String orgContent) {
        this.orgContent = orgContent;
    }

    public void setOrgType(long orgType) {
        this.orgType = orgType;
    }

    public void setOrgMsgId(long orgMsgId) {
        this.orgMsgId = orgMsgId;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setRcTime(long rcTime) {
        this.rcTime = rcTime;
    }

    public void setOrgCreateTime(long orgCreateTime) {
        this.orgCreateTime = orgCreateTime;
    }
}
