/*
 * Issues a fresh random UUID request id for a host and keeps the latest id for each of two host
 * groups, primary and secondary. Group membership comes from HostService configuration and is
 * loaded on first use. Ids and host lists live in static fields shared by all callers, and the
 * getters return the most recently created id, or null before one exists for that group.
 */
package com.zentezo.im5.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.appdns.HostService;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    private static final String TAG = "im5.ReportUtils";
    
    private static String primaryRequestId;

    private static String secondaryRequestId;

    private static List<String> primaryHosts;

    private static List<String> secondaryHosts;

    public static String getCurrentPrimaryRequestId() {
        return primaryRequestId;
    }


    public static String getSecondaryRequestId() {
        return secondaryRequestId;
    }

    /**
     * The app argument is never read; the result is the same as getCurrentPrimaryRequestId.
     */
    public static String getPrimaryRequestId(String app) {
        return primaryRequestId;
    }


    public static String createRequestIdForHost(String host){
        // Hosts load lazily; if both configs are empty or fail to parse, both lists stay null and
        // loading is tried again on the next call.
        if (primaryHosts == null && secondaryHosts == null) {
            loadHosts();
        }
        String requestId = null;
        // A host that appears in both lists counts as primary. A host in neither list gets null
        // and leaves both stored ids unchanged.
        if (primaryHosts != null && primaryHosts.contains(host)) {
            requestId = UUID.randomUUID().toString();
            primaryRequestId = requestId;
        } else if (secondaryHosts != null && secondaryHosts.contains(host)) {
            requestId = UUID.randomUUID().toString();
            secondaryRequestId = requestId;
        }
        return requestId;
    }

    private static void loadHosts() {
        String primaryHostsString = IM5ServiceProvider.getService(HostService.class).getPrimaryHostsConfig();
        String secondaryHostsString = IM5ServiceProvider.getService(HostService.class).getSecondaryHostsConfig();
        if(!TextUtils.isEmpty(primaryHostsString)){
            try {
                // Each config is a JSON object whose "host" value is read as a string and parsed
                // by Gson into a list of strings. For example, {"host":["a","b"]} yields [a, b],
                // because optString renders the array as its JSON text.
                JSONObject jsonObject = new JSONObject(primaryHostsString);
                Gson gson = new Gson();
                primaryHosts = gson.fromJson(jsonObject
                        .optString("host"), new TypeToken<List<String>>(){}.getType());
            } catch (JSONException e) {
                Logs.e(TAG, "getHost() JSONException:" + e.getMessage());
            }
        }
        if(!TextUtils.isEmpty(secondaryHostsString)){
            try {
                JSONObject jsonObject = new JSONObject(secondaryHostsString);
                Gson gson = new Gson();
                secondaryHosts = gson.fromJson(jsonObject
                        .optString("host"), new TypeToken<List<String>>(){}.getType());
            } catch (JSONException e) {
                Logs.e(TAG, "getHost() JSONException:" + e.getMessage());
            }
        }
    }
}
