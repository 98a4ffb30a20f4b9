package com.dorvinia.squeak.common.base.bean.im;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音媒体消息 (written from the old IM's chat items, RYMessageUtil, ConversationUtils and
 * ChatMessage, which reads it by the object name "app:VoiceMediaMessage"): a recorded voice, its
 * local file (uri / localPath), its uploaded url (mediaUrl), its length in seconds and an extra
 * string, encoded as JSON like SystemTipsMessage.
 */
@MessageTag(value = VoiceMediaMessageContent.OBJECT_NAME, flag = 3)
public class VoiceMediaMessageContent extends MessageContent {
    public static final String OBJECT_NAME = "app:VoiceMediaMessage";

    private Uri localPath;
    private Uri mediaUrl;
    private int duration;
    private String extra;

    private VoiceMediaMessageContent() {
    }

    public static VoiceMediaMessageContent obtain(Uri uri, int duration) {
        VoiceMediaMessageContent content = new VoiceMediaMessageContent();
        content.localPath = uri;
        content.duration = duration;
        return content;
    }

    public VoiceMediaMessageContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("localPath"))
                localPath = Uri.parse(jsonObj.optString("localPath"));
            if (jsonObj.has("remoteUrl"))
                mediaUrl = Uri.parse(jsonObj.optString("remoteUrl"));
            duration = jsonObj.optInt("duration");
            if (jsonObj.has("extra"))
                extra = jsonObj.optString("extra");
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
        }
    }

    public VoiceMediaMessageContent(Parcel in) {
        String local = ParcelUtils.readFromParcel(in);
        String remote = ParcelUtils.readFromParcel(in);
        localPath = local != null ? Uri.parse(local) : null;
        mediaUrl = remote != null ? Uri.parse(remote) : null;
        duration = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Parcelable.Creator<VoiceMediaMessageContent> CREATOR = new Parcelable.Creator<VoiceMediaMessageContent>() {

        @Override
        public VoiceMediaMessageContent createFromParcel(Parcel source) {
            return new VoiceMediaMessageContent(source);
        }

        @Override
        public VoiceMediaMessageContent[] newArray(int size) {
            return new VoiceMediaMessageContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, localPath != null ? localPath.toString() : null);
        ParcelUtils.writeToParcel(dest, mediaUrl != null ? mediaUrl.toString() : null);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (localPath != null)
                jsonObj.put("localPath", localPath.toString());
            if (mediaUrl != null)
                jsonObj.put("remoteUrl", mediaUrl.toString());
            jsonObj.put("duration", duration);
            if (extra != null)
                jsonObj.put("extra", extra);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The local voice file. */
    public Uri getUri() {
        return localPath;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    /** Where the voice was uploaded, once it is. */
    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    /** The same length, for the callers that read it under this name. */
    public int getMDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
