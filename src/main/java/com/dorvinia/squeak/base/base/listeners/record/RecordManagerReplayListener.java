package com.dorvinia.squeak.base.base.listeners.record;

/**
 * What RecordManager passes on from the replay of the recording being edited: start, play
 * position (ms) and stop (finished or not).
 */
public interface RecordManagerReplayListener {

    void onEditPlayStart();

    void onEditPlayUpdate(long playTime);

    void onEditPlayStop(boolean isFinished);
}
