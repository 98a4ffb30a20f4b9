/*
 * Carries a typing or recording status signal: an InputStatus plus an optional extra string,
 * encoded as JSON with a numeric status key and an extra key. decode turns the number back into an
 * InputStatus through InputStatus.setValue, and getDigest maps status values 1 and 2 to the typing
 * and recording notices shown to the user.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.message.InputStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入中状态信令
 */
@MessageTag(flag = 4, type = IM5MessageType.TYPE_STATUS_INPUTTING)
public class IM5InputStatusMessage implements IM5MsgContent {

    private static final String TAG = "im5.IM5InputStatusMessage";

    private String extra;
    private InputStatus status;

    /**
     * Leaves extra null, so the encoding of a fresh instance holds only the status key.
     */
    public static IM5InputStatusMessage obtain(InputStatus status) {
        IM5InputStatusMessage message = new IM5InputStatusMessage();
        message.setStatus(status);
        return message;
    }

    @Override
    public boolean decode(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                status = InputStatus.setValue(jsonObj.optInt("status"));
                // A missing extra becomes "", which encode then leaves out.
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }
        return false;
    }

    @Override
    public String encode() {
        String json;
        try {
            JSONObject obj = new JSONObject();
            // A null status is written as 0.
            obj.put("status", status == null ? 0 : status.getValue());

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

    public InputStatus getStatus() {
        return status;
    }

    public void setStatus(InputStatus status) {
        this.status = status;
    }

    @Override
    public String getDigest() {
        if (status == null) {
            return null;
        } else {
            // Any value other than 1 or 2 falls through to null, as a null status does.
            switch (status.getValue()) {
                case 1:
                    return "对方正在输入...";
                case 2:
                    return "对方正在录音...";
            }
        }
        return null;
    }
}
