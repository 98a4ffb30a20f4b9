/*
 * Callback interface that receives one frame-rate sample per heartbeat call.
 */
package com.dorvinia.lizhifm.sdk.platformtools.fps;

public interface Audience {


    void heartbeat(double fps);
}
