/*
 * Message content of type 5003, flagged NOUPDATECONV, that carries a tid, a group id and an extra
 * string read from JSON. obtain builds an empty instance and fills it through decode, while encode
 * and getDigest both serialize the whole object with Utils.toJson.
 */
package com.zentezo.im5.sdk.message.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(type = 5003, flag = MessageTag.NOUPDATECONV)
public class IM5UpdateConversationMessage implements IM5MsgContent {
    private static final String TAG = "IM5.IM5UpdateConversationMessage";

    private String tid;
    private long groupID;
    private String extra;

    /**
     * The instance is returned even if decode fails; unparseable input leaves tid and extra null
     * and groupID 0.
     */
    public static IM5UpdateConversationMessage obtain(String data) {
        BlockTracer2.enter(25868);
        IM5UpdateConversationMessage content = new IM5UpdateConversationMessage();
        content.decode(data);

        BlockTracer2.exit(25868);
        return content;
    }

    @Override
    public boolean decode(String data) {
        BlockTracer2.enter(25870);
        try {
            JSONObject obj = new JSONObject(data);

            // optString without a fallback yields "" when "tid" is absent.
            tid = obj.optString("tid");
            // A missing "gid" gives -1, which differs from the 0 left in an undecoded instance.
            groupID = obj.optLong("gid", -1);
            // The null fallback keeps extra null, rather than "", when the key is absent.
            extra = obj.optString("extra", null);
            BlockTracer2.exit(25870);
            return true;
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }

        BlockTracer2.exit(25870);
        return false;
    }


    @Override
    public String encode() {
        BlockTracer2.enter(25869);
        String content = Utils.toJson(this);

        BlockTracer2.exit(25869);
        return content;
    }


    @Override
    public String getDigest() {
        BlockTracer2.enter(25871);
        String content = Utils.toJson(this);

        BlockTracer2.exit(25871);
        return content;
    }

    @Override
    public void setExtra(String extra) {

    }

    @Override
    public String getExtra() {
        return extra;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getTid() {
        return tid;
    }
}
