/*
 * Acts as the audio-processing hook for a Zego voice room. The engine calls its listener methods
 * with PCM buffers; it filters and scales the local microphone voice, can silence remote voice,
 * mixes the music and sound-effect tracks into an outgoing buffer, and hands a stereo copy of the
 * mixed audio to a save listener. switchVoiceConnect builds a channel group (music with a pitch
 * filter, effects without filters) and a sound-console filter for the voice. release, also
 * triggered by onLogoutRoom, tears these down, and the next connect rebuilds them. The public
 * setters change flags, volumes, pitch, console type and decoders, which the audio callbacks read
 * on their next buffer.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.content.Context;

import com.dorvinia.lizhifm.lzzego.listener.SocialContactVoiceListener;
import com.dorvinia.lizhifm.lzzego.listener.ZegoCallBackListner;
import com.dorvinia.lizhifm.lzzego.listener.ZegoDataProListener;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.AudioDataMath;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.MusicChannel;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.RubberbandFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.SoundConsoleFilter;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * 接入zego逻辑
 */
public class SocialContactZegoConnectModule implements ZegoDataProListener, ZegoCallBackListner {

    //是否静音用户的本地采集
    private boolean isLocalVoiceMuted = false;

    //是否静音远端流
    private boolean isRemoteVoiceMuted = false;

    // 调音台滤波器
    private SoundConsoleFilter mSoundConsoleFilter;
    // 音乐升调滤波器
    private RubberbandFilter mSoundTouchFilter;


    /**
     * Default console type. It is kept across release and applied whenever the voice filter is
     * next created.
     */
    private LZSoundConsole.LZSoundConsoleType mSoundConsoleFilterType = LZSoundConsole.LZSoundConsoleType.Sweet;


    /**
     * input voice's data PCM mono 16bit 44100hz
     */
    public SocialContactZegoConnectModule( ) {
        // The two MusicChannel listeners are field initializers, so they are already set when the
        // constructor body runs. The voice channel has no channel action; it only carries filters
        // and a volume for zegoLocalVoicePro.
        mChannelGroup = new GroupStruct();
        musicAction = new MusicChannel();
        musicAction.setAudioListener(musicListener);
        effectAction = new MusicChannel();
        effectAction.setAudioListener(effectListener);
        voiceChannel = new ChannelStruct(null);

    }
    /**
     * Appends a sound-console filter to the voice channel, using the stored console type so that a
     * type chosen earlier through setSoundConsole takes effect. It refuses once the channel
     * already holds FILTERSMAX (4) filters.
     */
    private void addVoiceFilters() {
        Ln.i("SocialContactZegoConnectModule addVoiceFilters");
        if (voiceChannel.mFilterCount == FILTERSMAX) {
            Ln.e("SocialContactZegoConnectModule filters added already up to max %d", FILTERSMAX);
            return;
        }
        mSoundConsoleFilter = new SoundConsoleFilter(SAMPLERATE, CHANNELNUM, FRAMELEN);
        mSoundConsoleFilter.setSoundConsoleType(mSoundConsoleFilterType);
        voiceChannel.mFilters[voiceChannel.mFilterCount++] = mSoundConsoleFilter;
    }
    /**
     * Gives the music channel a pitch filter starting at 0 semitones and keeps it in
     * mSoundTouchFilter so that setMusicPitch and setMusicPitchOpen can adjust it later. The guard
     * reads the group's channel count, which addMusicChannel passes in before it adds the new
     * pair.
     */
    private void addMusicFilters(ChannelStruct channelAction, GroupStruct channelGroup) {
        Ln.i("SocialContactZegoConnectModule addMusicFilters");
        if (channelGroup.mChannelCount >= FILTERSMAX) {
            Ln.e("SocialContactZegoConnectModule filters added already up to max %d", FILTERSMAX);
            return;
        }
        mSoundTouchFilter = new RubberbandFilter(SAMPLERATE, 1);
        mSoundTouchFilter.setPitchSemiTones(0);
        channelAction.mFilters[channelAction.mFilterCount++] = mSoundTouchFilter;
    }

