// Stand-in for the RongCloud IMLib message content base (the IM cloud can't be had here): carries the sender's
// user info and mentions, and turns them to and from JSON for the content classes' encode()/byte[] constructors.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public UserInfo getUserInfo() { return userInfo; }

    public void setUserInfo(UserInfo info) { this.userInfo = info; }

    public MentionedInfo getMentionedInfo() { return mentionedInfo; }

    public void setMentionedInfo(MentionedInfo info) { this.mentionedInfo = info; }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = json.optString("id", null);
        if (id == null) {
            return null;
        }
        String portrait = json.optString("portrait", null);
        return new UserInfo(id, json.optString("name", null), portrait == null ? null : Uri.parse(portrait));
    }

    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", mentionedInfo.getType());
            json.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
            json.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("userIdList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        }
        return new MentionedInfo(json.optInt("type"), ids, json.optString("mentionedContent", null));
    }

    public abstract byte[] encode();
}
