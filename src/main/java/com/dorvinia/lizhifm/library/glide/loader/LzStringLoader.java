package com.dorvinia.lizhifm.library.glide.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads http(s) url strings given to Glide through the app's LzGlideUrl loader (so they go
 * through its cdn and report path); other strings are left to Glide's own loaders.
 */
public class LzStringLoader implements ModelLoader<String, InputStream> {

    private final ModelLoader<LzGlideUrl, InputStream> urlLoader;

    public LzStringLoader(ModelLoader<LzGlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        return urlLoader.buildLoadData(new LzGlideUrl(model, model, null, Headers.DEFAULT), width, height, options);
    }

    @Override
    public boolean handles(@NonNull String model) {
        String scheme = Uri.parse(model).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static class LzStringLoaderFactory implements ModelLoaderFactory<String, InputStream> {

        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new LzStringLoader(multiFactory.build(LzGlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
