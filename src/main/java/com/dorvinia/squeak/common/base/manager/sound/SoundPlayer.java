/*
 * Plays one short raw sound resource at a time through a SoundPool of up to three streams. Each
 * play request stops the current stream, unloads the previous sample and loads the new one.
 * Playback starts in the load-complete callback, which records the sample and stream ids. The next
 * request and release use those ids to stop and unload. release stops the current stream and frees
 * the pool.
 */
package com.dorvinia.squeak.common.base.manager.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundPlayer {

    private static final int MAX_STREAMS = 3;
    /**
     * Passed as the loop count to play, so each sound plays once and then repeats once.
     */
    private static final int DEFAULT_LOOP = 1;
    private int priority;
    private float volume;


    private AudioManager audioManager;
    private SoundPool soundPool;

    private Context context;

    // 当前播放的音源
    private int currentSoundId;
    // 当前播放音源的StreamId
    private int currentStreamId;

    public SoundPlayer(Context context) {
        this.context = context;
        priority = 1; // 优先级
        volume = 1.0f; // 音量0.0~1.0
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // 新建一个SoundPool，参数从左到右分别表示：允许同时播放的音频流数量、音频流类型、音频的品质，目前该参数暂无意义
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上创建SoundPool
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // On API 21 and above the pool uses alarm usage and sonification content type as audio
            // attributes instead of the legacy system stream type used below.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(MAX_STREAMS)
                    .setAudioAttributes(attr)
                    .build();
        } else {
            // 5.0以下创建SoundPool
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_SYSTEM, 0);
        }
    }

    /**
     * synchronized keeps the stop-then-load sequence of one call from interleaving with another
     * call on the same player.
     */
    public synchronized void playSound(int rawId) {
        stopSound();
        loadSound(rawId);
    }

    private void loadSound(final int rawId) {
        // autoPause pauses every active stream of this pool before the new sample is loaded.
        soundPool.autoPause();
        // Zero means no sample is held; the previous sample is unloaded so the pool keeps only the
        // one being loaded.
        if (currentSoundId != 0) {
            soundPool.unload(currentSoundId);
            currentSoundId = 0;
        }
        try {
            soundPool.load(context, rawId, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                        int status) {
                    // The sample id is recorded only here, on completion, so stopSound and the
                    // next unload see the sample that actually played.
                    currentSoundId = sampleId;
                    // 播放刚才加载的音频，参数1为左声道音量，参数2位声游右道音量
                    // 参数3为音频播放的优先级
                    // 参数4为音频循环播放参数，-1为无限循环，0不循环，其他值为要重复的次数循环
                    // 参数5为音频播放的速度，范围0.5~2.0，1为正常速度
                    currentStreamId = soundPool.play(currentSoundId, volume, volume, 0,
                            DEFAULT_LOOP,
                            1.0f);
                }
            });
        } catch (Exception e) {
        }

    }

    private void stopSound() {
        // A stream id of 0 means nothing is playing, so the stop is skipped; after a stop the id
        // goes back to 0.
        if (currentStreamId != 0) {
            soundPool.stop(currentStreamId);
            currentStreamId = 0;
        }
    }

    /**
     * Stops the current stream before freeing the pool, then drops the context, audio manager and
     * pool references.
     */
    public void release(){
        stopSound();
        soundPool.release();
        context = null;
        audioManager = null;
        soundPool = null;
    }
}
