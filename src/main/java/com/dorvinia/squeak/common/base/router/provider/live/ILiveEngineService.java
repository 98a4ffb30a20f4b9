/*
 * Declares an IBaseService contract to play a stream URL for a programId, pause, stop, report
 * state, and tear down.
 */
package com.dorvinia.squeak.common.base.router.provider.live;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public interface ILiveEngineService extends IBaseService{
    void pause();
    void playStream(long programId, String url);
    void stop();
    int getState();
    void destroyLivePlayer(boolean downgrade);
    void destroyLivePlayerService();
    void release();
    boolean isPlay();
    void destroy();
}
