/*
 * Defines a chat message content type for the io.rong IM library that carries a tip text and an
 * integer subtype, registered under OBJECT_NAME with flag 1. It moves between three forms: plain
 * constructors, a Parcel (writeToParcel paired with the Parcel constructor), and UTF-8 JSON bytes
 * (encode paired with the byte[] constructor). Sender user info inherited from MessageContent
 * travels with both the Parcel and JSON forms.
 */
package com.dorvinia.squeak.common.base.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统提示信息消息
 */
@MessageTag(value = SystemTipsMessage.OBJECT_NAME, flag = 1)
public class SystemTipsMessage extends MessageContent {
    /**
     * Type name carried with each message of this kind; the MessageTag annotation above reuses it.
     */
    public static final String OBJECT_NAME = "app:SystemTipsMsg";
    public static final int TYPE_ADD_FRIEND = 1;            //  添加好友消息

    /**
     * 提示信息
     */
    private String tipsContent;

    /**
     * 系统消息的类型
     * 1：需要添加好友的提示
     */
    private int customType;

    /**
     * customType stays 0 with this constructor, and encode still writes "customType":0.
     */
    public SystemTipsMessage(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public SystemTipsMessage(String tipsContent, int customType) {
        this.tipsContent = tipsContent;
        this.customType = customType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: tip text, then custom
        // type, then user info.
        ParcelUtils.writeToParcel(dest, tipsContent);
        ParcelUtils.writeToParcel(dest, customType);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<SystemTipsMessage> CREATOR = new Parcelable.Creator<SystemTipsMessage>() {

        @Override
        public SystemTipsMessage createFromParcel(Parcel source) {
            return new SystemTipsMessage(source);
        }

        @Override
        public SystemTipsMessage[] newArray(int size) {
            return new SystemTipsMessage[size];
        }
    };

    public SystemTipsMessage(Parcel in) {
        tipsContent = ParcelUtils.readFromParcel(in);
        customType = ParcelUtils.readIntFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class)); //读取用户信息
    }

    /**
     * Each JSON key is read only if present, so absent keys leave defaults; e.g. {"customType":1}
     * gives customType 1 and a null tipsContent. A JSONException is swallowed, keeping whatever
     * fields were set before it.
     */
    public SystemTipsMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("customType"))
                setCustomType(jsonObj.getInt("customType"));
            if (jsonObj.has("tipsContent"))
                tipsContent = jsonObj.optString("tipsContent");
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("customType", customType);
            // A null or empty tip is left out of the JSON, so decoding that payload yields a null
            // tipsContent rather than an empty one.
            if (!TextUtils.isNullOrEmpty(tipsContent))
                jsonObj.put("tipsContent", tipsContent);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 encoding fails, so callers get null instead of bytes.
        return null;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }
}
