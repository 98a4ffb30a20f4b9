/*
 * Wraps a LiveBroadcastController behind one entry point for live audio broadcasting. Nearly every
 * public method checks that the controller exists, forwards the call unchanged, and returns a
 * fixed default (false, 0, 0L, 0f or null) when it does not. Each body is bracketed by
 * BlockTracer2.begin and end with one numeric id, and every return path closes the block it
 * opened. The expected order is: construct with an engine type, init, register listeners,
 * startProcess, then release. After release the controller is null, so later calls are ignored
 * until init(String) builds a new one.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.AudioSpeakerInfo;
import com.dorvinia.lizhifm.audio.PushUrlParams;
import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * Implements Parcelable, but the parcel holds just one byte, so a copy rebuilt from it has no
 * controller and the default engine type.
 */
public class LiveBroadcastEngine implements Parcelable {
    /**
     * Owns the controller that does all the work. It is null for an instance built from a Parcel
     * and after release(), which is why every forwarding method checks it.
     */
    private LiveBroadcastController mLiveBroadcastController = null;
    /**
     * Set once startProcess() has called runStarting(), so repeated calls do not start the
     * controller twice; cleared by release() and when init(String) has to build a new controller.
     */
    private boolean isStart = false;
    /**
     * Read again only when init(String) rebuilds the controller, so a rebuilt controller uses the
     * type the constructor received, or TYPE_AGORA for an instance read from a Parcel.
     */
    private int mRtcType = RtcEngineLoad.TYPE_AGORA; // 走哪种通信引擎

    static {
        // Runs exactly once per class loader when the class is first initialised, before the
        // CREATOR field is assigned and before any instance exists.
        RtcEngineLoad.initEngines();
    }
    /**
     * Factory the Android framework uses to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<LiveBroadcastEngine> CREATOR = new Creator<LiveBroadcastEngine>() {
        @Override
        public LiveBroadcastEngine createFromParcel(Parcel in) {
            BlockTracer2.begin(1635);
            // Delegates to the protected Parcel constructor, which reads back only the started
            // flag.
            LiveBroadcastEngine engine = new LiveBroadcastEngine(in);
            BlockTracer2.end(1635);
            return engine;
        }

        @Override
        public LiveBroadcastEngine[] newArray(int size) {
            // Returns a new array of the requested size whose slots are all null.
            return new LiveBroadcastEngine[size];
        }

    };
    /**
     * Reads the single byte written by writeToParcel; any non-zero value, e.g. 1, gives true. The
     * controller stays null and the engine type stays TYPE_AGORA, so init(String) is needed before
     * this instance does any work.
     */
    protected LiveBroadcastEngine(Parcel in) {
        isStart = in.readByte() != 0;
    }

    /**
     * Normal entry point: the controller is created at once with the chosen engine type, so it
     * already exists when init() is called.
     */
    public LiveBroadcastEngine(int rtcType) {
        mRtcType = rtcType;
        mLiveBroadcastController = new LiveBroadcastController(rtcType);
        // Logged through android.util.Log with the tag RTCEngine, unlike the other messages here,
        // which go through Ln.
        Log.d("RTCEngine", "LiveBroadcastEngine rtcType = " + rtcType);
    }
    
    /**
     * Exposes the controller directly; returns null after release() or for an instance built from
     * a Parcel.
     */
    public LiveBroadcastController getLiveBroadcastController() {
        return mLiveBroadcastController;
    }

    /**
     * Forwards straight to the controller with no null check and without rebuilding it, so it
     * relies on an instance made by the int constructor and not yet released.
     */
    public boolean init() {
        BlockTracer2.begin(1958);
        Ln.i("LiveBroadcastEngine init");
        boolean result = mLiveBroadcastController.init();
        BlockTracer2.end(1958);
        return result;
    }

    /**
     * Initialisation for a given push URL that also recovers after release() or for a Parcel-built
     * instance by first creating a fresh controller with mRtcType.
     */
    public boolean init(String pushUrl) {
        BlockTracer2.begin(1956);
        Ln.e("LiveBroadcastEngine init streamUrl = " + pushUrl);
        if (null == mLiveBroadcastController) {
            mLiveBroadcastController = new LiveBroadcastController(mRtcType);
            // A new controller has never been started, so the flag is reset and startProcess()
            // will run it.
            isStart = false;
        }
        if (null != mLiveBroadcastController) {
            // The result is the controller's own: on failure it is logged and false is returned,
            // on success true.
            boolean ret = mLiveBroadcastController.init(pushUrl);
            if (!ret) {
                Ln.e("LiveBroadcastEngine init error ! ");
                // The tracer block is closed on each return path so every begin has a matching end
                // with the same id.
                BlockTracer2.end(1956);
                return ret;
            }
            BlockTracer2.end(1956);
            return true;
        } else {
            BlockTracer2.end(1956);
            return false;
        }
    }

