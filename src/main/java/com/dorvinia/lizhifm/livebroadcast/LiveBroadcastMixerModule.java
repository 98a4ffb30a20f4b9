/*
 * Runs a mixing thread that, on each pass, takes one 2048-sample stereo frame of voice. The voice
 * comes from the recorder, or from the listener while a call is connected. The thread blends that
 * frame with decoded music and sound-effect frames, plays the accompaniment locally through an
 * AudioTrack and writes the mixed frame into the output cycle buffer given to init. init must
 * succeed before the thread is started, because it creates the audio processor, recorder, data
 * manager and delay object, and it is the only place isRunning becomes true. Setters called from
 * other threads only change flags that the loop reads on its next frame. Teardown runs in the
 * loop's finally block, or directly in release when the loop is not running.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dorvinia.lizhifm.audio.BaseThirdRTC;
import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastEngine.LiveBroadcastAudioListener;
import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastEngine.LiveVoiceConnectListener;
import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.record.recordutilities.JNIAudioProcess;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder.AudioType;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole.LZSoundConsoleType;
import com.dorvinia.lizhifm.utilities.LizhiEngineParameter;

import java.util.Arrays;

/**
 * 直播混音器对象
 *
 */
public class LiveBroadcastMixerModule extends Thread	implements LiveBroadcastSystemRecord.VoiceRecordListener{
	
	/**
	 * Recorder that fills mRecordBuffer; releaseRecord and destroyMixerModule null it, and init
	 * and switchRecording recreate it when it is null.
	 */
	private LiveBroadcastVoiceRecorder mVoiceRecord = null;			
	/**
	 * Created in init and switchRecording with FRAMELEN*46*3 = 282624 samples and handed to the
	 * recorder; resumeMixer and clearRecordBuffer empty it.
	 */
	private LiveBroadcastCycleBuffer mRecordBuffer = null;		
	/**
	 * 2048 interleaved shorts, i.e. 1024 stereo frames, about 23.2 ms at 44100 Hz.
	 */
	private int FRAMELEN = 1024*2;								//录音，播放一次的大小
	private int SAMPLERATE = 44100;								//音频采样率
	/**
	 * Created only in init, so before init the music and effect setters do nothing and the getters
	 * return their defaults.
	 */
	private LiveBroadcastAudioData mAudioDataManager = null;	
	private short[] musicData = new short[FRAMELEN];					//音乐播放时的缓冲区
	private short[] effectData = new short[FRAMELEN];					//音效播放时的缓冲区
	private float mEffectScale = 0;										//音效混音权重控制
	private short[] temp = new short[FRAMELEN];							
	private int delayCount = 0;											
	private AudioTrack mAudioTrack = null;							//播放合成后音频
	public JNIAudioProcess mAudioProcess = null;							//音频前处理
	
	public long mAudioProcessHandle = 0;											//前处理算法句柄
	
	/**
	 * Evaluates to 1024, half a frame, because only one channel of each stereo frame goes to the
	 * audition upload.
	 */
	private int musicLen4Visitor = (int) (1024*2*1.0/2.0);		//提供给观众端试听的伴奏长度
	/**
	 * Output ring buffer set by init; run writes every mixed frame here and empties it while
	 * paused.
	 */
	private LiveBroadcastCycleBuffer mCycleBuffer = null;										//保存录音变量
	private MixerModuleListener mixerModuleListener = null;
	private LiveBroadcastEngine.LiveVoiceConnectListener mListener;
	
	private short[] audioData = new short[FRAMELEN];					//回声数据的播放缓冲
	private boolean isRunning = false;								//控制线程是否运行标识
	private boolean isPaused = false;								//暂停混音
	private boolean isRunFinshed = true;                            //混音器线程是否运行完成标志
	
	private boolean isMusicOn = false;								//音乐播放标识
	private boolean isEffectOn = false;								//音效播放标识
	public boolean isMicOn = false;									//麦克风开关标识
	private boolean isCallConnect = false;							//通话连接标识
	public boolean mRecordMode = false;							//耳机插拔标识
	public boolean isUsbMic = false;
	/**
	 * Slice counts handed to LiveBroadcastAudioDelay; getMusicDelayCount picks one by SDK level,
	 * recording path and headset mode.
	 */
	private final int SPEAKERDELAYSLICEOLDVERSION = 40/2;//扬声器伴奏延时片数
	private final int HEADSETDELAYSLICEOLDVERSION = 32/2;//耳机伴奏延时片数
	
