/*
 * Payload-free EventBus signal posted when the engine requests a token or warns that the current
 * one will expire.
 */
package com.dorvinia.squeak.channel_room.agora;

public class RequestTokenEvent {
}
