/*
 * Posts a JSON body to a host-prefixed API path, moving to the next host whenever the result is
 * not enabled. getKey picks the host from keyIndex, and postWithRetry advances the index and
 * recurses until a post succeeds or the hosts run out.
 */
package app.analytics;

import android.text.TextUtils;

import app.analytics.trace.StatusHolder;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.wbtech.ums.common.Persistent;
import com.wbtech.ums.common.ReportPoster;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class RetryPoster {

    /**
     * Never reset, so a second postWithRetry on the same instance resumes after the last host
     * tried.
     */
    private int keyIndex = 0;
    private static String[] keys;

    // First attempt uses the stored value, later attempts fall back to the configured list.
    private String getKey() {
        BlockTracer2.enter(51003);
        String key;
        if (keyIndex == 0) {
            key = Persistent.getHost(ApplicationContext.getContext());
            BlockTracer2.exit(51003);
            return key;
        }

        // keyIndex 1 maps to keys[0]; past the end, or with no keys set, null ends the retries.
        if (keys != null && (keyIndex - 1) < keys.length) {
            key = keys[keyIndex - 1];
            BlockTracer2.exit(51003);
            return key;
        }
        BlockTracer2.exit(51003);
        return null;
    }

    static void setKeys(String[] keys) {
        RetryPoster.keys = keys;
    }

    /**
     * With two configured keys, the posts go to the stored host, then keys[0], then keys[1], and
     * the fourth call returns an empty StatusHolder, so at most keys.length + 1 posts.
     */
    public StatusHolder postWithRetry(String api, String json) {
        BlockTracer2.enter(51002);
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            StatusHolder statusHolder = new StatusHolder();
            BlockTracer2.exit(51002);
            return statusHolder;
        }
        keyIndex++;
        StatusHolder statusHolder = ReportPoster.post(key + api, json);
        if (statusHolder.isEnabled()) {
            BlockTracer2.exit(51002);
            return statusHolder;
        }
        StatusHolder temp = postWithRetry(api, json);
        BlockTracer2.exit(51002);
        return temp;

    }
}
