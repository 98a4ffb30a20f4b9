package com.dorvinia.squeak.common.base.bean.im;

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
 * 派对邀请消息 (written from RYMessageUtil, the old IM's chat items, ConversationUtils,
 * PrivateChatActivity and ChatMessage, which reads it by the object name "app:PartyInvitationMsg"):
 * the party's id, its title and an extra string, encoded as JSON like SystemTipsMessage.
 */
@MessageTag(value = PartyInvitationMessage.OBJECT_NAME, flag = 3)
public class PartyInvitationMessage extends MessageContent {
    public static final String OBJECT_NAME = "app:PartyInvitationMsg";

    private String partyId;
    private String title;
    private String extra;

    public PartyInvitationMessage(String partyId, String title, String extra) {
        this.partyId = partyId;
        this.title = title;
        this.extra = extra;
    }

    public PartyInvitationMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("partyId"))
                partyId = jsonObj.optString("partyId");
            if (jsonObj.has("title"))
                title = jsonObj.optString("title");
            if (jsonObj.has("extra"))
                extra = jsonObj.optString("extra");
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
        }
    }

    public PartyInvitationMessage(Parcel in) {
        partyId = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Parcelable.Creator<PartyInvitationMessage> CREATOR = new Parcelable.Creator<PartyInvitationMessage>() {

        @Override
        public PartyInvitationMessage createFromParcel(Parcel source) {
            return new PartyInvitationMessage(source);
        }

        @Override
        public PartyInvitationMessage[] newArray(int size) {
            return new PartyInvitationMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, partyId);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("partyId", partyId);
            jsonObj.putOpt("title", title);
            jsonObj.putOpt("extra", extra);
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

    public String getPartyId() {
        return partyId;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
