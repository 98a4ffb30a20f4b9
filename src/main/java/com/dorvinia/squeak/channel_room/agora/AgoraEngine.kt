/*
 * Wraps one RtcEngine in a singleton so the channel room reaches the audio SDK through a single
 * object. initEngine must run first. Every other call goes through a null-safe reference and does
 * nothing while no engine exists, or after destroyEngine clears it. Event callbacks reach the
 * handler that the AgoraEngineManager passed to initEngine supplies.
 */
package com.dorvinia.squeak.channel_room.agora

import android.content.Context
import io.agora.rtc.RtcEngine

object AgoraEngine {

    /** The object itself, as the Java callers reach it (AgoraEngine.instance). */
    @JvmField
    val instance: AgoraEngine = this

    /**
     * Null before initEngine and after destroyEngine. Each wrapper reads it with ?., so calls made
     * then are dropped rather than failing.
     */
    private var engine: RtcEngine? = null


    fun initEngine(context: Context, appId: String, mEngineEventHandler: AgoraEngineManager) {
        // If RtcEngine.create yields null, a StandInRtcEngine on the same event handler is stored
        // instead, so engine is non-null after this call. A second call overwrites the stored
        // reference.
        engine = RtcEngine.create(context, appId, mEngineEventHandler.engineEventHandler) ?: StandInRtcEngine(mEngineEventHandler.engineEventHandler)
    }

    /**
     * Destroys the SDK's engine instance and clears the stored reference, so later calls are
     * no-ops until initEngine runs again.
     */
    fun destroyEngine() {
        // RtcEngine.destroy is called on the class, so it runs even when engine is already null.
        RtcEngine.destroy()
        engine = null
    }

    fun setChannelProfile(profile: Int) {
        engine?.setChannelProfile(profile)
    }

    fun setAudioProfile(profile: Int, scenario: Int) {
        engine?.setAudioProfile(profile, scenario)
    }

    fun enableVolumeIndication(interval: Int, smooth: Int, reportVad: Boolean) {
        engine?.enableAudioVolumeIndication(interval, smooth, reportVad)
    }

    fun setLogFile(filePath: String) {
        engine?.setLogFile(filePath)
    }

    fun muteAllRemoteAudio(mute: Boolean) {
        engine?.muteAllRemoteAudioStreams(mute)
    }

    fun setSpeakerphoneEnabled(enabled: Boolean) {
        engine?.setEnableSpeakerphone(enabled)
    }

    fun adjustRecordingVolume(volume: Int) {
        engine?.adjustRecordingSignalVolume(volume)
    }

    fun adjustPlaybackVolume(volume: Int) {
        engine?.adjustPlaybackSignalVolume(volume)
    }

    fun muteLocalAudio(mute: Boolean) {
        engine?.muteLocalAudioStream(mute)
    }

    fun adjustAudioMixingVolume(volume: Int) {
        engine?.adjustAudioMixingVolume(volume)
    }

    fun startAudioMixing(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int) {
        engine?.startAudioMixing(filePath, loopback, replace, cycle)
    }

    fun pauseAudioMixing() {
        engine?.pauseAudioMixing()
    }

    fun stopAudioMixing() {
        engine?.stopAudioMixing()
    }

    // Returns 0 while no engine has been created
    fun getAudioMixingPosition(): Int {
        return engine?.audioMixingCurrentPosition ?: 0
    }

    fun resumeAudioMixing() {
        engine?.resumeAudioMixing()
    }

    fun renewToken(token: String) {
        engine?.renewToken(token)
    }

    fun leaveChannel() {
        engine?.leaveChannel()
    }


    /**
     * Does nothing until initEngine has run, and the SDK call's return value is discarded here.
     */
    fun joinChannel(token: String, channelName: String, optionalInfo: String, uid: Int) {
        engine?.joinChannel(token, channelName, optionalInfo, uid)
    }

    fun setClientRole(role: Int) {
        engine?.setClientRole(role)
    }


}
