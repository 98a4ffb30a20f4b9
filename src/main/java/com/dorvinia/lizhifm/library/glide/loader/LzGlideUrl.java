package com.dorvinia.lizhifm.library.glide.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * A Glide url that also carries the image's original url (before resizing) and the load's
 * transaction id, which the fetchers report.
 */
public class LzGlideUrl extends GlideUrl {

    private final String originalUrl;
    private final String transactionId;

    public LzGlideUrl(String url, String originalUrl, String transactionId, Headers headers) {
        super(url, headers == null ? Headers.DEFAULT : headers);
        this.originalUrl = originalUrl;
        this.transactionId = transactionId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
