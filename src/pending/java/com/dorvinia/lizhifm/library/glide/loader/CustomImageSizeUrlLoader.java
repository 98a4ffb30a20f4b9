package com.dorvinia.lizhifm.library.glide.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.glide.model.CustomImageSizeModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Turns a CustomImageSizeModel into an LzGlideUrl for the requested size and hands it to the
 * concrete loader.
 */
public class CustomImageSizeUrlLoader implements ModelLoader<CustomImageSizeModel, InputStream> {

    private final ModelLoader<LzGlideUrl, InputStream> concreteLoader;

    @Nullable
    private final ModelCache<CustomImageSizeModel, LzGlideUrl> modelCache;

    public CustomImageSizeUrlLoader(ModelLoader<LzGlideUrl, InputStream> concreteLoader,
                                    @Nullable ModelCache<CustomImageSizeModel, LzGlideUrl> modelCache) {
        this.concreteLoader = concreteLoader;
        this.modelCache = modelCache;
    }

    /**
     * Wraps each alternate URL string as a GlideUrl cache key, keeping the input order.
     */
    private static List<Key> getAlternateKeys(Collection<String> otherKeys) {
        BlockTracer2.enter(23383);
        List<Key> result = new ArrayList<>(otherKeys.size());
        for (String otherModel : otherKeys) {
            result.add(new GlideUrl(otherModel));
        }
        BlockTracer2.exit(23383);
        return result;
    }

    /**
     * Returns a list of alternate urls associated with the model, or an empty list if none are available.
     */
    private List<String> getAlternateUrls(CustomImageSizeModel model, int width, int height, Options options) {
        // Always returns an empty list, so the alternate-key branch in buildLoadData is never
        // taken.
        BlockTracer2.enter(23384);
        List<String> list = Collections.emptyList();
        BlockTracer2.exit(23384);
        return list;
    }

    private String getUrl(CustomImageSizeModel model, int width, int height, Options options) {
        BlockTracer2.enter(23385);
        String url = model.requestCustomSizeUrl(width, height);
        BlockTracer2.exit(23385);
        return url;
    }

    /**
     * Returns optional headers for any request
     */
    @Nullable
    protected Headers getHeaders(CustomImageSizeModel model, int width, int height, Options options) {
        // The same headers object is returned for every model and size.
        return Headers.DEFAULT;
    }

    @Override
    public boolean handles(@NonNull CustomImageSizeModel model) {
        BlockTracer2.enter(23386);
        BlockTracer2.exit(23386);
        return true;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull CustomImageSizeModel model, int width, int height, @NonNull Options options) {
        BlockTracer2.enter(23382);
        // 读取缓存中的glideUrl
        LzGlideUrl glideUrl = modelCache != null ? modelCache.get(model, width, height) : null;
        if (glideUrl == null) {
            String stringUrl = getUrl(model, width, height, options);
            // A null or empty sized URL makes this loader return null, so Glide treats the model
            // as having no data for this size.
            if (TextUtils.isEmpty(stringUrl)) {
                BlockTracer2.exit(23382);
                return null;
            }
            // Keeps the sized URL, the model's plain URL and its transaction id together; the
            // fetcher reports all three when the download starts.
            glideUrl = new LzGlideUrl(stringUrl, model.getUrl(), model.getTransactionId(), getHeaders(model, width, height, options));
            if (modelCache != null) {
                modelCache.put(model, width, height, glideUrl);
            }
        }
        List<String> alternateUrls = getAlternateUrls(model, width, height, options);
        ModelLoader.LoadData<InputStream> urlLoadData = concreteLoader.buildLoadData(glideUrl, width, height, options);
        // The concrete loader may return null; that null is passed back unchanged.
        if (urlLoadData != null && !alternateUrls.isEmpty()) {
            Key sourceKey = urlLoadData.sourceKey;
            List<Key> alternateKeys = getAlternateKeys(alternateUrls);
            ModelLoader.LoadData<InputStream> loadDataWithAlternates = new ModelLoader.LoadData<>(sourceKey, alternateKeys, urlLoadData.fetcher);
            BlockTracer2.exit(23382);
            return loadDataWithAlternates;
        } else {
            BlockTracer2.exit(23382);
            return urlLoadData;
        }
    }
}
