/*
 * Looks up a drawable resource id named "channel_" plus the given channel, returning 0 when no
 * such drawable exists.
 */
package com.dorvinia.squeak.app;

import android.content.Context;

public class ChannelLogo {
    public static int getChanelLogoRes(Context context, String channel) {
        return context.getResources().getIdentifier("channel_" + channel,
                "drawable", context.getPackageName());
    }
}
