/*
 * Decides whether an IM message is a system greeting by parsing the extra string of a text message
 * as JSON and reading an integer isSystemGreet flag. Every failure path, from null input to bad
 * JSON, ends in false.
 */
package com.dorvinia.squeak.im.im.helper;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RYSystemGreetHelper {

    /**
     * 判断是否是系统打招呼的消息
     *
     * @param message 消息
     * @return True/是
     */
    public static boolean isSystemGreetMessage(Message message) {
        boolean result = false;
        // A null message, null content or any content type other than TextMessage skips all
        // parsing and yields false.
        if (null != message && null != message.getContent() && message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            if (null != textMessage) {
                String extra = textMessage.getExtra();
                if (!TextUtils.isNullOrEmpty(extra)) {
                    try {
                        JSONObject extraJson = new JSONObject(extra);
                        // A missing key keeps false, and only the integer value 1 counts, so 0 or
                        // 2 also give false.
                        if (extraJson.has("isSystemGreet")) {
                            int isSystemGreet = extraJson.getInt("isSystemGreet");
                            result = 1 == isSystemGreet;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a flag that getInt cannot read as a number, is only
                        // printed and the result stays false.
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
