/*
 * Builds the loader Glide uses for CustomImageSizeModel requests. When Glide calls build, it asks
 * the MultiModelLoaderFactory for the loader registered for LzGlideUrl to InputStream and wraps it
 * in a CustomImageSizeUrlLoader. That wrapper turns each model and size into a concrete URL before
 * handing it on.
 */
package com.dorvinia.lizhifm.library.glide.factory;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.glide.loader.CustomImageSizeUrlLoader;
import com.dorvinia.lizhifm.library.glide.loader.LzGlideUrl;
import com.dorvinia.lizhifm.library.glide.model.CustomImageSizeModel;

import java.io.InputStream;

/**
 * 自定义图片尺寸模型工厂
 */
public class CustomImageSizeModelFactory implements ModelLoaderFactory<CustomImageSizeModel, InputStream> {

    @NonNull
    @Override
    public ModelLoader<CustomImageSizeModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        BlockTracer2.enter(23177);
        ModelLoader<LzGlideUrl, InputStream> urlLoader = multiFactory.build(LzGlideUrl.class, InputStream.class);
        // A null model cache makes the wrapper work out the URL again on every buildLoadData call
        // instead of remembering it per model and size.
        CustomImageSizeUrlLoader customImageSizeUrlLoader = new CustomImageSizeUrlLoader(urlLoader, null);
        BlockTracer2.exit(23177);
        return customImageSizeUrlLoader;
    }

    /**
     * Nothing is held between builds, so there is nothing to release here.
     */
    @Override
    public void teardown() {

    }
}