    private final int SAMPLERATE = 44100;
    private final int CHANNELNUM = 2; // channel count of mixing track
    private final int FRAMELEN = 1024; // Frame length of mixing track
    /**
     * Upper bound on filters per channel; it is also the size of each mFilters array.
     */
    private final int FILTERSMAX = 4;
    /**
     * Upper bound on channels in the group; it also sizes the mixing scratch buffer.
     */
    private final int CHILDRENCHANNELSMAX = 4;
    private ChannelStruct voiceChannel;
    private MusicChannel musicAction;
    private MusicChannel effectAction;
    private GroupStruct mChannelGroup;
    SocialContactEngine.SocialDataSaveListener mDataSaveListener;
    SocialContactVoiceListener mConnectlistener;

    /**
     * Adds a pair of channels: music at coefficient 1.0 with the pitch filter, then effects at
     * coefficient 0.5 with no filters. MusicChannel objects nulled by release are recreated first.
     * Each call adds two entries, so the count goes 0, 2, 4 and a third call is refused.
     */
    public void addMusicChannel() {
        if (mChannelGroup.mChannelCount == CHILDRENCHANNELSMAX) {
            Ln.e("SocialContactZegoConnectModule addChannel already up to max %d", CHILDRENCHANNELSMAX);
            return;
        }
        if (musicAction == null) {
            musicAction = new MusicChannel();
            musicAction.setAudioListener(musicListener);
        }
        if (effectAction == null) {
            effectAction = new MusicChannel();
            effectAction.setAudioListener(effectListener);
        }
        ChannelStruct music = new ChannelStruct(musicAction);
        addMusicFilters(music, mChannelGroup);
        music.coefficient = 1.0f;
        mChannelGroup.mChannels[mChannelGroup.mChannelCount++] = music;
        ChannelStruct effect = new ChannelStruct(effectAction);
        effect.coefficient = 0.5f;
        mChannelGroup.mChannels[mChannelGroup.mChannelCount++] = effect;
    }
    public void switchVoiceConnect(Context context, int zegoID, byte[] zegoKey, String userID, String channelID) {
        Ln.d("SocialContactZegoConnectModule switchVoiceConnect ! ");
        // The music and effect channels and the voice filter are set up here on the first call.
        // Repeated calls keep the existing channels and filters.
        if (mChannelGroup.mChannelCount == 0) {
            addMusicChannel();
        }
        if (voiceChannel.mFilterCount == 0) {
            addVoiceFilters();
        }
    }

    /**
     * Processes the microphone buffer in place. When muted, the buffer is zeroed. Otherwise each
     * voice filter runs in index order and the result is scaled by the volume from setVoiceVolume.
     * With mute on but a null buffer, the filter branch is taken.
     */
    @Override
    public void zegoLocalVoicePro(short[] data, int bytesLen) {

        if (isLocalVoiceMuted && data != null) {
            AudioDataMath.makeMute(data);
        } else {
            for (int i = 0; i < voiceChannel.mFilterCount; i++) {
                voiceChannel.mFilters[i].renderFilterData(bytesLen, data);
            }
            AudioDataMath.scaleRecordData(data, voiceChannel.volume, bytesLen);
        }

    }

    /**
     * Runs only when a save listener is set. Each mono sample becomes two interleaved samples, so
     * the reported length doubles: 512 becomes 1024.
     */
    @Override
    public void zegoVoiceMix(short[] data, int bytesLen) {
        if (mDataSaveListener != null) {
           AudioDataMath.monoToStereo(data,dataStereo,bytesLen);
            mDataSaveListener.onChannelDateCB(dataStereo, bytesLen * 2);
        }
    }

