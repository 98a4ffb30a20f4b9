/*
 * Base listener for LZRtcEngine events: subclasses override callbacks, and the constructor flag,
 * default false, selects main-thread delivery.
 */
package com.dorvinia.lizhifm.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public class LZRtcEngineEventHandler extends IRtcEngineEventHandler {

    private boolean isRunOnMainThread = false;

    public LZRtcEngineEventHandler() {
    }

    public LZRtcEngineEventHandler(boolean isRunOnMainThread) {
        this.isRunOnMainThread = isRunOnMainThread;
    }


    public boolean isRunOnMainThread() {
        return isRunOnMainThread;
    }
}