	private final int SPEAKERDELAYSLICE = 32/2;// 安卓6.0以上非系统录音时扬声器伴奏延时片数
	private final int HEADSETDELAYSLICE = 24/2;	
	
	/**
	 * Period in ms; a value of zero or less, including the default -1, disables notifyRenderWave.
	 */
	private int mIntervalMs = -1;//音量大小回调
	private int mIntervalSamples = FRAMELEN;//多少个采样点回调一次 则 时间 = mIntervalSamples*1000/(CHANNEL_COUNT*SAMPLE_RATE)
	/**
	 * Samples mixed since the last volume notification; it is reset to 0 after each notification.
	 */
	private int mIntervalSamplesSum = 0;
	
	/**
	 * 计算AudioTrack缓冲区大小，不足20000时翻倍
	 * @return
	 */
	private static int audioTrackBufCal(int sum) {
		// Doubles until the size reaches at least 20000 bytes, e.g. 3528 -> 7056 -> 14112 ->
		// 28224. The argument must be positive or the recursion never ends; creatAudioTrack checks
		// maxJitter > 0 before calling.
		if (sum < 20000) {
			return audioTrackBufCal(sum * 2);
		}
		return sum;
	}
	public LiveBroadcastMixerModule() {
		
		// Created here so that setters called before init (listener, voice effects, ASMR) already
		// have a recorder to reach.
		mVoiceRecord = new LiveBroadcastVoiceRecorder();
		
	}
	
	private AudioTrack creatAudioTrack() {
		// Builds a 44.1 kHz stereo 16-bit streaming track on the music stream. Returns null when
		// the minimum-size query fails or the track is not initialized, so every caller must
		// handle null.
		int maxJitter = AudioTrack.getMinBufferSize(SAMPLERATE,
				AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (maxJitter > 0) {
			int bufSize = audioTrackBufCal(maxJitter);// 缓冲区加倍

			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					SAMPLERATE, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, bufSize,
					AudioTrack.MODE_STREAM);
			if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {

				return audioTrack;
			}
		} 
		
		return null;
	}
	
	
	/**
	 * 录制线程是在LiveBroadcastVoiceRecorder的对象中实现的，在这里取到录制数据后进行混音并播放
	 */
	@Override
	public void run() {
		short[] data = null;
		try {
			// Marked as not finished before anything can fail, so release leaves teardown to this
			// thread's finally block.
			isRunFinshed = false;
			mAudioTrack = creatAudioTrack();
			// Without a track the loop never runs, but the finally block still tears the module
			// down.
			if(mAudioTrack == null) {
				return;
			}
			
			mAudioTrack.play();
			data = new short[FRAMELEN];
			short[] callData = null;
			short[] readData = new short[FRAMELEN];
			// Works out to 7 ms: 2048000/44100/2 = 23.22 truncates to 23, and 23/3 = 7.67
			// truncates to 7. That is about a third of one frame's duration, used as the poll
			// interval when no data is ready.
			long sleepCount = (long) ((long)(1024*2*1.0*1000/SAMPLERATE/2.0)*1.0/3.0);
			
			// Drops recorded audio queued before the thread started, so the first mixed frame is
			// current.
			if (mRecordBuffer != null) {
				mRecordBuffer.cleanBuffer();
			}
			Ln.e("LiveBroadcastMixerModule run start");
			while (isRunning) {
				// While paused no frames are mixed, and unread output is discarded so consumers
				// get no stale audio after resume.
				if(isPaused) {
					if(mCycleBuffer.getUnreadLen() > 0) {
						mCycleBuffer.cleanBuffer();
					}
					
					Thread.sleep(sleepCount);
					continue;
				}
				// With a call connected, voice comes from the listener instead of the recorder; a
				// null frame means none is ready yet.
				if(isCallConnect) {
					callData = mixerModuleListener.getVoiceConnectData(FRAMELEN);
					if (callData == null) {
						Thread.sleep(sleepCount);
						continue;
					}
				}else {
					// readData is replaced by the recorder's frame on each pass; a null result
					// skips this pass after a short sleep.
					if(mVoiceRecord != null) {
						readData = mVoiceRecord.getVoiceData(FRAMELEN);
					}
					if (readData == null) {
						Thread.sleep(sleepCount);
						continue;
					}
				}
				
				// Headset mode and USB mic are merged into one flag; data is the array that
				// mixRecordAndAudio fills as its output (its parameter readData).
				mixRecordAndAudio(isCallConnect, isMicOn, isMusicOn, isEffectOn, mRecordMode||isUsbMic, readData, callData, data);
				
				// 将处理好的数据写入
			    mCycleBuffer.write(data, FRAMELEN);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			//混音器线程结束时音频前处理变量销毁
			destroyMixerModule(mRecordMode||isUsbMic);
			isRunFinshed = true;
		}
		Ln.e("LiveBroadcastMixerModule run finished");
		return;
	}
	
	/**
	 * 返回音频延时时间
	 * @return
	 */
	private int getMusicDelayCount() {
		int ret = 0;
		// On SDK 23+ with system recording, and on any older SDK, the larger counts apply (16 with
		// headset, 20 on speaker); SDK 23+ without system recording uses 12 and 16. For example,
		// speaker mode on SDK 23+ without system recording gives 16.
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			//安卓6.0以上，系统录音伴奏延迟更多
			if (mVoiceRecord != null && mVoiceRecord.isSystemRecording()) {
				ret = mRecordMode ? HEADSETDELAYSLICEOLDVERSION : SPEAKERDELAYSLICEOLDVERSION;
			}else{
				ret = mRecordMode ? HEADSETDELAYSLICE : SPEAKERDELAYSLICE;
			}
		}else{
			ret = mRecordMode ? HEADSETDELAYSLICEOLDVERSION : SPEAKERDELAYSLICEOLDVERSION;
		}
		return ret;
	}
	
