/*
 * Selects the HTTP DNS hosts: DEFAULT carries the utility's default host list and CLOSE carries
 * null, so readers of httpHost must handle null.
 */
package com.dorvinia.lizhifm.quasafen;

import com.dorvinia.lizhifm.quasafen.util.ITAppDnsHttpUtils;

public enum HttpDnsConfig {
    DEFAULT(ITAppDnsHttpUtils.DEFAULT_HTTP_HOSTS),
    CLOSE(null);
    public String[] httpHost;

    private HttpDnsConfig(String[] httpHost) {
        this.httpHost = httpHost;
    }
}
