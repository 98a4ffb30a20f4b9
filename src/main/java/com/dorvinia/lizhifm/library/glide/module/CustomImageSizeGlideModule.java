/*
 * Registers this library's model loaders and stream encoder with Glide when Glide builds its
 * registry. The loaders for CustomImageSizeModel and String sources, and the encoder for
 * InputStream data, are prepended, so Glide tries them before its built-in components for the same
 * types. The LzGlideUrl-to-InputStream loader is set with replace instead. That drops any loaders
 * already registered for that pair, leaving LzOkHttpUrlLoader as the only one.
 */
package com.dorvinia.lizhifm.library.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.glide.diskCache.CustomStreamEncoder;
import com.dorvinia.lizhifm.library.glide.factory.CustomImageSizeModelFactory;
import com.dorvinia.lizhifm.library.glide.loader.LzGlideUrl;
import com.dorvinia.lizhifm.library.glide.loader.LzOkHttpUrlLoader;
import com.dorvinia.lizhifm.library.glide.loader.LzStringLoader;
import com.dorvinia.lizhifm.library.glide.model.CustomImageSizeModel;

import java.io.InputStream;

/**
 * 设置自定义数据模型的流读取
 */
@GlideModule
public class CustomImageSizeGlideModule extends AppGlideModule {
  
  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                 @NonNull Registry registry) {
    BlockTracer2.onMethodEnter(23678);
    registry.prepend(CustomImageSizeModel.class, InputStream.class, new CustomImageSizeModelFactory());
    // Plain String models go through LzStringLoader's factory first, ahead of Glide's own String
    // loaders.
    registry.prepend(String.class, InputStream.class, new LzStringLoader.LzStringLoaderFactory());
    // The encoder is built with glide.getArrayPool(), so it needs the Glide instance passed in and cannot be
    // created before that instance exists.
    registry.prepend(InputStream.class, new CustomStreamEncoder(glide.getArrayPool()));
    registry.replace(LzGlideUrl.class, InputStream.class, new LzOkHttpUrlLoader.Factory());
    BlockTracer2.onMethodExit(23678);
  }
}
