/*
 * Loads an LzGlideUrl as an InputStream over OkHttp. Each buildLoadData call pairs the URL, used
 * as the cache key, with a new LzOkHttpStreamFetcher on the loader's call factory. The nested
 * Factory gives every loader it builds the same call factory. That is either one passed in or a
 * client shared across the process, created on first use.
 */
package com.dorvinia.lizhifm.library.glide.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.glide.fetcher.LzOkHttpStreamFetcher;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 自定义LzOkHttpUrlLoader
 */
public class LzOkHttpUrlLoader implements ModelLoader<LzGlideUrl, InputStream> {

    private final Call.Factory client;

    public LzOkHttpUrlLoader(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull LzGlideUrl model, int width, int height,
                                                    @NonNull Options options) {
        BlockTracer2.enter(23497);
        // The LzGlideUrl itself is the source key, so Glide's cache matches on that object.
        ModelLoader.LoadData<InputStream> loadData = new ModelLoader.LoadData<>(model, new LzOkHttpStreamFetcher(client, model));
        BlockTracer2.exit(23497);
        return loadData;
    }

    @Override
    public boolean handles(@NonNull LzGlideUrl url) {
        BlockTracer2.enter(23498);
        BlockTracer2.exit(23498);
        // Every LzGlideUrl is accepted.
        return true;
    }

    /**
     * The default factory for {@link LzOkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<LzGlideUrl, InputStream> {
        /**
         * volatile together with the second null check inside the lock lets only one client be
         * built even if several threads race to the first call.
         */
        private static volatile Call.Factory internalClient;
        private final Call.Factory client;

        private static Call.Factory getInternalClient() {
            BlockTracer2.enter(23481);
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        // The shared client uses a 5 s connect timeout, 10 s read and write
                        // timeouts, and retries after a connection failure.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.readTimeout(10, TimeUnit.SECONDS);
                        builder.connectTimeout(5, TimeUnit.SECONDS);
                        builder.writeTimeout(10, TimeUnit.SECONDS);
                        builder.retryOnConnectionFailure(true);
                        internalClient = builder.build();
                    }
                }
            }
            Call.Factory factory = internalClient;
            BlockTracer2.exit(23481);
            return factory;
        }

        public Factory() {
            // Every factory made with the no-argument constructor shares the same lazily built
            // client.
            this(getInternalClient());
        }

        public Factory(@NonNull Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<LzGlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            BlockTracer2.enter(23482);
            // Each loader from this factory reuses the factory's call factory rather than creating
            // a new client.
            LzOkHttpUrlLoader lzOkHttpUrlLoader = new LzOkHttpUrlLoader(client);
            BlockTracer2.exit(23482);
            return lzOkHttpUrlLoader;
        }

        @Override
        public void teardown() {
        }
    }
}
