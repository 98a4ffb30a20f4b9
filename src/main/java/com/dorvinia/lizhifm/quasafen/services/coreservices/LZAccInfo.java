/*
 * Holds a long uid and a String session, with reset.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

public interface LZAccInfo {
    long getUid();

    void setUid(long uid);

    String getSession();

    void setSession(String session);

    void reset();
}
