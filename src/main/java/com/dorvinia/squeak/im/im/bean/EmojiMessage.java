/*
 * Defines a custom message content, tagged "Lizhi:EmojiMsg", that carries a text string, a JSON
 * array of codes, a type string and an optional extra, plus user and mention info from the base
 * class. It moves in two forms. encode() and the byte[] constructor use a UTF-8 JSON object with
 * the keys msgString, msgCodes, msgType, extra, user and "metioned". writeToParcel and the Parcel
 * constructor, reached through CREATOR, use a fixed field sequence. Each pair must change
 * together, or decoding drops fields or reads them out of step.
 */
package com.dorvinia.squeak.im.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The value string is the object name that identifies this content type on the wire.
 */
@MessageTag(value = "Lizhi:EmojiMsg", flag = 3)
public class EmojiMessage extends MessageContent {

    private static final String TAG = EmojiMessage.class.getSimpleName();
    /**
     * 属性列表:
     * String msgString
     * JSONArray msgCodes
     * String msgType
     * String extra
     */

    private String msgString;
    /**
     * Stays null when built through obtain with null, when the JSON lacks the key, or when the
     * parcel holds an empty string.
     */
    private JSONArray msgCodes;
    private String msgType;
    protected String extra;

    /**
     * Sets only the three core fields; extra, user info and mention info stay null.
     */
    public static EmojiMessage obtain(String msgString, JSONArray msgCodes, String type) {
        return new EmojiMessage(msgString, msgCodes, type);
    }

    private EmojiMessage(String msgString, JSONArray msgCodes, String type) {
        this.msgString = msgString;
        this.msgCodes = msgCodes;
        this.msgType = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes: msgString, codes as a string, msgType,
     * extra, user info, then mention info.
     */
    public EmojiMessage(Parcel in) {
        // 构建 EmojiMessage 对象的过程，供 Parcelable.Creator 接口实现类中的 createFromParcel() 方法调用
        msgString = ParcelUtils.readFromParcel(in);
        try {
            // An empty string (the form written for null codes) makes JSONArray throw. The catch
            // logs the error and leaves msgCodes null, while the following reads continue so later
            // fields keep their positions.
            msgCodes = new JSONArray(ParcelUtils.readFromParcel(in));
        } catch (JSONException e) {
            Ln.e(e);
        }
        msgType = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    /**
     * Fills the fields from the JSON produced by encode(). Each key is optional, and a missing key
     * leaves its field unset.
     */
    public EmojiMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 is a charset that every Java platform must support, so this catch is present
            // only to handle the checked exception.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Ln.e(e);
        }

        if (!TextUtils.isEmpty(jsonStr)) {
            // A JSONException here ends parsing partway. Fields set before the failing key keep
            // their values, and later ones stay unset.
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                if (jsonObj.has("msgString")) {
                    setMsgString(jsonObj.getString("msgString"));
                }
                if (jsonObj.has("msgCodes")) {
                    setMsgCodes(jsonObj.getJSONArray("msgCodes"));
                }
                if (jsonObj.has("msgType")) {
                    setMsgType(jsonObj.getString("msgType"));
                }
                if (jsonObj.has("extra")) {
                    setExtra(jsonObj.getString("extra"));
                }

                if (jsonObj.has("user")) {
                    setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
                }
                // "metioned" must match the key written in encode() for mention info to survive a
                // round trip.
                if (jsonObj.has("metioned")) {
                    setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("metioned")));
                }

            } catch (JSONException e) {
                Ln.e(e);
            }
        }
    }

    public String getMsgString() {
        return msgString;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public JSONArray getMsgCodes() {
        return msgCodes;
    }

    public void setMsgCodes(JSONArray msgCodes) {
        this.msgCodes = msgCodes;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Builds the JSON object that the byte[] constructor parses. putOpt skips null codes, user
     * info and mention info, and extra is written only when it is non-empty.
     */
    @Override
    public byte[] encode() {
        // Json Object
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msgString", getMsgString());
            jsonObj.putOpt("msgCodes", getMsgCodes());

            jsonObj.put("msgType", getMsgType());
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            if(getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if(getJsonMentionInfo() != null) {
                jsonObj.putOpt("metioned", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            Ln.e(e);
        }

        // Byte
        byte[] uriBytes = null;
        try {
            // Returns null only if the UTF-8 conversion throws. If it does not, the result is the
            // JSON text of every key added above.
            uriBytes = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Ln.e(e);
        }

        return uriBytes;
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 写入 EmojiMessage 类中定义的属性变量
        ParcelUtils.writeToParcel(dest, msgString);
        // Null codes are written as an empty string so this slot is still present and the reads
        // that follow stay aligned.
        ParcelUtils.writeToParcel(dest, msgCodes != null ? msgCodes.toString() : "");
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<EmojiMessage> CREATOR = new EmojiMessageCreator();

    static class EmojiMessageCreator implements Parcelable.Creator<EmojiMessage> {
        /**
         * @param source: 序列化成Parcel对象
         * @return 反序列化 Parcel 成相应的对象
         */
        @Override
        public EmojiMessage createFromParcel(Parcel source) {
            return new EmojiMessage(source); // 使用了这个对象的构造函数
        }

        /**
         * @param size 预期的反序列化对象的长度
         * @return 建立的对象数组
         */
        @Override
        public EmojiMessage[] newArray(int size) {
            return new EmojiMessage[size];
        }
    }
}