	/**
	 * 当插拔耳机时，更新延时时间，并调整麦克风音量。
	 */
	public void headsetStatusChanged(boolean isHeadset) {
		Ln.e("LiveBroadcastMixerModule headsetStatusChanged isHeadset = "+ isHeadset);
		// Stored first because getMusicDelayCount reads mRecordMode.
		this.mRecordMode = isHeadset;
		if (mAudioDelay != null) {
			mAudioDelay.resetMusicDelayBySlices(getMusicDelayCount());
		}
		// Mic volume is re-queried only while mic or call audio is in use; a USB mic counts as
		// headset for the processor.
		if(mAudioProcess != null && (isMicOn || isCallConnect)) {
			float micControl = mAudioProcess.getHeadsetChangeVolume(mAudioProcessHandle, (mRecordMode||isUsbMic) ? 1 : 0);
			mAudioProcess.onVolumeChanged(micControl, 0);
		}
	}
	/**
	 * 耳机检测时检测到连接了usb音频
	 * @param usbstatus
	 */
	public void usbStatusChanged(boolean usbstatus) {
		Ln.e("LiveBroadcastMixerModule usbStatusChanged isUsbIN = "+usbstatus);
		// Only on SDK 23+ does the recorder get reset with the new USB state.
		if (android.os.Build.VERSION.SDK_INT >= 23 && mVoiceRecord!=null) {
			mVoiceRecord.resetVoiceRecord(usbstatus);
		}
	}
	/**
	 * 检测到usb变化
	 */
	@Override
	public void onUsbMicStatusChanged(boolean isusb) {
		// Stored first so the mixer and the volume query below see the new USB state.
		this.isUsbMic = isusb;
		if (mixerModuleListener != null) {
			mixerModuleListener.onUsbMicStatusChanged(isusb);	
		}
		if(android.os.Build.VERSION.SDK_INT >= 23 && mAudioProcess != null && (isMicOn || isCallConnect)) {
			float micControl = mAudioProcess.getHeadsetChangeVolume(mAudioProcessHandle, (mRecordMode||isUsbMic) ? 1 : 0);
			mAudioProcess.onVolumeChanged(micControl, 0);
		}
	
	}
	
