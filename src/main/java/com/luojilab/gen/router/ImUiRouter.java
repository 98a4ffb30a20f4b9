/*
 * Maps page paths under the "im" host to the private-chat and system-chat activity classes, so the
 * base component router can resolve them.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;
import com.dorvinia.squeak.im.im.view.activitys.SystemChatActivity;

public class ImUiRouter extends BaseCompRouter {

    @Override
    public String getHost() {
        return "im";
    }

    @Override
    public void initMap() {
        super.initMap();
        // The key must match the requested path exactly, including the leading slash.
        routeMapper.put("/PrivateChatActivity",PrivateChatActivity.class);
        routeMapper.put("/SystemChatActivity", SystemChatActivity.class);
    }
}
