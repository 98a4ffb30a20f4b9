/*
 * Carries a text string plus a pinned flag and a public timestamp; pinned starts false and
 * timestamp starts at 0 until a setter or a direct write changes them.
 */
package com.dorvinia.squeak.common.base.event;

public class TextEvent
{
    private String text;
    private boolean pinned;
    public long timestamp = 0;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPinned(boolean pinned)
    {
        this.pinned = pinned;
    }
}
