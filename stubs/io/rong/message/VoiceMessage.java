// Stand-in for the RongCloud voice message content (the IM cloud can't be had here): a local audio Uri, its
// length in seconds and an extra string.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    protected VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() { return uri; }

    public void setUri(Uri uri) { this.uri = uri; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("uri", uri == null ? null : uri.toString());
            json.put("duration", duration);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
