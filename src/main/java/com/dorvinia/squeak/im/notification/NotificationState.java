/*
 * Holds one nullable tag string for the whole process; the field is static, so every caller of the
 * shared instance sees whatever setCurrentTag stored last, including null.
 */
package com.dorvinia.squeak.im.notification;

import org.jetbrains.annotations.Nullable;

public final class NotificationState {

    @Nullable
    private static String currentTag;

    @Nullable
    public final String getCurrentTag() {
        return currentTag;
    }

    public final void setCurrentTag(@Nullable final String s) {
        currentTag = s;
    }

    public static final NotificationState instance = new NotificationState();

    private NotificationState() {
    }
}
