/*
 * Runs one recording session: it builds an AudioController with two playback channels, a chain of
 * microphone filters and the receivers that write the result, then drives them from the public
 * controls. The controller calls back into this class through AudioRecordListener. Those callbacks
 * are forwarded to a RecordEngineListener, and each save callback appends a RecordEdit snapshot to
 * an in-memory list. audioEdit uses that list to rewind the engine, and the same snapshots are
 * written to files so an interrupted recording can be restored through startRecord. setSavePath
 * and the song paths should be set before startRecord, because the receivers and channels read
 * them while being built.
 */
package com.dorvinia.lizhifm.record.audiomixerclient;

import android.content.Context;
import android.media.AudioManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIChannelVocoder.VocoderType;
import com.dorvinia.lizhifm.record.audiomix.MobileInfo;
import com.dorvinia.lizhifm.record.audiomix.RecordEdit;
import com.dorvinia.lizhifm.record.audiomix.RecordEditFile;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController.RecordMode;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.AsmrFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.AudioFifoFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.ChannelVocodeFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.EffectPlayChannel;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.EqualizerFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.MusicPlayChannel;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.MusicPlayChannel.MusicPlayListener;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.NoiseReductionFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.RecorderAIReceiver;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.RecorderReceiver;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.SoundConsoleFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.WhiffMicFilter;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder.AudioType;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole.LZSoundConsoleType;
import com.dorvinia.lizhifm.utilities.BluetoothManager;
import com.dorvinia.lizhifm.utilities.LizhiEngineParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the controller's listener, because createAudioController passes this instance to the
 * AudioController it builds.
 */
public class AudioMixClient implements AudioRecordListener
{
  /**
   * CPU核数乘以最大cpu频率，用于判断设备性能
   */
  private int mTotalCpuFreq;
  /**
   * 录制引擎使用的上下文信息
   */
  private Context mContext;
  /**
   * Queried for the wired headset and Bluetooth SCO state when choosing the record mode and
   * handling device changes.
   */
  private AudioManager mAudioManager;
  /**
   * 音频控制器，用于管理所有录制相关的类
   */
  private AudioController mAudioController;
  /**
   * 一号通道音乐
   */
  private MusicPlayChannel mMusicPlayChannel;
  /**
   * 二号通道音乐
   */
  private EffectPlayChannel mEffectPlayChannel;
  /**
   * 音乐音量
   */
  public float mCurrentVolume = 1.0f;
  /**
   * 伴奏在扬声器模式下的slice偏移
   */
  private final int SPEAKERDELAYSLICE = 10;
  /**
   * 伴奏在耳机模式下的slice偏移
   */
  private final int HEADSETDELAYSLICE = 8;
  /**
   * 一号通道音乐的路径
   */
  private String mMusicPath = null;
  /**
   * 二号通道音乐的路径
   */
  private String mMusicPath1 = null;
  /**
   * 录制引擎的回调监听
   */
  private RecordEngineListener mRecordEngineListener;
  /**
   * 音乐音量
   */
  private AudioFifoFilter mAudioFifoFilter;
  /**
   * ASMR音频滤镜
   */
  private AsmrFilter mAsmrFilter;
  /**
   * Voice changer on the microphone path; setStyle, setStrength and setVoiceBeautifyFilter act on
   * it only after startRecord has created it.
   */
  private ChannelVocodeFilter mVocodeFilter;
  /**
   * noise reduction
   */
  private NoiseReductionFilter mNoiseReductionFilter;
  /**
   * Microphone equalizer whose gains are replaced by setStyle, setSoundConsole and
   * setVoiceBeautifyFilter.
   */
  private EqualizerFilter mEqualizerFilter;
  /**
   * Microphone filter that setWhiffMic switches on or off.
   */
  private WhiffMicFilter mWhiffMicFilter;
  /**
   * Last input filter added, holding the reverb parameters and the sound console type.
   */
  private SoundConsoleFilter mSoundConsoleFilter;
  /**
   * Writes the recording and is registered as both an input and an output receiver; its frame
   * counters and skip count are read and overwritten by the snapshot and rewind code.
   */
  private RecorderReceiver mRecorderReceiver;
  /**
   * Separate input-only receiver configured by the setRecordAI methods.
   */
  private RecorderAIReceiver mRecorderAIReceiver;
  /**
   * 用于记录每次做音频剪辑时的状态参数
   */
  private RecordEdit mTmpRecordEdit = null;
  /**
   * 每次做音频剪辑时的状态参数列表
   */
  private List<RecordEdit> mRecordEditList = new ArrayList<RecordEdit>();
  /**
   * 一号通道音频类型
   */
  private AudioType mAudioType;
  /**
   * 二号通道音频类型
   */
  private AudioType mAudioType1;
  /**
   * Created once on the first startRecord and reused; it writes crash snapshots during recording
   * and the final status on stop.
   */
  private RecordEditFile mRecordEditFile;
  /**
   * 存储录音相关状态的文件，一般用于后台被杀时，恢复录制
   */
  public static String recordStatusSavePath =
      ApplicationContext.getContext().getFilesDir().getAbsolutePath() + "/recordStatus";
  /**
   * 每次剪辑时记录录制状态到存储空间
   */
  public static String recordStatusSavePathBeforeEditTime =
      ApplicationContext.getContext().getFilesDir().getAbsolutePath() + "/recordStatusForCrash";
  /**
   * 录音存储的路径
   */
  private String mSavePath;
  /**
   * 继续录音需要的路径
   */
  private String mRecoverPath;
  /**
   * 是否为取消录音导致的退出
   */
  private boolean mIsCancelExit;

  /**
   * 一号通道音频tag
   */
  private long mMusicTag;
  /**
   * 二号通道音频tag
   */
  private long mMusicTag1;
  /**
   * 是否已经停止录制的标志
   */
  private boolean mIsControllerStop;
  /**
   * 是否已经完成编码的标志
   */
  private boolean mIsEncodeFinish;
  /**
   * 当前一号通道音频播放状态
   */
  private boolean mCurrentMusicBus;
  /**
   * 当前二号通道音频播放状态
   */
  private boolean mCurrentEffectBus;
  /**
   * 当前人声开启状态
   */
  private boolean mCurrentMicBus;

  /**
   * Zero-length array used only as the monitor that serializes Bluetooth manager replacement in
   * notifyAudioDeviceChanged.
   */
  private byte[] mBluetoothLock = new byte[0];

  /**
   * Replaced on each startRecord, released when a wired headset appears and recreated when it goes
   * away.
   */
  private BluetoothManager mBluetoothManager;

  /**
   * Set only by onUsbMicStatusChanged and returned by getUsbMicStatus; the delay decisions ask the
   * controller instead.
   */
  private boolean mIsUsbMic = false;