	private LiveBroadcastAudioDelay 		mAudioDelay;			//混音音频延时缓存对象
	/**
	 * 初始化混音器对象
	 * @param cycleBuffer   直播混音音频对象
	 * @param listener	房间状态监听
	 */
	public boolean init(LiveBroadcastCycleBuffer cycleBuffer, boolean recordModel,MixerModuleListener listener) {
		Ln.e("LiveBroadcastMixerModule init ! ");
		if(mVoiceRecord == null) {
			mVoiceRecord = new LiveBroadcastVoiceRecorder();
		}
		// aecBufferSize is 1024, or 4096 when the recorder uses system recording.
		int aecBufferSize = 1024;
		if (mVoiceRecord != null && mVoiceRecord.isSystemRecording()) {
			aecBufferSize = 1024*4;
		}
		mAudioProcess = new JNIAudioProcess();
		// Two channels match FRAMELEN's interleaved layout. A zero handle means failure, and init
		// returns false before any buffer or recorder is set up.
		mAudioProcessHandle = mAudioProcess.init(SAMPLERATE, 2, aecBufferSize, 0.66f,
				LizhiEngineParameter.voice_non_headset_volume,
				LizhiEngineParameter.voice_headset_volume,
				recordModel||isUsbMic,
				 true);
		if (mAudioProcess == null || mAudioProcessHandle == 0) {
			return false;
		}
		
		mRecordBuffer = new LiveBroadcastCycleBuffer(FRAMELEN*46*3);
		// The recorder receives the listener stored by setRecordListener, so that call has to come
		// before init to take effect here.
		mVoiceRecord.setRecordListener(mListener);
		
		boolean recordResult = mVoiceRecord.initRecord(this, mRecordBuffer, this);
		if (!recordResult) {
			return false;
		}
		if (mListener != null) {
			// Status 1 is reported only after the recorder initialized successfully.
			mListener.onVoiceConnectStatus(1);
		}
		mAudioDataManager = new LiveBroadcastAudioData();
		this.mRecordMode = recordModel;
		// mRecordMode was assigned just above, so the delay starts with the slice count for the
		// requested mode.
		mAudioDelay = new LiveBroadcastAudioDelay(FRAMELEN, getMusicDelayCount());
		mixerModuleListener = listener;
		
		mCycleBuffer = cycleBuffer;
		this.mRecordMode = recordModel;
		// Set last: a thread started before a successful init finds isRunning false and exits at
		// once.
		isRunning = true;
		return true;
	}

	/**
	 * 设置音乐播放器数据源
	 * @param musicPath
	 */
	public void setMusicDecoder(String musicPath, AudioType type) {
		Ln.e("LiveBroadcastMixerModule setMusicDecoder musicPath = "+musicPath);
		if(mAudioDataManager != null) {
			mAudioDataManager.setMusicDecoder(musicPath, type);
		}
	}
	
	/**
	 * 设置音效播放器数据源
	 * @param effectPath
	 */
	public void setEffectDecoder(String effectPath, AudioType audioType, LiveBroadcastAudioData.EffectPlayerType effectPlayerType) {
		Ln.e("LiveBroadcastController setEffectDecoder effectPath = "+effectPath);
		if(mAudioDataManager != null) {
			mAudioDataManager.setEffectDecoder(effectPath, audioType, effectPlayerType);
		}
	}
	
	/**
	 * 设置通话状态变量，此变量会影响混音器
	 * @param isCallConnectStatus
	 */
	public void setCallConnect(boolean isCallConnectStatus) {
		Ln.e("LiveBroadcastMixerModule setCallConnect isCallConnectStatus = "+isCallConnectStatus);
		
		isCallConnect = isCallConnectStatus;
	}
	
	/**
	 * 设置麦克风状态变量，此变量会影响混音器
	 * @param isRecordStatus
	 */
	public void setRecordStatus(boolean isRecordStatus) {
		Ln.e("LiveBroadcastMixerModule setRecordStatus isRecordStatus = "+isRecordStatus);
		isMicOn = isRecordStatus;
	}
	
	/**
	 * 设置音乐播放状态变量，此变量会影响混音器
	 * @param isMusicStatus
	 */
	public void setMusicStatus(boolean isMusicStatus) {
		Ln.e("LiveBroadcastMixerModule setMusicStatus isMusicStatus = "+isMusicStatus);
		if(mAudioDataManager != null) {
			mAudioDataManager.setMusicStatus(isMusicStatus);
			// isMusicOn only changes when the data manager exists, i.e. after init.
			isMusicOn = isMusicStatus;
		}
	}
	
	/**
	 * 设置音效播放状态变量，此变量会影响混音器
	 * @param isEffectStatus
	 */
	public void setEffectStatus(boolean isEffectStatus) {
		Ln.e("LiveBroadcastMixerModule setEffectStatus isEffectStatus = "+isEffectStatus);
		if(mAudioDataManager != null) {
			mAudioDataManager.setEffectStatus(isEffectStatus);
			isEffectOn = isEffectStatus;
		}
	}
	
	/**
	 * 性别变声
	 * @param soundType
	 * @param url 
	 */
	public void setSoundConsoleType(LZSoundConsoleType soundType, String url){
		if(mVoiceRecord != null) {
			mVoiceRecord.setSoundConsoleType(soundType, url);
		}
	}
	
	/**
	 * 美声
	 * @param strength
	 */
	public void setStrength(float strength) {
		if(mVoiceRecord != null){
			mVoiceRecord.setStrength(strength);
		}
	}
	

