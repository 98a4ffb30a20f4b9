/*
 * Sends a read receipt as a list of server message ids under the JSON key msg, with an optional
 * extra string. encode writes the list as a JSON array, and decode reads that array back as text
 * with optString and lets Gson parse it into a List<String>.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentezo.im5.mlog.Logs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *根据serMsgId使消息已读
 */
@MessageTag(flag = 4, type = IM5MessageType.TYPE_NOTIFY_READ_RECEIPT)
public class IM5ReadReceiptMessage implements IM5MsgContent {
    private static final String TAG = "im5.IM5ReadReceiptMessage";
    private List<String> serMsgIdList;
    private String extra;

    public static IM5ReadReceiptMessage obtain(List<String> serMsgIdList) {
        IM5ReadReceiptMessage content = new IM5ReadReceiptMessage();
        content.setSerMsgIdList(serMsgIdList);
        return content;
    }

    @Override
    public boolean decode(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String json = jsonObj.optString("msg");
                // For example, a msg value of ["a","b"] comes back from optString as its JSON
                // text, and Gson turns that into a two-element list; a missing msg gives "", for
                // which Gson returns null, so the list becomes null.
                serMsgIdList = new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            Logs.e(TAG, "decode() JSONException:" + e.getMessage());
        }
        return false;
    }

    @Override
    public String encode() {
        String json;
        try {
            JSONObject obj = new JSONObject();
            obj.put("msg", new JSONArray(serMsgIdList));
            // An empty or null extra is left out of the output.
            if (!TextUtils.isEmpty(extra)) {
                obj.put("extra", extra);
            }
            json = obj.toString();
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            return null;
        }
        return json;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getDigest() {
        return null;
    }

    public List<String> getSerMsgIdList() {
        return this.serMsgIdList;
    }

    public void setSerMsgIdList(List<String> serMsgIdList) {
        this.serMsgIdList = serMsgIdList;
    }
}
