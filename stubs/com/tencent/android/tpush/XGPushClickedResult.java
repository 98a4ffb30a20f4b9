// Stand-in for Tencent TPNS's XGPushClickedResult (not served): the custom content of a clicked push,
// read from the intent's "custom_content" extra (no TPNS here, so normally none).
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
    private String customContent;

    public void parseIntent(Intent intent) {
        customContent = intent == null ? null : intent.getStringExtra("custom_content");
    }

    public String getCustomContent() {
        return customContent;
    }
}