	public void setRecordListener(LiveVoiceConnectListener recordListener) {
		Ln.e("LiveBroadcastMixerModule setRecordListener listener = "+recordListener);
		 mListener = recordListener;
		if (mVoiceRecord != null) {
			mVoiceRecord.setRecordListener(recordListener);
		}
	}
	
	/**
	 * 主播直接监听自己
	 * @param isMonitor
	 */
	public void setMonitor(boolean isMonitor) {
		if(mVoiceRecord != null){
			mVoiceRecord.setMonitor(isMonitor);
		}
	}
	
	public void setASMROn(boolean isASMROn) {
		if(mVoiceRecord != null){
			mVoiceRecord.setASMROn(isASMROn);
		}
	}
	public boolean getASMROn() {
		if(mVoiceRecord != null){
			return mVoiceRecord.getASMROn();
		}
		return false;
	}
	
	public void setASMRDiraction(int direction) {
		if(mVoiceRecord != null){
			mVoiceRecord.setASMRDiraction(direction);
		}
	}
	
	public int getASMRDiraction() {
		if(mVoiceRecord != null){
			return mVoiceRecord.getASMRDiraction();
		}
		return 0 ;
	}
	
	public void setASMRDistance(float distance) {
		if(mVoiceRecord != null){
			mVoiceRecord.setASMRDistance(distance);
		}
	}
	
	public void setASMRRotate(boolean isCounterclockwise, boolean isRotateAround) {
		if(mVoiceRecord != null){
			mVoiceRecord.setASMRRotate(isCounterclockwise, isRotateAround);
		}
	}
	
	public void enableRecordAudioVolumeIndication(int intervalMs) {
		mIntervalMs = intervalMs;
		// intervalMs = 200 gives 200*2*44100/1000 = 17640 samples; at 2048 samples per frame, the
		// ninth frame (18432) triggers a notification.
		mIntervalSamples = (int) (((intervalMs*1.0)*2*SAMPLERATE)/1000.0);//每秒固定为两个通道 ,
		Ln.e("LiveBroadcastMixerModule notifyRenderWave intervalMs = "+intervalMs);
		Ln.e("LiveBroadcastMixerModule notifyRenderWave mIntervalSamples = "+mIntervalSamples);
	}
	
	/**
	 * 混音
	 * @param content 音乐内容
	 * @param bgmflag 是否可混音
	 * @param mCallBuffer 音效内容
	 * @param callflag 是否可混音
	 * @param readData 录音PCM数据
	 * @param callconnectstatus 是否可用
	 * @param recordstatus 是否可混音
	 * @param result 返回混音后buffer
	 * @param len 混音采样点长度
	 * @param isHeadset 耳机
	 */
	private void mixDataPro(short[] content, boolean bgmflag, short[] mCallBuffer, boolean callflag, 
			short[] readData,boolean callconnectstatus, boolean recordstatus, short[] result, int len, boolean isHeadset) {
		// content is the music frame, mCallBuffer the effect frame and readData the voice frame;
		// any null buffer or a non-positive length returns with result untouched.
		if(content == null || readData == null || mCallBuffer == null ||len <= 0) return;
		
		// Disabled sources are zeroed in place, so the shared musicData, effectData and voiceData
		// arrays hold silence afterwards.
		if(bgmflag == false) {
			//未开启音乐播放,设置为平静状态
			Arrays.fill(content, muteValue);
		}
		if(callflag == false) {
			//未开启音效播放，设置为平静状态
			Arrays.fill(mCallBuffer, muteValue);
		}
		if(!(recordstatus || callconnectstatus)){
			//未开启录音或通话，设置为平静状态
			Arrays.fill(readData, muteValue);
		}

		int i = 0;
		if(bgmflag == true || callflag == true) {
			if (mAudioProcess != null) {
				// The processor works on the music frame before the effect is added, given the
				// headset/USB flag and whether voice is active.
				mAudioProcess.doProcessing(mAudioProcessHandle, content, len, 
						(isHeadset||isUsbMic) ? 1 : 0,  callconnectstatus || recordstatus);
			}
			if (isHeadset) {
				mEffectScale = 0.5f;
			}else{
				mEffectScale = 0.2f;
			}
			//1.配乐半操作音效（主播监听耳机情况做不同的混音）
			for (i = 0; i < len; i++) {
				// Effect weight is 0.5 with headset and 0.2 on speaker. Example: music 30000 plus
				// 0.5 * effect 20000 gives 40000, which is clamped to 32767.
				double sum = content[i] + mEffectScale * mCallBuffer[i];
				if(sum > 32767) {
					sum = 32767;
				}else if(sum < -32768) {
					sum = -32768;
				}
				
				content[i] = (short)sum;
		
				// audioData keeps music plus effect for local playback, the delay and the final
				// voice mix.
				audioData[i] = content[i];
			}
			
			//提供给用户试听的音频buffer
			for (i = 0; i < music4Visitor.length; i++) {
				// Takes every second sample (one channel) of the 2048 into 1024 samples at 60%
				// level; for example 10000 becomes 6000.
				music4Visitor[i] = (short)(audioData[i*2] * 0.6);
			}
			LiveBroadcastVoiceAudition.uploadMusic4Visitor(music4Visitor, music4Visitor.length, true);
		}else {
			//用户试听数据更新 置空
			Arrays.fill(audioData, muteValue);
			Arrays.fill(music4Visitor, muteValue);
			LiveBroadcastVoiceAudition.uploadMusic4Visitor(music4Visitor, music4Visitor.length, false);
		}
		
		//音效数据直接播放出来
		if((isMusicOn || isEffectOn) && mAudioTrack != null) {
			// Uses the field flags rather than the per-frame ones, so a source that ran dry this
			// frame can still send a silent frame to the track.
			mAudioTrack.write(audioData, 0, audioData.length);
		}
		
		if (mAudioDelay != null) {
			// audioData reaches the delay object after local playback and before it is mixed with
			// voice.
			mAudioDelay.audioDelayProcess(audioData);
		}
		// Accompaniment and voice are summed with clamping when a headset or USB mic is in use, a
		// call is connected or the mic is off; on speaker with the mic on and no call, only the
		// voice frame is output.
		if (isHeadset||isUsbMic || callconnectstatus || !recordstatus) {
			//伴奏与人声混合输出
			for (i = 0; i < len; i++) {
				double sum = audioData[i] + readData[i];
				if (sum > 32767) {
					sum = 32767;
				} else if (sum < -32768) {
					sum = -32768;
				}

				result[i] = (short) sum;
				
			}
		}else{
			for (i = 0; i < len; i++) {
				result[i] = readData[i];
			}
		}
	}
	
