/*
 * Exposes playback control through the shared player service interface by forwarding every call to
 * the MediaPlayerServiceHelper singleton, which holds all the state; this class keeps none, and
 * whichever method runs first also creates the helper.
 */
package com.dorvinia.squeak.playermodule.rounter.service;

import com.dorvinia.squeak.common.base.router.provider.player.IPlayerService;
import com.dorvinia.squeak.playermodule.MediaPlayerServiceHelper;

public class PlayerServiceImpl implements IPlayerService {

    @Override
    public float getBufferPercent() {
        return MediaPlayerServiceHelper.getInstance().getBufferPercent();
    }

    @Override
    public void playTrack(String url, boolean isAuto) {
        // Only the URL and the auto flag come from the caller; the other arguments are fixed at an
        // empty string, zero, zero and null.
        MediaPlayerServiceHelper.getInstance().playTrack(url, "", 0, 0, isAuto, null);
    }

    @Override
    public void stop(boolean isExit) {
        MediaPlayerServiceHelper.getInstance().stop(isExit);
    }

    @Override
    public String getUrl() {
        return MediaPlayerServiceHelper.getInstance().getUrl();
    }

    @Override
    public void playOrPause() {
        MediaPlayerServiceHelper.getInstance().playOrPause();
    }

    @Override
    public boolean isPlaying() {
        int state = MediaPlayerServiceHelper.getInstance().getState();
        // Reports playing for helper states 0, 2 and 3; any other state value yields false.
        return state == 3 || state == 2 || state == 0;
    }

    @Override
    public void init() {
        // Taking the helper binds the player service; calls made before it connects are queued.
        MediaPlayerServiceHelper.getInstance();
    }

    @Override
    public int getCurrentPosition() {
        return MediaPlayerServiceHelper.getInstance().getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return MediaPlayerServiceHelper.getInstance().getDuration();
    }
}
