/*
 * Implements the player service by forwarding each call to the MediaPlayerServiceHelper singleton.
 * Only the play-state check adds logic of its own.
 */
package com.dorvinia.squeak.playermodule.rounter.service;

import com.dorvinia.squeak.common.base.router.provider.player.IPlayerService;
import com.dorvinia.squeak.playermodule.MediaPlayerServiceHelper;

public class PlayerServiceImp extends PlayerServiceImpl {
    @Override
    public void playTrack(String url, boolean autoPlay) {
        // Only url and autoPlay come from the caller. The helper's other arguments are fixed to an
        // empty string, two zeros and null.
        MediaPlayerServiceHelper.getInstance().playTrack(url, "", 0, 0, autoPlay, null);
    }

    @Override
    public void stop(boolean stopMediaLoadJNI) {
        MediaPlayerServiceHelper.getInstance().stop(stopMediaLoadJNI);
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
        // Helper states 0, 2 and 3 count as playing, and every other state counts as not playing.
        return state == 3 || state == 2 || state == 0;
    }
}