    /**
     * The remote buffer passes through unchanged unless muteALLRemoteVoice(true) was called.
     */
    @Override
    public void zegoRemoteVoicePro(short[] data, int bytesLen) {
        if (isRemoteVoiceMuted && data != null) {
            AudioDataMath.makeMute(data);
        }
    }
    /**
     * Scratch buffer of CHILDRENCHANNELSMAX × 1024 = 4096 shorts, reused for every channel in
     * zegoAudioPro.
     */
    short[] mChannelData = new short[CHILDRENCHANNELSMAX * 1024];
    private boolean isMusicPitchOpen = false;
    /**
     * Stereo output for zegoVoiceMix, sized 1024 × CHANNELNUM = 2048 shorts and reused on every
     * call.
     */
    private short[] dataStereo = new short[1024 * CHANNELNUM];
    /**
     * Builds the music/effect track. The output is zeroed, each playing channel renders into the
     * scratch buffer, its filters run only when rendering returned true, and the scratch is added
     * into the output with gain coefficient × volume. For example, after setMusicVolume(0.8) music
     * mixes at 1.0 × 0.8 = 0.8 and effects at 0.5 × 0.8 = 0.4. With nothing playing, the output
     * stays silent.
     */
    @Override
    public void zegoAudioPro(short[] data, int bytesLen) {
        AudioDataMath.makeMute(data);
        for (int i = 0; i < mChannelGroup.mChannelCount; i++) {
            ChannelStruct child = mChannelGroup.mChannels[i];
            if (!child.mChannelAction.getChannelPlaying()) {
                continue;
            }

            // Cleared for each channel so that samples left by the previous channel are not mixed
            // a second time.
            AudioDataMath.makeMute(mChannelData);

            // 通道数据
            if (child.mChannelAction.renderChannelData(bytesLen, mChannelData)) {
                // 音效滤波器 Render
                for (int k = 0; k < child.mFilterCount; k++) {
                    child.mFilters[k].renderFilterData(bytesLen, mChannelData);
                }
            }

            AudioDataMath.mixRecordData(data, mChannelData, child.coefficient * child.volume, bytesLen);
        }
    }

    /**
     * A room logout reported by the engine triggers a full release.
     */
    @Override
    public void onLogoutRoom() {
        Ln.d("SocialContactZegoConnectModule onLogoutRoom ! ");
        release();
    }



    /**
     * The type is stored even before the voice filter exists, so addVoiceFilters picks it up
     * later; an existing filter is updated at once. Passing the current type again does nothing.
     */
    public void setSoundConsole(LZSoundConsole.LZSoundConsoleType soundConsoleType, String name) {
        Ln.d("SocialContactZegoConnectModule setSoundConsole type = " + soundConsoleType);
        if (mSoundConsoleFilterType != soundConsoleType) {
            mSoundConsoleFilterType = soundConsoleType;
            if (mSoundConsoleFilter != null) {
                mSoundConsoleFilter.setSoundConsoleType(soundConsoleType);
            }
        }
    }

    /**
     * Read by zegoLocalVoicePro on its next buffer.
     */
    public void muteLocalVoice(boolean mute) {
        Ln.d("SocialContactZegoConnectModule muteLocalVoice isMute = " + mute);
        isLocalVoiceMuted = mute;
    }

    /**
     * Read by zegoRemoteVoicePro on its next buffer.
     */
    public void muteALLRemoteVoice(boolean mute) {
        Ln.d("SocialContactZegoConnectModule muteALLRemoteVoice isMute = " + mute);
        isRemoteVoiceMuted = mute;
    }

    public void setEarMonitor(boolean monitor) {

    }

    public boolean isEarMonitoring() {
        return false;
    }

    /**
     * This and the music methods below act on musicAction. They do nothing, or return false or 0,
     * while it is null, that is, after release until the next connect recreates it.
     */
    public void setMusicStatus(boolean status) {
        Ln.d("SocialContactZegoConnectModule setMusicStatus isMusicStatus = " + status);
        if (musicAction != null) {
            musicAction.setMusicStatus(status);
        }
    }

