/*
 * Builds an OkHttp client with 10-second connect and read timeouts. Each call to getOkHttpClient
 * creates a new client and overwrites the static field, so callers never share an instance.
 */
package com.dorvinia.lizhifm.download.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OKHttpUtil {

    private static OkHttpClient okHttpClient;

    public static OkHttpClient getOkHttpClient() {
        BlockTracer2.begin(49293);
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        BlockTracer2.end(49293);
        return okHttpClient;
    }

}
