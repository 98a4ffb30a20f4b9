package com.dorvinia.squeak.common.base.utils;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ChannelUtil;

/**
 * The app's publishing channel, as the activity report sends it: the channel id that the start
 * keeps in Const (ChannelUtil).
 */
public class ChannelInfoUtils {

    private final String channelCode;

    private ChannelInfoUtils(String channelCode) {
        this.channelCode = channelCode;
    }

    public static ChannelInfoUtils get(Context context) {
        return new ChannelInfoUtils(ChannelUtil.getChannelId());
    }

    public String getChannelCode() {
        return channelCode;
    }
}
