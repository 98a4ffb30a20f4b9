package com.dorvinia.lizhi.sdk.riskctrl.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The label of the EVENT_SUPPORT_RISK_LOAD report: the verification's token (timestamp), its type
 * (1 SMS, 2 Geetest), the result (0 loaded, 1 failed), and what went wrong, as a JSON object text.
 */
public class RiskEventBean {
    private long timestamp;
    private int type = 1;
    private int result;
    private String statistics;
    private int errorCode;
    private String errorMessage;

    public RiskEventBean withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public RiskEventBean withType(int type) {
        this.type = type;
        return this;
    }

    public RiskEventBean withResult(int result) {
        this.result = result;
        return this;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getEventLabel() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timestamp);
            json.put("type", type);
            json.put("result", result);
            if (statistics != null) {
                json.put("statistics", statistics);
            }
            if (errorCode != 0) {
                json.put("errCode", errorCode);
            }
            if (errorMessage != null) {
                json.put("errMsg", errorMessage);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** The same label (the SMS page's name for it). */
    public String toJson4() {
        return getEventLabel();
    }
}
