/*
 * Wraps one nullable seat-polling protobuf response so it can be carried as a single object and
 * swapped later through the setter.
 */
package com.dorvinia.squeak.channel_room.event;

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public final class SeatPollingResponse {
    /**
     * Null is allowed both at construction and through the setter, so callers must check it before
     * reading fields.
     */
    @org.jetbrains.annotations.Nullable
    private ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling response;

    public SeatPollingResponse(@org.jetbrains.annotations.Nullable ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling response) {
        this.response = response;
    }

    @org.jetbrains.annotations.Nullable
    public final ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling getResponse() {
        return this.response;
    }

    public final void setResponse(@org.jetbrains.annotations.Nullable ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling responseLiveSeatsPolling) {
        this.response = responseLiveSeatsPolling;
    }
}
