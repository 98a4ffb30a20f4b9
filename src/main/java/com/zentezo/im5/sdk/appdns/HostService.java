package com.zentezo.im5.sdk.appdns;

import android.text.TextUtils;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.db.common.AppDnsStorage;
import com.zentezo.im5.sdk.service.IM5Service2;
import com.zentezo.im5.sdk.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's hosts: the short-link (cgi) host config and the long-link host config, each a JSON
 * object {"port":[..],"host":[..]}, as the app DNS storage holds them, else the built-in table of
 * the configured server environment (AppDnsConfig). getShortHost is the first short-link host.
 */
public class HostService implements IM5Service2 {
    private static final String TAG = "im5.HostService";

    @Override
    public void destroy() {
    }

    public String getShortHost() {
        try {
            JSONArray hosts = new JSONObject(getPrimaryHostsConfig()).optJSONArray("host");
            if (hosts != null && hosts.length() > 0) {
                return hosts.getString(0);
            }
        } catch (Exception e) {
            Logs.e(TAG, "getShortHost() Exception:" + e.getMessage());
        }
        return "";
    }

    /** The short-link (cgi) hosts and ports. */
    public String getPrimaryHostsConfig() {
        String stored = AppDnsStorage.getInstance().getShortLink();
        return TextUtils.isEmpty(stored) ? defaultConfig().getCgiPortTable() : stored;
    }

    /** The long-link hosts and ports. */
    public String getSecondaryHostsConfig() {
        String stored = AppDnsStorage.getInstance().getLongLink();
        return TextUtils.isEmpty(stored) ? defaultConfig().getLongPortTable() : stored;
    }

    private DnsConfig defaultConfig() {
        return new AppDnsConfig(AppUtils.configure == null ? null : AppUtils.configure.getServerEnv());
    }
}
