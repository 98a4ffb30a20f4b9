/*
 * Contract for a playback controller: loading a track by URL and tag, toggling play and pause,
 * seeking, setting speed and volume, and reporting duration, position, state, buffering and the
 * last event.
 */
package com.dorvinia.squeak.playermodule;

import com.dorvinia.squeak.common.base.bean.PlayingData;

public interface MediaPlayerDispatcher {

    void enable(boolean enable);

    String getUrl();

    String getTag();

    void setVolume(float maxVolume);

    boolean hasBufferToPlay();

    void playOrPause();

    void setSpeed(float speed);

    int getDuration();

    int getCurrentPosition();

    int getState();

    float getBufferPercent();

    void seekTo(int msec);

    void clearPlayerCache();

    void stop(boolean stopProcess);

    void playTrack(String url, String tag, int duration, int pos, boolean isPlay, PlayingData playingData);

    int getLastEvent();
}
