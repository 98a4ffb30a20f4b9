/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.dorvinia.squeak.common.base.network.cdn;

public interface CdnDNSListener {
    void onFinish();
}
