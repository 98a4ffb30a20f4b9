package com.dorvinia.lizhifm.library.glide.model;

import com.dorvinia.lizhifm.library.ImageLoaderConfig;

/**
 * The default resize rule of the image loader: the url is fetched as it is, whatever the target
 * size (the app sets its own rule through ImageLoaderConfig.Builder.setResizeRule when its image
 * server can resize).
 */
public class CommonResizeRule implements ImageLoaderConfig.ResizeRule {

    @Override
    public String resize(String url, int width, int hight) {
        return url;
    }
}
