package com.dorvinia.squeak.base.base.listeners;

import android.os.Bundle;

/**
 * Receives the live player's events in the app's process (delivered on the main thread by
 * LivePlayerEventHandle): the event id, the live id, the stream url and the event's extras.
 */
public interface EventHandler {
    void fireEvent(int eventId, long liveId, String url, Bundle params);
}