	private void notifyRenderWave(short[] readData,int len) {
		// Takes the mean absolute amplitude and scales it by 800/32767, capped at 100: a mean of
		// 1000 gives 24.4, reported as 24, and a mean of 4096 or more gives 100.
		float sum = 0;
		for (int i = 0; i < len; i++) {
			sum += Math.abs(readData[i]);
		}
		float vol = sum/len;
		vol = vol>32767f?32767f:vol;
		sum = (vol*800)/32767f;
		sum = sum>100?100:sum;
		if (mListener != null) {
			mListener.onRenderVolumeWave((int)sum);
			Ln.e("LiveBroadcastMixerModule notifyRenderWave sum = "+sum);
		}
	}
	
	/**
	 * Scratch voice frame that mixRecordAndAudio fills on each call and passes to mixDataPro.
	 */
	short[] voiceData = new short[FRAMELEN];
	/**
	 * 1024-sample audition buffer passed to uploadMusic4Visitor.
	 */
	short[] music4Visitor = new short[musicLen4Visitor];
	/**
	 * Sample value used for silence.
	 */
	short muteValue = 0;
	
	/**
	 * 混音处理
	 * @param callConnectStatus
	 * @param recordstatus
	 * @param musicStatus
	 * @param effectStatus
	 * @param callBuffer
	 * @param recordBuffer
	 * @param readData
	 * @return 是否混音成功
	 */
	public boolean mixRecordAndAudio(boolean callConnectStatus ,boolean recordstatus, boolean musicStatus, boolean effectStatus,boolean isHeadset,
			short[] recordBuffer,short[] callBuffer, short[] readData) {
		//都不混音的情况
		if (callConnectStatus == false && recordstatus == false && musicStatus == false && effectStatus == false) {
			// With every source off, the output frame becomes silence and false is returned; run
			// still writes it out.
			Arrays.fill(readData, muteValue);
			return false;
		}
		if (voiceData == null) {
			voiceData = new short[FRAMELEN];
		}
		// Call audio takes priority over the mic; callBuffer is read only in this branch, so it
		// may be null when no call is connected.
		if (callConnectStatus == true) {
			System.arraycopy(callBuffer, 0, voiceData, 0, FRAMELEN);
		} else {
			if (recordstatus) {
				System.arraycopy(recordBuffer, 0, voiceData, 0, FRAMELEN);
			}else{
				//麦克风未打开
				Arrays.fill(recordBuffer, muteValue);
				// With the mic off, the recorder's own frame array is zeroed before it is copied.
				System.arraycopy(recordBuffer, 0, voiceData, 0, FRAMELEN);
			}
		}
		
		if (musicStatus) {
			// A read of zero or less replaces the buffer with a fresh zeroed array and disables
			// music for this frame only; isMusicOn is left unchanged.
			if(mAudioDataManager != null && mAudioDataManager.getMusicData(musicData, musicData.length) <= 0) {
				musicData = new short[FRAMELEN];
				musicStatus = false;
			}
		}
		if (effectStatus) {
			if(mAudioDataManager != null && mAudioDataManager.getEffectData(effectData, effectData.length) <= 0) {
				effectData = new short[FRAMELEN];
				effectStatus = false;
			}
		}
		
		// musicData is passed as content, effectData as mCallBuffer, voiceData as the voice input
		// and readData as the result.
		mixDataPro(musicData, musicStatus, effectData, effectStatus, voiceData, callConnectStatus, 
				recordstatus, readData, FRAMELEN, isHeadset);
		//通知上层真实音量值
		if (mIntervalMs > 0) {
			// Counts output samples; the notification fires on the first frame that reaches or
			// passes mIntervalSamples.
			mIntervalSamplesSum += readData.length;
			if (mIntervalSamplesSum >= mIntervalSamples) {
				notifyRenderWave(readData,readData.length);
				mIntervalSamplesSum = 0;
			}
		}
		return true;
	}
	
