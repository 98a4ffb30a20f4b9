package com.dorvinia.lizhifm.quasafen.services.coreservices;

/**
 * Told by the long-link core after a server address was validated (CoreService implements it and
 * registers through Core.setIDNSValidateListener).
 */
public interface IDNSValidateListener {
    void postAction(String url);
}
