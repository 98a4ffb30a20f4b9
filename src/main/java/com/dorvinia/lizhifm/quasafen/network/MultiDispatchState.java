package com.dorvinia.lizhifm.quasafen.network;

/**
 * Result of a scene's security check before a repeated dispatch: not checked, passed, or failed
 * (a failed check refuses the send).
 */
public enum MultiDispatchState {
    EUnchecked,
    EOk,
    EFailed
}