	/**
	 * 暂停混音器
	 */
	public void pauseMixer() {
		Ln.e("LiveBroadcastMixerModule pauseMixer !");
		// run sees this on its next pass and starts discarding output.
		isPaused = true;
	}
	
	/**
	 * 恢复混音
	 */
	public void resumeMixer() {
		Ln.e("LiveBroadcastMixerModule resumeMixer !");
		if(mRecordBuffer != null) {
			// Recorded audio that piled up during the pause is dropped before mixing resumes.
			mRecordBuffer.cleanBuffer();
		}
		
		isPaused = false;
	}

	/**
	 * 将缓存和录音置空
	 */
	public void clearRecordBuffer() {
		Ln.e("LiveBroadcastMixerModule clearRecordBuffer ! ");
		if(mRecordBuffer != null) {
			if(mRecordBuffer.getUnreadLen() > 0) {
				
				mRecordBuffer.cleanBuffer();
			}
		}
	}
	
	/**
	 * 释放录音资源
	 */
	public void releaseRecord() {
		Ln.e("LiveBroadcastMixerModule releaseRecord ! ");
		if (mVoiceRecord != null) {
			// When this leaves the recorder null, switchRecording recreates it.
			mVoiceRecord.recordDestory();
			mVoiceRecord = null;
		}
	}
	
	/**
	 * 销毁混音器模块
	 */
	private void destroyMixerModule(boolean isheadset) {
		Ln.e("LiveBroadcastMixerModule destroyController ! ");
		// Clears the audition upload with an empty buffer.
		LiveBroadcastVoiceAudition.uploadMusic4Visitor(null, 0, false);
		if (mVoiceRecord != null) {
			mVoiceRecord.recordDestory();
			mVoiceRecord = null;
		}
		
		if(mAudioDataManager != null) {
			mAudioDataManager.release();
			mAudioDataManager = null;	
		}
		
		if(mAudioProcess != null) {
			// Uses the handle from init with the given headset flag; nulling mAudioProcess makes
			// later volume calls no-ops.
			mAudioProcess.destroy(mAudioProcessHandle, isheadset?1:0);
			mAudioProcess = null;
		}
		
		if(mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
		}
		
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		Ln.e("LiveBroadcastMixerModule release ! ");
		// A running loop sees this on its next check and tears down in its finally block;
		// otherwise (never started or already finished) teardown happens here.
		isRunning = false;
		if(isRunFinshed) {
			destroyMixerModule(mRecordMode||isUsbMic);
		}
		
	}
	
	/**
	 * 获取当前播放音乐长度
	 * @return
	 */
	public long getMusicLength() {
		if(mAudioDataManager != null) {
			return mAudioDataManager.getMusicLength();
		}
		return 0;
	}
	
	/**
	 * 获取播放音乐当前位置
	 * @return
	 */
	public long getMusicPosition() {
		if(mAudioDataManager != null) {
			return mAudioDataManager.getMusicPosition();
		}
		return 0;
	}
	
