/*
 * Callback pair reporting a connected flag and validate-success message.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

public interface NetWorkState {
    void connection(boolean connected);

    void onConnectValidateSuccess(String message);
}
