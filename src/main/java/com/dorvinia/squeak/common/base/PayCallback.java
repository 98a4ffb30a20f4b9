/*
 * Callback pair reporting whether a payment succeeded or failed.
 */
package com.dorvinia.squeak.common.base;

public interface PayCallback {
    void onPaySuccess();

    void onPayFailed();
}
