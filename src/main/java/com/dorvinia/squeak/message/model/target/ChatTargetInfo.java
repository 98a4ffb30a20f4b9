/*
 * Mutable record of a chat target's id, name and avatar, all nullable strings; each is set in the
 * constructor and can be replaced later through its setter with no checks.
 */
package com.dorvinia.squeak.message.model.target;

import org.jetbrains.annotations.Nullable;

public final class ChatTargetInfo {

    @Nullable
    private String id;
    @Nullable
    private String name;
    @Nullable
    private String avatar;

    /**
     * Arguments go in id, name, avatar order; all are Strings, so swapped arguments still compile.
     */
    public ChatTargetInfo(@Nullable final String id, @Nullable final String name, @Nullable final String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Nullable
    public final String getAvatar() {
        return this.avatar;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    public final void setAvatar(@Nullable final String s) {
        this.avatar = s;
    }

    public final void setName(@Nullable final String s) {
        this.name = s;
    }

    public final void setId(@Nullable final String s) {
        this.id = s;
    }
}
