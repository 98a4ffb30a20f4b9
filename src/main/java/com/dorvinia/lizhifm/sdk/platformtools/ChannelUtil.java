package com.dorvinia.lizhifm.sdk.platformtools;

/**
 * The app's publishing channel and its analytics key, as ChannelKeyInitializer reads them from
 * the package's channel mark at start; kept in Const, where the reports read them.
 */
public class ChannelUtil {

    public static void setMerketKey(String marketKey) {
        Const.marketKey = marketKey;
    }

    public static String getChannelId() {
        return Const.channelID;
    }
}