    public void setMusicDecoder(String decoderPath, JNIFFmpegDecoder.AudioType audioType) {
        Ln.d("SocialContactZegoConnectModule setMusicDecoder musicPath = " + decoderPath);
        if (musicAction != null) {
            musicAction.setMusicDecoder(decoderPath, audioType);
        }

    }

    public boolean isMusicPlaying() {
        return (musicAction != null) ? musicAction.isMusicPlaying() : false;
    }

    public long getMusicPosition() {
        return (musicAction != null) ? musicAction.getMusicPosition() : 0;
    }

    public void setMusicPosition(long position) {
        if (musicAction != null) {
            musicAction.skipSamples(position);
        }
    }

    public long getMusicLength() {
        return (musicAction != null ? musicAction.getMusicLength() : 0);
    }

    /**
     * Applies to every channel in the group, effects included, so effects stay at half the music
     * level through their 0.5 coefficient. Before the first connect the group is empty and the
     * value is dropped; new channels start at 1.0.
     */
    public void setMusicVolume(float volume) {
        Ln.d("SocialContactZegoConnectModule setMusicVolume volume = " + volume);
        for (int i = 0; i < mChannelGroup.mChannelCount; i++) {
            ChannelStruct child = mChannelGroup.mChannels[i];
            child.volume = volume;
        }
    }
    public float getCurrentVolume(){
        // Reads the first channel, the music channel, once addMusicChannel has run; before that
        // it returns 0.
        return mChannelGroup != null && mChannelGroup.mChannelCount > 0 ? mChannelGroup.mChannels[0].volume : 0.0f;
    }
    /**
     * Turning pitch off resets the filter to 0 semitones. Turning it on leaves the filter
     * unchanged until setMusicPitch is called.
     */
    public void setMusicPitchOpen(boolean isMusicPitchOpen) {
        Ln.d("SocialContactZegoConnectModule setMusicPitchOpen isOpen = " + isMusicPitchOpen);
        this.isMusicPitchOpen = isMusicPitchOpen;
        if (!isMusicPitchOpen && mSoundTouchFilter != null) {
            mSoundTouchFilter.setPitchSemiTones(0);
        }
    }

    /**
     * Pitch is given in semitones on the music channel's filter. The call is ignored before setup
     * or after release, when the filter is null.
     */
    public void setMusicPitch(int pitch) {
        Ln.d("SocialContactZegoConnectModule setMusicPitch pitch = " + pitch);
        if (mSoundTouchFilter != null) {
            mSoundTouchFilter.setPitchSemiTones(pitch);
        }
    }

    /**
     * Loads the effect file into the effect channel with a null audio type; the player type
     * argument is not passed on.
     */
    public void setEffectDecoder(String effectPath, SocialContactAudioData.EffectPlayerType effectPlayerType) {
        Ln.d("SocialContactZegoConnectModule setEffectDecoder effectPath = " + effectPath);
        if (effectAction != null) {
            effectAction.setMusicDecoder(effectPath, null);
        }

    }

    public void setEffectStatus(boolean effectStatus) {
        Ln.d("SocialContactZegoConnectModule setEffectStatus isEffectStatus = " + effectStatus);
        if (effectAction != null) {
            effectAction.setMusicStatus(effectStatus);
        }
    }

    /**
     * Sets the scale applied to the microphone after filtering in zegoLocalVoicePro.
     */
    public void setVoiceVolume(float volume) {
        Ln.e("SocialContactZegoConnectModule setVoiceVolume volume = " + volume);
        if (voiceChannel != null) {
            voiceChannel.volume = volume;
        }
    }

    public void setAudioListener(SocialContactEngine.SocialContactAudioListener socialContactAudioListener) {
        Ln.d("SocialContactZegoConnectModule setAudioListener");
        // 设置唱歌监听的监听对象
        mAudioListener = socialContactAudioListener;
    }

    /**
     * Only logs. A null array throws a NullPointerException when its length is read.
     */
    public void sendSynchroInfo(byte[] data) {
        Ln.d("SocialContactZegoConnectModule sendSynchroInfo info.length() = " + data.length);
    }



