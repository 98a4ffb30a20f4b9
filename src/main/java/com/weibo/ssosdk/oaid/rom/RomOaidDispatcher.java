/*
 * Starts an OAID fetch by comparing SdkUtils.getBrand() against fixed upper-case brand names with
 * exact, case-sensitive matches. Huawei and Oppo providers run on a new background thread, while
 * Vivo and Xiaomi run on the calling thread. Any other brand does nothing, and no result is
 * returned to the caller.
 */
package com.weibo.ssosdk.oaid.rom;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.weibo.ssosdk.SdkUtils;

public class RomOaidDispatcher {

    private String getBrand() {
        BlockTracer2.enter(21918);
        String brand = Build.BRAND.toUpperCase();
        BlockTracer2.exit(21918);
        return brand;
    }

    private void startAsyncFetch(final Context context) {
        BlockTracer2.enter(21920);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(21764);
                // The thread checks the brand again before choosing a provider, and starts no
                // provider if the brand is neither HUAWEI nor OPPO.
                if (TextUtils.equals("HUAWEI", SdkUtils.getBrand())) {
                    new HuaweiOaidProvider(context).fetchOaid();
                } else if (TextUtils.equals("OPPO", SdkUtils.getBrand())) {
                    new OppoOaidProvider(context).fetchOaid();
                }
                BlockTracer2.exit(21764);

            }
        }).start();
        BlockTracer2.exit(21920);
    }

    public void fetchOaid(Context context) {
        BlockTracer2.enter(21919);
        if (TextUtils.equals("HUAWEI", SdkUtils.getBrand())) {
            // Huawei and Oppo share this asynchronous path, so fetchOaid returns before their
            // fetch finishes.
            startAsyncFetch(context);
        } else if (TextUtils.equals("OPPO", SdkUtils.getBrand())) {
            startAsyncFetch(context);
        } else if (TextUtils.equals("VIVO", SdkUtils.getBrand())) {
            new VivoOaidProvider(context).fetchOaid();
        } else if (TextUtils.equals("XIAOMI", SdkUtils.getBrand())) {
            // Only the OAID getter is called, on the calling thread, and its returned value is
            // discarded here.
            new XiaomiOaidProvider(context).getOaid();
        }
        BlockTracer2.exit(21919);
    }
}
