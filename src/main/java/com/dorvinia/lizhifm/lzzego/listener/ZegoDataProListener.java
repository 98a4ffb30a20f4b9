/*
 * Hooks that take audio as short arrays with a length, for local, remote, general and mixed voice.
 */
package com.dorvinia.lizhifm.lzzego.listener;

public interface ZegoDataProListener {
    public void zegoLocalVoicePro(short[] data, int len);

    public void zegoRemoteVoicePro(short[] data, int len);

    public void zegoAudioPro(short[] data, int len);

    public void zegoVoiceMix(short[] data, int len);
}
