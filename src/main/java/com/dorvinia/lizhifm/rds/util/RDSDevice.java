/*
 * Builds the JSON strings that RDS sends. Client data comes from RDStat in either its full or its
 * simple form and is stamped with the current time; event data comes for an event id and a label.
 * Both methods parse the text through JSONObject and return an empty string, instead of throwing,
 * when the text is not valid JSON.
 */
package com.dorvinia.lizhifm.rds.util;

import android.content.Context;

import com.dorvinia.lizhifm.rds.RDStat;

import org.json.JSONObject;

/**
 * 设备信息类
 */
public class RDSDevice {


    public static String getClientDataString(Context context, boolean isFull) {
        String clientDataString;
        try {
            if (isFull) {
                clientDataString = RDStat.getClientDataString(context);
                JSONObject object = new JSONObject(clientDataString);
                // The same stamping is repeated in both branches, so either form carries a time
                // key.
                object.put(RDSDataKeys.time, getCurrentTime());
                clientDataString = object.toString();
            } else {
                clientDataString = RDStat.getSimpleClientDataString(context);
                JSONObject object = new JSONObject(clientDataString);
                object.put(RDSDataKeys.time, getCurrentTime());
                clientDataString = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clientDataString = "";
        }
        return clientDataString;
    }

    public static String getEventDataString(Context context, String eventId, String label) {

        // This call sits outside the try, so an exception thrown by RDStat reaches the caller,
        // while malformed JSON only yields an empty string.
        String eventDataString = RDStat.getEventString(context, eventId, label);
        try {
            JSONObject object = new JSONObject(eventDataString);
            eventDataString = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            eventDataString = "";
        }
        return eventDataString;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }


}
