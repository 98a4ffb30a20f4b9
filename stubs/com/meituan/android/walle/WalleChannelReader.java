/*
 * Stand-in for Meituan Walle's channel reader (com.meituan.android.walle.WalleChannelReader; the
 * library is not served by Maven Central). Written from its caller ChannelKeyInitializer: this
 * build writes no channel into the APK, so getChannel answers null and the caller takes its
 * default channel key.
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