	/**
	 * 设置播放音乐位置
	 * @param time
	 */
	public void setMusicPosition(long time) {
		if(mAudioDataManager != null) {
			mAudioDataManager.skipSamples(time);
		}
	}
	
	/**
	 * 获取音乐是否播放标识
	 * @return
	 */
	public boolean isMusicPlaying() {
		if(mAudioDataManager != null) {
			return mAudioDataManager.isMusicPlaying();
		}
		return false;
	}
	
	/**
	 * 获取音效是否播放标识
	 * @return
	 */
	public boolean isEffectPlaying() {
		if(mAudioDataManager != null) {
			return mAudioDataManager.isEffectPlaying();
		}
		return false;
	}
	
	/**
	 * 设置音频模块回调监听
	 * @param listener
	 */
	public void setAudioListener(LiveBroadcastAudioListener listener)
	{
		Ln.e("LiveBroadcastMixerModule setAudioListener");
		if(mAudioDataManager != null) {
			mAudioDataManager.setAudioListener(listener);
		}	
		if (mAudioProcess != null) {
			mAudioProcess.setAudioVolumeListener(listener);
		}
	}
	
	public float getCurrentVolume() {
		if (mAudioProcess != null) {
			Ln.e("LiveBroadcastMixerModule getCurrentVolume volume = "+mAudioProcess.getCurrentVolume(mAudioProcessHandle));
			return mAudioProcess.getCurrentVolume(mAudioProcessHandle);
		}
		return 0f;
	}
	
	public void setMusicVolume(float volume, boolean isMyvoiceChannel, boolean isenbleEffect) {
		Ln.e("LiveBroadcastMixerModule setMusicVolume volume = "+volume);
		if (mAudioProcess != null) {
			// The effect flag or the USB mic state is passed to the processor as 1 or 0.
			mAudioProcess.setMusicVolume(mAudioProcessHandle, volume, (isenbleEffect||isUsbMic) ? 1 : 0, isMyvoiceChannel);
		}
	}
	
	public void switchRecording(int modelType){
		Ln.e("LiveBroadcastMixerModule switchRecording ! ");
		long timeDiff = System.currentTimeMillis();
		// Polls every 5 ms until BaseThirdRTC.isLeaveChannel is set, giving up after 4 s measured
		// from entry; an exception restarts polling without resetting that start time.
		while (true) {
			try {
				//等待信号量，出现异常时重新等待
				while (!BaseThirdRTC.isLeaveChannel) {
					if (System.currentTimeMillis()-timeDiff >= 4*1000) {
						Ln.e("LiveBroadcastMixerModule startRecording ! timeDiff >= 4000 ");
						break;
					}
					Thread.sleep(5);
				}
				break;
			}catch (Exception e){
				Ln.e("LiveBroadcastMixerModule startRecording ! Exception e = "+e);
				e.printStackTrace();
			}
		}
		//dorime模式下重建audioTrack，并恢复音频模式
		if (modelType == RtcEngineLoad.TYPE_DORIME&&mAudioTrack != null) {
			mAudioTrack.flush();
			mAudioTrack.stop();
			mAudioTrack.release();
			AudioManager mAudioManager = (AudioManager)ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			mAudioTrack = creatAudioTrack();
			if (mAudioTrack != null) {
				mAudioTrack.play();
			}
		}
		
		// Rebuilds the recorder and record buffer if releaseRecord or teardown cleared them; the
		// init result is only logged.
		if (mVoiceRecord == null) {
			mVoiceRecord = new LiveBroadcastVoiceRecorder();
			mRecordBuffer = new LiveBroadcastCycleBuffer(FRAMELEN*46*3);
			mVoiceRecord.setRecordListener(mListener);
			boolean res = mVoiceRecord.initRecord(this, mRecordBuffer, this);
			Ln.e("LiveBroadcastMixerModule startRecording ! res = "+res);
		}
		if (mListener != null) {
			// Status 3 is reported whether or not the recorder init succeeded.
			mListener.onVoiceConnectStatus(3);
		}
	}
	
	/**
	 * Supplies voice frames while a call is connected (null means none is ready, and run retries
	 * after 7 ms) and receives USB mic changes forwarded by onUsbMicStatusChanged.
	 */
	public interface MixerModuleListener{
		void onUsbMicStatusChanged(boolean isUsbMic);
		short[] getVoiceConnectData(int length);
	}

	public void rtmpInitSuc(boolean rtmpInitSuc) {
		
	}
}
