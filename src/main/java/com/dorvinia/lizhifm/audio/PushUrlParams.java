/*
 * Holds push-stream settings with defaults: empty url, 128000 bit rate, 48000 Hz, one channel.
 */
package com.dorvinia.lizhifm.audio;

public class PushUrlParams {
    public String url = "";
    public int bitRate = 128 * 1000;
    public int sampleRate = 48000;
    public int channel = 1;
    public int volIndicateType = 1;
}
