/*
 * Keeps one process-wide audio engine (a WorkerThread) and routes every engine call through
 * getEngine, which readies it under a lock. It also stores the parameters of the last accepted
 * joinRoom call. changeTimbre and changeScene use them to leave the channel and rejoin with one
 * value replaced. joinRoom must succeed once before rejoinRoom, changeTimbre or changeScene can
 * reconnect.
 */
package com.dorvinia.squeak.channel_room.agora

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.base.bean.RoomTimbreType

object LiveConnectManager {
    /**
     * Parameters of the last accepted joinRoom; they stay null or 0 until one succeeds, and
     * rejoinRoom replays them.
     */
    private var appId: String? = null
    private var channelId: String? = null
    private var uid: Int = 0
    private var userAccount: String? = null
    private var timbreType: Int = 0
    /**
     * Built from the application context and started once, when the object is first initialised;
     * the field is never reassigned.
     */
    private val engine: WorkerThread = WorkerThread(ApplicationContext.getContext()).apply {
        start()
    }
    /**
     * scene starts at 1 and timbreType at 0; both can also change through setScene and
     * setTimbreType without rejoining.
     */
    private var scene: Int = 1

    /**
     * Synchronized on the object so concurrent callers never run ensureReady together; every
     * method below that uses the engine goes through here.
     */
    @Synchronized
    fun getEngine(): WorkerThread {
        engine.ensureReady()
        return engine
    }

    fun getEventHandler(): AgoraEngineManager {
        val engine = getEngine()
        return engine.eventHandler()
    }

    fun getScene(): Int {
        return scene
    }

    fun getTimbreType(): Int {
        return timbreType
    }

    fun isInChannel(): Boolean {
        return getEngine().isInChannel()
    }

    fun isJoining(): Boolean {
        return getEngine().isJoining()
    }

    fun isInRoom(): Boolean {
        // Only connection state 710 counts as being in the room; changeTimbre and changeScene use
        // this to decide whether to leave first.
        return getEngine().getConnectionState() == 710
    }

    fun joinRoom(appId: String?, channelId: String?, uid: Int, userAccount: String?, timbreType: Int, scene: Int) {
        // Returns before any field is written, so a rejected call keeps the earlier parameters for
        // rejoinRoom.
        if (appId.isNullOrEmpty()) {
            Logz.d("连接流程：appId 为空")
            return
        }
        this.appId = appId
        this.channelId = channelId
        this.uid = uid
        this.userAccount = userAccount
        this.timbreType = timbreType
        this.scene = scene
        // Capture volume is reapplied from the saved preference on each join, before the engine
        // join.
        setCaptureVolume(AppPreferences.roomAudioVolume)
        getEngine().joinRoom(appId, channelId, uid, userAccount, timbreType, scene)
    }

    fun clearToken() {
        getEngine().setToken("")
    }

    /**
     * Null or empty tokens are dropped without a log, unlike in renewToken.
     */
    fun joinChannelWithRole(token: String?, role: Int) {
        if (token.isNullOrEmpty()) {
            return
        }
        getEngine().joinChannelWithRole(token , role)
    }

    fun joinChannel(token: String?, role: Int) {
        if (token.isNullOrEmpty()) {
            return
        }
        getEngine().joinChannel(token, role)
    }

    fun setBroadcastMode(isBroadcastMode: Boolean) {
        Logz.d("LiveConnectManager setBroadcastMode isBroadcastMode = $isBroadcastMode")
    }

    fun setConnectVolumeCallbackTime(time: Int) {
        Logz.d("LiveConnectManager setConnectVolumeCallbcakTime time = $time")
        getEngine().setVolumeCallbackTime(time)
    }

    fun muteAllRemote(isMute: Boolean) {
        Logz.d("LiveConnectManager muteALLRemote isMute = $isMute")
        getEngine().muteAllRemote(isMute)
    }

    fun renewToken(token: String?) {
        if (token.isNullOrEmpty()) {
            Logz.d("连接流程：刷新 token 为空")
            return
        }
        getEngine().renewToken(token)
    }

    /**
     * Stops with no change on an empty rid, on the current timbre, or on a busy engine.
     */
    fun changeTimbre(rid: String?, timbre: Int) {
        if (rid.isNullOrEmpty()) {
            return
        }
        if (timbreType == timbre) {
            return
        }
        if (getEngine().isBusy()) {
            return
        }
        if (isInRoom()) {
            getEngine().leaveChannel()
        }
        Logz.d("连接流程: 重设音质 由${RoomTimbreType.getLogTypeName(timbreType)} 切换成 ${RoomTimbreType.getLogTypeName(timbre)}")
        // Stored before rejoinRoom so the join uses it. Example: timbreType 0 and timbre 1 with an
        // idle engine in the room leaves the channel, stores 1, and rejoins. If no join ever
        // succeeded, appId is still null and rejoinRoom returns early, but the value 1 is kept.
        timbreType = timbre
        rejoinRoom()
    }

    /**
     * Follows the same guard, leave, store and rejoin order as changeTimbre, applied to scene.
     */
    fun changeScene(rid: String?, scene: Int) {
        if (rid.isNullOrEmpty()) {
            return
        }
        if (scene == this.scene) {
            return
        }
        if (getEngine().isBusy()) {
            return
        }
        if (isInRoom()) {
            getEngine().leaveChannel()
        }
        Logz.d("连接流程: 重设场景 由${RoomTimbreType.getLogSceneName(this.scene)} 切换成 ${RoomTimbreType.getLogSceneName(scene)}")
        this.scene = scene
        rejoinRoom()
    }

    fun setSpeakerMode(isSpeaker: Boolean) {
        Logz.d("LiveConnectManager setConnectMode isSpeaker = $isSpeaker")
        getEngine().setSpeakerMode(isSpeaker)
    }

    fun muteCapture() {
        setPlaybackVolume(0)
    }

    fun pauseAudio() {
        getEngine().pauseAudio()
    }

    fun resetPlaybackVolume() {
        setPlaybackVolume()
    }

    /**
     * The default of 100 is the level that resetPlaybackVolume restores.
     */
    fun setPlaybackVolume(volume: Int = 100) {
        getEngine().setPlaybackVolume(volume)
    }

    fun setCaptureVolume(capture: Int = 100) {
        getEngine().setCaptureVolume(capture)
    }

    fun pauseLocalAudio() {
        getEngine().pauseLocalAudio()
    }

    fun setLocalPath(LocalPath: String) {
        getEngine().setLocalPath(LocalPath)
    }

    /**
     * Only stores the value, skipping changeScene's same-value and busy checks; it takes effect at
     * the next join.
     */
    fun setScene(scene: Int) {
        this.scene = scene
    }

    fun setTimbreType(timbreType: Int) {
        this.timbreType = timbreType
    }

    fun getConnectionState(): Int {
        return getEngine().getConnectionState()
    }

    fun rejoinRoom() {
        joinRoom(appId, channelId, uid, userAccount, timbreType, scene)
    }

    fun getState(): Int {
        return getEngine().getState()
    }

    /**
     * Leaves the channel but keeps the stored parameters, so rejoinRoom can reconnect later.
     */
    fun stopRecording() {
        getEngine().leaveChannel()
    }

    fun resumeLocalAudio() {
        getEngine().resumeLocalAudio()
    }

    /**
     * The engine field is not replaced, so later calls reach the same WorkerThread through
     * getEngine.
     */
    fun releaseEngine() {
        getEngine().release()
    }
}
