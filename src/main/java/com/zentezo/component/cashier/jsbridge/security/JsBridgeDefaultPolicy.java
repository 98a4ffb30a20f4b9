/*
 * Decides whether a URL is allowed by comparing its scheme, authority and path with a set of
 * registered URLs, so the query and fragment are ignored. In debug mode every URL passes.
 */
package com.zentezo.component.cashier.jsbridge.security;

import com.zentezo.component.cashier.CashierManager;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class JsBridgeDefaultPolicy {
    private final Set<String> allowedUrls = new HashSet<>();

    public final boolean isAllowed(@Nullable String url) {
        return CashierManager.INSTANCE.isDebug() ? true : allowedUrls.contains(trimUrl(url));
    }

    public final void removeUrl(@Nullable String url) {
        String trimUrl = trimUrl(url);
        if (trimUrl != null) {
            allowedUrls.remove(trimUrl);
        }
    }

    public final void addUrl(@Nullable String url) {
        String trimUrl = trimUrl(url);
        if (trimUrl != null) {
            allowedUrls.add(trimUrl);
        }
    }

    // 只保留 scheme://authority/path，解析失败时原样返回
    private String trimUrl(String url) {
        try {
            URI uri = new URI(url);
            return uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        } catch (Exception e) {
            return url;
        }
    }

}
