/*
 * Callback interface for player events: state changes, errors, playing-data changes, buffering
 * progress and other events, most of them keyed by a player id string.
 */
package com.dorvinia.squeak.common.base.listener;

import com.dorvinia.squeak.common.base.bean.PlayingData;

public interface PlayerStateResponse {
    void fireStateChange(String playerId, int state, long PlayTime, boolean autoPlaying);

    void fireOnError(String playerId, int state);

    void fireOnPlayingChanged(final PlayingData playingData, boolean playing);

    void fireOnBufferingUpdate(String playerId,float percent);
    void fireEventChange(String playerId, int state);

}
