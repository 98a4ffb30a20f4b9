package com.dorvinia.lizhifm.library.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.l.c_2;
import com.bumptech.glide.module.b;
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
@c_2
public class CustomImageSizeGlideModule extends b {
  
  /**
   * Registers the custom model and string loaders, the stream encoder for the disk cache and the
   * LzGlideUrl loader. The methods r, o and y on Registry are called by their short names as they
   * stand, so what each one does is not described here.
   */
  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                 @NonNull Registry registry) {
    BlockTracer2.onMethodEnter(23678);
    registry.r(CustomImageSizeModel.class, InputStream.class, new CustomImageSizeModelFactory());
    registry.r(String.class, InputStream.class, new LzStringLoader.LzStringLoaderFactory());
    // The encoder is built with glide.f(), so it needs the Glide instance passed in and cannot be
    // created before that instance exists.
    registry.o(InputStream.class, new CustomStreamEncoder(glide.f()));
    registry.y(LzGlideUrl.class, InputStream.class, new LzOkHttpUrlLoader.Factory());
    BlockTracer2.onMethodExit(23678);
  }
}