  /**
   * Only measures the device here; the audio graph is built later by startRecord, so the filter
   * and channel fields stay null until then.
   */
  public AudioMixClient(Context context, AudioManager audioManager)
  {
    mContext = context;
    mAudioManager = audioManager;

    int maxCpuFreq =
        Integer.parseInt(MobileInfo.getMaxCpuFreq()
            .replace("Mhz", ""));

    // For example, a reported "1800Mhz" on 4 cores gives 7200, which passes the 1000 threshold in
    // addFilters.
    mTotalCpuFreq = maxCpuFreq * MobileInfo.getNumCores();
  }

  /**
   * Must run first in startRecord, since every later build step attaches to the new controller.
   */
  private void createAudioController()
  {
    BlockTracer2.enter(12014);
    mAudioController = new AudioController(this, true, true);
    mBluetoothManager = new BluetoothManager(this);
    BlockTracer2.exit(12014);
  }

  /**
   * Speaker mode applies only when neither a wired headset nor Bluetooth is active; any one of
   * them selects headset mode. The null check lets device-change handling run before a session
   * exists.
   */
  private void getRecordMode()
  {
    BlockTracer2.enter(12015);
    if (mAudioController == null)
    {
      BlockTracer2.exit(12015);
      return;
    }

    if (!mAudioManager.isWiredHeadsetOn() && !mAudioController.mIsBluetoothOn)
    {
      mAudioController.mRecordMode = RecordMode.SPEAKERMODE;
    }
    else
    {
      mAudioController.mRecordMode = RecordMode.HEADSETMODE;
    }
    BlockTracer2.exit(12015);
  }

  /**
   * Song paths set before startRecord are stored in fields and applied here once the channels
   * exist; a pending skip time is not kept. The music channel is registered before the effect
   * channel.
   */
  private void addChannels(MusicPlayListener musicPlayListener)
  {
    BlockTracer2.enter(12016);
    Ln.i("RecordEngine create musicPlayChannel");
    mMusicPlayChannel = new MusicPlayChannel(mAudioController, musicPlayListener);
    if (mMusicPath != null)
    {
      mMusicPlayChannel.setMusicPath(mMusicPath, mAudioType);
    }
    mAudioController.addChannel(mMusicPlayChannel);

    Ln.i("RecordEngine create effectPlayChannel");
    mEffectPlayChannel = new EffectPlayChannel(mAudioController);
    if (mMusicPath1 != null)
    {
      mEffectPlayChannel.setEffectPath(mMusicPath1, mAudioType1);
    }
    mAudioController.addChannel(mEffectPlayChannel);
    BlockTracer2.exit(12016);
  }

  /**
   * Must follow addChannels, because the FIFO filter is attached to the music channel. The input
   * filters are registered in this order: mic check, equalizer, optional noise reduction, vocoder,
   * ASMR and sound console. The volume passed in replaces whatever setMusicVolume stored earlier.
   */
  private void addFilters(float current_volume)
  {
    BlockTracer2.enter(12017);
    Ln.i("RecordEngine create AudioFifoFilter");
    mCurrentVolume = current_volume;
    mAudioFifoFilter = new AudioFifoFilter(mAudioController, current_volume);
    mAudioController.addFilter(mAudioFifoFilter, mMusicPlayChannel);

    mWhiffMicFilter = new WhiffMicFilter(mAudioController, 2048);
    mAudioController.addInputFilter(mWhiffMicFilter);

    mEqualizerFilter = new EqualizerFilter(mAudioController.SAMPLERATE);
    mAudioController.addInputFilter(mEqualizerFilter);
    // 本机CPU性能足够时才开启降噪
    if (mTotalCpuFreq >= 1000)
    {
      Ln.i("RecordEngine create NoiseReductionFilter");
      mNoiseReductionFilter = new NoiseReductionFilter(mAudioController, mAudioFifoFilter);
      mAudioController.addInputFilter(mNoiseReductionFilter);
    }

    //声音合成器的初始化
    mVocodeFilter = new ChannelVocodeFilter(mAudioController.SAMPLERATE);
    mAudioController.addInputFilter(mVocodeFilter);

    //ASMR滤镜的初始化
    mAsmrFilter = new AsmrFilter(mAudioController.SAMPLERATE);
    mAudioController.addInputFilter(mAsmrFilter);

    //音效滤镜的初始化
    mSoundConsoleFilter =
        new SoundConsoleFilter(mAudioController.SAMPLERATE, 2, 4096);
    mAudioController.addInputFilter(mSoundConsoleFilter);
    BlockTracer2.exit(12017);
  }

  /**
   * Uses mSavePath as it is at this moment, so a later setSavePath does not reach the running
   * receiver. The main receiver gets both mode delay constants, so it can apply whichever matches
   * the mode.
   */
  private void addReceivers()
  {
    BlockTracer2.enter(12018);
    Ln.i("RecordEngine create RecorderReceiver");
    mRecorderReceiver = new RecorderReceiver(mAudioController, mSavePath, SPEAKERDELAYSLICE, HEADSETDELAYSLICE);
    mRecorderAIReceiver = new RecorderAIReceiver();
    mAudioController.addInputReceiver(mRecorderReceiver);
    mAudioController.addInputReceiver(mRecorderAIReceiver);
    mAudioController.addOutputReceiver(mRecorderReceiver);
    BlockTracer2.exit(12018);
  }

  /**
   * Builds the engine in dependency order: controller, mode, channels, filters, receivers,
   * recovery, then thread start. Recovery runs before start so the restored state is in place
   * before any audio is processed. An OutOfMemoryError is reported to the listener, while an
   * IllegalStateException is only logged and the engine is left partly built. Because the method
   * is synchronized, it cannot overlap with releaseResource.
   */
  public synchronized void startRecord(String recoverPath, float current_volume, MusicPlayListener musicPlayListener)
  {
    BlockTracer2.enter(12008);
    try
    {
      Ln.i("RecordEngine audioMixerClient Start with recoverPath %s", recoverPath);
      createAudioController();
      getRecordMode();
      addChannels(musicPlayListener);
      addFilters(current_volume);
      addReceivers();

      // Pushes a non-default volume through setVolume again after the filter was built with it.
      if (mCurrentVolume != 1.0f)
      {
        setMusicVolume(mCurrentVolume);
      }

      // The crash-status writer is started only on the first session and kept for later ones.
      if (mRecordEditFile == null)
      {
        mRecordEditFile = new RecordEditFile();
        mRecordEditFile.start(recordStatusSavePathBeforeEditTime);
      }

      // The recover path is used once and then cleared, so it does not carry over to later starts.
      mRecoverPath = recoverPath;
      if (mRecoverPath != null)
      {
        Ln.i("RecordEngine continue record mode");
        recoverRecStatus(mRecoverPath);
        mRecoverPath = null;
      }

      // start audio engine
      mAudioController.setPriority(Thread.MAX_PRIORITY);
      mAudioController.start();

    }
    catch (OutOfMemoryError e)
    {
      Ln.e(e);
      if (mRecordEngineListener != null)
      {
        Ln.e("RecordEngine AudioMixClient start error");
        mRecordEngineListener.onOutOfMemoryError();
      }
    }
    catch (IllegalStateException e)
    {
      Ln.e(e, "RecordEngine AudioMixClient start error");
    }
    BlockTracer2.exit(12008);
  }

