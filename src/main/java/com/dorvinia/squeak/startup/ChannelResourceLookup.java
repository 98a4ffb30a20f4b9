/*
 * Resolves a channel name to the id of a drawable named channel_ followed by that name.
 */
package com.dorvinia.squeak.startup;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ChannelResourceLookup {

    //寻找渠道图片id
    public static int getChannelDrawableId(Context context, String channel) {
        BlockTracer2.enter(1539);
        // For channel "abc" the lookup is drawable "channel_abc" in the app's package;
        // getIdentifier returns 0 when no such resource exists.
        int identifier = context.getResources().getIdentifier("channel_" + channel, "drawable", context.getPackageName());
        BlockTracer2.exit(1539);
        return identifier;
    }
}
