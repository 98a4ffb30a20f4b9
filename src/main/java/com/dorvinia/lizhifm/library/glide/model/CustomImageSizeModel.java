package com.dorvinia.lizhifm.library.glide.model;

import com.dorvinia.lizhifm.library.ImageLoaderConfig;

/**
 * What LZImageLoader hands Glide: the image url and the load's transaction id. For each target
 * size the loader asks it for the url to fetch (the url through the config's resize rule), which
 * it keeps as its size url. Two models are the same image when their urls are equal.
 */
public class CustomImageSizeModel {

    private final String url;
    private final String transactionId;
    private volatile String sizeUrl;

    public CustomImageSizeModel(String url, String transactionId) {
        this.url = url;
        this.transactionId = transactionId;
        this.sizeUrl = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /** The url last asked for a size (the plain url before that). */
    public String getSizeUrl() {
        return sizeUrl;
    }

    public String requestCustomSizeUrl(int width, int height) {
        ImageLoaderConfig.ResizeRule rule = ImageLoaderConfig.getInstance().getResizeRule();
        String resized = (rule == null || url == null) ? url : rule.resize(url, width, height);
        sizeUrl = resized;
        return resized;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomImageSizeModel)) {
            return false;
        }
        String other = ((CustomImageSizeModel) o).url;
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "CustomImageSizeModel{url=" + url + ", transactionId=" + transactionId + "}";
    }
}
