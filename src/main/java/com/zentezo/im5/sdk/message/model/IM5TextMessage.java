/*
 * Wraps a plain text message and an optional extra string as JSON with text and extra keys: encode
 * writes them, decode reads them back, and getDigest shows the text itself.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;

import com.zentezo.im5.mlog.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 文本消息
 */
@MessageTag(flag = 3, type = IM5MessageType.TYPE_CONTENT_TEXT)
public class IM5TextMessage implements IM5MsgContent {

    private static final String TAG = "im5.IM5TextMessage";

    private String text;//文本消息内容
    private String extra;//扩展字段

    public static IM5TextMessage obtain(String text) {
        IM5TextMessage message = new IM5TextMessage();
        message.setText(text);
        return message;
    }

    /**
     * 字符串解码的接口
     *
     * @param jsonStr 原消息数据
     */
    @Override
    public boolean decode(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                text = jsonObj.optString("text");
                // A missing extra becomes "", and a missing text becomes "" as well.
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            // Input that is not a JSON object is kept whole as the text, so a plain string such as
            // hello decodes to the text hello and leaves extra unchanged.
            text = jsonStr;
        }
        return false;
    }

    /**
     * 字符串编码的接口
     */
    @Override
    public String encode() {
        String json;
        try {
            JSONObject obj = new JSONObject();
            // A null text makes put drop the key, giving {} when extra is also empty.
            obj.put("text", text);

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
    public String getDigest() {
        // Never null: an unset or empty text gives "".
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /*
  扩展字段数据设置
 */
    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /*
      扩展字段
     */
    @Override
    public String getExtra() {
        return extra;
    }

    /*
        消息内容设置
     */
    public void setText(String text) {
        this.text = text;
    }

    /*
        消息内容
     */
    public String getText() {
        return text;
    }

}
