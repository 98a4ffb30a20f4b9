/*
 * Single-method callback invoked for a room logout.
 */
package com.dorvinia.lizhifm.lzzego.listener;

public interface ZegoCallBackListner {
    void onLogoutRoom();
}