    public void headsetStatusChanged(boolean bWiredHeadsetPlugged) {

    }

    /**
     * Enables the stereo copy made in zegoVoiceMix; passing null turns it off.
     */
    public void setChannelDataListener(SocialContactEngine.SocialDataSaveListener listener) {
        mDataSaveListener = listener;
    }

    public void setConnectListener(SocialContactVoiceListener listener) {
        Ln.d("SocialContactController setConnectListener listener = " + listener);
        mConnectlistener = listener;
    }

    public void setSingRoles(boolean gameMusicOn) {
        Ln.d("SocialContactController setSingRoles isBroadcaster = " + gameMusicOn);

    }
    /**
     * Only logs; teardown happens when the engine calls onLogoutRoom.
     */
    public void logoutRoom() {
        Ln.d("SocialContactZegoConnectModule logoutRoom ! ");

    }


    /**
     * Release empties the channel group and the voice channel's filters, so a later connect
     * builds fresh channels and filters; the voice volume is kept.
     */
    public void release() {
        Ln.d("SocialContactZegoConnectModule release ! ");
        // Replacing the group drops the music and effect entries at once, so zegoAudioPro mixes
        // nothing until they are rebuilt.
        mChannelGroup = new GroupStruct();
        // Resetting the count hides the old filters from zegoLocalVoicePro without clearing the
        // array; new filters overwrite from index 0.
        voiceChannel.mFilterCount = 0;
        if (mSoundTouchFilter != null) {
            mSoundTouchFilter.release();
            mSoundTouchFilter = null;
        }
        if (mSoundConsoleFilter != null) {
            mSoundConsoleFilter.release();
            mSoundConsoleFilter = null;
        }

        if (musicAction != null) {
            musicAction.release();
            musicAction = null;
        }
        if (effectAction != null) {
            effectAction.release();
            effectAction = null;
        }
    }



    private SocialContactEngine.SocialContactAudioListener mAudioListener;
    /**
     * Forwards music completion and position updates to the listener from setAudioListener, if one
     * is set.
     */
    MusicChannel.MusicListener musicListener = new MusicChannel.MusicListener() {
        @Override
        public void onMusicPlayFinished() {
            if (mAudioListener != null) {
                mAudioListener.onMusicPlayFinished();
            }
        }

        @Override
        public void onMusicUpdataPosition(long position) {
            if (mAudioListener != null) {
                mAudioListener.onUpdataMusicPosition(position);
            }
        }
    };

    /**
     * The effect channel reports only completion; its position updates are ignored.
     */
    MusicChannel.MusicListener effectListener = new MusicChannel.MusicListener() {
        @Override
        public void onMusicPlayFinished() {
            if (mAudioListener != null) {
                mAudioListener.onEffectPlayFinished();
            }
        }

        @Override
        public void onMusicUpdataPosition(long position) {

        }
    };


    /**
     * Holds up to CHILDRENCHANNELSMAX channels. mChannelCount counts the filled slots from index
     * 0, so after setup index 0 is music and index 1 is effects.
     */
    private class GroupStruct {
        private int mChannelCount;
        private ChannelStruct[] mChannels = new ChannelStruct[CHILDRENCHANNELSMAX];
    }

    /**
     * One mixable source. coefficient is a fixed weight set at setup and volume is the user level;
     * zegoAudioPro multiplies the two. Filters run in array order up to mFilterCount.
     */
    private class ChannelStruct {
        private AudioController.ChannelAction mChannelAction;
        private int mFilterCount;
        private float coefficient = 1.0f;
        private float volume = 1.0f;
        private boolean isSave = false;
        private AudioController.FilterAction[] mFilters = new AudioController.FilterAction[FILTERSMAX];

        public ChannelStruct(AudioController.ChannelAction channelAction) {
            mChannelAction = channelAction;
        }
    }
}
