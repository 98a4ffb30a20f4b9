/*
 * Fetches a JSON document from a URL and turns it into a NetCheckResult holding the server's
 * rCode, expiry time, receipt and one probe description. The receipt is also written to
 * MMKV-backed preferences under RECEIPT_KEY so it outlives the call. An empty body, a missing
 * "probe" object, a transport exception or malformed JSON all yield null rather than a partial
 * result, so callers only need a null check. Each return is preceded by a BlockTracer2 exit for
 * the same id that was entered.
 */
package com.dorvinia.quasafen.check;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.model.result.NetCheckResult;
import com.dorvinia.socket.network.http.HttpsUtils;
import com.dorvinia.socket.network.http.ShortLinkBaseException;
import com.dorvinia.socket.network.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

public class ApiManager {
    private static final String TAG = "QUASAFEN_CHECK.ApiManager";
    public static final String RECEIPT_KEY = "receipt";
    private Context context;

    ApiManager(Context context) {
        this.context = context;
    }

    /**
     * Returns null for an empty response, a response without a "probe" object, or a request or
     * parse failure; otherwise returns a result whose probe is set.
     */
    public NetCheckResult fetchApiResult(String url) {
        BlockTracer2.enter(15251);
        NetCheckResult result = null;
        try {
            String jsonString = HttpsUtils.getForString(url, null);
            LogUtils.info(TAG, String.format("result=:%s ", jsonString));
            result = new NetCheckResult();

            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject object = new JSONObject(jsonString);
                // The opt getters fill missing keys with defaults (0 for numbers, an empty string
                // for text) instead of throwing, so absent fields never reach the catch below.
                result.setRCode(object.optInt("rCode"));
                result.setExpiredTime(object.optLong("expired_time"));
                String receipt = object.optString("receipt");
                result.setReceipt(receipt);
                // The receipt is saved before the probe check, so it is stored even when the
                // method goes on to return null.
                MmkvSharedPreferences.getSharedPreferences(context).edit().putString(RECEIPT_KEY, receipt).commit();
                JSONObject probeObject = object.optJSONObject("probe");
                if (probeObject != null) {
                    NetCheckResult.Probe probe = new NetCheckResult.Probe();
                    probe.setId(probeObject.optLong("id", 0));
                    probe.setProtocol(probeObject.optString("protocol"));
                    probe.setVendor(probeObject.optString("vendor"));
                    probe.setResourceType(probeObject.optString("resource_type"));
                    probe.setHost(probeObject.optString("host"));
                    probe.setLargeFileHost(probeObject.optString("large_file_host"));
                    probe.setSmallFileHost(probeObject.optString("small_file_host"));
                    // optJSONArray yields null when "tasks" is absent or not an array; the
                    // tasks list is then left empty.
                    JSONArray array = probeObject.optJSONArray("tasks");
                    List<String> tasks = new ArrayList<>();
                    for (int i=0; array != null && i<array.length(); i++) {
                        tasks.add(array.getString(i));
                    }
                    probe.setTasks(tasks);
                    probe.setInterval(probeObject.optLong("interval"));
                    // The server's "api_host" field fills the probe's CDN host, the same field
                    // that CheckManager's http and https checks set.
                    probe.setCdnHost(probeObject.optString("api_host"));
                    result.setProbe(probe);
                } else {
                    BlockTracer2.exit(15251);
                    return null;
                }
            } else {
                BlockTracer2.exit(15251);
                return null;
            }
        } catch (ShortLinkBaseException | JSONException e) {
            LogUtils.error(TAG, e);
            BlockTracer2.exit(15251);
            return null;
        }
        BlockTracer2.exit(15251);
        return result;
    }
}
