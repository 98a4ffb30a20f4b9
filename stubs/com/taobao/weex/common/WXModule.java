/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Base of the native modules that Weex pages call; the engine sets mWXSDKInstance. */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityCreate() { }

    public void onActivityStart() { }

    public void onActivityResume() { }

    public void onActivityPause() { }

    public void onActivityStop() { }

    public void onActivityDestroy() { }
}
