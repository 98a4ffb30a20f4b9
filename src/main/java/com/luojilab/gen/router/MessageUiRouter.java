/*
 * Maps two messaging paths, a notification screen and a private chat, to their activities and
 * returns "message" as their host.
 */
package com.luojilab.gen.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.message.chat.view.activity.MessageNotifyActivity;
import com.dorvinia.squeak.message.chat.view.activity.PrivateChatActivity;

public class MessageUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        BlockTracer2.enter(23240);
        super.initMap();
        routeMapper.put("/MessageNotifyActivity", MessageNotifyActivity.class);
        // The key "/ZYPrivateChatActivity" differs from the class name PrivateChatActivity, so
        // callers must use the key exactly as written.
        routeMapper.put("/ZYPrivateChatActivity", PrivateChatActivity.class);
        BlockTracer2.exit(23240);
    }

    @Override
    public String getHost() {
        return "message";
    }
}
