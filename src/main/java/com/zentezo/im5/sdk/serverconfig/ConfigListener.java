/*
 * Callback contract with one no-argument method, onUpdate, carrying no data.
 */
package com.zentezo.im5.sdk.serverconfig;

public interface ConfigListener {
    void onUpdate();
}
