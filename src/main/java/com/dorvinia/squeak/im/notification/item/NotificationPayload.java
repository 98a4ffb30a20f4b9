/*
 * Holds a notification's numeric type, text and JSON data, each nullable and fixed at
 * construction, so readers must null-check every getter.
 */
package com.dorvinia.squeak.im.notification.item;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class NotificationPayload {

    @Nullable
    private final Integer type;
    @Nullable
    private final String text;
    @Nullable
    private final JSONObject data;

    public NotificationPayload(@Nullable final Integer type, @Nullable final String text, @Nullable final JSONObject data) {
        this.type = type;
        this.text = text;
        this.data = data;
    }

    @Nullable
    public final JSONObject getData() {
        // Returns the same JSONObject passed to the constructor, so edits made through it are seen
        // by every holder.
        return this.data;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    @Nullable
    public final Integer getType() {
        return this.type;
    }
}
