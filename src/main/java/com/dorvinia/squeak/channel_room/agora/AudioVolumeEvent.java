/*
 * EventBus event carrying the same volume-info array the engine passed to the volume callback.
 */
package com.dorvinia.squeak.channel_room.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public class AudioVolumeEvent {
    public IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos;

    public AudioVolumeEvent(IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos) {
        // Stores the reference as given, with no defensive copy.
        this.volumeInfos = volumeInfos;
    }
}