  /**
   * 结束录音时调用，一般为正常结束录音流程
   */
  public void stopRecord()
  {
    BlockTracer2.enter(12010);
    Ln.i("RecordEngine audioMixerClient Stop");
    mIsCancelExit = false;
    releaseResource();
    // If no session ever created the file object, a fresh one is made only to write the status;
    // otherwise the running crash writer is stopped first.
    if (mRecordEditFile == null)
    {
      mRecordEditFile = new RecordEditFile();
    }
    else
    {
      // 记录录制场景，可用于异常中断后的音频文件恢复
      mRecordEditFile.stop();
    }
    mRecordEditFile.writeObj(recordStatusSavePath, mTmpRecordEdit);
    BlockTracer2.exit(12010);
  }

  /**
   * 取消录音时调用，一般为异常结束录音流程
   */
  public void cancelRecord()
  {
    BlockTracer2.enter(12011);
    Ln.i("RecordEngine cancel record");
    mIsCancelExit = true;
    releaseResource();
    BlockTracer2.exit(12011);
  }

  /**
   * 暂停录音记录
   */
  public void pauseRecord()
  {
    BlockTracer2.enter(12012);
    Ln.i("RecordEngine pause record");
    mAudioController.pauseController();
    if (mAudioController.mRecordMode == RecordMode.SPEAKERMODE
        && !mAudioController.getUsbMicStatus())
    {
      if (mCurrentMicBus)
      {
        if (mCurrentMusicBus)
        {
          mMusicPlayChannel.resetMusicStateAfterRecover(mMusicPlayChannel.mSongPosList - SPEAKERDELAYSLICE, 0, 0);
        }
        if (mCurrentEffectBus)
        {
          mEffectPlayChannel.resetEffectStateAfterRecover(mEffectPlayChannel.mSongPosList - SPEAKERDELAYSLICE, 0, 0);
        }
        mRecorderReceiver.mClipSkipCount = SPEAKERDELAYSLICE;
      }
    }
    BlockTracer2.exit(12012);
  }

  /**
   * 将处于暂停状态的音频重新启动，仅使用startcontroller
   */
  public void resumeRecord()
  {
    BlockTracer2.enter(12013);
    Ln.i("RecordEngine resume record");
    mAudioController.flushController();
    if (mCurrentMicBus || mCurrentMusicBus || mCurrentEffectBus)
    {
      mAudioController.startController();
    }
    BlockTracer2.exit(12013);
  }

  /**
   * 音频剪辑
   * @param trackTime 指定剪辑的时间点
   */
  public long audioEdit(long trackTime)
  {
    BlockTracer2.enter(12053);
    Ln.i("RecordEngine audio clip time %d", trackTime);
    // A clip at time zero also clears the receiver's music delay state.
    if (trackTime == 0)
    {
      mRecorderReceiver.cleanAudioDelay();
    }
    // 获取最接近剪辑点的快照保存点, 返回保存快照的剪辑时间戳
    long closetRegionSnapTime = mRecorderReceiver.getClipDuration(trackTime);
    // 记录剪辑的位置
    int clipIndex;
    RecordEdit clipRecordEdit = new RecordEdit();

    int totalSaveNum = mRecordEditList.size();
    if (totalSaveNum <= 0)
    {
      BlockTracer2.exit(12053);
      return 0;
    }

    // 获取剪辑的位置, 保存剪辑参数
    if (closetRegionSnapTime <= 0)
    {
      // 使用最新的保存点
      clipIndex = mRecordEditList.size() - 1;
    }
    else
    {
      // Worked example: with 20 snapshots and a snapshot time of 2000, 2000*44100/8192 is about
      // 10766.6, divided by 1000 gives 10.77, which rounds to 11, so clipIndex = 20 - 1 - 11 = 8.
      clipIndex = mRecordEditList.size() - 1 - Math.round((((float) closetRegionSnapTime) * 44100 / 8192) / 1000);
    }
    // With only 5 snapshots the same time gives 5 - 1 - 11 = -7, which is clamped here to the
    // oldest entry.
    if (clipIndex < 0)
    {
      clipIndex = 0;
    }
    Ln.i("RecordEngine audio clip index %d", clipIndex);
    clipRecordEdit = mRecordEditList.get(clipIndex);
    // Removes entries from the end down to clipIndex + 1, so the chosen snapshot stays as the
    // newest. With 20 entries and index 8, indices 19 through 9 go and 9 remain.
    for (int i = mRecordEditList.size() - 1; i > clipIndex; i--)
    {
      mRecordEditList.remove(i);
    }
    // Flushes buffered audio before the restored bus states take effect, so pre-clip samples are
    // not mixed in.
    mAudioController.flushController();
    // 把人声，音乐，副音乐的打开关闭和播放状态都设成需要剪辑状态时的状态
    mCurrentMicBus = clipRecordEdit.micOn;
    mCurrentMusicBus = clipRecordEdit.music1On;
    mCurrentEffectBus = clipRecordEdit.music2On;
    mMusicPlayChannel.setChannelPlaying(mCurrentMusicBus);
    mEffectPlayChannel.setChannelPlaying(mCurrentEffectBus);
    mAudioController.mReceiveInput = mCurrentMicBus;
    long newSavedAudioDuration = mRecorderReceiver.setClipTime(closetRegionSnapTime);
    mRecorderReceiver.mTotalFrameNum = clipRecordEdit.totalSampNum;
    // Keeps the current snapshot's total in step with the rewind, so stopRecord persists the
    // clipped length.
    mTmpRecordEdit.totalSampNum = clipRecordEdit.totalSampNum;
    mRecorderReceiver.mTempframeNum = clipRecordEdit.readSampNum;
    // The second argument is the number of discarded snapshots: 20 - 8 - 1 = 11 in the example
    // above.
    mAudioFifoFilter.resetFifoStatus(clipRecordEdit.audioEgineHandle, totalSaveNum - clipIndex - 1);
    mCurrentVolume = clipRecordEdit.currentVolume;
    mRecorderReceiver.mBuildInTransiteSlices = clipRecordEdit.FIFOCount;
    mRecorderReceiver.mBuildInInputTransiteSlices = clipRecordEdit.tansNum;
    // Reloads each song through the default-skip overload; the exact slice position is then set by
    // the reset calls below.
    setFirstSongPath(clipRecordEdit.musicPath, clipRecordEdit.mAudioType, clipRecordEdit.musicListTAG);
    setSecondSongPath(clipRecordEdit.musicPath1, clipRecordEdit.mAudioType1, clipRecordEdit.musicBoxTAG);
    int firstSongSlicesNum = clipRecordEdit.Song1Pos1;
    int secondSongSlicesNum = clipRecordEdit.Song2Pos1;
    //回到保存点播放音乐
    mMusicPlayChannel.resetMusicStateAfterRecover(firstSongSlicesNum, mRecorderReceiver.mDifference,
        mRecorderReceiver.mTempframeNum);
    mEffectPlayChannel.resetEffectStateAfterRecover(secondSongSlicesNum, mRecorderReceiver.mDifference,
        mRecorderReceiver.mTempframeNum);
    // When music or effect was playing, the receiver skips the mode's delay: 10 slices in speaker
    // mode without a USB mic, and 8 in headset mode or with a USB mic.
    if ((mCurrentMusicBus == true) || (mCurrentEffectBus == true))
    {
      if ((mAudioController.mRecordMode == RecordMode.SPEAKERMODE)
          && !mAudioController.getUsbMicStatus())
        mRecorderReceiver.mClipSkipCount = SPEAKERDELAYSLICE;
      if ((mAudioController.mRecordMode == RecordMode.HEADSETMODE)
          || mAudioController.getUsbMicStatus())
        mRecorderReceiver.mClipSkipCount = HEADSETDELAYSLICE;
    }
    // Writes the chosen snapshot as the crash status, so a crash after the clip resumes from the
    // rewound point.
    if (mRecordEditFile != null)
    {
      // 记录一下录音的状态，以免 crash 时的时候 还可以恢复
      mRecordEditFile.writeCrashStatusObj(clipRecordEdit);
    }
    BlockTracer2.exit(12053);
    return newSavedAudioDuration;
  }

