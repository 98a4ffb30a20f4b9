/*
 * Groups three playback sources behind one routed service: background music, replay of a
 * recording, and replay of a recorded sound effect. Each source offers a playing query and a
 * pause, so callers can stop whatever is audible before starting another. The rest controls the
 * recording session: file paths, mic state, timer, sound type and a flag for whether the record
 * activity exists.
 */
package com.dorvinia.squeak.common.base.router.provider.record;

import com.dorvinia.lizhifm.sdk.platformtools.utils.audio.SongInfo;
import com.dorvinia.squeak.base.base.models.RecordSoundConsoleType;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public interface IRecordManagerService extends IBaseService {
      /********************************** 播放背景音乐 **********************************/
      void playBgMusic();

      void pauseBgMusic();

      boolean isBgMusicPlaying();

      void setBgMusicData(SongInfo songInfo);

      /********************************** 播放录音回放 **********************************/
       void destoryAudioRecordReplay();

      boolean getAudioReplayIsPlaying();

      void pauseAudioRecord();

      /********************************** 播放录制的音效回放 **********************************/
       boolean isAudioEffectPlaying();

      void pauseAudioEffect();

      /********************************** 录音控制 **********************************/
      void setRecordFilePathAndContinueRecordFilePath(String recordFilePath, String continueRecordFilePath);

      float getVolumeProgress();

      void cancelRecord();

      /**
       * Takes no arguments, so the implementation chooses the action from its own recording state.
       */
      void onMicBtnClicked();

      void setRecordSoundMonitorState(boolean monitor);

      /**
       * Setter for the flag read back by isRecordActivityCreated.
       */
      void setRecordActivityCreated(boolean activityCreated);

      boolean isRecordActivityCreated();

      long getRecordMillisecond();

      void resetRecordTimer();

      String getRecordSoundType();

      void setRecordSoundType(String type);

      long getStartRecordTime();

      void closeMic();

      boolean isOpenMic();

      boolean isRecording();
}
