/*
 * Payload-free EventBus signal posted when the engine reports audio mixing finished.
 */
package com.dorvinia.squeak.channel_room.agora;

public class AudioMixingFinishedEvent {
}
