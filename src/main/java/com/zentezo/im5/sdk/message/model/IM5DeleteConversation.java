/*
 * Holds a delete-conversation signal of tid, seq, ct and a conversation type parsed from JSON.
 * encode and getDigest both return Utils.toJson of this object, and there are getters only, so the
 * fields change only through decode.
 */
package com.zentezo.im5.sdk.message.model;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 4, type = IM5MessageType.TYPE_SIGNALLING_DELETEDCONVERSATION)
public class IM5DeleteConversation implements IM5MsgContent {
    private static final String TAG = "IM5.IM5DeleteConversation";

    private String tid;
    private long seq;
    private long ct;
    private int convType;

    /**
     * Returns the instance whatever decode reports; a malformed string is logged and leaves every
     * field at its default.
     */
    public static IM5DeleteConversation obtain(String jsonStr) {
        IM5DeleteConversation content = new IM5DeleteConversation();
        content.decode(jsonStr);
        return content;
    }

    @Override
    public boolean decode(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            tid = obj.optString("tid");
            seq = obj.optLong("seq");
            ct = obj.optLong("ct");
            // A missing convType reads as 0, as missing seq and ct do, while a missing tid becomes
            // "".
            convType = obj.optInt("convType");
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }
        return false;
    }

    @Override
    public String encode() {
        return Utils.toJson(this);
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
        return Utils.toJson(this);
    }

    public String getTid() {
        return tid;
    }

    public long getSeq() {
        return seq;
    }

    public long getCt() {
        return ct;
    }

    public int getConvType() {
        return convType;
    }
}
