/*
 * Runs a dedicated looper thread through which calls to the AgoraEngine singleton are serialized.
 * Most public methods check the calling thread. From another thread they pack their arguments into
 * a Message and post it to EngineHandler, which dispatches back to the same method, now running on
 * this thread. Mic, speaker, scene and music-mixing state live in fields that later calls read.
 * For example, joinChannel reapplies micMuted and speakerMode. The thread must be started and
 * waitForReady called before posting, because handler only exists once run has executed; exit2
 * stops the loop.
 */
package com.dorvinia.squeak.channel_room.agora;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.common.base.bean.RoomTimbreType;
import com.dorvinia.squeak.common.base.manager.im.RoomNotificationManager;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceConnectThread extends Thread{
    /**
     * LOG is used for the start trace and engine-initialisation failures; all other messages go
     * through Logz.
     */
    private static final Logger LOG = LoggerFactory.getLogger(VoiceConnectThread.class);
    private final Context context;
    private EngineHandler handler;
    private final AgoraEngineManager eventHandler;
    /**
     * Set in run only after handler is created, cleared again by exit2; waitForReady polls it.
     */
    private boolean ready;

    /**
     * Each code is handled by exactly one case in EngineHandler.handleMessage, which calls the
     * method of the same purpose.
     */
    private static final int MSG_EXIT = 0x1010;
    private static final int MSG_JOIN = 0x2010;
    private static final int MSG_LEAVE = 0x2011;
    private static final int MSG_SET_ROLE = 0x2012;
    private static final int MSG_OPEN_MIC = 0x2013;
    private static final int MSG_CLOSE_MIC = 0x2014;
    private static final int MSG_PLAY_MUSIC = 0x2015;
    private static final int MSG_PAUSE_MUSIC = 0x2016;
    private static final int MSG_SET_SCENE = 0x2017;
    private static final int MSG_STOP_MUSIC = 0x2019;

    private static final int MSG_OPEN_SPEAKER = 0x2020;
    private static final int MSG_CLOSE_SPEAKER = 0x2021;

    /**
     * Id the engine was last initialised with; starting empty makes the first call with a
     * non-empty id trigger initialisation.
     */
    private String appId = "";
    /**
     * A single instance shared with eventHandler, so token, uid and role changes made here are
     * visible to it.
     */
    private AgoraSessionInfo channelState;
    /**
     * Read by playMusic and resumeMusic to choose the recording volume, and applied to the engine
     * on every join.
     */
    private boolean micMuted = false;
    private boolean speakerMode = true;
    /**
     * 1 selects the first channel-profile branch in initEngine and setScene; 0 is what isChatMode
     * treats as chat.
     */
    private int scene = 1;

    public VoiceConnectThread(Context context) {
        this.context = context;
        channelState = new AgoraSessionInfo();
        // uid comes from default shared preferences and falls back to 0 when the key is absent.
        channelState.uid = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pOCXx_uid", 0);
        eventHandler = new AgoraEngineManager(this.context, channelState);
    }

    /**
     * Holds a clearable back-reference so that messages dispatched after release are logged and
     * dropped instead of reaching the thread.
     */
    private static final class EngineHandler extends Handler {

        private VoiceConnectThread owner;

        EngineHandler(VoiceConnectThread thread) {
            this.owner = thread;
        }

        public void release() {
            owner = null;
        }

        @Override
        public void handleMessage(Message msg) {

            VoiceConnectThread thread = owner;
            if (thread == null) {
                Logz.d("handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case MSG_EXIT: {
                    thread.exit2();
                    break;
                }
                case MSG_JOIN: {
                    String[] data = (String[]) msg.obj;
                    // A join packs appId, channel, token and scene as strings, with uid in arg1
                    // and sceneType in arg2; scene is parsed back with Integer.valueOf.
                    thread.joinChannel(data[0], data[1], msg.arg1, data[2], msg.arg2, Integer.valueOf(data[3]));
                    break;
                }
                case MSG_LEAVE: {
                    thread.leaveChannel((String) msg.obj);
                    break;
                }
                case MSG_SET_ROLE: {
                    String[] data = (String[]) msg.obj;
                    thread.setRole(data[0], msg.arg1);
                    break;
                }
                case MSG_OPEN_MIC: {
                    thread.openMic();
                    break;
                }
                case MSG_CLOSE_MIC: {
                    thread.closeMic();
                    break;
                }
                case MSG_PLAY_MUSIC: {
                    String[] data = (String[]) msg.obj;
                    thread.playMusic(data[0]);
                    break;
                }
                case MSG_PAUSE_MUSIC: {
                    thread.pauseMusic();
                    break;
                }
                case MSG_SET_SCENE: {
                    String[] data = (String[]) msg.obj;
                    thread.setScene(data[0], msg.arg1);
                    break;
                }
                case MSG_STOP_MUSIC: {
                    thread.stopMusic();
                    break;
                }
                case MSG_OPEN_SPEAKER: {
                    thread.openSpeaker();
                    break;
                }
                case MSG_CLOSE_SPEAKER: {
                    thread.closeSpeaker();
                    break;
                }
            }
        }
    }

    private void destroyEngine() {
        AgoraEngine.instance.destroyEngine();
    }

    private void initEngine(String appId) {
        // The engine is re-initialised only when the id changes, so calling twice with the same id
        // does nothing the second time.
        if (!this.appId.contentEquals(appId)) {
            Logz.d("连接流程 - AppId发生改变");
            // An empty id throws before the engine is touched, leaving this.appId unchanged.
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            try {
                AgoraEngine.instance.initEngine(context, appId, eventHandler);
                // Recorded only after a successful init, so a failed init is attempted again on
                // the next call.
                this.appId = appId;
            } catch (Exception e) {
                LOG.error(Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            // The profile follows the scene stored at this moment, using the same branches as
            // setScene.
            if (this.scene == 1) {
                AgoraEngine.instance.setChannelProfile(1);
            } else {
                AgoraEngine.instance.setChannelProfile(0);
                AgoraEngine.instance.setAudioProfile(3, 5);
            }

            AgoraEngine.instance.enableVolumeIndication(800, 3, false);

            // The log path is built from external storage, the package name and a fixed log file
            // name.
            AgoraEngine.instance.setLogFile(
                Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + "/log/agora-rtc.log");
            // Mixing volume starts at 0; playMusic raises it to 20 each time it starts a track.
            AgoraEngine.instance.adjustAudioMixingVolume(0);
        }
    }

    /**
     * 是否启动免提模式
     */
    public void setSpeakerMode(boolean isSpeaker) {
        // Unlike the posting methods, this calls the engine directly on whatever thread invokes
        // it.
        Logz.d("连接流程 设置扬声器模式");
        Logz.d("VoiceConnectEngine setConnectMode isSpeaker = " + isSpeaker);
        AgoraEngine.instance.setSpeakerphoneEnabled(isSpeaker);
        this.speakerMode = isSpeaker;
    }

    public void playMusic(String music) {
        // mixingState is changed on the caller's thread before posting, so getMusicState and
        // closeMic see the new value immediately.
        eventHandler.mixingState = 710;
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_PLAY_MUSIC;
            envelop.obj = new String[] {
                music
            };
            handler.sendMessage(envelop);
            return;
        }
        Logz.d("连接流程 - 播放音乐 - mixMusic thread asynchronously");
        // While muted, the local stream stays unmuted but recording volume is 0, so the mixed
        // track can still go out without microphone input; otherwise recording runs at 100.
        if (micMuted) {
            // 不采集
            AgoraEngine.instance.muteLocalAudio(false);
            AgoraEngine.instance.adjustRecordingVolume(0);
        } else {
            AgoraEngine.instance.muteLocalAudio(false);
            AgoraEngine.instance.adjustRecordingVolume(100);
        }
        AgoraEngine.instance.adjustAudioMixingVolume(20);
        AgoraEngine.instance.startAudioMixing(music, false, false, 1);
    }

    public void stopMusic() {
        eventHandler.mixingState = 713;
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_STOP_MUSIC);
            return;
        }
        Logz.d("连接流程 - 停止音乐 - mixMusic thread asynchronously");
        AgoraEngine.instance.stopAudioMixing();
    }

    public final void waitForReady() {
        // Sleeps in 20 ms steps until run has built the handler; an interrupt is printed and the
        // wait continues, and it never returns if the thread is not started.
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logz.d("wait for " + VoiceConnectThread.class.getSimpleName());
        }
    }
    //关麦
    public void closeMic() {
        Logz.d("连接流程 - 闭麦 - close mic thread asynchronously");
        // Set on the caller's thread so isMicOpen changes at once; set again when the posted
        // message runs here.
        micMuted = true;
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_CLOSE_MIC);
            return;
        }
        micMuted = true;
        // If music is in the state set by playMusic and resumeMusic, the stream is kept open at
        // zero recording volume so the mix continues; otherwise local audio is muted outright.
        if (eventHandler.mixingState == 710) {
            // 不采集
            AgoraEngine.instance.muteLocalAudio(false);
            AgoraEngine.instance.adjustRecordingVolume(0);
        } else {
            AgoraEngine.instance.muteLocalAudio(true);
            AgoraEngine.instance.adjustRecordingVolume(100);
        }
    }
    //打开扬声器
    public void openSpeaker() {
        Logz.d("连接流程 - 打开扬声器 - open speaker thread asynchronously");
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_OPEN_SPEAKER);
            return;
        }
        // Only remote playback is unmuted here; speakerMode is not changed.
        AgoraEngine.instance.muteAllRemoteAudio(false);
    }
    //关闭扬声器
    public void closeSpeaker() {
        Logz.d("连接流程 - 关闭扬声器 - open speaker thread asynchronously");
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_CLOSE_SPEAKER);
            return;
        }
        //是否监听远端音频，true为不监听，false为监听
        AgoraEngine.instance.muteAllRemoteAudio(true);
    }

    public void setScene(String tempToken, int scene) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_SET_SCENE;
            envelop.obj = new String[] {
                tempToken
            };
            envelop.arg1 = scene;
            handler.sendMessage(envelop);
            return;
        }
        Logz.d("连接流程 - 设置场景 - " + ((scene == 1) ? "直播间" : "聊天"));
        // Same profile selection as initEngine; storing scene afterwards makes later
        // re-initialisations and isChatMode follow it.
        if (scene == 1) {
            AgoraEngine.instance.setChannelProfile(1);
        }
        else {
            AgoraEngine.instance.setChannelProfile(0);
            AgoraEngine.instance.setAudioProfile(3, 5);
        }
        this.scene = scene;
    }

    /**
     * 设置角色：2 为听众，其余为主播
     */
    public final void setRole(String tempToken, int role) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_SET_ROLE;
            envelop.obj = new String[] {
                tempToken
            };
            envelop.arg1 = role;
            handler.sendMessage(envelop);
            return;
        }
        initEngine(tempToken);

        // The role is stored in the shared session info before the engine applies it.
        channelState.status = role;
        AgoraEngine.instance.setClientRole(role);
        Logz.d("连接流程 - 设置角色 " + ((role == 2) ? "听众" : "主播"));
    }

    /**
     * Maps scene to the second argument of setAudioProfile in joinChannel: 0 gives 3, 1 gives 5,
     * and any other value gives 3.
     */
    private int toScenarioCode(int scene) {
        if (scene == 0) {
            return 3;
        }
        if (scene == 1) {
            return 5;
        }
        return 3;
    }

    public AgoraEngineManager getEventHandler() {
        return eventHandler;
    }

    public final void exit2() {

        // From another thread, exit is only requested; the actual shutdown happens when the
        // message is handled.
        if (Thread.currentThread() != this) {
            Logz.d("exit() - exit app thread asynchronously");
            handler.sendEmptyMessage(MSG_EXIT);
            return;
        }

        ready = false;

        Logz.d("exit() > start");

        // On this thread myLooper is the loop started in run; quitting ends Looper.loop, so run
        // returns and the thread finishes.
        Looper.myLooper().quit();
        // After release, any message still dispatched to the handler is logged and ignored.
        handler.release();

        Logz.d("exit() > end");
    }

    public int getEngineState() {
        // Returns the engine's audio-mixing position, not a connection state.
        return AgoraEngine.instance.getAudioMixingPosition();
    }

    public final AgoraSessionInfo getChannelState() {
        return channelState;
    }

    public int getMusicState() {
        return eventHandler.mixingState;
    }

    public boolean isMicOpen() {
        return !micMuted;
    }

    /**
     * 是否是扬声器模式
     */
    public boolean isSpeakerMode() {
        return speakerMode;
    }

    /**
     * 是否是聊天模式
     */
    public boolean isChatMode() {
        return scene == 0;
    }

    public final void joinChannel(String appId, String channel, int uid, String token, int sceneType, int scene) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_JOIN;
            envelop.obj = new String[] {
                appId, channel, token, String.valueOf(scene)
            };
            envelop.arg1 = uid;
            envelop.arg2 = sceneType;
            handler.sendMessage(envelop);
            return;
        }

        initEngine(appId);

        // Leaves any current channel first, then reapplies the stored mic and speaker state and
        // the scene's audio profile before joining.
        AgoraEngine.instance.leaveChannel();
        AgoraEngine.instance.muteLocalAudio(micMuted);
        AgoraEngine.instance.setSpeakerphoneEnabled(speakerMode);
        AgoraEngine.instance.setAudioProfile(3, toScenarioCode(scene));
        AgoraEngine.instance.joinChannel(token, channel, "OpenVCall", uid);
        // leaveChannel resets these to empty strings.
        eventHandler.setChannelInfo(token, channel);

        channelState.token = token;
        // A foreground service is started on every join and stopped in leaveChannel.
        RoomNotificationManager.INSTANCE.postStartForegroundService();
        Logz.d("joinChannel " + channel + " " + uid);
        Logz.d("连接流程 - 连接声网 " + channel + " " + uid + " token:" + token + "是否闭麦：" + micMuted + " 是否扬声器："
                + speakerMode + " 音质模式：" + RoomTimbreType.Companion.getLogTypeName(sceneType));
    }

    public final void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_LEAVE;
            envelop.obj = channel;
            handler.sendMessage(envelop);
            return;
        }
        Logz.d("连接流程 - 退出声网 - worker thread asynchronously " + channel);

        eventHandler.setChannelInfo("", "");
        AgoraEngine.instance.leaveChannel();
        // The token is cleared from the shared session info so it matches the left channel.
        channelState.clearToken();
        Logz.d("leaveChannel " + channel);
        RoomNotificationManager.INSTANCE.postStopService();
    }

    public void muteRemote(boolean isMute) {
        // Runs on the caller's thread, as do refreshToken, resumeMusic and the volume setters
        // below.
        Logz.d("连接流程 闭远程麦 isMute = " + isMute);
        AgoraEngine.instance.muteAllRemoteAudio(isMute);
    }

    @Override
    public void run() {
        LOG.trace("start to run");
        // prepare must come before the handler is constructed, because the handler binds to this
        // thread's looper; ready is raised only once the handler exists.
        Looper.prepare();

        handler = new EngineHandler(this);
        ready = true;

        // Blocks here, handling posted messages, until exit2 quits the looper.
        Looper.loop();
    }

    public void openMic() {
        Logz.d("连接流程 - 开麦 - open mic thread asynchronously");
        micMuted = false;
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_OPEN_MIC);
            return;
        }
        micMuted = false;
        // Recording volume is restored to 100 because closeMic or muted music playback may have
        // left it at 0.
        AgoraEngine.instance.adjustRecordingVolume(100);
        AgoraEngine.instance.muteLocalAudio(false);
    }

    public void pauseMusic() {
        eventHandler.mixingState = 711;
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_PAUSE_MUSIC);
            return;
        }
        Logz.d("连接流程 - 暂停音乐 - mixMusic thread asynchronously");
        AgoraEngine.instance.pauseAudioMixing();
    }

    public void refreshToken(String tempToken) {
        Logz.d("连接流程，刷新Token");
        AgoraEngine.instance.renewToken(tempToken);
    }

    public void resumeMusic() {
        Logz.d("连接流程 - 恢复音乐 - mixMusic thread asynchronously");
        if (micMuted) {
            // 不采集
            AgoraEngine.instance.muteLocalAudio(false);
            AgoraEngine.instance.adjustRecordingVolume(0);
        } else {
            AgoraEngine.instance.muteLocalAudio(false);
            AgoraEngine.instance.adjustRecordingVolume(100);
        }
        // Restores the mixing state that closeMic checks, after applying the same mic handling as
        // playMusic.
        eventHandler.mixingState = 710;
        AgoraEngine.instance.resumeAudioMixing();
    }

    public void setPlaybackVolume(int volume) {
        AgoraEngine.instance.adjustPlaybackVolume(volume);
    }

    public void setRecordingVolume(int volume) {
        AgoraEngine.instance.adjustRecordingVolume(volume);
    }

    public void setAudioProfile(int audo) {
        // The value is used as the first argument of the volume-indication call, which initEngine
        // makes with 800.
        AgoraEngine.instance.enableVolumeIndication(audo, 3, false);
    }
}
