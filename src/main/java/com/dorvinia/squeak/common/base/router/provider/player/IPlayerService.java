/*
 * Declares an IBaseService audio player contract to init, play a track, stop, toggle, and read
 * position, duration, buffer and URL. Only init, getCurrentPosition and getBufferPercent are not
 * deprecated.
 */
package com.dorvinia.squeak.common.base.router.provider.player;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public interface IPlayerService extends IBaseService {

    void init();

    @Deprecated
    void playTrack(String audio, boolean andPlay);

    /** true: 异步; false: 同步*/
    @Deprecated
    void stop(boolean async);

    @Deprecated
    void playOrPause();

    /** @return 若为播放状态，返回true；否则返回false*/
    @Deprecated
    boolean isPlaying();

    int getCurrentPosition();

    @Deprecated
    int getDuration();

    float getBufferPercent();

    @Deprecated
    String getUrl();
}
