/*
 * Gson holder for one upload URL, read from the JSON key "model" rather than "uploadURL"; it is ""
 * unless the constructor or the JSON sets it.
 */
package com.zentezo.quasafen.configure.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class UploadConfig2 {
    @SerializedName("model")
    @Nullable
    private String uploadURL = "";

    public UploadConfig2() {
    }

    /**
     * Stores the given value as is, null included.
     */
    public UploadConfig2(@Nullable String uploadURL) {
        this.uploadURL = uploadURL;
    }

    @Nullable
    public final String getUploadURL() {
        return this.uploadURL;
    }

    public final void setUploadURL(@Nullable String uploadURL) {
        this.uploadURL = uploadURL;
    }
}
