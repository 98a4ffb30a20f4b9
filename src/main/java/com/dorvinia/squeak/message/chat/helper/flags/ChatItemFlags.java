package com.dorvinia.squeak.message.chat.helper.flags;

/**
 * Stores pinned and muted as int codes; only the value 1 reads as true, so 0, 2 or negative values
 * all read as false.
 */
public final class ChatItemFlags {

    private int pinned;
    private int muted;

    public final boolean isMuted() {
        return this.muted == 1;
    }

    public final boolean isPinned() {
        return this.pinned == 1;
    }

    public final void setMuted(final int muted) {
        this.muted = muted;
    }

    public final void setPinned(final int pinned) {
        this.pinned = pinned;
    }
}
