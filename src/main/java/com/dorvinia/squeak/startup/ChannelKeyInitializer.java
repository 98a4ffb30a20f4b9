/*
 * Reads the channel string with WalleChannelReader and stores the part after the colon as the
 * market key through ChannelUtil. Built-in fallbacks apply when the string is missing, has no
 * colon or splits badly.
 */
package com.dorvinia.squeak.startup;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.meituan.android.walle.WalleChannelReader;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ChannelUtil;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class ChannelKeyInitializer {
    public static void initChannelKey(){
        BlockTracer2.enter(415);
        String merketKey = WalleChannelReader.getChannel(ApplicationContext.getContext());

        if (TextUtils.isNullOrEmpty(merketKey) || !merketKey.contains(":")) {
            merketKey = "0ZhiYa:f6063fdd2ecd36be4c80cbbe90101cfd";
        }
        String[] markets = merketKey.split(":");
        // Exactly two parts are required. ":abc" splits into "" and "abc" and stores "abc".
        // "a:b:c" gives three parts and "abc:" gives one, since split drops trailing empty
        // strings, so both use the fallback key.
        if (markets.length == 2) {
            ChannelUtil.setMerketKey(markets[1]);
            Ln.d("Channel setMerketKey channelId=%s", markets[1]);
        } else {
            Ln.d("Channel setMerketKey error market=%s,use default", merketKey);
            ChannelUtil.setMerketKey("f6063fdd2ecd36be4c80cbbe90101cfd");
        }
        BlockTracer2.exit(415);
    }
}