  /**
   * Called from startRecord after the channels, filters and receivers exist, because it writes
   * into all of them. If there is no file object or the read returns null, it logs and leaves the
   * fresh engine state untouched. Otherwise receiver counters, bus flags, song paths and positions
   * are restored, and the listener is told the volume with a delta of 0.
   */
  private void recoverRecStatus(String path)
  {
    BlockTracer2.enter(12054);
    Ln.i("RecordEngine recover continue record status");
    if (mRecordEditFile == null)
    {
      Ln.e("RecordEngine mRecordEditFile is null");
      BlockTracer2.exit(12054);
      return;
    }
    mTmpRecordEdit = mRecordEditFile.readObj(path);
    if (mTmpRecordEdit == null)
    {
      Ln.e("RecordEngine mTmpRecordEdit is null, maybe path %s doesn't exist", path);
      BlockTracer2.exit(12054);
      return;
    }
    mCurrentVolume = mTmpRecordEdit.currentVolume;
    mRecorderReceiver.mBuildInTransiteSlices = mTmpRecordEdit.FIFOCount;
    mRecorderReceiver.mBuildInInputTransiteSlices = mTmpRecordEdit.tansNum;
    mRecorderReceiver.mTotalFrameNum = mTmpRecordEdit.totalSampNum;
    mRecorderReceiver.mTempframeNum = mTmpRecordEdit.readSampNum;
    mCurrentMicBus = mTmpRecordEdit.micOn;
    mCurrentMusicBus = mTmpRecordEdit.music1On;
    mCurrentEffectBus = mTmpRecordEdit.music2On;
    setFirstSongPath(mTmpRecordEdit.musicPath, mTmpRecordEdit.mAudioType, mTmpRecordEdit.musicListTAG);
    setSecondSongPath(mTmpRecordEdit.musicPath1, mTmpRecordEdit.mAudioType1, mTmpRecordEdit.musicBoxTAG);

    // Playback resumes one slice past the saved position; for example, a saved 120 restarts at
    // 121.
    mMusicPlayChannel.resetMusicStateAfterRecover(mTmpRecordEdit.Song1Pos1 + 1, 0, 0);
    mEffectPlayChannel.resetEffectStateAfterRecover(mTmpRecordEdit.Song2Pos1 + 1, 0, 0);

    mAudioFifoFilter.recoverFifoState(mCurrentVolume, mCurrentMicBus);
    // The skip count is chosen from the record mode alone, using the same 10 and 8 slice values as
    // elsewhere.
    if (mCurrentMusicBus || mCurrentEffectBus)
    {
      if (mAudioController.mRecordMode == RecordMode.SPEAKERMODE)
      {
        mRecorderReceiver.mClipSkipCount = SPEAKERDELAYSLICE;
      }
      if (mAudioController.mRecordMode == RecordMode.HEADSETMODE)
      {
        mRecorderReceiver.mClipSkipCount = HEADSETDELAYSLICE;
      }
    }
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onVolumeChanged(mCurrentVolume, 0);
    }
    BlockTracer2.exit(12054);
  }

  /**
   * The argument is only logged; the actual state is read from AudioManager. A wired headset takes
   * precedence: the Bluetooth manager is released and the controller is told Bluetooth is off.
   * Otherwise the manager is recreated if needed and the SCO state is forwarded. The mode is
   * recomputed outside the lock, and the FIFO filter is notified only while the mic is on.
   */
  public void notifyAudioDeviceChanged(boolean isBluetoothOn)
  {
    BlockTracer2.enter(12055);
    Ln.e("RecordEngine bluetoothDeviceChanged bluetoothOn = " + isBluetoothOn);
    synchronized (mBluetoothLock)
    {
      boolean isHeadsetOn = mAudioManager.isWiredHeadsetOn();
      Ln.e("RecordEngine bluetoothDeviceChanged isHeadsetOn = " + isHeadsetOn);
      if (isHeadsetOn)
      {
        if (mBluetoothManager != null)
        {
          mBluetoothManager.release();
          mBluetoothManager = null;
        }
        mAudioController.bluetoothDeviceChanged(false);
      }
      else
      {
        if (mBluetoothManager == null)
        {
          mBluetoothManager = new BluetoothManager(this);
        }
        boolean isBluetooth = mAudioManager.isBluetoothScoOn();
        Ln.e("RecordEngine bluetoothDeviceChanged isBluetoothOn = " + isBluetooth);
        mAudioController.bluetoothDeviceChanged(isBluetooth);
      }
    }
    getRecordMode();
    if (mCurrentMicBus && mAudioFifoFilter != null)
    {
      mAudioFifoFilter.notifyVolumeChanged();
    }
    BlockTracer2.exit(12055);
  }

  /**
   * Only signals the controller to stop. The actual teardown arrives later through
   * onControllerStopFinished and onRecordResourceFinished.
   */
  private synchronized void releaseResource()
  {
    BlockTracer2.enter(12027);
    if (mAudioController != null)
    {
      mAudioController.stopController();
    }
    BlockTracer2.exit(12027);
  }

  /**
   * Reads the position from the music channel, so it is only valid after startRecord.
   */
  public long getDecoderPosition()
  {
    BlockTracer2.enter(12035);
    long decoderPosition = mMusicPlayChannel.getDecoderPosition();
    BlockTracer2.exit(12035);
    return decoderPosition;
  }

  /**
   * Same as getDecoderPosition, but for the effect channel.
   */
  public long getDecoder1Position()
  {
    BlockTracer2.enter(12038);
    long decoderPosition = mEffectPlayChannel.getDecoderPosition();
    BlockTracer2.exit(12038);
    return decoderPosition;
  }

  /**
   * Reads from the music channel, so it requires startRecord to have run.
   */
  public long getMusicDuration()
  {
    BlockTracer2.enter(12036);
    long musicDuration = mMusicPlayChannel.getMusicDuration();
    BlockTracer2.exit(12036);
    return musicDuration;
  }

  public long getMusic1Duration()
  {
    BlockTracer2.enter(12039);
    long effectDuration = mEffectPlayChannel.getEffectDuration();
    BlockTracer2.exit(12039);
    return effectDuration;
  }

  /**
   * Records the bus state and starts the controller when music is switched on. When this leaves
   * mic, music and effect all off, the controller is paused. For example, calling this with false
   * while mic and effect are off pauses the engine. music2On and micOn follow the same rule.
   */
  public void music1On(boolean on)
  {
    BlockTracer2.enter(12030);
    Ln.i("RecordEngine music %b", on);
    mMusicPlayChannel.setChannelPlaying(on);
    mCurrentMusicBus = on;
    if (on)
    {
      mAudioController.startController();
    }
    if (!(mCurrentMicBus || mCurrentMusicBus || mCurrentEffectBus))
    {
      mAudioController.pauseController();
    }
    BlockTracer2.exit(12030);
  }

  public void music2On(boolean on)
  {
    BlockTracer2.enter(12031);
    Ln.i("RecordEngine effect %b", on);
    mEffectPlayChannel.setChannelPlaying(on);
    mCurrentEffectBus = on;
    if (on)
    {
      mAudioController.startController();
    }
    if (!(mCurrentMicBus || mCurrentMusicBus || mCurrentEffectBus))
    {
      mAudioController.pauseController();
    }
    BlockTracer2.exit(12031);
  }

  /**
   * Gates microphone input on the controller through mReceiveInput, as well as tracking the bus
   * state.
   */
  public void micOn(boolean on)
  {
    BlockTracer2.enter(12028);
    Ln.i("RecordEngine mic %b", on);
    mAudioController.mReceiveInput = on;
    mCurrentMicBus = on;
    if (on)
    {
      mAudioController.startController();
    }
    if (!(mCurrentMicBus || mCurrentMusicBus || mCurrentEffectBus))
    {
      mAudioController.pauseController();
    }
    BlockTracer2.exit(12028);
  }

  /**
   * 设置一号通道音频文件的路径，默认播放起点是从头开始
   * @param filepath  音频文件路径
   * @param type  音频文件类型
   * @param musicTag  音频文件的tag
   */
  public void setFirstSongPath(String filepath, AudioType type, long musicTag)
  {
    BlockTracer2.enter(12032);
    setFirstSongPath(filepath, type, musicTag, -1);
    BlockTracer2.exit(12032);
  }

  /**
   * 设置一号通道音频文件的路径
   * @param filepath  音频文件路径
   * @param type  音频文件类型
   * @param musicTag  音频文件的tag
   * @param skipTimeWhenSetPath 播放起点
   */
  public void setFirstSongPath(String filepath, AudioType type, long musicTag, long skipTimeWhenSetPath)
  {
    BlockTracer2.enter(12033);
    Ln.i("RecordEngine set music path %s", filepath);
    mMusicPath = filepath;
    mAudioType = type;
    mMusicTag = musicTag;
    if (mMusicPlayChannel != null)
    {
      mMusicPlayChannel.setMusicPath(filepath, type);
      mMusicPlayChannel.skipTime(skipTimeWhenSetPath);
    }
    BlockTracer2.exit(12033);
  }

  /**
   * 设置二号通道音频文件的路径
   * @param filepath  音频文件路径
   * @param type  音频文件类型
   * @param musicTag  音频文件的tag
   */
  public void setSecondSongPath(String filepath, AudioType type, long musicTag)
  {
    BlockTracer2.enter(12034);
    Ln.i("RecordEngine set effect path %s", filepath);
    mMusicPath1 = filepath;
    mAudioType1 = type;
    mMusicTag1 = musicTag;
    if (mEffectPlayChannel != null)
    {
      mEffectPlayChannel.setEffectPath(filepath, type);
    }
    BlockTracer2.exit(12034);
  }

  public String getFirstSongPath()
  {
    return mMusicPath;
  }

  public String getSecondSongPath()
  {
    return mMusicPath1;
  }

  public boolean getMicOpened()
  {
    return mCurrentMicBus;
  }

  public boolean getFirstSongPlaying()
  {
    return mCurrentMusicBus;
  }

  public boolean getSecondSongPlaying()
  {
    return mCurrentEffectBus;
  }

  /**
   * The stored value is overwritten by the volume argument of startRecord if this is called before
   * the engine is built.
   */
  public void setMusicVolume(float volume)
  {
    BlockTracer2.enter(12040);
    Ln.i("RecordEngine set music volume %f", volume);
    if (mAudioFifoFilter != null)
    {
      mAudioFifoFilter.setVolume(volume);
    }
    mCurrentVolume = volume;
    BlockTracer2.exit(12040);
  }

  /**
   * Converts frames to milliseconds; for example, 441000 frames at a sample rate of 44100 give
   * 10000. It returns 0 before startRecord.
   */
  public long getRecTime()
  {
    BlockTracer2.enter(12049);
    if ((mRecorderReceiver != null) && (mAudioController != null))
    {
      //帧数除以采样率得到秒，再转换为毫秒
      long tempvalue =
          (long) (((double) mRecorderReceiver.mTotalFrameNum / (double) (mAudioController.SAMPLERATE)) * 1000.);
      BlockTracer2.exit(12049);
      return tempvalue;
    }
    else
    {
      Ln.e("RecordEngine mRecorderReceiver or mAudioController has not create");
      BlockTracer2.exit(12049);
      return 0;
    }

  }

  //录音文件存储位置
  public String getSavePath()
  {
    return mSavePath;
  }

  /**
   * Must be called before startRecord, since addReceivers hands this path to the RecorderReceiver
   * once.
   */
  public void setSavePath(String filepath)
  {
    BlockTracer2.enter(12048);
    Ln.i("RecordEngine setSavePath %s", filepath);
    mSavePath = filepath;
    BlockTracer2.exit(12048);
  }

  public AudioType getFirstSongType()
  {
    return mAudioType;
  }

  public AudioType getSecondSongType()
  {
    return mAudioType1;
  }

  public long getMusicTag()
  {
    return mMusicTag;
  }

  public long getMusic1Tag()
  {
    return mMusicTag1;
  }

  /**
   * 设置美声滤镜的参数
   */
  public void setVoiceBeautifyFilter(String parameters)
  {
    BlockTracer2.enter(12007);
    Ln.e("RecordEngine setVoiceBeautifyFilter parameters = %s", parameters);

    // decode parameters from string
    LizhiEngineParameter.setVoiceBeautifyFilterParameters(parameters);
    if (mSoundConsoleFilter != null)
    {
      mSoundConsoleFilter.setSoundConsoleType(LZSoundConsoleType.Default);
      mSoundConsoleFilter.setReverbPara(LizhiEngineParameter.voice_beautify_filter_reverb);
    }
    if (mVocodeFilter != null)
    {
      mVocodeFilter.setStyle(VocoderType.Defalt, null);
    }
    if (mEqualizerFilter != null)
    {
      mEqualizerFilter.setEqualizerPara(LizhiEngineParameter.voice_beautify_filter_eq_gain);
    }
    BlockTracer2.exit(12007);
  }

  /**
   * 初始化当前录音所使用的参数
   * @param parameters  本次录音配置的参数信息
   */
  public void initRecordEngine(String parameters)
  {
    BlockTracer2.enter(12006);
    Ln.e("RecordEngine initRecordEngine parameters = %s", parameters);
    LizhiEngineParameter.initParameters(parameters);
    BlockTracer2.exit(12006);
  }

  /**
   * Returns false before startRecord has created a controller.
   */
  public boolean isRecordThreadAlive()
  {
    BlockTracer2.enter(12009);
    if (mAudioController != null)
    {
      boolean recordThreadAlive = mAudioController.isRecordThreadAlive();
      BlockTracer2.exit(12009);
      return recordThreadAlive;
    }
    else
    {
      BlockTracer2.exit(12009);
      return false;
    }
  }

  /**
   *  删除异常退出时保存的录制状态文件
   */
  public static void deleteCrashStatusFiles()
  {
    BlockTracer2.enter(12004);
    Ln.i("RecordEngine deleteCrashStatusFiles");
    RecordEditFile.deleteCrashStatusFiles(recordStatusSavePathBeforeEditTime);
    BlockTracer2.exit(12004);
  }

  public static String getMaxCrashStatusPath()
  {
    BlockTracer2.enter(12005);
    Ln.i("RecordEngine getMaxCrashStatusPath");
    String maxCrashStatusPath = RecordEditFile.getMaxCrashStatusPath(recordStatusSavePathBeforeEditTime);
    BlockTracer2.exit(12005);
    return maxCrashStatusPath;
  }

  public static boolean hasMaxCrashStatusFile()
  {
    BlockTracer2.enter(12003);
    Ln.i("RecordEngine hasMaxCrashStatusFile");
    boolean hasMaxCrashStatusFile = RecordEditFile.hasMaxCrashStatusFile(recordStatusSavePathBeforeEditTime);
    BlockTracer2.exit(12003);
    return hasMaxCrashStatusFile;
  }

  public void setRecordEngineListener(RecordEngineListener recordEngineListener)
  {
    mRecordEngineListener = recordEngineListener;
  }

  /**
   * Returns 0 before startRecord has created the ASMR filter.
   */
  public int getASMRDiraction()
  {
    BlockTracer2.enter(12070);
    if (mAsmrFilter != null)
    {
      int diraction = mAsmrFilter.getDiraction();
      BlockTracer2.exit(12070);
      return diraction;
    }
    BlockTracer2.exit(12070);
    return 0;
  }

  public void setASMRDiraction(int diraction)
  {
    BlockTracer2.enter(12067);
    Ln.i("RecordEngine setASMRDiraction diraction = " + diraction);
    if (mAsmrFilter != null)
    {
      mAsmrFilter.setDiraction(diraction);
    }
    BlockTracer2.exit(12067);
  }

  public void setASMROn(boolean on)
  {
    BlockTracer2.enter(12065);
    Ln.i("RecordEngine setASMROn isASMROn = " + on);
    if (mAsmrFilter != null)
    {
      mAsmrFilter.setFilterOn(on);
    }
    BlockTracer2.exit(12065);
  }

  public void setASMRRotate(boolean isRotate, boolean isClockWise)
  {
    BlockTracer2.enter(12068);
    Ln.i("RecordEngine setASMRRotate isClockWise = " + isClockWise);
    if (mAsmrFilter != null)
    {
      mAsmrFilter.setRotate(isRotate, isClockWise);
    }
    BlockTracer2.exit(12068);
  }

  /**
   * Returns false until the ASMR filter exists.
   */
  public boolean getASMROn()
  {
    BlockTracer2.enter(12066);
    if (mAsmrFilter != null)
    {
      boolean filterOn = mAsmrFilter.getFilterOn();
      BlockTracer2.exit(12066);
      return filterOn;
    }
    BlockTracer2.exit(12066);
    return false;
  }

  public void setASMRDistance(float distance)
  {
    BlockTracer2.enter(12069);
    Ln.i("RecordEngine setASMRDistance distance = " + distance);
    if (mAsmrFilter != null)
    {
      mAsmrFilter.setDistance(distance);
    }
    BlockTracer2.exit(12069);
  }

  public void setStrength(float value)
  {
    BlockTracer2.enter(12063);
    if (mVocodeFilter != null)
    {
      mVocodeFilter.setStrength(value);
    }
    BlockTracer2.exit(12063);
  }

  /**
   * Applies a fixed ten-value EQ gain curve first and then the vocoder style; the path is passed
   * through unchanged.
   */
  public void setStyle(VocoderType type, String path)
  {
    BlockTracer2.enter(12062);
    Ln.i("RecordEngine setStyle style = " + type);
    if (mEqualizerFilter != null)
    {
      float eqGain[] = { -12, 0, 0, 1, 2, 2, 1, -2,
          -9, -12 };
      mEqualizerFilter.setEqualizerPara(eqGain);
    }
    if (mVocodeFilter != null)
    {
      mVocodeFilter.setStyle(type, path);
    }
    BlockTracer2.exit(12062);
  }

  /**
   * Applies the same ten-value EQ curve as setStyle and a fixed set of nine reverb values, then
   * switches the console type, so any reverb from setVoiceBeautifyFilter is replaced.
   */
  public void setSoundConsole(LZSoundConsoleType type)
  {
    BlockTracer2.enter(12060);
    Ln.i("RecordEngine setSoundConsole type = " + type);
    //设置EQ参数，通道音效生效
    if (mEqualizerFilter != null)
    {
      float eqGain[] = { -12, 0, 0, 1, 2, 2, 1, -2,
          -9, -12 };
      mEqualizerFilter.setEqualizerPara(eqGain);
    }
    if (mSoundConsoleFilter != null)
    {
      float reverbPara[] =
          new float[] { 0, (float) 0.5, (float) 1, (float) 0.5, 0, 0.2f, 1, 0.1f, (float) 0.5 };
      mSoundConsoleFilter.setReverbPara(reverbPara);
    }
    //设置新的音效
    if (mSoundConsoleFilter != null)
    {
      mSoundConsoleFilter.setSoundConsoleType(type);
    }
    BlockTracer2.exit(12060);
  }

  /**
   * The position is clamped to [-0.6, 0.6], so 0.9 becomes 0.6. The buffer count is 8 in headset
   * mode or 10 in speaker mode, plus 2, giving 10 or 12. With no controller the headset default
   * gives 10. Nothing happens unless the receiver and its delay object exist.
   */
  public void setMusicDelayPosition(float position)
  {
    BlockTracer2.enter(12059);
    Ln.i("RecordEngine setMusicDelayPosition position = " + position);
    if (position > 0.6f)
    {
      position = 0.6f;
    }
    else if (position < -0.6f)
    {
      position = -0.6f;
    }
    if (mRecorderReceiver != null && mRecorderReceiver.mAudioDelay != null)
    {
      // 默认按耳机模式的延时slice数
      int bufferNumber = 8;
      if (mAudioController != null)
      {
        if (mAudioController.mRecordMode == RecordMode.HEADSETMODE)
        {
          bufferNumber = 8;
        }
        else if (mAudioController.mRecordMode == RecordMode.SPEAKERMODE)
        {
          bufferNumber = 10;
        }
      }
      bufferNumber = bufferNumber + 2;
      mRecorderReceiver.mAudioDelay.resetMusicDelaySlices(position, bufferNumber);
    }
    BlockTracer2.exit(12059);
  }

  /**
   * 设置是否开启监听
   */
  public void setMonitor(boolean onMonitor)
  {
    BlockTracer2.enter(12061);
    Ln.i("RecordEngine setMonitor isMonitor = " + onMonitor);
    if (mAudioController != null)
    {
      mAudioController.setMonitor(onMonitor);
    }
    BlockTracer2.exit(12061);
  }

  public void setWhiffMic(boolean on)
  {
    BlockTracer2.enter(12064);
    if (mWhiffMicFilter != null)
    {
      mWhiffMicFilter.setFilterOn(on);
    }
    BlockTracer2.exit(12064);
  }

  /**
   * Only forwards the change; mIsUsbMic changes later, when the controller reports back through
   * onUsbMicStatusChanged.
   */
  public void usbStatusChanged(boolean isOpen)
  {
    BlockTracer2.enter(12056);
    if (mAudioController != null)
    {
      mAudioController.usbStatusChanged(isOpen);
    }
    BlockTracer2.exit(12056);
  }

  public boolean getUsbMicStatus()
  {
    return mIsUsbMic;
  }

  /**
   * The rate and bitrate are applied before the switch, so the receiver is configured when it
   * turns on.
   */
  public void setRecordAIOn(boolean isOn, int samplingRate, int bitrate)
  {
    BlockTracer2.enter(12072);
    Ln.d("RecordEngine setRecordAIOn isOpen = " + isOn);
    Ln.d("RecordEngine setRecordAIOn bitrate = " + bitrate);
    if (mRecorderAIReceiver != null)
    {
      mRecorderAIReceiver.setRecordAIParameter(samplingRate, bitrate);
      mRecorderAIReceiver.setRecordAIOn(isOn);
    }
    BlockTracer2.exit(12072);
  }

  public void setRecordAIPath(String savePath)
  {
    BlockTracer2.enter(12071);
    Ln.d("RecordEngine setResource savePath = " + savePath);
    if (mRecorderAIReceiver != null)
    {
      mRecorderAIReceiver.setRecordAIPath(savePath);
    }
    BlockTracer2.exit(12071);
  }

  public void setRecordAIMaxLength(int lengthByS)
  {
    BlockTracer2.enter(12073);
    Ln.d("RecordEngine setRecordAIMaxLength lengthByS = " + lengthByS);
    if (mRecorderAIReceiver != null)
    {
      mRecorderAIReceiver.setRecordAIMaxLength(lengthByS);
    }
    BlockTracer2.exit(12073);
  }

  /**
   * 将当前录制状态保存至本地
   */
  @Override
  public void onSaveRecordState()
  {
    BlockTracer2.enter(12051);
    buildRecordState();
    mRecordEditList.add(mTmpRecordEdit);
    if (mRecordEditFile != null)
    {
      // 记录一下录音的状态，以免 crash 时的时候 还可以恢复
      mRecordEditFile.writeCrashStatusObj(mTmpRecordEdit);
    }
    BlockTracer2.exit(12051);
  }

  /**
   * 构造当前音频保存状态的数据对象
   */
  private void buildRecordState()
  {
    BlockTracer2.enter(12050);
    mTmpRecordEdit = new RecordEdit();
    mTmpRecordEdit.audioEgineHandle = mAudioFifoFilter.saveFifoState();
    mTmpRecordEdit.currentVolume = mCurrentVolume;
    mTmpRecordEdit.micOn = mAudioController.mReceiveInput;
    mTmpRecordEdit.music1On = mMusicPlayChannel.getChannelPlaying();
    mTmpRecordEdit.music2On = mEffectPlayChannel.getChannelPlaying();
    mTmpRecordEdit.FIFOCount = mRecorderReceiver.mBuildInTransiteSlices;
    mTmpRecordEdit.tansNum = mRecorderReceiver.mBuildInInputTransiteSlices;
    mTmpRecordEdit.totalSampNum = mRecorderReceiver.mTotalFrameNum;
    mTmpRecordEdit.musicPath = mMusicPath;
    mTmpRecordEdit.musicPath1 = mMusicPath1;
    mTmpRecordEdit.mAudioType = mAudioType;
    mTmpRecordEdit.mAudioType1 = mAudioType1;
    mTmpRecordEdit.Song1Pos1 = mMusicPlayChannel.mSongPosList;
    mTmpRecordEdit.Song2Pos1 = mEffectPlayChannel.mSongPosList;
    //如果是喇叭模式
    if (mAudioController.mRecordMode == RecordMode.SPEAKERMODE
        && !mAudioController.getUsbMicStatus())
    {
      if (mCurrentMusicBus)
      {
        mTmpRecordEdit.Song1Pos1 =
            (mTmpRecordEdit.Song1Pos1 >= SPEAKERDELAYSLICE ? mTmpRecordEdit.Song1Pos1
                - SPEAKERDELAYSLICE : 0);
      }
      if (mCurrentEffectBus)
      {
        mTmpRecordEdit.Song2Pos1 =
            mTmpRecordEdit.Song2Pos1 >= SPEAKERDELAYSLICE ? mTmpRecordEdit.Song2Pos1
                - SPEAKERDELAYSLICE : 0;
      }
    }
    // In headset mode or with a USB mic the shift is 8; for example, 30 becomes 22.
    if ((mAudioController.mRecordMode == RecordMode.HEADSETMODE)
        || mAudioController.getUsbMicStatus())
    {
      if (mCurrentMusicBus)
      {
        mTmpRecordEdit.Song1Pos1 =
            mTmpRecordEdit.Song1Pos1 >= HEADSETDELAYSLICE ? mTmpRecordEdit.Song1Pos1
                - HEADSETDELAYSLICE : 0;
      }
      if (mCurrentEffectBus)
      {
        mTmpRecordEdit.Song2Pos1 =
            mTmpRecordEdit.Song2Pos1 >= HEADSETDELAYSLICE ? mTmpRecordEdit.Song2Pos1
                - HEADSETDELAYSLICE : 0;
      }
    }
    mTmpRecordEdit.musicListTAG = mMusicTag;
    mTmpRecordEdit.musicBoxTAG = mMusicTag1;
    BlockTracer2.exit(12050);
  }

  @Override
  public void onVolumeChanged(float volume, float delta)
  {
    BlockTracer2.enter(12041);
    mCurrentVolume = volume;
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onVolumeChanged(volume, delta);
    }
    BlockTracer2.exit(12041);
  }

  @Override
  public void onInitFinish()
  {
    BlockTracer2.enter(12019);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onInitFinish(true);
    }
    BlockTracer2.exit(12019);
  }

  @Override
  public void onControllerStopFinished()
  {
    BlockTracer2.enter(12020);
    mIsControllerStop = true;
    notifyStopFinish();
    BlockTracer2.exit(12020);
  }

  /**
   * Fires only when both the controller stop and the encode finish have arrived, in either order;
   * the second callback triggers it. Both flags are cleared first, so the next session must
   * collect both again. The cancel flag chosen by stopRecord or cancelRecord decides which finish
   * callback is sent.
   */
  public void notifyStopFinish()
  {
    BlockTracer2.enter(12022);
    if (mIsControllerStop && mIsEncodeFinish)
    {
      mIsControllerStop = false;
      mIsEncodeFinish = false;
      if (mRecordEngineListener != null)
      {
        if (mIsCancelExit)
        {
          mRecordEngineListener.onRecordCancelFinished();
        }
        else
        {
          mRecordEngineListener.onRecordStopFinished();
        }
      }
    }
    BlockTracer2.exit(12022);
  }

  @Override
  public void onEncodeFinished()
  {
    BlockTracer2.enter(12021);
    mIsEncodeFinish = true;
    notifyStopFinish();
    BlockTracer2.exit(12021);
  }

  @Override
  public void onRecordChannelHasBeenForbidden()
  {
    BlockTracer2.enter(12023);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onRecordChannelHasBeenForbidden();
    }
    BlockTracer2.exit(12023);
  }

  @Override
  public void onRecordChannelRecordingError()
  {
    BlockTracer2.enter(12024);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onRecordChannelRecordingError();
    }
    BlockTracer2.exit(12024);
  }

  @Override
  public void onRecordChannelWhiffMic()
  {
    BlockTracer2.enter(12025);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onRecordChannelWhiffMic();
    }
    BlockTracer2.exit(12025);
  }

  @Override
  public void onRecordResourceFinished()
  {
    BlockTracer2.enter(12026);
    if (mMusicPlayChannel != null)
    {
      mMusicPlayChannel.release();
    }
    if (mEffectPlayChannel != null)
    {
      mEffectPlayChannel.release();
    }
    if (mNoiseReductionFilter != null)
    {
      mNoiseReductionFilter.release();
    }
    if (mAudioFifoFilter != null)
    {
      mAudioFifoFilter.release();
    }
    if (mEqualizerFilter != null)
    {
      mEqualizerFilter.release();
    }
    if (mVocodeFilter != null)
    {
      mVocodeFilter.release();
    }
    if (mAsmrFilter != null)
    {
      mAsmrFilter.release();
    }
    if (mWhiffMicFilter != null)
    {
      mWhiffMicFilter.release();
    }
    if (mSoundConsoleFilter != null)
    {
      mSoundConsoleFilter.release();
    }
    if (mRecorderReceiver != null)
    {
      mRecorderReceiver.release(mIsCancelExit);
    }
    if (mRecorderAIReceiver != null)
    {
      mRecorderAIReceiver.release();
    }
    BlockTracer2.exit(12026);
  }

  @Override
  public void onAddVolumeData(float second)
  {
    BlockTracer2.enter(12052);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onAddVolumeData(second);
    }
    BlockTracer2.exit(12052);
  }

  @Override
  public void onAddMicVolume(float second)
  {
    BlockTracer2.enter(12029);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onAddMicVolume(second);
    }
    BlockTracer2.exit(12029);
  }

  @Override
  public void onMusicFileNonExist()
  {
    BlockTracer2.enter(12042);
    music1On(false);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onMusicFileNonExist();
    }
    BlockTracer2.exit(12042);
  }

  @Override
  public void onRecordFileLostError()
  {
    BlockTracer2.enter(12043);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onRecordFileLostError();
    }
    BlockTracer2.exit(12043);
  }

  @Override
  public void onInitMediaError()
  {
    BlockTracer2.enter(12045);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onInitMediaError();
    }
    BlockTracer2.exit(12045);
  }

  @Override
  public void onOpenMediaError()
  {
    BlockTracer2.enter(12044);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onOpenMediaError();
    }
    BlockTracer2.exit(12044);
  }

  @Override
  public void onMusicPlayFinished()
  {
    BlockTracer2.enter(12046);
    music1On(false);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onMusicPlayFinished();
    }
    BlockTracer2.exit(12046);
  }

  @Override
  public void onEffectPlayFinished()
  {
    BlockTracer2.enter(12047);
    music2On(false);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onEffectPlayFinished();
    }
    BlockTracer2.exit(12047);
  }

  @Override
  public void onUsbMicStatusChanged(boolean isOpen)
  {
    BlockTracer2.enter(12057);
    mIsUsbMic = isOpen;
    if (mAudioController != null)
    {
      mAudioController.setUsbMicStatus(isOpen);
    }
    notifyAudioDeviceChanged(false);
    BlockTracer2.exit(12057);
  }

  @Override
  public void onUsbRecording()
  {
    BlockTracer2.enter(12058);
    if (mRecordEngineListener != null)
    {
      mRecordEngineListener.onUsbRecording();
    }
    BlockTracer2.exit(12058);
  }

  /**
   * Callbacks for the session owner; most are forwarded directly from the matching
   * AudioRecordListener methods.
   */
  public interface RecordEngineListener
  {
    void onAddMicVolume(float volume);

    void onAddVolumeData(float volume);

    void onEffectPlayFinished();

    /**
     * Called with true only, from onInitFinish.
     */
    void onInitFinish(boolean success);

    void onInitMediaError();

    void onMusicFileNonExist();

    void onMusicPlayFinished();

    void onOpenMediaError();

    /**
     * Raised only by startRecord when building the engine runs out of memory.
     */
    void onOutOfMemoryError();

    /**
     * Sent by notifyStopFinish after a cancelRecord, once both the stop and the encode have
     * finished.
     */
    void onRecordCancelFinished();

    void onRecordChannelHasBeenForbidden();

    void onRecordChannelRecordingError();

    void onRecordChannelWhiffMic();

    void onRecordFileLostError();

    /**
     * Sent by notifyStopFinish after a stopRecord, once both the stop and the encode have
     * finished.
     */
    void onRecordStopFinished();

    void onUsbRecording();

    void onVolumeChanged(float volume, float delta);
  }

}
