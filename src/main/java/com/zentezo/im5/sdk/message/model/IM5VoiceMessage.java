/*
 * Voice message content (type 2, flag 3, which is COUNTANDPERSIST in MessageTag) that adds a
 * duration to the media fields handled by MediaMessageContent. encode takes the parent's JSON and
 * adds "duration" to it. decode lets the parent read the shared keys from the same string and then
 * reads the duration itself.
 */
package com.zentezo.im5.sdk.message.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(type = 2, flag = 3)
public class IM5VoiceMessage extends com.zentezo.im5.sdk.message.model.MediaMessageContent {
    private static final String TAG = "im5.IM5VoiceMessage";

    private int duration;

    /**
     * Only the local path and duration are set here; the remote URL and other media fields are
     * left unset.
     */
    public static IM5VoiceMessage obtain(String path, int duration) {
        BlockTracer2.enter(32594);
        IM5VoiceMessage state = new IM5VoiceMessage();
        state.setLocalPath(path);
        state.setDuration(duration);

        BlockTracer2.exit(32594);
        return state;
    }


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String encode() {
        BlockTracer2.enter(32597);
        // The parent always builds its string from a JSONObject, so it can be reparsed; if adding
        // fails, the parent JSON is returned without a duration.
        String result = super.encode();
        try {
            JSONObject rsp = new JSONObject(result);
            rsp.put("duration", duration);

            BlockTracer2.exit(32597);
            return rsp.toString();
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }

        BlockTracer2.exit(32597);
        return result;
    }

    @Override
    public boolean decode(String data) {
        BlockTracer2.enter(32600);
        // The parent's result is not used; this method's return depends only on the parse below.
        super.decode(data);

        try {
            JSONObject obj = new JSONObject(data);
            // An absent "duration" key leaves the duration at 0.
            duration = obj.optInt("duration");

            BlockTracer2.exit(32600);
            return true;
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }

        BlockTracer2.exit(32600);
        return false;
    }

    @Override
    public String getDigest() {
        // A fixed label that does not include the duration.
        return "[Audio]";
    }
}
