/*
 * Callback that signals completion and passes no result.
 */
package com.dorvinia.lizhifm.cdn.checker;

public interface CdnDNSListener {
    void onFinish();
}
