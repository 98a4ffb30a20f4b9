/*
 * Callback receiving an int op and a byte array.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

public interface PushResponse {
    void onResponse(int op, byte[] data);
}
