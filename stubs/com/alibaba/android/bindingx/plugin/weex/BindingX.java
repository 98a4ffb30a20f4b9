/* Stand-in for the BindingX Weex plugin (com.alibaba.android:bindingx, not served): registration only, as WorkerProfile calls it. */
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.common.WXException;

public class BindingX {
    private static boolean sRegistered;

    public static void register() throws WXException {
        sRegistered = true;
    }

    public static boolean isRegistered() {
        return sRegistered;
    }
}
