/*
 * Holds a user's id, nickname, portrait URL and extra string, each defaulting to "". toString
 * renders the four fields as one JSON object.
 */
package com.zentezo.im5.sdk.profile;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private static final String TAG = "im5.UserInfo";

    /**
     * The "" defaults make a fresh object's toString give
     * {"userId":"","nickName":"","portraitURL":"","extra":""}. A field set to null is dropped,
     * because JSONObject.put with null removes the key.
     */
    private String userId = "";
    private String nickName = "";
    private String portraitURL = "";
    private String extra = "";

    public String getExtra() {
        return extra;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public String getUserId() {
        return userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        BlockTracer2.enter(11148);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("nickName", nickName);
            obj.put("portraitURL", portraitURL);
            obj.put("extra", extra);
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }
        String info = obj.toString();
        BlockTracer2.exit(11148);
        return info;
    }

}