    public void startProcess() {
        BlockTracer2.begin(1966);
        // The isStart guard makes the call idempotent: a second call before release() does
        // nothing, and with no controller nothing happens at all.
        if (null != mLiveBroadcastController && !isStart) {
            Ln.e("LiveBroadcastEngine startProcess !");
            mLiveBroadcastController.runStarting();
            // Set only after runStarting() returns, so if that call throws, the flag stays false.
            isStart = true;
        }
        BlockTracer2.end(1966);
    }

    public void release() {
        BlockTracer2.begin(2033);
        Ln.e("LiveBroadcastEngine release !");
        // Only the first release does any work; later calls find the controller null and just log.
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.release();
            isStart = false;
            // Dropping the reference turns every forwarding method into a no-op returning its
            // default until init(String) creates a controller again.
            mLiveBroadcastController = null;
        }
        BlockTracer2.end(2033);
    }

    /**
     * Forwards the URL and sizes without checks, a null URL included; only the controller's
     * presence is tested.
     */
    public void addRtmpPushStreamUrl(String rtmpSendURL, int rtmpSendWidth, int rtmpSendHeight, int rtmpBitrate) {
        BlockTracer2.begin(1963);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.addRtmpPushStreamUrl(rtmpSendURL, rtmpSendWidth, rtmpSendHeight, rtmpBitrate);
        }
        BlockTracer2.end(1963);
    }

    public void addRtmpPushStreamUrl(PushUrlParams rtmpParams) {
        BlockTracer2.begin(1960);
        // Unlike the four-argument overload, a null parameter object is also ignored here.
        if (null != mLiveBroadcastController && null != rtmpParams) {
            mLiveBroadcastController.addRtmpPushStreamUrl(rtmpParams);
        }
        BlockTracer2.end(1960);
    }

    public void removeRtmpPushStreamUrl() {
        BlockTracer2.begin(1965);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.removeRtmpPushStreamUrl();
        }
        BlockTracer2.end(1965);
    }

    public void muteLocalVoice(boolean isMute) {
        BlockTracer2.begin(1991);
        // Logged before the null check, so the request shows in the log even when there is no
        // controller to receive it.
        Ln.e("LiveBroadcastEngine muteLocalVoice isMute = " + isMute);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.muteLocalVoice(isMute);
        }
        BlockTracer2.end(1991);
    }

    public void setSingRoles(boolean isOn) {
        BlockTracer2.begin(1995);
        // The log labels the flag isBroadcaster while the parameter is named isOn; both refer to
        // the same value.
        Ln.e("LiveBroadcastEngine setSingRoles isBroadcaster = " + isOn);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setSingRoles(isOn);
        }
        BlockTracer2.end(1995);
    }

    // 开启耳返
    public void setMonitor(boolean isMonitor) {
        BlockTracer2.begin(1970);
        Ln.e("LiveBroadcastEngine setMonitor isMonitor = " + isMonitor);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setMonitor(isMonitor);
        }
        BlockTracer2.end(1970);
    }

    // 耳返强度
    public void setStrength(float strength) {
        BlockTracer2.begin(1971);
        Ln.e("LiveBroadcastEngine setStrength strength = " + strength);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setStrength(strength);
        }
        BlockTracer2.end(1971);
    }

    // 录制的一些状态，正在录制，或者录制暂停
    public void recordStatusChanged(boolean isOpen) {
        BlockTracer2.begin(1985);
        if (null != mLiveBroadcastController) {
            // Unlike most setters here, this log line sits inside the null check, so nothing is
            // logged when the controller is gone.
            Ln.e("LiveBroadcastEngine recordStatusChanged isRecord = " + isOpen);
            mLiveBroadcastController.setRecordStatus(isOpen);
        }
        BlockTracer2.end(1985);
    }

    public boolean getRecordStatus() {
        BlockTracer2.begin(1986);
        // Reports false when there is no controller, which cannot be told apart from a controller
        // reporting false.
        boolean isOpen = false;
        if (null != mLiveBroadcastController) {
           isOpen = mLiveBroadcastController.getRecordStatus();
        }
        BlockTracer2.end(1986);
        return isOpen;
    }

    // 连麦状态，连接或断开
    public void connectStatusChanged(Context myContext, boolean isOpen, String channelId,
                                     String token, String userId,long optionalUid) {
        BlockTracer2.begin(1983);
        if (null != mLiveBroadcastController) {
            Ln.e("LiveBroadcastEngine connectStatusChanged isConnect = " + isOpen);
            // The controller receives the flag first and the Context second, the reverse of this
            // method's parameter order; the other arguments keep their order.
            mLiveBroadcastController.setCallConnect(isOpen, myContext, channelId, token,userId,optionalUid);
        }
        BlockTracer2.end(1983);
    }

    // 个人音乐状态，播放或停止
    public void musicStatusChanged(boolean isOpen) {
        BlockTracer2.begin(1987);
        Ln.e("LiveBroadcastEngine musicStatusChanged isMusicOn = " + isOpen);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setMusicStatus(isOpen);
        }
        BlockTracer2.end(1987);
    }

    // 音效状态，播放或者停止
    public void effectStatusChanged(boolean isOpen) {
        BlockTracer2.begin(1988);
        Ln.e("LiveBroadcastEngine effectStatusChanged isEffectOn = " + isOpen);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setEffectStatus(isOpen);
        }
        BlockTracer2.end(1988);
    }

    // 是否暂停
    public boolean isPaused() {
        BlockTracer2.begin(1982);
        // Defaults to false, so an engine without a controller reads as not paused.
        boolean isPaused = false;
        if (null != mLiveBroadcastController) {
            isPaused = mLiveBroadcastController.isPaused();
        }
        BlockTracer2.end(1982);
        return isPaused;
    }

    // 更新token
    public void renewToken(String token) {
        BlockTracer2.begin(1984);
        // Only the fact that a renewal was requested is logged, not the token value.
        Ln.d("LiveBroadcastEngine renewToken");
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.renewToken(token);
        }
        BlockTracer2.end(1984);
    }

    /**
     * Pairs with pauseEngine(); both only forward, and this class keeps no paused state of its
     * own, so isPaused() asks the controller.
     */
    public void resumeEngine() {
        BlockTracer2.begin(1981);
        if (null != mLiveBroadcastController) {
            Ln.e("LiveBroadcastEngine resumeEngine ! ");
            mLiveBroadcastController.resumeController();
        }
        BlockTracer2.end(1981);
    }

    public void pauseEngine() {
        BlockTracer2.begin(1980);
        if (null != mLiveBroadcastController) {
            Ln.e("LiveBroadcastEngine pauseEngine ! ");
            mLiveBroadcastController.pauseController();
        }
        BlockTracer2.end(1980);
    }

    public void onSendURLChanged(String newURL) {
        BlockTracer2.begin(1977);
        if (null != mLiveBroadcastController) {
            Ln.e("LiveBroadcastEngine onSendURLChanged newURL = " + newURL);
            mLiveBroadcastController.onSendURLChanged(newURL);
        }
        BlockTracer2.end(1977);
    }

    public String getStreamPusherUrl() {
        BlockTracer2.begin(1978);
        // Stays null when the controller is gone, so callers must handle a null URL.
        String streamPusherUrl = null;
        if (null != mLiveBroadcastController) {
            streamPusherUrl = mLiveBroadcastController.getStreamPusherUrl();
        }
        BlockTracer2.end(1978);
        return streamPusherUrl;
    }

    public void setSoundConsole(LZSoundConsole.LZSoundConsoleType type, String vocoderFile) {
        BlockTracer2.begin(1969);
        Ln.e("LiveBroadcastEngine setSoundConsole type = " + type);
        // The vocoder path is logged and then passed on as given, null included.
        Ln.e("LiveBroadcastEngine setSoundConsole vocoderPath = " + vocoderFile);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setSoundConsoleType(type, vocoderFile);
        }
        BlockTracer2.end(1969);
    }

    // 远端静音
    public void muteALLRemoteVoice(boolean isMute) {
        BlockTracer2.begin(1993);
        Ln.e("LiveBroadcastEngine muteALLRemoteVoice isMute = " + isMute);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.muteALLRemoteVoice(isMute);
        }
        BlockTracer2.end(1993);
    }

    public void enableRecordAudioVolumeIndication(int intervalMs) {
        BlockTracer2.begin(1968);
        // The interval is forwarded unchanged; no range check happens in this class.
        Ln.e("LiveBroadcastEngine enableRecordAudioVolumeIndication intervalMs = " + intervalMs);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.enableRecordAudioVolumeIndication(intervalMs);
        }
        BlockTracer2.end(1968);
    }

    // 获取当前音量大小
    public float getCurrentVolume() {
        BlockTracer2.begin(2005);
        // Returns 0f when there is no controller.
        float currentVolume = 0f;
        if (null != mLiveBroadcastController) {
            currentVolume = mLiveBroadcastController.getCurrentVolume();
        }
        BlockTracer2.end(2005);
        return currentVolume;
    }

    // 设置音频播放回调
    public void setAudioListener(LiveBroadcastAudioListener audioListener) {
        BlockTracer2.begin(2006);
        Ln.e("LiveBroadcastEngine setAudioListener listener = " + audioListener);
        if (null != mLiveBroadcastController) {
            // The listener is not kept in this class, so after release() and init(String) it has
            // to be registered again on the new controller; the same holds for the three listener
            // setters below.
            mLiveBroadcastController.setAudioListener(audioListener);
        }
        BlockTracer2.end(2006);
    }

    // 通信引擎数据回调
    public void setVoiceDataListener(LiveVoiceConnectListener connectListener) {
        BlockTracer2.begin(2007);
        Ln.e("LiveBroadcastEngine setVoiceDataListener listener = " + connectListener);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setVoiceDataListener(connectListener);
        }
        BlockTracer2.end(2007);
    }

    // 推流数据回调
    public void setStreamPushListener(LiveBroadcastStreamPushListener listener) {
        BlockTracer2.begin(2008);
        Ln.e("LiveBroadcastEngine setStreamPushListener listener = " + listener);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setStreamPushListener(listener);
        }
        BlockTracer2.end(2008);
    }

    // 存储文件状态回调
    public void setFileSaveListener(LiveBroadcastFileSaveListener listener) {
        BlockTracer2.begin(2010);
        Ln.e("LiveBroadcastEngine setFileSaveListener listener = " + listener);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setFileSaveListener(listener);
        }
        BlockTracer2.end(2010);
    }

    // 获取网络质量分数
    public int getNetScore() {
        BlockTracer2.begin(2011);
        // Returns 0 when there is no controller, as do the other integer getters that follow.
        int netScore = 0;
        if (null != mLiveBroadcastController) {
            netScore = mLiveBroadcastController.getNetScore();
        }
        BlockTracer2.end(2011);
        return netScore;
    }

    // 获取网络抖动分数
    public int getNetJitterScore() {
        BlockTracer2.begin(2013);
        int netJitterScore = 0;
        if (null != mLiveBroadcastController) {
            netJitterScore = mLiveBroadcastController.getNetJitterScore();
        }
        BlockTracer2.end(2013);
        return netJitterScore;
    }

    // 获取本地文件采样率
    public int getWriteFileSampleRate() {
        BlockTracer2.begin(2015);
        int sampleRate = 0;
        if (null != mLiveBroadcastController) {
            sampleRate = mLiveBroadcastController.getWriteFileSampleRate();
        }
        BlockTracer2.end(2015);
        return sampleRate;
    }

    // 获取本地码率
    public int getWriteFileBitrate() {
        BlockTracer2.begin(2018);
        int bitrate = 0;
        if (null != mLiveBroadcastController) {
            bitrate = mLiveBroadcastController.getWriteFileBitrate();
        }
        BlockTracer2.end(2018);
        return bitrate;
    }

    // 获取推流码率
    public int getRtmpSendBitrate() {
        BlockTracer2.begin(2019);
        int bitrate = 0;
        if (null != mLiveBroadcastController) {
            bitrate = mLiveBroadcastController.getRtmpSendBitrate();
        }
        BlockTracer2.end(2019);
        return bitrate;
    }

    public void setMusicPath(String inPath, JNIFFmpegDecoder.AudioType type) {
        BlockTracer2.begin(1989);
        Ln.e("LiveBroadcastEngine setMusicPath musicPath = " + inPath);
        if (null != mLiveBroadcastController) {
            // Maps onto the controller's setMusicDecoder with the path and audio type unchanged.
            mLiveBroadcastController.setMusicDecoder(inPath, type);
        }
        BlockTracer2.end(1989);
    }

    public void setEffectPath(String inPath, JNIFFmpegDecoder.AudioType type, LiveBroadcastAudioData.EffectPlayerType effectPlayerType) {
        BlockTracer2.begin(1996);
        Ln.e("LiveBroadcastEngine setEffectPath musicPath = " + inPath);
        if (null != mLiveBroadcastController) {
            // Same pattern as setMusicPath, with an extra effect player type from
            // LiveBroadcastAudioData passed along.
            mLiveBroadcastController.setEffectDecoder(inPath, type, effectPlayerType);
        }
        BlockTracer2.end(1996);
    }

    // 设置个人音量大小
    public void setVoiceVolume(float volume) {
        BlockTracer2.begin(1998);
        Ln.e("LiveBroadcastEngine setVoiceVolume volume = " + volume);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setVoiceVolume(volume);
        }
        BlockTracer2.end(1998);
    }

    public void setMusicVolume(float volume) {
        BlockTracer2.begin(1997);
        Ln.e("LiveBroadcastEngine setMusicVolume volume = " + volume);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setMusicVolume(volume);
        }
        BlockTracer2.end(1997);
    }

    public void setMusicDelaySlices(int slices) {
        BlockTracer2.begin(1990);
        Ln.e("LiveBroadcastEngine setMusicDelaySlices delaySlices = " + slices);
        if (null != mLiveBroadcastController) {
            // Forwarded without bounds checking; zero or negative counts reach the controller as
            // they are.
            mLiveBroadcastController.setMusicDelaySlices(slices);
        }
        BlockTracer2.end(1990);
    }

    // 获取播放中的音乐的总时长
    public long getMusicLength() {
        BlockTracer2.begin(2004);
        // Returns 0L when there is no controller.
        long length = 0L;
        if (null != mLiveBroadcastController) {
            length = mLiveBroadcastController.getMusicLength();
        }
        BlockTracer2.end(2004);
        return length;
    }

    // 获取播放中的音乐的进度
    public long getMusicPosition() {
        BlockTracer2.begin(2002);
        long musicPosition = 0L;
        if (null != mLiveBroadcastController) {
            musicPosition = mLiveBroadcastController.getMusicPosition();
        }
        BlockTracer2.end(2002);
        return musicPosition;
    }

    // 设置音乐播放进度
    public void setMusicPosition(long millisecond) {
        BlockTracer2.begin(2003);
        Ln.e("LiveBroadcastEngine setMusicPosition position = " + millisecond);
        if (null != mLiveBroadcastController) {
            // No clamping against getMusicLength() happens here; the value reaches the controller
            // unchanged.
            mLiveBroadcastController.setMusicPosition(millisecond);
        }
        BlockTracer2.end(2003);
    }

    // 开启或关闭 ASMR
    public void setASMROn(boolean isOn) {
        BlockTracer2.begin(2022);
        // Logged at info level, like the other ASMR setters, while most other setters here log at
        // error level.
        Ln.i("LiveBroadcastEngine isASMROn = " + isOn);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setASMROn(isOn);
        }
        BlockTracer2.end(2022);
    }
    // ASMR 是否打开
    public boolean getASMROn() {
        BlockTracer2.begin(2024);
        boolean isOn  = false;
        if (null != mLiveBroadcastController) {
            isOn = mLiveBroadcastController.getASMROn();
        }
        BlockTracer2.end(2024);
        return isOn;
    }

    // ASMR 是否开启旋转，以及旋转方向
    public void setASMRRotate(boolean isOn, boolean isClockWise) {
        BlockTracer2.begin(2027);
        // Only the direction flag is logged; isOn is forwarded but not written to the log.
        Ln.i("LiveBroadcastEngine isClockWise = " + isClockWise);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setASMRRotate(isOn ,isClockWise);
        }
        BlockTracer2.end(2027);
    }

    // 获取 ASMR 方向
    public int getASMRDiraction() {
        BlockTracer2.begin(2030);
        // Returns 0 when there is no controller.
        int diraction = 0;
        if (null != mLiveBroadcastController) {
            diraction = mLiveBroadcastController.getASMRDiraction();
        }
        BlockTracer2.end(2030);
        return diraction;
    }

    // ASMR 的 距离
    public void setASMRDistance(float distance) {
        BlockTracer2.begin(2029);
        Ln.i("LiveBroadcastEngine distance = " + distance);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setASMRDistance(distance);
        }
        BlockTracer2.end(2029);
    }

    // 设置 ASMR 方向
    public void setASMRDiraction(int diraction) {
        BlockTracer2.begin(2026);
        Ln.i("LiveBroadcastEngine diraction = " + diraction);
        if (null != mLiveBroadcastController) {
            mLiveBroadcastController.setASMRDiraction(diraction);
        }
        BlockTracer2.end(2026);
    }

    // 发送同步信息
    public void sendSynchronInfo(byte[] synchronInfo, int length) {
        BlockTracer2.begin(2031);
        if (null != mLiveBroadcastController) {
            // The array and its length are passed separately; this class checks neither that the
            // array is non-null nor that the length fits it.
            mLiveBroadcastController.sendSynchronInfo(synchronInfo, length);
        }
        BlockTracer2.end(2031);
    }
    public void setConnectVolumeCallbcakTime(int callbackTime) {
        BlockTracer2.begin(2032);
        if (null != mLiveBroadcastController) {
            // Forwards the callback interval with no logging and no checks.
            mLiveBroadcastController.setConnectVolumeCallbcakTime(callbackTime);
        }
        BlockTracer2.end(2032);
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BlockTracer2.begin(1952);
        // Only the started flag is written, as a single byte of 1 or 0, which the Parcel
        // constructor reads back in the same form.
        dest.writeByte((byte) (isStart ? 1 : 0));
        BlockTracer2.end(1952);
    }

    /**
     * Public but not final, so these codes are read at run time rather than inlined by the
     * compiler, and any code can reassign them; the two values differ by one.
     */
    public static int FILESAVE_ERROR = 10000;
    public static int FILESAVE_FULL = 10001;

    /**
     * Audio playback callbacks, registered through setAudioListener and handed on to the
     * controller.
     */
    public interface LiveBroadcastAudioListener {
        void onMusicPlayFinished();

        void onEffectPlayFinished();

        void onUpdataMusicPosition(long mileSeconds);

        void onAudioVolumeChanged(float effectValue);
    }

    /**
     * Callbacks registered with setVoiceDataListener; user ids arrive as long values.
     */
    public interface LiveVoiceConnectListener {
        void onJoinChannelSuccess(long uid);

        void onLeaveChannelSuccess();

        void onError(int errroCode);

        void onConnectDataStarted();

        void onRenderVolumeWave(int average);

        void onUsbRecording();

        void onRecordPermissionProhibited();

        void onTokenWillExpire();

        void onAudioEffectFinished();

        void onVoiceConnectStatus(int netState);

        void onRPSAddSuccess();

        void onRPSError(int code);

        /**
         * The last-mile quality comes as a long, while the transmit and receive qualities are
         * ints.
         */
        void onNetworkQuality(long lastmileQuality, int txQuality, int rxQuality);

        void onRPSAddFailure();

        void onRPSRemoveSuccess();

        void onConnectionInterrupt();

        /**
         * Receives an array of per-speaker entries together with a single total volume.
         */
        void onAudioVolumeIndication(AudioSpeakerInfo[] audioInfo, int totalVolume);

        void onRecvSideInfoDelay(int delayTime);

        void onUserMuteAudio(long uid, boolean muted);

        void onOtherJoinChannelSuccess(long uid);

        void onOtherUserOffline(long uid);

        void onEngineChannelError(int code);

    }

    /**
     * Callbacks registered with setStreamPushListener and handed on to the controller.
     */
    public interface LiveBroadcastStreamPushListener {
        void onStreamPushZero(int type);

        void onAudioDataNULL(int i);

        void onNetworkInterrupt(String streamPusherUrl);

        void onNetworkJitter(int jitterSendSide);

        void onStreamPushRunStatus(int state);

        void onInitSuccess(boolean ret, int error);

        void onRtmpInitStart(String streamPusherUrl);

        /**
         * Each report carries four values: bytes sent, a time, a maximum record length and a
         * current RTMP time.
         */
        void reportData(long sendByte, long time, int recordLenMax, long rtmpCurTime);
    }

    /**
     * Callbacks registered with setFileSaveListener. Three of them receive a file path with an
     * AudioInfo from LiveBroadcastStreamPushModule, while onWriteError gets a path and a write
     * length instead.
     */
    public interface LiveBroadcastFileSaveListener {
        void onWriteLenMAX(String fileSavePath, LiveBroadcastStreamPushModule.AudioInfo audioInfo);

        void onWriteLenMAXComing(String outPutFile, LiveBroadcastStreamPushModule.AudioInfo audioInfo);

        void onWriteFinished(String fileSavePath, LiveBroadcastStreamPushModule.AudioInfo audioInfo);

        void onWriteError(String fileSavePath, long audioWriteLen);
    }

}
