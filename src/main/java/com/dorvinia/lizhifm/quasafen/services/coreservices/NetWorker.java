/*
 * Holds one public mutable flag, mIsConnected, starting false.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

public class NetWorker {
    public boolean mIsConnected = false;

    public NetWorker() {
    }
}
