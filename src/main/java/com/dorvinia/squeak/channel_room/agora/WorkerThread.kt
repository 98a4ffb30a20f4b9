package com.dorvinia.squeak.channel_room.agora

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.dorvinia.lizhifm.lzlogan.Logz
import org.greenrobot.eventbus.EventBus

/**
 * The voice room's RTC worker (written from LiveConnectManager, which starts one for the process):
 * a looper thread (started by start()) that makes the AgoraEngine calls in order, one after
 * another, and keeps the join parameters, the token and the connection state. Like
 * VoiceConnectThread, start() and ensureReady() come before the posting methods.
 */
class WorkerThread(private val context: Context) : AGEventHandler {

    companion object {
        const val CONNECTION_DISCONNECTED = 0
        const val CONNECTION_JOINING = 1

        /** The joined state, the one LiveConnectManager.isInRoom checks for. */
        const val CONNECTION_JOINED = 710
    }

    private val sessionInfo = AgoraSessionInfo()
    private val eventHandler = AgoraEngineManager(context, sessionInfo)
    private val thread = HandlerThread("WorkerThread")
    private var handler: Handler? = null

    @Volatile
    private var ready = false

    @Volatile
    private var connectionState = CONNECTION_DISCONNECTED
    private var appId = ""
    private var channelId = ""
    private var uid = 0
    private var userAccount = ""

    init {
        eventHandler.addEventHandler(this)
    }

    fun start() {
        thread.start()
        // getLooper waits until the thread's looper is prepared.
        handler = Handler(thread.looper)
        ready = true
    }

    /** Waits, 20 ms at a time, until start() has made the handler. */
    fun ensureReady() {
        while (!ready) {
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                Logz.w(e)
            }
        }
    }

    fun eventHandler(): AgoraEngineManager = eventHandler

    private fun post(block: () -> Unit) {
        handler?.post(block)
    }

    fun isInChannel(): Boolean = connectionState == CONNECTION_JOINED

    fun isJoining(): Boolean = connectionState == CONNECTION_JOINING

    /** A join still in flight: changing timbre or scene waits for it. */
    fun isBusy(): Boolean = isJoining()

    fun getConnectionState(): Int = connectionState

    /** The client role of the last join (sessionInfo.status: 1 speaker, 2 listener). */
    fun getState(): Int = sessionInfo.status

    /**
     * Makes the engine for appId (again when the app id changed), sets the channel profile for the
     * scene and the audio profile for the timbre, and joins with the token held; without a token
     * it asks for one (RequestTokenEvent), and joinChannel joins when it comes.
     */
    fun joinRoom(appId: String?, channelId: String?, uid: Int, userAccount: String?, timbreType: Int, scene: Int) {
        post {
            if (this.appId != appId.orEmpty()) {
                AgoraEngine.initEngine(context, appId.orEmpty(), eventHandler)
                AgoraEngine.enableVolumeIndication(800, 3, false)
                this.appId = appId.orEmpty()
            }
            AgoraEngine.setChannelProfile(if (scene == 1) 1 else 0)
            AgoraEngine.setAudioProfile(timbreType, if (scene == 1) 5 else 3)
            this.channelId = channelId.orEmpty()
            this.uid = uid
            this.userAccount = userAccount.orEmpty()
            val token = sessionInfo.token
            if (token.isNullOrEmpty()) {
                EventBus.getDefault().post(RequestTokenEvent())
            } else {
                join(token)
            }
        }
    }

    fun setToken(token: String) {
        sessionInfo.token = token
    }

    fun joinChannel(token: String, role: Int) {
        setToken(token)
        post {
            sessionInfo.status = role
            join(token)
        }
    }

    /** Sets the client role on the engine before joining. */
    fun joinChannelWithRole(token: String, role: Int) {
        setToken(token)
        post {
            sessionInfo.status = role
            AgoraEngine.setClientRole(role)
            join(token)
        }
    }

    private fun join(token: String) {
        if (appId.isEmpty() || channelId.isEmpty()) {
            Logz.d("连接流程：未设置房间，不加入")
            return
        }
        connectionState = CONNECTION_JOINING
        eventHandler.setChannelInfo(token, channelId)
        AgoraEngine.joinChannel(token, channelId, userAccount, uid)
    }

    fun renewToken(token: String) {
        setToken(token)
        post { AgoraEngine.renewToken(token) }
    }

    fun leaveChannel() {
        post {
            eventHandler.setChannelInfo("", "")
            AgoraEngine.leaveChannel()
            connectionState = CONNECTION_DISCONNECTED
        }
    }

    fun setVolumeCallbackTime(time: Int) {
        post { AgoraEngine.enableVolumeIndication(time, 3, false) }
    }

    fun muteAllRemote(isMute: Boolean) {
        post { AgoraEngine.muteAllRemoteAudio(isMute) }
    }

    fun setSpeakerMode(isSpeaker: Boolean) {
        post { AgoraEngine.setSpeakerphoneEnabled(isSpeaker) }
    }

    /** Stops sending and hearing: both the local stream and the remote ones are muted. */
    fun pauseAudio() {
        post {
            AgoraEngine.muteLocalAudio(true)
            AgoraEngine.muteAllRemoteAudio(true)
        }
    }

    fun pauseLocalAudio() {
        post { AgoraEngine.muteLocalAudio(true) }
    }

    fun resumeLocalAudio() {
        post { AgoraEngine.muteLocalAudio(false) }
    }

    fun setPlaybackVolume(volume: Int) {
        post { AgoraEngine.adjustPlaybackVolume(volume) }
    }

    fun setCaptureVolume(volume: Int) {
        post { AgoraEngine.adjustRecordingVolume(volume) }
    }

    /** The engine's log file. */
    fun setLocalPath(path: String) {
        post { AgoraEngine.setLogFile(path) }
    }

    /** Leaves the channel and destroys the engine; the next joinRoom makes a new one. */
    fun release() {
        post {
            AgoraEngine.leaveChannel()
            AgoraEngine.destroyEngine()
            eventHandler.setChannelInfo("", "")
            connectionState = CONNECTION_DISCONNECTED
            appId = ""
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        connectionState = CONNECTION_JOINED
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
    }

    override fun onUserOffline(uid: Int, reason: Int) {
    }

    override fun onExtraCallback(type: Int, vararg data: Any?) {
        if (type == AGEventHandler.EVENT_CONNECTION_INTERRUPTED) {
            connectionState = CONNECTION_DISCONNECTED
        }
    }
}
