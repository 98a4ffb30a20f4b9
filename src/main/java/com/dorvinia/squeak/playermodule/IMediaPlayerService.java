/*
 * Service-level playback API: start a track by stream URL and tag, toggle play or pause, seek,
 * stop, and query state, buffer, position, duration and tag.
 */
package com.dorvinia.squeak.playermodule;

import com.dorvinia.squeak.common.base.bean.PlayingData;

public abstract interface IMediaPlayerService extends IBaseService{

    public static final int NOTI_BG_RUNNING_ID = 19081;

    /**
     * Positions and durations across this interface are in milliseconds, as the seekTo parameter
     * name shows.
     */
    public abstract void playTrack(String streamUrl, String tag, int from, int serverSize, boolean enableCache, PlayingData playingData);

    public abstract void stop(boolean close);

    public abstract int getState();

    public abstract float getBufferPercent();

    public abstract void playOrPause();

    public abstract void seekTo(int milliSecond);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void clearPlayerCache();

    public abstract String getTag();

}
